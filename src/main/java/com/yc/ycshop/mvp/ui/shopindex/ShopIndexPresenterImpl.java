/*
 * Goods presenter whose start, refresh and loadMore hooks do nothing.
 */
package com.yc.ycshop.mvp.ui.shopindex;

import com.yc.ycshop.mvp.BaseRefreshPresenter;
import com.yc.ycshop.mvp.contract.GoodsConstract;

public class ShopIndexPresenterImpl extends BaseRefreshPresenter<GoodsConstract.IGoodsView> implements GoodsConstract.IGoodsPresenter {
    @Override
    public void start() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadMore() {
    }
}
