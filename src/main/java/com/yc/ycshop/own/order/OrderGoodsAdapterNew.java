/*
 * Shows each goods item as an image-only cell whose width is forced to a fixed pixel value given
 * at construction. The width is stored before the list is inserted and is applied to every bound
 * row, and the image URL is read from the "image" key.
 */
package com.yc.ycshop.own.order;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.yc.ycshop.utils.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * description:商品列表
 */
public class OrderGoodsAdapterNew extends BZRecycleAdapter {

    private int itemWidth;

    public OrderGoodsAdapterNew(Context context, List<Map<String, Object>> list ,int itemWidth) {
        super(context);
        this.itemWidth = itemWidth;
        insertAll(list);
    }

    @Override
    protected int getItemViewResource(int position) {
        return R.layout.lay_order_list_goods_item_new;
    }

    @Override
    protected void onBindViewHolder(Object object, BZRecycleHolder holder, int position) {
        bindNewGoodsItem((Map<String, Object>) object, holder, position);
    }

    protected void bindNewGoodsItem(Map<String, Object> item, BZRecycleHolder holder, int position) {
        ConstraintLayout constraintLayout = (ConstraintLayout)holder.findView(R.id.good_item_parent);
        // This cast only holds when good_item_parent is the row's root view sitting directly in
        // the RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)constraintLayout.getLayoutParams();
        // Every cell gets the same width, for example itemWidth 200 makes each image cell 200
        // pixels wide regardless of the layout file.
        params.width = itemWidth;
        constraintLayout.setLayoutParams(params);
        // The image is loaded through the app's ImageLoader rather than the holder, using the
        // "image" key of the item map.
        ImageLoader.loadImage((ImageView)holder.findView(R.id.iv_img), BZValue.stringValue(item.get("image")));
    }
}
