/*
 * Shows the goods offered for return as a data-bound list and keeps each row's chosen quantity in
 * its Goods object. convert hands the holder to bindAmountView, which first runs the base convert
 * and then sets a listener on the row's AmountView that writes every new amount back into the
 * Goods shown by that row.
 */
package com.yc.ycshop.mvp.ui.returngoods;

import android.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayReturnGoodsItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.weight.AmountView;
import com.yc.ycshop.weight.IAmountView;

public class ReturnGoodsAdapter extends BaseDBindRecyclerAdapter<Goods, LayReturnGoodsItemBinding, BaseDataBindingViewHolder> {

    // The base class is used raw, so these forward to the typed implementations below.
    @Override
    protected void bindItem(LayReturnGoodsItemBinding binding, Goods item) {
        bindGoods((LayReturnGoodsItemBinding) binding, (Goods) item);
    }

    @Override
    protected void convert(BaseDataBindingViewHolder helper, Goods o) {
        bindAmountView((BaseDataBindingViewHolder) helper, (Goods) o);
    }

    public ReturnGoodsAdapter() {
        super(R.layout.lay_return_goods_item);
    }

    protected void bindGoods(LayReturnGoodsItemBinding viewDataBinding, Goods item) {
        viewDataBinding.setGoods(item);
    }

    /**
     * Runs the base class's own convert handling for the holder before attaching the amount
     * listener.
     */
    protected void bindAmountView(BaseDataBindingViewHolder holder, Goods item) {
        super.convert(holder, item);
        // Copied into a final local so the anonymous listener below can capture it.
        final Goods goods = item;
        AmountView amountView = holder.getView(R.id.amoutview);
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(IAmountView view, int oldAmount, int amount) {
                // Only the new amount is kept and the old one is ignored, so the item in the
                // adapter's data always carries the last quantity picked in its row.
                goods.setNum(amount);
            }
        });
    }
}
