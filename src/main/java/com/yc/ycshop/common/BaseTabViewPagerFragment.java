/*
 * Abstract tab-and-pager fragment in which subclasses supply matching lists of page fragments and
 * titles. initEvent fetches both lists once, checks that their sizes match, and wires a
 * FragmentPagerAdapter over them into the ViewPager and TabLayout, keeping every page alive.
 * Activity results are forwarded to every page. The tab helpers and selectPage touch views found
 * in initEvent, so they need it to have run first.
 */
package com.yc.ycshop.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.utils.TabUtil;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.IndicatorDrawable;

import java.util.List;

public abstract class BaseTabViewPagerFragment extends BZNetFrag {
    private List<Fragment> fragments;
    private List<String> titles;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public abstract List<Fragment> createFragments();

    public abstract List<String> createTitles();

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Both lists must be non-null. They are fetched once per initEvent and shared by the
        // adapter and getTitles.
        this.fragments = createFragments();
        this.titles = createTitles();
        // A mismatch would leave pages without titles: with 3 fragments and 2 titles,
        // getPageTitle(2) would index past the title list.
        if (this.fragments.size() != this.titles.size()) {
            throw new RuntimeException("fragment 数量和 title 数量不相等");
        }
        this.tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Default indicator margin of 30 on both sides; setTabPadding applies a different equal
        // margin later.
        TabUtil.setIndicatorMargin(this.tabLayout, 30, 30);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) BaseTabViewPagerFragment.this.fragments.get(position);
            }

            @Override
            public int getCount() {
                return BaseTabViewPagerFragment.this.fragments.size();
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return (CharSequence) BaseTabViewPagerFragment.this.titles.get(position);
            }
        });
        // The limit equals the page count, so with 4 pages every page stays created while the user
        // switches tabs.
        this.viewPager.setOffscreenPageLimit(this.fragments.size());
        this.tabLayout.setupWithViewPager(this.viewPager);
        // The first child of the TabLayout gets an IndicatorDrawable built from that same child as
        // its background.
        View childAt = this.tabLayout.getChildAt(0);
        childAt.setBackground(new IndicatorDrawable(childAt));
    }

    public TabLayout getTabLayout() {
        return this.tabLayout;
    }

    protected void setTabHeight(int height) {
        // The cast requires the tab layout's layout params to be
        // AutoConstraintLayout.LayoutParams, as set up by the base layout.
        AutoConstraintLayout.LayoutParams layoutParams = (AutoConstraintLayout.LayoutParams) getTabLayout().getLayoutParams();
        layoutParams.height = height;
        getTabLayout().setLayoutParams(layoutParams);
    }

    protected void setTabPadding(int padding) {
        TabUtil.setIndicatorMargin(this.tabLayout, padding, padding);
    }

    protected void selectPage(int position) {
        // viewPager is null until initEvent has run.
        this.viewPager.setCurrentItem(position);
    }

    public List<String> getTitles() {
        return this.titles;
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_tabviewpager_base;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lists are only set in initEvent, hence the null check. Each page gets the same
        // result, so pages must ignore request codes that are not theirs.
        if (this.fragments != null) {
            for (Fragment fragment : this.fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onConnComplete(String response, int requestCode, Object... passValues) {
    }
}
