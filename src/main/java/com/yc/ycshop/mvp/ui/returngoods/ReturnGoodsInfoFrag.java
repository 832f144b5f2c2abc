/*
 * One page of the return-goods tabs: a refreshable list of Goods rows backed by
 * ReturnGoodsInfoAdapter. The base fragment creates its adapter and presenter through
 * createAdapter and createPresenter. Both delegate to newAdapter and loadMore. When events are set
 * up, the presenter is asked for data with an empty argument. Results arrive in showReturnGoods
 * and are appended to the list.
 */
package com.yc.ycshop.mvp.ui.returngoods;

import com.yc.ycshop.mvp.coupon.IRefreshPresenter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yc.ycshop.mvp.BaseEasyRefreshFrag;
import com.yc.ycshop.mvp.IPresenter;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.contract.ReturnGoodsConstract;
import com.yc.ycshop.mvp.presenter.ReturnGoodsPresenter;

import java.util.List;

public class ReturnGoodsInfoFrag extends BaseEasyRefreshFrag<IRefreshPresenter, BaseQuickAdapter<Goods, BaseDataBindingViewHolder>, Goods> implements ReturnGoodsConstract.View {

    @Override
    public BaseQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected IRefreshPresenter createPresenter() {
        return loadMore();
    }

    @Override
    protected void onPresenterReady() {

    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Requests the data through the contract's presenter interface with an empty string as the
     * argument.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        ((ReturnGoodsConstract.Presenter) getPresenter()).submitReturn("");
    }

    /**
     * The toolbar is hidden because ReturnGoodsTabFrag, which hosts this page, sets the screen
     * title.
     */
    @Override
    protected boolean isToolBarHidden() {
        return true;
    }
    /**
     * Builds the presenter for createPresenter; it must also implement IRefreshPresenter for the
     * return in createPresenter to compile.
     */
    protected ReturnGoodsConstract.Presenter loadMore() {
        return new ReturnGoodsPresenter();
    }

    public ReturnGoodsInfoAdapter newAdapter() {
        return new ReturnGoodsInfoAdapter();
    }

    /**
     * Appends to the existing rows; the cast relies on newAdapter returning
     * ReturnGoodsInfoAdapter.
     */
    @Override
    public void showReturnGoods(List<Goods> mGoodsList) {
        ((ReturnGoodsInfoAdapter)getAdapter()).addData(mGoodsList);
    }

}
