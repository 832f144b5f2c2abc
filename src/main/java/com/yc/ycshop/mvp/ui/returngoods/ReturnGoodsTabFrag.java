/*
 * Tabbed screen for return applications: the base class pairs the pages from createFragments with
 * the labels from createTitles and sets the screen title after its own view setup.
 */
package com.yc.ycshop.mvp.ui.returngoods;

import android.support.v4.app.Fragment;

import com.yc.ycshop.common.BaseTabViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsTabFrag extends BaseTabViewPagerFragment{

    @Override
    protected void initView() {
        super.initView();
        setFlexTitle("退货申请");
    }

    @Override
    public List<Fragment> createFragments() {
        // Pages are separate instances, and their order must match the titles from
        // createTitles().
        List<Fragment> list = new ArrayList<>();
        ReturnGoodsInfoFrag frag1 = new ReturnGoodsInfoFrag();
        // Both pages are the same class built without arguments, so each page makes the same
        // request.
        ReturnGoodsInfoFrag frag2 = new ReturnGoodsInfoFrag();
        list.add(frag1);
        list.add(frag2);
        return list;
    }

    @Override
    public List<String> createTitles() {
        List<String> list = new ArrayList<>();
        // The first label belongs to frag1 and the second to frag2.
        list.add("申请中");
        list.add("已完成");
        return list;
    }
}
