/*
 * Binds flash-sale rows, all using the lay_index_miaosha_item layout; each item is a map read by
 * bindSeckillItem through the keys seckill_price, goods_price, goods_name and image.
 */
package com.yc.ycshop.shopping.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.weight.GoodsImageView;

import java.util.Map;

/***
 * 抢购商品列表
 */
public class RushGoodsListAdapter extends BZRecycleAdapter {
    public RushGoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewResource(int viewType) {
        return R.layout.lay_index_miaosha_item;
    }

    @Override
    protected void onBindViewHolder(Object item, BZRecycleHolder holder, int position) {
        // Only the Map type is checked at runtime, and the values are read as plain objects below.
        bindSeckillItem((Map<String, Object>)item, holder, position);
    }

    /***
     * 绑定抢购商品 Item
     */
    protected void bindSeckillItem(Map<String, Object> nowMap, BZRecycleHolder holder, int position){
        TextView priceTv = (TextView) holder.findView(R.id.tv_price);
        // The sale price goes through BZValue.formatPrice first, while goods_price below is passed
        // to setOldPrice exactly as read from the map.
        AppUtils.setPrice(BZValue.formatPrice(nowMap.get("seckill_price")), "", priceTv);
        TextView oldPriceTv = (TextView) holder.findView(R.id.tv_old_price);
        AppUtils.setOldPrice(nowMap.get("goods_price"), "", oldPriceTv);
        holder.setText2(R.id.tv_name, nowMap.get("goods_name"));
        // rush_img is looked up twice: once as a GoodsImageView for tagging and once as an
        // ImageView for loading.
        GoodsImageView goodsImageView = (GoodsImageView) holder.findView(R.id.rush_img);
        ImageView img = (ImageView) holder.findView(R.id.rush_img);
        ImageLoader.loadImage(nowMap.get("image"), img);
        goodsImageView.setGoodsTag(R.id.class_img,
                1);
    }
}
