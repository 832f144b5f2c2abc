/*
 * Generic coupon view and refreshable presenter with no members of their own. A class of the same
 * name in the coupon package adds collect methods.
 */
package com.yc.ycshop.mvp.contract;

import com.yc.ycshop.mvp.IRecyclerView;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;

public class CouponConstract {

    public interface ICouponView<T> extends IRecyclerView<T> {

    }

    public interface ICouponPresenter extends IRefreshPresenter {

    }
}
