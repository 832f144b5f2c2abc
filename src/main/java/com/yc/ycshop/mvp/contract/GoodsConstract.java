/*
 * Generic goods list view and refreshable presenter. Because they are nested in an interface, both
 * are implicitly public and static.
 */
package com.yc.ycshop.mvp.contract;

import com.yc.ycshop.mvp.IRecyclerView;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;

public interface GoodsConstract {

    public interface IGoodsView<T> extends IRecyclerView<T> {

    }

    public interface IGoodsPresenter extends IRefreshPresenter {

    }
}
