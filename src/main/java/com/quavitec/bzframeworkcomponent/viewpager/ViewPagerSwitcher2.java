/*
 * Puts a TabLayout at the top of a vertical layout, creating it on the first call that needs it.
 * Every tab setter and getter goes through ensureTabLayout first, so those calls never meet a null
 * TabLayout. getAdapter instead returns null while no ViewPager exists.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quavitec.bzframeworkcomponent.R;

/**
 * 一个带有顶部导航栏切换的Pager
 */
public class ViewPagerSwitcher2 extends LinearLayout {
    private String[] titles;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public ViewPagerSwitcher2(Context context) {
        this(context, null);
    }

    public ViewPagerSwitcher2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerSwitcher2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    private void initOrientation() {
        setOrientation(VERTICAL);
    }

    /**
     * 保证tabLayout存在
     */
    private void ensureTabLayout() {
        if (tabLayout == null) {
            tabLayout = new TabLayout(getContext());
            // Index 0 keeps the tabs above views added earlier.
            addView(tabLayout, 0);
            // tabLayout is already assigned here, so these setters' own ensureTabLayout calls
            // return at once instead of recursing.
            setTabMode(TabLayout.MODE_SCROLLABLE);
            setSelectedTabIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.color_theme, getContext().getTheme()));
        }
    }

    public void setSelectedTabIndicatorColor(@ColorInt int color) {
        ensureTabLayout();
        tabLayout.setSelectedTabIndicatorColor(color);
    }

    public void setTabMode(int mode) {
        ensureTabLayout();
        tabLayout.setTabMode(mode);
    }

    /**
     * 选中某个位置的Item
     */
    public void setSelectedPosition(int position) {
        ensureTabLayout();
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // getTabAt returns null for positions outside the tabs, so such calls do nothing.
        if (tab != null) {
            tab.select();
        }
    }

    public int getSelectedPosition() {
        ensureTabLayout();
        return tabLayout.getSelectedTabPosition();
    }

    public FragmentPagerAdapter getAdapter() {
        return viewPager == null ? null : (FragmentPagerAdapter) viewPager.getAdapter();
    }

    public static class SwitcherTab {

    }

    private class TitlePagerAdapter extends BZFragPagerAdapter {
        ViewPagerSwitcher2 switcher;

        @Override
        public CharSequence getPageTitle(int position) {
            // Needs switcher set and titles holding an entry for every page position.
            return switcher.titles[position];
        }

        protected TitlePagerAdapter() {
            super(null, null);
        }
    }
}
