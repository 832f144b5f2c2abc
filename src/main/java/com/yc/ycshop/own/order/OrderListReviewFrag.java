/*
 * Lists orders from the uncomment endpoint. It replaces the parent's row layout and binding while
 * reusing its reply, error and refresh handling. Each row links to its shop, to buy-again and to
 * the review screen for its goods.
 */
package com.yc.ycshop.own.order;

import android.view.View;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.weight.DrawableBuilder;

import java.util.Map;

public class OrderListReviewFrag extends OrderListFrag {
    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    public void openUrl() {
        // No status filter is sent; the page number still comes from loadMoreDelegate, with ten
        // rows per page.
        openUrl(API.buildShopUrl("user/order/uncomment"), 0,
                new BBCRequestParams(new String[]{"page","pre_page"},new String[]{loadMoreDelegate.getPage(),"10"}));
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_order_list_review_item;
    }

    @Override
    protected void bindItemView(final Map<String,Object> item, BZRecycleHolder holder, int position){
        // This binding replaces the parent's entirely, so rows get no status buttons or nested
        // sub-order list; each row shows one goods name and image.
        holder.setText2(R.id.tv_order_num,item.get("order_no"));
        holder.setText2(R.id.shop_name,item.get("shop_name"));
        holder.findView(R.id.shop_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, item.get("shop_id")}, false);
            }
        });

        holder.setText2(R.id.tv_name,item.get("goods_name"));
        holder.loadImage(item.get("image"), R.id.iv_img, BZImageLoader.LoadType.HTTP);

        holder.findView(R.id.go_rebuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 32 reuses the parent's buy-again reply handling, which opens the shopping
                // cart.
                openUrl(API.buildShopUrl("cart/buyAgain"),new BBCRequestParams(new String[]{"order_id"},new String[]{BZValue.stringValue(item.get("order_id"))}),  Integer.valueOf(32));
            }
        });

        holder.findView(R.id.go_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Request code 1 leads the parent's onActivityResult to reload the list once
                    // the review screen closes.
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_order_goods_id","s_goods_img"}, new Object[]{"key_ultimate_frag_jump", ReviewGoodsFrag.class, item.get("order_goods_id"),item.get("image")}, 1);
            }
        });

    }

    @Override
    protected void initHolder(BZRecycleHolder holder) {

        // Gives each row's content container a white background with a corner radius of 12.
        new DrawableBuilder().radius(12.0f).color(getColor(R.color.color_ffffff)).builder(holder.findView(R.id.ll_content));

    }
}
