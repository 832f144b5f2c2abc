/*
 * Binds each GoodsActivity to a row layout, setting the tag icon from getResource() and the tag
 * text from getInfo() through XViewHolder.
 */
package com.yc.ycshop.shopping;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.GoodsActivity;
import com.yc.ycshop.utils.XViewHolder;

public class GoodsActivityAdapter extends BaseQuickAdapter<GoodsActivity, XViewHolder> {

    public GoodsActivityAdapter() {
        super(R.layout.lay_goods_activity_item);
    }

    @Override
    protected void convert(XViewHolder helper, GoodsActivity item) {
        helper.setImageResource(R.id.iv_tag, item.getResource());
        helper.setText(R.id.tv_tag, item.getInfo());
    }
}
