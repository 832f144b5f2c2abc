/*
 * One tab page of the user's coupons, keyed by a string type taken from the fragment arguments.
 * initView reads the type, and the presenter and the adapter are both built from it. Once the
 * presenter is ready, the page starts loading. For type "1", tapping a row opens a shop page for
 * that coupon. An empty-state view is attached to the adapter.
 */
package com.yc.ycshop.mvp.coupon.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.BaseEasyRefreshFrag;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shop.ShopIndexFrag;

public class CouponListFrag extends BaseEasyRefreshFrag<CouponListConstract.IListPresenter, CouponListAdapter, Coupon>
        implements CouponListConstract.IListView<Coupon> {
    /**
     * Read by both createPresenter and createAdapter, so it has to be set before either runs.
     */
    private String type;

    public static CouponListFrag newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        CouponListFrag frag = new CouponListFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void onPresenterReady() {
        getRecyclerView().setBackgroundColor(getColor(R.color.color_f7f7f7));
        // start makes the view refresh, which triggers the first load.
        getPresenter().start();
        // Unused coupons open the shop that issued them
        if (type.equals("1")) {
            this.setOnItemClickListener2(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the target fragment class and the tapped coupon's shop id to OwnAct
                    // under these keys, with request code 1.
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"},
                            new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, ((Coupon) adapter.getData().get(position)).getShop_id()}, 1);
                }
            });
        }
    }

    @Override
    protected CouponListConstract.IListPresenter createPresenter() {
        return new MyCouponPresenterImpl(type);
    }

    @Override
    protected void initView() {
        // Assigned before super.initView, so that createPresenter and createAdapter, which both
        // read type, see the value if the base setup calls them.
        type = (String) getArguments().get("type");
        super.initView();
    }

    @Override
    public CouponListAdapter createAdapter() {
        return new CouponListAdapter(type);
    }

    @Override
    public void showCounts(int common_coupons_one_number, int common_coupons_two_number, int common_coupons_three_number) {

    }

    @Override
    public void applySystemBar() {
        // The layout is inflated without a parent because the adapter takes it as its empty view.
        // It shows the coupon icon and the text "暂无优惠券~" (no coupons yet) whenever the list has no
        // rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.lay_empty_view, null);
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.ic_empty_coupon);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无优惠券~");
        getAdapter().setEmptyView(emptyView);
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_easyrefresh;
    }

    @Override
    protected boolean isToolBarHidden() {
        return true;
    }
}
