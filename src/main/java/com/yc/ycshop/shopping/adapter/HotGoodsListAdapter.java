/*
 * Binds hot-goods rows from the lay_indexfrag_item_hot layout: each item is cast to Goods, and
 * bindGoods fills in the name, current and original prices, and the image; subclasses can override
 * bindGoods.
 */
package com.yc.ycshop.shopping.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.utils.XViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

public class HotGoodsListAdapter extends BaseQuickAdapter<Object, XViewHolder> {
    public HotGoodsListAdapter() {
        super(R.layout.lay_indexfrag_item_hot);
    }

    @Override
    public XViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // AutoUtils runs on the parent each time a holder is created, before the base class
        // inflates the row.
        AutoUtils.auto(parent);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(XViewHolder helper, Object item) {
        // Items must be Goods; any other type throws ClassCastException here.
        Goods nowGoods = (Goods) item;
        bindGoods(helper, nowGoods);
    }

    /***
     * 绑定商品
     */
    protected void bindGoods(XViewHolder helper, Goods nowGoods){
        helper.setText(R.id.class_name, nowGoods.getGoods_name());
        // The class_desc view shows the real price, while tv_old_price below shows the list price.
        TextView priceTv = helper.getView(R.id.class_desc);
        AppUtils.setPrice(nowGoods.getReal_price(), "", priceTv);
        TextView oldPriceTv = helper.getView(R.id.tv_old_price);
        AppUtils.setOldPrice(nowGoods.getPrice(), "", oldPriceTv);
        ImageView classImgIv = helper.getView(R.id.class_img);
        ImageLoader.loadImage(nowGoods.getImage(), classImgIv);
    }
}
