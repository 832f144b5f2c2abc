/*
 * Shows at most three coupons, each with its coupon_info text and a background chosen by its
 * status.
 */
package com.yc.ycshop.shopping;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.utils.XViewHolder;

public class GoodsCouponAdapter extends BaseQuickAdapter<Coupon, XViewHolder> {
    @Override
    protected void convert(XViewHolder helper, Coupon item) {
        bindCoupon(helper, (Coupon) item);
    }

    public GoodsCouponAdapter() {
        super(R.layout.lay_coupon_goods_item);
    }

    @Override
    public int getItemCount() {
        // The count is capped at 3: five coupons give 3 rows and two give 2.
        return super.getItemCount() <= 3 ? super.getItemCount() : 3;
    }

    protected void bindCoupon(XViewHolder h, Coupon item) {

        h.setText(R.id.tv_tag, item.getCoupon_info());

        // A status of 0 gets the ic_goods_coupon_no background. Any other status gets the regular
        // one.
        if (item.getStatus()==0){
            h.getView(R.id.iv_bg).setBackground(mContext.getResources().getDrawable(R.drawable.ic_goods_coupon_no));
        }else {
            h.getView(R.id.iv_bg).setBackground(mContext.getResources().getDrawable(R.drawable.ic_goods_coupon));
        }
    }
}
