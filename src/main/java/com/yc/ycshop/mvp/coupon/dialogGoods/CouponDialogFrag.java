/*
 * Shows a bottom-anchored dialog that lists a shop's or a product's coupons and lets the user
 * collect them. newInstance packs the shop id, the coupon list and a type into the arguments.
 * onCreateView reads them back, picks GoodsCouponDialogAdapter for type 2 or
 * ShopCouponDialogAdapter otherwise, and attaches a CouponPresenterImpl with this fragment as its
 * view. Row taps reach presenter.collectCoupon through the adapter's listener, and the presenter
 * answers through onCouponCollected, showLoading, hideLoading and showData.
 */
package com.yc.ycshop.mvp.coupon.dialogGoods;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavitec.bzframeworkcomponent.dialog.BZNLoadingDialog;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.mvp.coupon.CouponConstract;
import com.yc.ycshop.mvp.coupon.CouponPresenterImpl;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.weight.CouponReceiveDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponDialogFrag extends DialogFragment implements CouponConstract.ICouponView<Coupon> {

    private RecyclerView recyclerView;
    private BaseDBindRecyclerAdapter adapter;
    private BZNLoadingDialog loadingDialog;
    private SmartRefreshLayout refreshLayout;
    private CouponPresenterImpl presenter;
    /**
     * Read from the arguments in onCreateView; onRefresh only loads when it is non-empty.
     */
    private String shopId;

    /**
     * The inputs go into the arguments Bundle rather than fields, so they survive the fragment
     * being re-created.
     */
    public static CouponDialogFrag newInstance(String shopId, ArrayList<Coupon> couponList, int type) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("coupons", couponList);
        args.putInt("type", type);
        args.putString("shopId", shopId);
        CouponDialogFrag fragment = new CouponDialogFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        final ArrayList couponList = arguments.getParcelableArrayList("coupons");
        int type = arguments.getInt("type");
        shopId = arguments.getString("shopId");

        // Must be requested before the content is shown, so the dialog has no title bar above the
        // layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.lay_coupon_dialog, container, false);

        rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.easylayout);
        // Pull-to-refresh and load-more are both off, so the list holds only the coupons passed in
        // until showData replaces them.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Type 2 selects the product coupon adapter and its collect rule; any other value uses the
        // shop adapter.
        if (type == 2) {
            adapter = new GoodsCouponDialogAdapter(new GoodsCouponDialogAdapter.CouponClickListener() {
                @Override
                public void onCouponClick(Coupon coupon) {
                    // Same test the goods adapter uses for its 立即领取 label, so the two must change
                    // together. For example, status 1 with num 2 and receive_num 3 is collected,
                    // while num 3 is ignored.
                    if (coupon.getStatus() == 1 && (coupon.getNum() < coupon.getReceive_num())) {
                        presenter.collectCoupon(coupon.getCoupon_id());
                    }
                }
            });
        } else {
            adapter = new ShopCouponDialogAdapter(new ShopCouponDialogAdapter.CouponClickListener() {
                @Override
                public void onCouponClick(Coupon coupon) {
                    // Only coupons whose isReceiveB flag is set are sent for collection; other
                    // taps do nothing.
                    if (coupon.isReceiveB()) {
                        presenter.collectCoupon(coupon.getCoupon_id());
                    }
                }
            });
        }
        adapter.addData(couponList);
        recyclerView.setAdapter(adapter);
        // The listeners above read the presenter field at tap time, so assigning it after the
        // adapters works because no tap can happen before the view is returned.
        presenter = new CouponPresenterImpl("");
        presenter.attachView(getActivity(), this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Integer division runs first: a 1920 px tall screen gives 1920 / 5 = 384, times 3 = 1152
        // px. This runs after onStart, so the fixed size replaces the WRAP_CONTENT height set
        // there.
        int height = ScreenInfo.getHeight() / 5 * 3;
        getDialog().getWindow().setLayout(ScreenInfo.getWidth(), height);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 自动充满

        Window window = getDialog().getWindow();
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Anchors the dialog to the bottom edge at full width.
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
    }

    /**
     * Does nothing here.
     */
    @Override
    public void applySystemBar() {
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new BZNLoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCouponCollected(String couponId) {
        // A new receive dialog is created for every collection, whereas CouponCenterFrag reuses
        // one.
        CouponReceiveDialog receiveDialog = new CouponReceiveDialog(getContext());
        receiveDialog.show();

        List<Coupon> data = adapter.getData();
        // Only the first coupon with a matching id is updated. Raising num can make the goods
        // adapter's num < receive_num test fail: num going from 2 to 3 with receive_num 3 flips
        // the label to 已领取.
        for (Coupon coupon : data) {
            if (coupon.getCoupon_id().equals(couponId)) {
                coupon.setNum(coupon.getNum() + 1);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void showData(List<Coupon> data, boolean loadMore) {
        // Posts code 1 with the loadMore flag, tagged with ShopIndexFrag's class name, before the
        // list changes. The whole list is then swapped, never appended, whatever loadMore is.
        EventBus.getDefault().post(BZEventMessage.create(ShopIndexFrag.class.getSimpleName(), 1, Boolean.valueOf(loadMore)));
        adapter.replaceData(data);
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRefresh() {
        // A null or empty shop id skips loading and leaves the current list.
        if (!TextUtils.isEmpty(shopId)) {
            presenter.loadCoupons(shopId, true);
        }
    }

    @Override
    public void popChildFragment() {

    }
}
