/*
 * Grid adapter for one brand's goods, used inside each BrandListAdapter row. Each Goods is bound
 * to its item layout.
 */
package com.yc.ycshop.mvp.ui.brand;

import com.yc.ycshop.R;
import com.yc.ycshop.databinding.BrandlistGoodsItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Goods;

import java.util.List;

public class BrandListGoodsAdapter extends BaseDBindRecyclerAdapter<Goods, BrandlistGoodsItemBinding,
        BaseDataBindingViewHolder> {

    public BrandListGoodsAdapter(List<Goods> data) {
        super(R.layout.brandlist_goods_item, data);
    }

    @Override
    protected void bindItem(BrandlistGoodsItemBinding binding, Goods goods) {
        binding.setGoods(goods);
    }

    // shows at most three goods per brand
    @Override
    public int getItemCount() {
        // The data list keeps every item, but only the first three positions are laid out. Five
        // goods gives 3, and two goods gives 2.
        return super.getItemCount() <= 3 ?super.getItemCount():3;
    }
}
