/*
 * Binds each coupon in the coupon-center list to its row. The row is tinted green or yellow by
 * range type, and its action label and label color come from the coupon's received flags and the
 * login state. A tap on the label is forwarded to the Listener given at construction; in this
 * package that is CouponCenterFrag, whose click handling branches on the same flags the label
 * shows.
 */
package com.yc.ycshop.mvp.coupon.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ycshop.Application;
import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayCouponCenterItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.utils.UserUtil;
import com.zhy.autolayout.utils.AutoUtils;

public class CouponCenterAdapter extends BaseDBindRecyclerAdapter<Coupon, LayCouponCenterItemBinding, BaseDataBindingViewHolder> {

    /**
     * May be null; the click handler checks it before forwarding.
     */
    private Listener listener;

    public CouponCenterAdapter(Listener listener) {
        super(R.layout.lay_coupon_center_item);
        this.listener = listener;
    }

    @Override
    protected void bindItem(LayCouponCenterItemBinding dBinding, final Coupon couponBean) {
        dBinding.setCoupon(couponBean);
        final View root = dBinding.getRoot();
        // Applies AutoLayout scaling to the inflated row so its sizes fit the screen.
        AutoUtils.auto(root);

        ImageView iv_top = (ImageView) root.findViewById(R.id.iv_top);
        ImageView iv_coupon = (ImageView) root.findViewById(R.id.iv_ticket);
        ImageView iv_go = (ImageView) root.findViewById(R.id.iv_go);
        ImageView iv_tag = (ImageView) root.findViewById(R.id.iv_tag);

        TextView unit = (TextView) root.findViewById(R.id.unit);
        TextView couponMoneyTv = (TextView) root.findViewById(R.id.coupon_money);
        TextView tvCouponTag = (TextView) root.findViewById(R.id.tv_coupon_tag);
        TextView tvUse = (TextView) root.findViewById(R.id.tv_use);

        // Range type 1 gets the green drawables and text color; any other value, including 0, gets
        // the yellow set.
        if (couponBean.getRange_type() == 1) {
            iv_top.setImageResource(R.drawable.ic_coupon_center_top);
            iv_coupon.setImageResource(R.drawable.ic_ticket_green);
            iv_go.setImageResource(R.drawable.ic_arrow_green);
            iv_tag.setImageResource(R.drawable.ic_coupon_center_tag); // 绿色

            unit.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_5DDAA0));
            couponMoneyTv.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_5DDAA0));
            tvCouponTag.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_5DDAA0));
            tvUse.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_5DDAA0));
        } else {
            iv_top.setImageResource(R.drawable.ic_coupon_center_top_yellow);
            iv_coupon.setImageResource(R.drawable.ic_ticket_yellow);
            iv_go.setImageResource(R.drawable.ic_arrow_yellow);
            iv_tag.setImageResource(R.drawable.ic_coupon_center_tag_yellow); // 黄色

            unit.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_FFA800));
            couponMoneyTv.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_FFA800));
            tvCouponTag.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_FFA800));
            tvUse.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_FFA800));
        }

        // Every branch below sets tvUse's color again, so the label's final color comes from this
        // block, not from the range-type tint. Person_received false shows 去使用 (go use); true with
        // received false shows 已领完 (all claimed); true with received true shows 领取 (claim).
        String txt = "";
        if (!couponBean.getPerson_received()) {
            txt = "去使用";
            tvUse.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_2FD280));
        } else {
            if (!couponBean.getReceived()) {
                txt = "已领完";
                tvUse.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_999999));
            } else {
                txt = "领取";
                tvUse.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_2FD280));
            }
        }

        // Logged-out users always see 领取 whatever the flags say, because the fragment sends such
        // taps to the login screen instead.
        if (!UserUtil.isLoggedIn()) { // 未登录
            txt = "领取";
            tvUse.setTextColor(Application.getAppInstance().getResources().getColor(R.color.color_2FD280));
        }
        tvUse.setText(txt);

        // A new listener is set on each bind, so a recycled row forwards the coupon it currently
        // shows.
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick(couponBean);
                }
            }
        });
    }

    /**
     * Receives the coupon whose action label was tapped; CouponCenterFrag.onCouponClick decides
     * between login, collecting and opening the shop.
     */
    public interface Listener {
        void onCouponClick(Coupon coupon);
    }
}
