/*
 * Loads pages of coupons and collects single coupons over HTTP for a coupon view. Loads go out as
 * request 1 with a PageManager passed to the base class. Collects go out as request 2, with the
 * coupon id passed along as an extra argument. Results come back through onResult and handleError,
 * where the base class handles them first.
 */
package com.yc.ycshop.mvp.coupon;

import android.text.TextUtils;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZToast;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.BaseRefreshPresenter;

import java.util.HashMap;
import java.util.Map;

public class CouponPresenterImpl extends BaseRefreshPresenter<CouponConstract.ICouponView> implements CouponConstract.ICouponPresenter {

    private String shopId;

    public CouponPresenterImpl(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public void start() {
    }


    @Override
    public void loadCoupons(String shopId, boolean freshing) {
        // The freshing flag goes to the base class, which supplies the PageManager whose page
        // number is sent.
        final PageManager pm = obtainPageManager(freshing);
        BBCRequestParams params = new BBCRequestParams();
        Map<String, Object> map = new HashMap<>();

        map.put("page", pm.getPage());
        map.put("pre_page", "10");
        // A null or empty shop id sends no shop_id key at all.
        if (!TextUtils.isEmpty(shopId)) {
            map.put("shop_id", shopId);
        }

        params.putAll(map);
        // request code 1: coupon list
        get2(API.buildShopUrl("collar/coupons/list"), params, 1, pm);

    }

    @Override
    public void collectCoupon(String couponsId) {
        BBCRequestParams params = new BBCRequestParams();
        // request code 2: coupon collected
        post(API.buildShopUrl("shop/issue/coupon/" + couponsId), params, 2, couponsId);
    }

    @Override

    public void onResult(String json, int requestCode, Object... args) {
        super.onResult(json, requestCode, args);
        if (requestCode == 2) {
            // Falls back to an empty id if no extra argument came back.
            String couponsId = args.length > 0 ? BZValue.stringValue(args[0]) : "";
            getView().onCouponCollected(couponsId);
            getView().onRefresh();
        }
    }

    @Override
    public void handleError(String json, int requestCode, Object... args) {
        super.handleError(json, requestCode, args);
        // Shows the msg field of the error JSON as a long toast, whatever the request code.
        BZToast.showLong(BZValue.stringValue(BZJson.parse(json).get("msg")));
    }

    @Override
    public void refresh() {
        // Uses the constructor's shop id, not any id passed earlier to loadCoupons.
        loadCoupons(shopId, true);
    }

    @Override
    public void loadMore() {
        loadCoupons(shopId, false);
    }


}
