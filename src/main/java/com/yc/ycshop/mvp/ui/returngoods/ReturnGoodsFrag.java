/*
 * Screen for applying to return goods: a refreshable list of Goods rows with a footer and row
 * spacing, titled in the toolbar. The base fragment gets its adapter and presenter through
 * createAdapter and createPresenter, which delegate to newAdapter and loadMore. initView and
 * showReturnGoods cast the adapter to ReturnGoodsAdapter, and initEvent casts the presenter to
 * ReturnGoodsPresenter, so these factories must keep returning those types. Once events are set
 * up, submitReturn is asked for data, and the result comes back through showReturnGoods, which
 * appends it to the list.
 */
package com.yc.ycshop.mvp.ui.returngoods;

import com.yc.ycshop.mvp.coupon.IRefreshPresenter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.BaseEasyRefreshFrag;
import com.yc.ycshop.mvp.IPresenter;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.contract.ReturnGoodsConstract;
import com.yc.ycshop.mvp.presenter.ReturnGoodsPresenter;
import com.yc.ycshop.weight.HorizontalDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ReturnGoodsFrag extends BaseEasyRefreshFrag<IRefreshPresenter, BaseQuickAdapter<Goods, BaseDataBindingViewHolder>, Goods> implements ReturnGoodsConstract.View {

    @Override
    public BaseQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected IRefreshPresenter createPresenter() {
        return loadMore();
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated with a null parent because the adapter, not a container, owns the footer view.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.lay_return_goods_footer, null);
        ((ReturnGoodsAdapter) getAdapter()).addFooterView(footerView);
        // Attaches data binding to the footer view; the returned binding is not kept.
        DataBindingUtil.bind(footerView);
        // The spacing between rows is 8 units scaled by AutoUtils to the screen height.
        getRecyclerView().addItemDecoration(new HorizontalDecoration(AutoUtils.getPercentHeightSize(8)));
    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        ((ReturnGoodsPresenter) getPresenter()).submitReturn("");
        setFlexTitle("申请退货");
    }

    @Override
    protected void onPresenterReady() {

    }

    /**
     * Despite its name, this builds the presenter used by createPresenter.
     */
    protected ReturnGoodsPresenter loadMore() {
        return new ReturnGoodsPresenter();
    }

    public ReturnGoodsAdapter newAdapter() {
        return new ReturnGoodsAdapter();
    }


    /**
     * Appends rather than replaces, so each delivery adds its goods after the rows already shown.
     */
    @Override
    public void showReturnGoods(List<Goods> mGoodsList) {
        ((ReturnGoodsAdapter)getAdapter()).addData(mGoodsList);
    }

}
