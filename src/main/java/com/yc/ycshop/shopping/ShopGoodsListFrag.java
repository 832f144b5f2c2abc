/*
 * Limits GoodsListFragNew to one shop by replacing its request: the shop search endpoint is
 * queried with the keyword and shop id from the arguments, ten items per page.
 */
package com.yc.ycshop.shopping;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

import java.util.Map;

public class ShopGoodsListFrag extends GoodsListFragNew {



    @Override
    protected void requestGoodsList() {
        Map<String, Object> argument = getArgument(new String[]{"s_shopid", "s_params"});

        // Names and values pair by index: goods_name gets "s_params", page gets pageIndex,
        // pre_page gets "10", shop_id gets the shop id and goods_state gets the inherited
        // sortType. A missing keyword becomes the text "null" through String.valueOf.
        openUrl(API.buildShopUrl("shop/search/list"), 0, new BBCRequestParams(new
            String[]{"goods_name", "page", "pre_page", "shop_id", "goods_state"}, new
            String[]{String.valueOf(argument.get("s_params")), String.valueOf(pageIndex), "10", BZValue.stringValue(argument
            .get("s_shopid")), sortType}));
    }
}
