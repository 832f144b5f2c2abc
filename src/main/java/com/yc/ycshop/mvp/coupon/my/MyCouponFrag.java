/*
 * Hosts three coupon tabs (to use, used, expired), each a CouponListFrag with type "1", "2" or "3"
 * in that order. On setup it requests the first page of type-1 coupons and reads the three
 * per-type totals from the reply. It then rewrites the tab titles with those counts. The fragment
 * list and the title list must keep the same length and order, because showCounts updates
 * positions 0 to 2.
 */
package com.yc.ycshop.mvp.coupon.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.BaseTabViewPagerFragment;
import com.yc.ycshop.utils.TabUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponFrag extends BaseTabViewPagerFragment {
    @Override
    protected void initView() {
        setFlexTitle("我的优惠券");
        requestCoupons();
    }

    private void requestCoupons() {
        // Progress is shown here and cleared in onConnComplete for any reply.
        showProgress(1);
        BBCRequestParams params = new BBCRequestParams();
        Map<String, Object> data = new HashMap<>();
        data.put("page", 1);
        data.put("pre_page", "10");
        data.put("coupons_type", 1);
        params.putAll(data);
        // The request id 2 routes the reply to the count branch in onConnComplete.
        RequestNet.create(false, this).executeRequest(API.buildShopUrl("user/coupon"), 0, params, null, 2);
    }

    @Override
    public void onConnComplete(String json, int what, Object... args) {
        dismissProgress();
        if (what == 2) {
            // Only the three totals are read from this reply; each tab fetches its own rows.
            Map<String, Object> map = BZJson.toMap(json);
            showCounts(BZValue.toInt(map.get("total_count_one")),
                    BZValue.toInt(map.get("total_count_two")),
                    BZValue.toInt(map.get("total_count_three")));
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Adds margins on both sides of the tab indicator and gives the tab row the same colour
        // resource as the list backgrounds.
        TabUtil.setIndicatorMargin(getTabLayout(), 20, 20);
        getTabLayout().setBackgroundResource(R.color.color_f7f7f7);
    }

    @Override
    public List<Fragment> createFragments() {
        // The order must match createTitles and the indices written in showCounts.
        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(CouponListFrag.newInstance("1"));
        fragments.add(CouponListFrag.newInstance("2"));
        fragments.add(CouponListFrag.newInstance("3"));
        return fragments;
    }

    @Override
    public List<String> createTitles() {
        List<String> title = new ArrayList<>(3);
        title.add("待使用");
        title.add("已使用");
        title.add("已过期");
        return title;
    }

    public void showCounts(int common_coupons_one_number,
                           int common_coupons_two_number,
                           int common_coupons_three_number) {
        // The titles are rewritten in place, so a reply with total_count_one = 3 turns the first
        // title into "未使用（3）"; the tab row keeps its own copies, so each tab is told too.
        getTitles().set(0, String.format("未使用（%s）", common_coupons_one_number));
        getTitles().set(1, String.format("已使用（%s）", common_coupons_two_number));
        getTitles().set(2, String.format("已过期（%s）", common_coupons_three_number));
        // The loop is fixed at three to match the three tabs created above.
        for (int i = 0; i < 3; i++) {
            getTabLayout().getTabAt(i).setText(getTitles().get(i));
        }
    }

}
