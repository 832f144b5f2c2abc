/*
 * Lays out a ViewPager of fragments above a bottom navigation bar of icon-and-title tabs, and each
 * tab can show a number badge. Callers create specs with newTab, register them with addTab, then
 * call setAdapter with exactly one fragment per spec. setAdapter builds both the pager and the
 * bar, so it must come before any method that touches them. The spec list is shared with the inner
 * BZTabContainer, which reads it to build the tabs and to swap icons on page changes. A tab tap
 * moves the pager, the pager's page-change callback moves the highlight, and the navigation
 * listener is told which tab was tapped.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build.VERSION_CODES;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.viewpager.BZFragPagerAdapter;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.Compatible;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.badgeview.BadgeRelativeLayout;
import com.yc.ycshop.weight.badgeview.DensityUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class BZTabHost extends LinearLayout implements View.OnClickListener {
    /**
     * This colour is only read inside setAdapter, so setNavigationBackgroundColor must be called
     * before setAdapter to take effect.
     */
    private int mNavigationBackgroundColor = Color.WHITE;
    private int mCurrentIndex;
    private ViewPager mVp;
    private BZTabContainer mNavigationViews;

    private final Context mContext;

    public BZTabHost(Context context) {
        this(context, null);
    }

    public BZTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * 新增Tab
     */
    public BZTabSpec newTab() {
        // Returns a detached spec. It only appears in the bar after addTab and a later setAdapter.
        return new BZTabSpec();
    }

    /**
     * 添加切换的内容
     *
     * @param fragmentList 内容Fragment
     * @param fm           Fragment管理器
     * @return 导航控件
     */
    public BZTabHost setAdapter(List<Fragment> fragmentList, FragmentManager fm) {
        // A size mismatch fails before any view is created. For example, three tabs and two
        // fragments throw IllegalArgumentException.
        if (fragmentList.size() != mTabSpecs.size()) {
            throw new IllegalArgumentException("Fragment list size must be as same as navigation tab list size. Fragment size=" + fragmentList.size() + " Tab size=" + mTabSpecs.size());
        }
        mVp = new ViewPager(mContext);
        // Height 0 with weight 1 lets the pager fill everything above the navigation bar.
        mVp.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // A ViewPager driven by a fragment pager adapter needs a view id, because the adapter
        // names its fragments after the container id.
        mVp.setId(android.R.id.tabcontent);

        mNavigationViews = new BZTabContainer(mContext);
        // The page-change listener is attached before the adapter is set, so the tab highlight
        // follows every later page switch.
        mNavigationViews.setupViewPager(mVp);
        // The order of the addView calls puts the pager above the bar.
        addView(mVp);
        addView(mNavigationViews);
        mNavigationViews.setupTabSpaces(mTabSpecs);
        mNavigationViews.setBackgroundColor(mNavigationBackgroundColor);
        mVp.setAdapter(new BZFragPagerAdapter(fm, fragmentList));
        // A limit equal to the page count keeps every page's fragment view alive, so switching
        // tabs does not destroy any page.
        mVp.setOffscreenPageLimit(fragmentList.size());
        return this;
    }

    public void notifyTabNum(int position, int i) {
        // Stores the count on the spec, then finds the badge host. That host is the tab container
        // at index position in the bar's row, whose first child is the BadgeRelativeLayout built
        // in setupTabSpaces.
        mTabSpecs.get(position).setNotifyNum(i);
        BadgeRelativeLayout container = (BadgeRelativeLayout)((ViewGroup)mNavigationViews.mContainer.getChildAt(position)).getChildAt(0);
        // A count over 99 shows 99+, so 150 becomes 99+ and 7 becomes 7. A count of zero or less
        // hides the badge.
        if(i>0){
            container.showTextBadge(i > 99 ? "99+" : BZValue.stringValue(i));
        }else {
            container.hiddenBadge();
        }
    }

    /**
     * 添加Tab表项页
     *
     * @param bzTabSpec 表页
     */
    public void addTab(BZTabSpec bzTabSpec) {
        // Null specs are ignored, and a spec already in the list is not added twice. BZTabSpec
        // does not override equals, so this check is by identity. Tabs added after setAdapter are
        // never drawn, because the bar is built only there.
        if (bzTabSpec != null && !mTabSpecs.contains(bzTabSpec)) {
            mTabSpecs.add(bzTabSpec);
        }
    }

    /**
     * 切换Tab内容
     *
     * @param index 显示第index页的内容
     */
    public void setCurrentItem(int index) {
        // Needs setAdapter first, since the pager is created there.
        mVp.setCurrentItem(index);
    }

    /**
     * 是否显示底部导航按钮(显示Tab)
     *
     * @param visible View.VISIBLE or View.GONE or View.INVISIBLE
     */
    public void setNavigationVisibility(int visible) {
        mNavigationViews.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        // Expects an Integer index in the view's tag, like the tags setupTabSpaces puts on each
        // tab.
        int index = (int) v.getTag();
        setCurrentItem(index);
        if (mListener != null) {
            mListener.onNavigationClick((TextView) v, index);
        }
    }

    private OnNavigationClickListener mListener;


    /**
     * 导航按钮监听
     * 当前按钮实例与位置
     */
    public void setOnNavigationClickListener(OnNavigationClickListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mVp.getCurrentItem();
    }

    /**
     * 获取当前选中的Fragment
     */
    public Fragment getCurrentFragment() {
        return getFragmentAtPosition(mVp.getCurrentItem());
    }

    /**
     * 根据位置获取指定Fragment
     *
     * @param index the position in list
     */
    public Fragment getFragmentAtPosition(int index) {
        // Goes through the adapter installed by setAdapter, so the index follows the order of the
        // fragment list given there.
        return ((BZFragPagerAdapter) mVp.getAdapter()).getItem(index);
    }

    /**
     * 获取适配器
     */
    public FragmentPagerAdapter getAdapter() {
        return (FragmentPagerAdapter) mVp.getAdapter();
    }

    /**
     * 获取item
     */
    public Fragment getItem(int position) {
        return getAdapter().getItem(position);
    }

    /**
     * 默认{@link Color#WHITE}
     */
    public void setNavigationBackgroundColor(int color) {
        mNavigationBackgroundColor = color;
    }

    public void addOnPageSwitchChangeListener(ViewPager.OnPageChangeListener listener) {
        mVp.addOnPageChangeListener(listener);
    }

    /**
     * 设置颜色联动
     */
    public void setColorLinkage(boolean colorLinkage) {
        // Forwards the flag to the bar, which only exists after setAdapter.
        mNavigationViews.setColorLinkage(colorLinkage);
    }

    public interface OnNavigationClickListener {
        void onNavigationClick(TextView view, int index);
    }

    /**
     * Builds the navigation bar as a divider on top, then a horizontal row with one equal-width
     * tab per spec. It remembers the selected tab index, which starts at 0, and keeps that tab's
     * icon and title in their selected state.
     */
    class BZTabContainer extends LinearLayout implements OnClickListener {
        private int mSelectedTab;
        private boolean mColorLinkage = true;
        private LinearLayout mContainer;
        private ViewPager mViewPager;

        public BZTabContainer(Context context) {
            this(context, null);
        }

        public BZTabContainer(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public BZTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        @RequiresApi(api = VERSION_CODES.LOLLIPOP)
        public BZTabContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            init();
        }

        private void init() {
            setOrientation(VERTICAL);
            // The divider spans the full width, is 2 px tall and uses color_dddddd.
            View view = new View(getContext());
            view.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            addView(view);

            mContainer = new LinearLayout(getContext());
            mContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mContainer.setOrientation(HORIZONTAL);

            addView(mContainer);
        }

        public void setupViewPager(ViewPager viewPager) {
            mViewPager = viewPager;
            // Every page change, whether it comes from a swipe or a tab tap, reaches
            // setTabSelected through this listener.
            viewPager.addOnPageChangeListener(new ViewPagerTabChangerListener());
        }

        public void setupTabSpaces(List<BZTabSpec> tabs) {
            for (int i = 0; i < tabs.size(); i++) {
                Context context = getContext();
                LinearLayout tabContainer = new LinearLayout(context);
                tabContainer.setOrientation(VERTICAL);
                // Width 0 with weight 1 splits the row evenly, so four tabs each take a quarter.
                // The height is set to 98, and the views are then passed to AutoUtils.auto.
                LayoutParams params = new LayoutParams(0, 98, 1f);
                tabContainer.setLayoutParams(params);
                tabContainer.setGravity(Gravity.CENTER);
                tabContainer.setPadding(0, 10, 0, 10);

                BadgeRelativeLayout badgeRelativeLayout = new BadgeRelativeLayout(context);
                // Height 0 with weight 1 gives the icon area whatever height the title leaves in
                // the tab.
                badgeRelativeLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
                ImageView ivImg = new ImageView(context);
                // This fixed id lets setTabSelected find the icon again to swap its image.
                ivImg.setId(R.id.iv_img);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                ivImg.setLayoutParams(layoutParams);
                ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The tab matching mSelectedTab starts with its selected icon, and every other tab
                // starts with its normal icon.
                BZImageLoader.getInstance().load(i == mSelectedTab ? tabs.get(i).getIconSelected() : tabs.get(i).getIcon(), ivImg, BZImageLoader.LoadType.DRAWABLE);
                badgeRelativeLayout.addView(ivImg);
                // The badge margin is 50 px converted to dp by DensityUtils.px2dp.
                badgeRelativeLayout.getBadgeViewHelper().setBadgeHorizontalMarginDp(DensityUtils.px2dp(getContext(), 50f));
                TextView textView = new TextView(context);
                // setTabSelected and the tab click handler find the title later by this id.
                textView.setId(android.R.id.text1);
                textView.setText(tabs.get(i).getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 10, 0, 0);
                // The empty state set matches every state, so it must come last. Selected titles
                // use color_ff4724 and all others use color_6c6c6c.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                };
                int[] colors = new int[]{
                        ResourcesCompat.getColor(getResources(), R.color.color_ff4724, context.getTheme()),
                        ResourcesCompat.getColor(getResources(), R.color.color_6c6c6c, context.getTheme())
                };
                textView.setTextColor(new ColorStateList(states, colors));
                textView.setSelected(i == mSelectedTab);

                tabContainer.addView(badgeRelativeLayout);
                tabContainer.addView(textView);

                tabContainer.setOnClickListener(this);
                // onClick reads this index tag to move the pager.
                tabContainer.setTag(i);

                AutoUtils.auto(tabContainer);
                mContainer.addView(tabContainer);
                AutoUtils.auto(ivImg);
                AutoUtils.auto(textView);
            }
        }

        public int getTabCount() {
            return mContainer.getChildCount();
        }

        private class ViewPagerTabChangerListener extends ViewPager.SimpleOnPageChangeListener {
            @Override
            public void onPageSelected(int position) {
                setTabSelected(position);
            }
        }

        private void setTabSelected(int index) {
            // Selecting the same index does nothing. Otherwise the old tab gets its normal icon
            // and an unselected title, mSelectedTab moves, and the new tab gets its selected icon
            // and a selected title. The order matters because mSelectedTab still names the old tab
            // until it is reassigned.
            if (mSelectedTab != index) {
                ViewGroup beforeSelectedTabContainer = (ViewGroup) mContainer.getChildAt(mSelectedTab);
                BZImageLoader.getInstance().load(mTabSpecs.get(mSelectedTab).getIcon(), (ImageView) beforeSelectedTabContainer.findViewById(R.id.iv_img), BZImageLoader.LoadType.DRAWABLE);
                beforeSelectedTabContainer.findViewById(android.R.id.text1).setSelected(false);
                mSelectedTab = index;
                ViewGroup selectedTabContainer = (ViewGroup) mContainer.getChildAt(mSelectedTab);
                BZImageLoader.getInstance().load(mTabSpecs.get(mSelectedTab).getIconSelected(), (ImageView) selectedTabContainer.findViewById(R.id.iv_img), BZImageLoader.LoadType.DRAWABLE);
                selectedTabContainer.findViewById(android.R.id.text1).setSelected(true);
            }
        }

        public void setColorLinkage(boolean enable) {
            mColorLinkage = enable;
        }

        @Override
        public void onClick(View v) {
            // A tap moves the pager and notifies the host's listener. The highlight follows
            // through the page-change listener.
            mViewPager.setCurrentItem((Integer) v.getTag());
            if (mListener != null) {
                mListener.onNavigationClick((TextView) v.findViewById(android.R.id.text1), (Integer) v.getTag());
            }
        }
    }

    /**
     * addTab fills this list, and setAdapter, notifyTabNum and the bar read it. Its indices match
     * both the tab container indices and the pager positions.
     */
    private List<BZTabSpec> mTabSpecs = new ArrayList<BZTabHost.BZTabSpec>();

    /**
     * Holds one tab's title, icons, typeface, sizes and badge count, and each setter returns the
     * spec so calls chain. The bar loads the icons, which are resource ids, as drawables.
     */
    public static class BZTabSpec {
        private int mNotifyNum;
        private String mTitle;
        private String mSelectedTitle;
        private int mIcon;
        private int mIconSelected;
        private Typeface mTypeface;
        /**
         * Sizes are stored as given and only passed through Compatible.compatSize when read.
         */
        private float mDescribeSize = 34;
        private float mTitleSize = 19;

        /**
         * The constructor is package-private, so callers outside the package get specs through
         * newTab.
         */
        BZTabSpec() {
        }

        String getTitle() {
            return mTitle;
        }

        public BZTabSpec setTitle(String title) {
            mTitle = title;
            notifyInvalidateIfNeed();
            return this;
        }

        String getSelectedTitle() {
            return mSelectedTitle;
        }

        public BZTabSpec setSelectedTitle(String selectedTitle) {
            mSelectedTitle = selectedTitle;
            notifyInvalidateIfNeed();
            return this;
        }

        public int getIcon() {
            return mIcon;
        }

        public BZTabSpec setIcon(int icon) {
            mIcon = icon;
            return this;
        }

        public int getIconSelected() {
            return mIconSelected;
        }

        public BZTabSpec setIconSelected(int iconSelected) {
            mIconSelected = iconSelected;
            return this;
        }

        Typeface getTypeface() {
            return mTypeface;
        }

        public BZTabSpec setTypeface(Typeface typeface) {
            mTypeface = typeface;
            notifyInvalidateIfNeed();
            return this;
        }

        float getDescribeSize() {
            return Compatible.compatSize(mDescribeSize);
        }

        public BZTabSpec setDescribeSize(float describeSize) {
            mDescribeSize = describeSize;
            notifyInvalidateIfNeed();
            return this;
        }

        float getTitleSize() {
            return Compatible.compatSize(mTitleSize);
        }

        public BZTabSpec setTitleSize(float titleSize) {
            mTitleSize = titleSize;
            notifyInvalidateIfNeed();
            return this;
        }

        private void notifyInvalidateIfNeed() {
        }

        public int getNotifyNum() {
            return mNotifyNum;
        }

        public BZTabSpec setNotifyNum(int notifyNum) {
            // notifyTabNum stores the count here and then draws the badge itself. Calling this
            // setter alone changes no view.
            mNotifyNum = notifyNum;
            notifyInvalidateIfNeed();
            return this;
        }
    }

}
