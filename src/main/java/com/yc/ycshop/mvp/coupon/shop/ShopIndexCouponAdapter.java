/*
 * Binds coupons into lay_coupon_shop_item rows, handing each row its coupon and the shared click
 * listener, and shows at most the first three coupons.
 */
package com.yc.ycshop.mvp.coupon.shop;

import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayCouponShopItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Coupon;

public class ShopIndexCouponAdapter extends BaseDBindRecyclerAdapter<Coupon, LayCouponShopItemBinding, BaseDataBindingViewHolder> {
    CouponClickListener clickListener;


    public interface CouponClickListener {
        void onCouponClick(Coupon coupon);
        void onCouponDetail(Coupon coupon);
    }

    public ShopIndexCouponAdapter(CouponClickListener clickListener) {
        super(R.layout.lay_coupon_shop_item);
        this.clickListener = clickListener;
    }

    @Override
    protected void bindItem(LayCouponShopItemBinding binding, Coupon coupon) {
        binding.setCoupon(coupon);
        binding.setClick(clickListener);
    }


    @Override
    public int getItemCount() {
        // Caps the count at three: for example, five coupons show three and two show two, while
        // the data list itself is untouched.
        return super.getItemCount() <=3?super.getItemCount():3;
    }
}
