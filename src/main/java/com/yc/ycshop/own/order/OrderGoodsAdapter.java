/*
 * Binds one order's goods maps to list rows, showing name, cover image, quantity, an optional
 * specification line and a unit price string. The constructor fills the adapter with the given
 * list. Subclasses can override bindGoodsItem to change how a row is filled.
 */
package com.yc.ycshop.own.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.yc.ycshop.R;
import com.yc.ycshop.common.UtilsPrice;

import java.util.List;
import java.util.Map;

/**
 * description:商品列表
 */
public class OrderGoodsAdapter extends BZRecycleAdapter {
    public OrderGoodsAdapter(Context context, List<Map<String, Object>> list) {
        super(context);
        insertAll(list);
    }

    @Override
    protected int getItemViewResource(int position) {
        return R.layout.lay_order_list_goods_item;
    }

    @Override
    protected void onBindViewHolder(Object object, BZRecycleHolder holder, int position) {
        bindGoodsItem((Map<String, Object>) object, holder, position);
    }

    protected void bindGoodsItem(Map<String, Object> item, BZRecycleHolder holder, int position) {
        holder.setText2(R.id.tv_name, item.get("materialName"));
        holder.loadImage(item.get("materialCoverImage"), R.id.iv_img, BZImageLoader.LoadType.HTTP);
        // The quantity is boxed as a Double, so a num of 2 is shown as "x 2.0".
        holder.setText2(R.id.goodsnum, String.format("x %s", new Double(BZValue.doubleValue(item.get("num")))));

        StringBuilder sb = new StringBuilder();
        // A blank skuName hides the specification view and leaves the price without a unit suffix.
        if (BZValue.stringValue(item.get("skuName")).equals("") || item.get("skuName") == null) {
            View tv_skuName = holder.findView(R.id.tv_specification);
            holder.setVisibility(tv_skuName, View.GONE);
            // With adjustUnitMoney 12.5 this yields "¥12.5".
            sb.append( String.format("¥%s",  item.get("adjustUnitMoney")));
        } else {
            View tv_skuName = holder.findView(R.id.tv_specification);
            // The view is made visible again because holders are reused and may have been hidden
            // by an earlier row without a spec.
            holder.setVisibility(holder.findView(R.id.tv_specification), View.VISIBLE);
            holder.setViewText(tv_skuName, String.format("规格： %s", BZValue.stringValue(item.get("skuName"))));
            // With adjustUnitMoney 12.5 and skuName "箱" this yields "¥12.5/箱".
            sb.append( String.format("¥%s",  item.get("adjustUnitMoney") +"/"+ item.get("skuName")));
        }
        // The composed price text is handed to UtilsPrice, which renders it into the total-price
        // view.
        UtilsPrice.setPriceText(getContext(),(TextView) holder.findView(R.id.tv_total_price),sb.toString());
    }
}
