/*
 * Stacks a SwitcherNavigationView tab row over a ViewPager in a vertical layout. Each SwitcherTab
 * holds what TabTextView reads on every draw: title, optional selected title, subtitle, typeface,
 * two text sizes, two colors and a badge index. Clicks on views tagged with an Integer page index
 * set the pager's item and then notify the OnNavigationClickListener.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.Compatible;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerSwitcher1 extends LinearLayout implements View.OnClickListener {
    private ViewPager viewPager;
    private SwitcherNavigationView navigationView;
    private OnNavigationClickListener navigationClickListener;
    private int navigationBackgroundColor = -1;
    private List<SwitcherTab> tabs;
    private final Context context;

    public ViewPagerSwitcher1(Context context) {
        this(context, null);
    }

    public ViewPagerSwitcher1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before initViews; sized for two tabs and grows as tabs are added.
        tabs = new ArrayList<>(2);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        navigationView = new SwitcherNavigationView(context);
        viewPager = new ViewPager(context);
        // As in ViewPagerSwitcher: the pager takes the height under the tabs, and FragmentPagerAdapter
        // needs its id.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.setId(android.R.id.tabcontent);
        addView(navigationView);
        addView(viewPager);
    }


    public void setCurrentItem(int i) {
        viewPager.setCurrentItem(i);
    }

    public void setNavigationVisibility(int visibility) {
        navigationView.setVisibility(visibility);
    }

    /**
     * 所有控件的点击触发
     */
    @Override
    public void onClick(View v) {
        // The tag must be an Integer page index; with a listener set, the clicked view must also
        // be a TextView, because it is cast for the callback.
        int index = (Integer) v.getTag();
        setCurrentItem(index);
        if (navigationClickListener != null) {
            navigationClickListener.onNavigationClick((TextView) v, index);
        }
    }

    public void setOnNavigationClickListener(OnNavigationClickListener l) {
        navigationClickListener = l;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * 获取当前所显示的fragment
     */
    public Fragment getCurrentFragment() {
        return getFragment(viewPager.getCurrentItem());
    }

    public Fragment getFragment(int index) {
        // Works only while a BZFragPagerAdapter is installed on the pager.
        return ((BZFragPagerAdapter) viewPager.getAdapter()).getItem(index);
    }

    /**
     * 获取adapter
     */
    public FragmentPagerAdapter getAdapter() {
        return (FragmentPagerAdapter) viewPager.getAdapter();
    }

    /**
     * 设置导航栏的背景色
     */
    public void setNavigationBackgroundColor(int color) {
        navigationBackgroundColor = color;
    }

    public void setColorLinkage(boolean colorLinkage) {
        // Forwarded to the navigation view rather than kept here.
        navigationView.setColorLinkage(colorLinkage);
    }

    /**
     * 点击tab触发事件
     */
    public interface OnNavigationClickListener {
        public void onNavigationClick(TextView textView, int index);
    }

    public static class SwitcherTab {
        private String title;
        private String selectedTitle;
        private String subtitle;
        private Typeface typeface;
        /**
         * Sizes are stored unscaled; each getter passes them through Compatible.scale at read
         * time.
         */
        private float textSize = 34;
        /**
         * TabTextView draws the title at this size whether or not the tab is selected, and the
         * subtitle at textSize.
         */
        private float selectedTextSize = 80;
        private int normalColor = Color.parseColor("#999999");
        private int selectedColor = Color.parseColor("#18b4ed");
        /**
         * Badge marker read by TabTextView: 0 draws no badge, and -1 draws a red dot beside the
         * text.
         */
        private int index;

        String getTitle() {
            return title;
        }

        String getSelectedTitle() {
            return selectedTitle;
        }

        String getSubtitle() {
            return subtitle;
        }

        Typeface getTypeface() {
            return typeface;
        }

        float getTextSize() {
            return Compatible.scale(textSize);
        }

        float getSelectedTextSize() {
            return Compatible.scale(selectedTextSize);
        }

        int getNormalColor() {
            return normalColor;
        }

        int getSelectedColor() {
            return selectedColor;
        }

        public int getIndex() {
            return index;
        }
    }
}
