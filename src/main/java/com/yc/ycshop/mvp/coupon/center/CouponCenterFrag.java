/*
 * Hosts the coupon-center list in a refreshable fragment, pairing a CouponPresenterImpl built with
 * no shop id with a CouponCenterAdapter that reports taps back here. Once the presenter is ready,
 * the fragment styles the list and requests the first load. A tap then goes to login, asks the
 * presenter to collect the coupon, or opens the coupon's shop. A successful collection comes back
 * through onCouponCollected and shows a receive dialog.
 */
package com.yc.ycshop.mvp.coupon.center;

import com.yc.ycshop.mvp.coupon.IRefreshPresenter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateItemDecoration;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.BaseEasyRefreshFrag;
import com.yc.ycshop.mvp.IPresenter;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.mvp.coupon.CouponConstract;
import com.yc.ycshop.mvp.coupon.CouponPresenterImpl;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.utils.UserUtil;
import com.yc.ycshop.weight.CouponReceiveDialog;
import com.yc.ycshop.weight.badgeview.DensityUtils;

/**
 * 领券中心
 */
public class CouponCenterFrag extends BaseEasyRefreshFrag<IRefreshPresenter, BaseQuickAdapter<Coupon, BaseDataBindingViewHolder>, Coupon> implements CouponConstract.ICouponView<Coupon>, CouponCenterAdapter.Listener {
    /**
     * Created on the first collection and reused afterwards.
     */
    private CouponReceiveDialog receiveDialog;

    @Override
    public BaseQuickAdapter createAdapter() {
        return createCouponAdapter();
    }

    @Override
    protected IRefreshPresenter createPresenter() {
        return loadMore();
    }

    @Override
    protected void onPresenterReady() {
        getToolBar().setTitle("领券中心");

        getRecyclerView().setBackgroundColor(getColor(R.color.color_f7f7f7));
        // A 13dp divider in the list's background color makes the rows look like separate cards on
        // the grey list.
        getRecyclerView().addItemDecoration(new UltimateItemDecoration(getActivity(), 1, DensityUtils.dp2px(getActivity(), 13.0F), getResources().getColor(R.color.color_f7f7f7)));
        ((CouponConstract.ICouponPresenter) getPresenter()).loadCoupons(null, true);

        // Adds 6dp of top padding above the first card.
        getRecyclerView().setPadding(0, DensityUtils.dp2px(getContext(), 6.0F), 0, 0);
    }

    /**
     * Built with a null shop id, matching the null shop passed to loadCoupons in onPresenterReady.
     */
    protected CouponPresenterImpl loadMore() {
        return new CouponPresenterImpl(null);
    }

    public CouponCenterAdapter createCouponAdapter() {
        return new CouponCenterAdapter(this);
    }

    @Override
    public void applySystemBar() {
    }

    @Override
    public void onCouponCollected(String couponId) {
        // The one dialog is reused, and show is skipped while it is already up, so repeated
        // collections never stack dialogs.
        if (receiveDialog == null) {
            receiveDialog = new CouponReceiveDialog(getContext());
        }

        if (!receiveDialog.isShowing()) {
            receiveDialog.show();
        }
    }

    @Override
    public void onCouponClick(Coupon coupon) {
        // 跳入登录页
        if (!UserUtil.isLoggedIn()) {
            startMainEntryAct();
            return;
        }

        // Mirrors the adapter's labels: person_received true means the row offered claiming, so
        // the coupon is collected. False means the row showed 去使用, so ShoppingAct is opened
        // hosting ShopIndexFrag for the coupon's shop id.
        if (coupon.getPerson_received()) {
            ((CouponConstract.ICouponPresenter) getPresenter()).collectCoupon(coupon.getCoupon_id());
        } else {
            startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{
                    "key_ultimate_frag_jump", ShopIndexFrag.class, coupon.getShop_id()}, false);
        }
    }
}
