/*
 * Stacks a tab row, a strip holding a divider and an indicator line, and a ViewPager that fills
 * the remaining height. Tab views carry their page index as an Integer tag, and a click sets the
 * pager's item. PageListener's callbacks slide the indicator line in mode 0 and recolor the tabs
 * on selection. navigationViews and navigationIconViews are indexed in step with the pages, and
 * currentIndex records the last selected tab, from which the line's offset is measured.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.textview.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个带有顶部导航栏切换的Pager
 */
public class ViewPagerSwitcher extends LinearLayout implements View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout navigationLayout;
    private View indicatorLine;
    private OnNavigationClickListener navigationClickListener;
    /**
     * 当前tab
     */
    private int currentIndex;
    private View dividerView;
    /**
     * 主题颜色
     */
    private int themeColor;
    private int count = 1;
    private List<TextView> navigationViews;
    /**
     * Read from resources during field setup, which runs after the super constructor, so
     * getResources is usable here.
     */
    private int selectedColor = getResources().getColor(R.color.color_theme);
    private int normalColor = getResources().getColor(R.color.c_343434);
    private int dividerColor = getResources().getColor(R.color.c_e5e5e5);
    private boolean drawDivider = true;
    private int dividerHeight = 1;
    /**
     * tab的宽度
     */
    private int tabWidth;
    private float tabPadding = 50.0f;
    private boolean smoothScroll = true;
    /**
     * 模式:
     * 0:文字左右滑动.
     * 1:文字文字换色.
     */
    private int switcherMode = 0;
    /**
     * In mode 1 this must hold an entry for every tab in navigationViews, in the same order.
     */
    private List<TypefaceTextView> navigationIconViews;
    /**
     * normalTexts and selectedTexts, when not empty, give the icon text for each tab index and
     * must cover every tab.
     */
    private List<String> navigationTexts, normalTexts, selectedTexts;
    private int navigationHeight = 0;
    private int navigationBackgroundColor = -1;
    private boolean colorLinkage = true;
    private final Context context;

    public ViewPagerSwitcher(Context context) {
        this(context, null);
    }

    public ViewPagerSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        navigationViews = new ArrayList<TextView>();
        navigationTexts = new ArrayList<String>();
        normalTexts = new ArrayList<String>();
        navigationIconViews = new ArrayList<>();
        selectedTexts = new ArrayList<String>();

        setOrientation(LinearLayout.VERTICAL);


        navigationLayout = new LinearLayout(context);
        navigationLayout.setOrientation(LinearLayout.HORIZONTAL);
        navigationLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.
                MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        navigationLayout.setGravity(Gravity.CENTER_VERTICAL);

        // The divider and indicator line share this RelativeLayout so the line can be shifted by
        // its left margin.
        RelativeLayout tabMark = new RelativeLayout(context);
        dividerView = new View(context);
        indicatorLine = new View(context);

        themeColor = this.getResources().getColor(R.color.color_theme);

        tabMark.addView(dividerView);
        tabMark.addView(indicatorLine);

        viewPager = new ViewPager(context);

        // Height 0 with weight 1 gives the pager the space left after the tab row and the strip.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0,
                1));
        // The pager needs an id for fragment adapters to attach their fragments to it.
        viewPager.setId(android.R.id.tabcontent);

        addView(navigationLayout);
        addView(tabMark);
        addView(viewPager);
    }

    public void setOffscreenPageLimit(int offscreenPageLimit) {
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
    }

    public void setSwitcherMode(int switcherMode) {
        this.switcherMode = switcherMode;
    }

    public void setDivideColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setCurrentItem(int i) {
        viewPager.setCurrentItem(i);
    }

    public void setNavigationViewHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
    }

    public void setNavigationVisibility(int visibility) {
        navigationLayout.setVisibility(visibility);
    }

    private void setIndicatorPosition(int position) {
        // Recolors every tab: the one at position gets selectedColor and all others normalColor;
        // in mode 1 the icon views are recolored and their text swapped too.
        for (int i = 0; i < navigationViews.size(); i++) {
            TextView view = navigationViews.get(i);
            if (position == i) {
                if (switcherMode == 1) {
                    TextView textView1 = navigationIconViews.get(i);
                    textView1.setTextColor(selectedColor);
                    if (selectedTexts.size() != 0) {
                        textView1.setText(selectedTexts.get(i));
                    }
                }
                view.setTextColor(selectedColor);
            } else {
                if (switcherMode == 1) {
                    TextView textView = navigationIconViews.get(i);
                    textView.setTextColor(normalColor);
                    if (normalTexts.size() != 0) {
                        textView.setText(normalTexts.get(i));
                    }
                }
                view.setTextColor(normalColor);
            }
        }
        // Recorded after recoloring, so the next onPageScrolled measures from the new tab.
        currentIndex = position;
    }

    public List<TypefaceTextView> getNavigationIconViewList() {
        return navigationIconViews;
    }

    public List<TextView> getNavigationViewList() {
        return navigationViews;
    }

    /**
     * 所有控件的点击触发
     */
    @Override
    public void onClick(View v) {
        // Clicked views must carry an Integer tag; when a listener is set they must also be
        // TextViews, since v is cast for it.
        int index = (Integer) v.getTag();
        setCurrentItem(index);
        if (navigationClickListener != null) {
            navigationClickListener.onNavigationClick((TextView) v, index);
        }
    }

    public void setOnNavigationClickListener(OnNavigationClickListener l) {
        navigationClickListener = l;
    }

    public View getNavigationView() {
        return navigationLayout;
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
        // Requires a BZFragPagerAdapter on the pager; the cast fails for any other adapter.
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

    public List<String> getNavigationTextList() {
        return navigationTexts;
    }

    public void setColorLinkage(boolean colorLinkage) {
        this.colorLinkage = colorLinkage;
    }

    /**
     * 页面刷新监听
     */
    private class PageListener implements ViewPager.OnPageChangeListener {
        /**
         * Must be assigned before the listener receives any callback.
         */
        ViewPagerSwitcher switcher;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (switcher.switcherMode == 0) {
                RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) switcher.indicatorLine
                        .getLayoutParams();
                // Toward a later tab the offset is added, e.g. tabWidth 200, currentIndex 1,
                // position 1 and offset 0.25 give 200 + 50 = 250. Toward an earlier tab, position
                // 0 with offset 0.75 gives 200 + 200 * (0.75 - 1) = 150.
                if (switcher.currentIndex <= position) {
                    marginParams.leftMargin = (int) (switcher.tabWidth * switcher.currentIndex + switcher.tabWidth
                            * positionOffset);
                } else {
                    marginParams.leftMargin = (int) (switcher.tabWidth * switcher.currentIndex + switcher.tabWidth
                            * (positionOffset - 1));
                }
                switcher.indicatorLine.setLayoutParams(marginParams);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection, not scrolling, drives the color change and updates currentIndex.
            switcher.setIndicatorPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * 点击tab触发事件
     */
    public interface OnNavigationClickListener {
        public void onNavigationClick(TextView textView, int index);
    }
}
