/*
 * Loads pages of one coupon type for a CouponListFrag tab. refresh and loadMore both go through
 * loadCoupons. It takes a page manager from the base class using the refresh flag, then posts the
 * page number, a page size of "10" and the stored type to user/coupon under request code 1. start
 * asks the view to refresh instead of loading directly. Every reply goes to the base onResult
 * first; a reply with request code 2 also has its three totals passed to the view's showCounts.
 */
package com.yc.ycshop.mvp.coupon.my;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.BaseRefreshPresenter;
import com.yc.ycshop.mvp.coupon.PageManager;

import java.util.HashMap;
import java.util.Map;

public class MyCouponPresenterImpl extends BaseRefreshPresenter<CouponListConstract.IListView>
        implements CouponListConstract.IListPresenter {

    /**
     * Sent unchanged as coupons_type, for example "1" for the first tab.
     */
    private String couponType;

    public MyCouponPresenterImpl(String type) {
        couponType = type;
    }

    public void loadCoupons(boolean refresh) {
        PageManager pageManager = obtainPageManager(refresh);
        BBCRequestParams params = new BBCRequestParams();
        Map<String, Object> data = new HashMap<>();
        data.put("page", pageManager.getPage());
        data.put("pre_page", "10");
        data.put("coupons_type", couponType);
        params.putAll(data);
        // The page manager is handed to post together with the request.
        post(API.buildShopUrl("user/coupon"), params, 1, pageManager);
    }

    @Override
    public void start() {
        getView().onRefresh();
    }

    @Override
    public void refresh() {
        loadCoupons(true);
    }

    @Override
    public void loadMore() {
        loadCoupons(false);
    }

    @Override
    public void onResult(String json, int requestCode, Object... args) {
        // The base result handling runs for every reply before the count branch is checked.
        super.onResult(json, requestCode, args);
        if (requestCode == 2) {
            Map<String, Object> map = BZJson.toMap(json);
            int common_coupons_one_number = BZValue.toInt(map.get("total_count_one"));
            int common_coupons_two_number = BZValue.toInt(map.get("total_count_two"));
            int common_coupons_three_number = BZValue.toInt(map.get("total_count_three"));
            getView().showCounts(common_coupons_one_number, common_coupons_two_number, common_coupons_three_number);
        }
    }
}
