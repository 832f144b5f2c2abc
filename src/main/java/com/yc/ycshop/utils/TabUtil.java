/*
 * Reaches into the TabLayout's first child, the strip that holds the tab views, and replaces each
 * tab's layout params, so the tabs share the width equally with dp margins on both sides.
 */
package com.yc.ycshop.utils;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * TabLayout helpers: side margins (in dp) around every tab of the strip, so the indicator is
 * narrower than the tab.
 */
public class TabUtil {

    public static void setIndicatorMargin(TabLayout tabLayout, int leftDip, int rightDip) {
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        // This assumes child 0 is a LinearLayout; a TabLayout built any other way would fail this
        // cast.
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        int left = dp(tabLayout, leftDip);
        int right = dp(tabLayout, rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Padding is cleared so that only the margins set here narrow each tab.
            tab.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip evenly; e.g. three tabs get one third each
            // before their margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        setIndicatorMargin(tabLayout, leftDip, rightDip);
    }

    private static int dp(View view, int dip) {
        // For example, 10 dp on a density-3 screen gives 30 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, view.getResources().getDisplayMetrics());
    }
}
