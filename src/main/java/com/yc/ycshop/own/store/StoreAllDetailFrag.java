/*
 * Hosts one store's detail, address, staff and order tabs in a view pager, opened on the tab given
 * by i_position. The store id and s_is_owner come from this fragment's arguments and are handed to
 * each child, except the detail tab, which gets only the store id.
 */
package com.yc.ycshop.own.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yc.ycshop.common.BaseTabViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Four tabs for one store. The fragment order must match the titles in createTitles and the
 * i_position values 0 to 3 sent by StoreManagerFrag.
 */
public class StoreAllDetailFrag extends BaseTabViewPagerFragment {

    @Override
    public List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>(4);
        String storeId = (String) getArgument(new String[]{"s_store_id"}).get("s_store_id");
        String flag = (String) getArgument(new String[]{"s_is_owner"}).get("s_is_owner");
        fragments.add(new StoreDetailFrag().setArgument(new String[]{"s_store_id"},
                new Object[]{storeId}));
        fragments.add(new StoreAddressFrag().setArgument(new String[]{"s_store_id", "s_is_owner"},
                new Object[]{storeId, flag}));
        fragments.add(new StorePersonManager().setArgument(new String[]{"s_store_id", "s_is_owner"},
                new Object[]{storeId, flag}));
        fragments.add(new StoreOrderFrag().setArgument(new String[]{"s_store_id", "s_is_owner"},
                new Object[]{storeId, flag}));
        return fragments;
    }

    @Override
    public List<String> createTitles() {
        List<String> list = new ArrayList<>();
        list.add("商户信息");
        list.add("商户地址");
        list.add("人员信息");
        list.add("商户订单");
        return list;
    }

    @Override
    protected void initView() {
        // The flexible title stays 商户信息 whichever tab is selected.
        setFlexTitle("商户信息");
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setTabHeight(92);
        setTabPadding(30);
        // selectPage runs after super.initEvent so the tabs exist first; i_position must be
        // present, because unboxing a null Integer throws.
        selectPage((Integer) getArgument(new String[]{"i_position"}).get("i_position"));
    }
}
