/*
 * Binds coupon rows for one tab of the user's coupon list, passing each coupon and the tab's
 * numeric type to the row layout. Rounded top and bottom corner views are shown only on the first
 * and last rows, so the list reads as one card.
 */
package com.yc.ycshop.mvp.coupon.my;

import android.view.View;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayCouponMyItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Coupon;

public class CouponListAdapter extends BaseDBindRecyclerAdapter<Coupon, LayCouponMyItemBinding, BaseDataBindingViewHolder> {
    /**
     * Parsed once in the constructor from the tab's string type through BZValue.toInt, so "2"
     * becomes 2.
     */
    private int type;

    @Override
    protected void bindItem(LayCouponMyItemBinding binding, Coupon item) {
        binding.setCoupon(item);
        binding.setType(type);
    }

    public CouponListAdapter(String type) {
        super(R.layout.lay_coupon_my_item);
        this.type = BZValue.toInt(type);
    }

    @Override
    protected void convert(BaseDataBindingViewHolder helper, Coupon item) {
        super.convert(helper, item);
        int layoutPosition = helper.getLayoutPosition();
        // With a single item, position 0 is also the last position, so both corner views are
        // shown.
        if (layoutPosition == 0) {
            helper.getView(R.id.top_corner).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.top_corner).setVisibility(View.GONE);
        }

        if (layoutPosition == getData().size() - 1) {
            helper.getView(R.id.bottom_corner).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.bottom_corner).setVisibility(View.GONE);
        }
    }
}
