/*
 * Pairs the coupon-list presenter, which adds nothing beyond refresh behaviour, with a list view
 * that can also show three coupon counts.
 */
package com.yc.ycshop.mvp.coupon.my;

import com.yc.ycshop.mvp.IRecyclerView;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;

public class CouponListConstract {
    interface IListPresenter extends IRefreshPresenter {

    }

    interface IListView<T> extends IRecyclerView<T> {
        void showCounts(int common_coupons_one_number,int common_coupons_two_number,int common_coupons_three_number);
    }
}
