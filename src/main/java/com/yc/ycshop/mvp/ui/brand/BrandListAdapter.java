/*
 * Shows each Brand as a data-bound row with its own nested grid of goods. The brand click listener
 * is handed to the row binding in bindBrand. The goods click listener is passed to a fresh
 * BrandListGoodsAdapter that convertBrand builds for the row on every bind. That grid has three
 * columns and shows at most three goods.
 */
package com.yc.ycshop.mvp.ui.brand;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayBrandlistfragItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Brand;

public class BrandListAdapter extends BaseDBindRecyclerAdapter<Brand, LayBrandlistfragItemBinding, BaseDataBindingViewHolder> {

    /**
     * Put into each row binding so the row's view can report a brand click by shop id.
     */
    private BrandClickListener clickListener;
    /**
     * Passed to each nested goods adapter; it receives that adapter, so positions refer to a
     * single brand's goods list.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener;


    @Override
    protected void bindItem(LayBrandlistfragItemBinding binding, Brand item) {
        bindBrand((LayBrandlistfragItemBinding) binding, (Brand) item);
    }

    @Override
    protected void convert(BaseDataBindingViewHolder helper, Brand item) {
        convertBrand((BaseDataBindingViewHolder) helper, (Brand) item);
    }

    public BrandListAdapter(BrandClickListener clickListener, BaseQuickAdapter.OnItemClickListener itemClickListener) {
        super(R.layout.lay_brandlistfrag_item);
        this.clickListener = clickListener;
        this.itemClickListener = itemClickListener;
    }


    protected void bindBrand(LayBrandlistfragItemBinding binding, Brand item) {
        binding.setBrand(item);
        binding.setClick(clickListener);
    }

    protected void convertBrand(BaseDataBindingViewHolder holder, Brand item) {
        // The base convert runs first, and the nested grid is set up after it.
        super.convert(holder, item);

        // When there are more than three goods, the third one (index 2) is flagged in place. Five
        // goods flags index 2, while exactly three flags nothing. Rebinding sets the same flag
        // again, so repeating it changes nothing.
        if (item.getGoodslist().size() > 3) {
            item.getGoodslist().get(2).setFinalflag(true);
        }

        // A new adapter and a new layout manager are made on every bind, so a recycled row never
        // shows the previous brand's goods.
        BrandListGoodsAdapter baseAdapter = new BrandListGoodsAdapter(item.getGoodslist());

        // With no listener, the goods tiles ignore taps.
        if (itemClickListener != null) {
            baseAdapter.setOnItemClickListener(itemClickListener);
        }

        RecyclerView rv = holder.getView(R.id.recycler_goods_list);

        rv.setLayoutManager(new GridLayoutManager(mContext, 3));

        rv.setAdapter(baseAdapter);
    }

    public interface BrandClickListener {

        void onBrandClick(int shopId);
    }


}
