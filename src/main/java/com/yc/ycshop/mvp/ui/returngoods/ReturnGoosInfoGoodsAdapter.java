/*
 * Data-bound adapter for goods rows whose bindItem sets nothing on the
 * LayReturnGoodsInfoGoodsItemBinding.
 */
package com.yc.ycshop.mvp.ui.returngoods;

import com.yc.ycshop.databinding.LayReturnGoodsInfoGoodsItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Goods;

public class ReturnGoosInfoGoodsAdapter extends BaseDBindRecyclerAdapter<Goods, LayReturnGoodsInfoGoodsItemBinding, BaseDataBindingViewHolder> {

    @Override
    protected void bindItem(LayReturnGoodsInfoGoodsItemBinding viewDataBinding, Goods item) {

    }

    /**
     * Passes 0 as the layout id; a protected constructor means only subclasses or code in this
     * package can create it.
     */
    protected ReturnGoosInfoGoodsAdapter() {
        super(0);
    }
}
