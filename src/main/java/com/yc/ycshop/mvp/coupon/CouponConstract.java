/*
 * Contract used by CouponPresenterImpl. The presenter pages coupons for a shop and collects one by
 * id, and the view is told the id of the collected coupon.
 */
package com.yc.ycshop.mvp.coupon;

import com.yc.ycshop.mvp.IRecyclerView;

public class CouponConstract {

    public interface ICouponView<T> extends IRecyclerView<T> {

        void onCouponCollected(String couponId);
    }

    public interface ICouponPresenter extends IRefreshPresenter {

        void loadCoupons(String shop_id, boolean freshing);

        void collectCoupon(String couponsId);
    }
}
