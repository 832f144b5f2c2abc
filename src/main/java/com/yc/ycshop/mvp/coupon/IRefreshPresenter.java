/*
 * Adds a full reload and a next-page load to the basic presenter.
 */
package com.yc.ycshop.mvp.coupon;

import com.yc.ycshop.mvp.IPresenter;

public interface IRefreshPresenter extends IPresenter {
    void refresh();
    void loadMore();
}
