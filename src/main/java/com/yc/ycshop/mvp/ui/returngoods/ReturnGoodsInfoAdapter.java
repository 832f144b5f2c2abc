/*
 * Lists return-goods records by setting each Goods on the data binding of the
 * lay_return_goods_info_item row layout.
 */
package com.yc.ycshop.mvp.ui.returngoods;

import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayReturnGoodsInfoItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Goods;

public class ReturnGoodsInfoAdapter extends BaseDBindRecyclerAdapter<Goods, LayReturnGoodsInfoItemBinding, BaseDataBindingViewHolder> {

    public ReturnGoodsInfoAdapter() {
        super(R.layout.lay_return_goods_info_item);
    }

    /**
     * The layout's bindings read every field from the goods variable set here.
     */
    @Override
    protected void bindItem(LayReturnGoodsInfoItemBinding viewDataBinding, Goods item) {
        viewDataBinding.setGoods(item);
    }
}
