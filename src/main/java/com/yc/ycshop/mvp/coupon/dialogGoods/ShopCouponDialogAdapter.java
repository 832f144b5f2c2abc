/*
 * Binds shop coupons in the collect dialog, showing the label text the coupon's isReceive supplies
 * and forwarding taps on it to the listener given at construction. On each tap, CouponDialogFrag
 * checks isReceiveB to decide whether to collect.
 */
package com.yc.ycshop.mvp.coupon.dialogGoods;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayCouponShopMoreItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Coupon;

/**
 * 店铺优惠领取
 */
public class ShopCouponDialogAdapter extends BaseDBindRecyclerAdapter<Coupon, LayCouponShopMoreItemBinding, BaseDataBindingViewHolder> {

    private CouponClickListener clickListener;

    public ShopCouponDialogAdapter(CouponClickListener clickListener) {
        super(R.layout.lay_coupon_shop_more_item);
        this.clickListener = clickListener;
    }

    @Override
    protected void bindItem(LayCouponShopMoreItemBinding dBinding, final Coupon couponBean) {
        dBinding.setCoupon(couponBean);
        DataBindingUtil.bind(dBinding.getRoot());
        final View root = dBinding.getRoot();
        TextView tv_receive = (TextView) root.findViewById(R.id.tv_receive);

        // The label text comes straight from the bean, so its wording is decided there and not in
        // this adapter.
        tv_receive.setText(couponBean.isReceive());

        // Every tap is forwarded whatever the label says; the listener does the filtering.
        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCouponClick(couponBean);
                }
            }
        });
    }

    public interface CouponClickListener {
        void onCouponClick(Coupon coupon);
    }
}
