/*
 * Binds product coupons in the collect dialog, labeling each row as claimable or already claimed
 * and forwarding taps on the label to the listener passed in. CouponDialogFrag applies the same
 * claimable test before it collects.
 */
package com.yc.ycshop.mvp.coupon.dialogGoods;

import android.view.View;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayCouponGoodsMoreItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.DrawableBuilder;

/**
 * 商品优惠领取
 */
public class GoodsCouponDialogAdapter extends BaseDBindRecyclerAdapter<Coupon, LayCouponGoodsMoreItemBinding, BaseDataBindingViewHolder> {

    private CouponClickListener clickListener;

    public GoodsCouponDialogAdapter(CouponClickListener clickListener) {
        super(R.layout.lay_coupon_goods_more_item);
        this.clickListener = clickListener;
    }

    @Override
    protected void bindItem(LayCouponGoodsMoreItemBinding dBinding, final Coupon couponBean) {
        dBinding.setCoupon(couponBean);
        final View root = dBinding.getRoot();
        TextView tv_receive = (TextView) root.findViewById(R.id.tv_receive);

        // Claimable means status 1 and num below receive_num. For example, num 0 with receive_num
        // 1 shows 立即领取 with an orange border, while num 1 or any other status shows 已领取 in grey,
        // each border 1 wide with radius 20.
        if (couponBean.getStatus() == 1 && (couponBean.getNum() < couponBean.getReceive_num())) {
            tv_receive.setText("立即领取");
            tv_receive.setTextColor(ColorUtil.getColor(R.color.color_FF8809));
            new DrawableBuilder().borderColor(ColorUtil.getColor(R.color.color_FF8809)).borderWidth(1).radius(20.0F).builder(tv_receive);
        } else {
            tv_receive.setText("已领取");
            tv_receive.setTextColor(ColorUtil.getColor(R.color.color_999999));
            new DrawableBuilder().borderColor(ColorUtil.getColor(R.color.color_999999)).borderWidth(1).radius(20.0F).builder(tv_receive);
        }

        // Taps are forwarded in both states; the caller decides whether to collect.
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
