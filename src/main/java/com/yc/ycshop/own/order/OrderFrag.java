/*
 * Builds the "my orders" screen as a tabbed pager of five order-list pages, each created with lazy
 * loading, with tab labels supplied separately by createTitles. initEvent sets the screen title
 * and opens the pager on the page index passed in the "i_position" argument. Pages and titles are
 * matched purely by list position, so both lists must keep the same order and length.
 */
package com.yc.ycshop.own.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yc.ycshop.common.BaseTabViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 *
 */
public class OrderFrag extends BaseTabViewPagerFragment {
    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setFlexTitle("我的订单");
        // The argument must hold an Integer under "i_position"; if the value is absent, unboxing
        // it with intValue() throws. A value of 1, for example, opens the second page, the
        // awaiting-payment list.
        int i_position = ((Integer) getArgument(new String[]{"i_position"}).get("i_position")).intValue();
        selectPage(i_position);
    }

    @Override
    public List<Fragment> createFragments() {
        // Capacity 5 matches the five pages added below.
        List<Fragment> list = new ArrayList<>(5);
        // Page order must match the titles in createTitles, and i_position indexes this list.
        list.add(new OrderListAllFrag().setLazyLoad(true).setLazyLoadCount(1));
        list.add(new OrderListPaymentFrag().setLazyLoad(true).setLazyLoadCount(1));
        list.add(new OrderListWaitDeliveryFrag().setLazyLoad(true).setLazyLoadCount(1));
        list.add(new OrderListWaitReceivingFrag().setLazyLoad(true).setLazyLoadCount(1));
        list.add(new OrderListReviewFrag().setLazyLoad(true).setLazyLoadCount(1));
        return list;
    }

    @Override
    public List<String> createTitles() {
        // Titles are in the same order as the pages in createFragments.
        final String[] strings = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
        // The loop copies the titles in array order, keeping index 0 as the "全部" tab.
        List<String> list = new ArrayList<>(5);
        for (String temp : strings) {
            list.add(temp);
        }
        return list;
    }
}
