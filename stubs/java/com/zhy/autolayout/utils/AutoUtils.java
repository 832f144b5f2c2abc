/*
 * Stand-in for AutoLayout (com.zhy:autolayout): scales sizes written in design pixels
 * (a 1080x1920 design) to the real screen: widths by the screen width, heights by the
 * screen height.
 */
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AutoUtils {
    public static final int DESIGN_WIDTH = 1080;
    public static final int DESIGN_HEIGHT = 1920;

    /** Views already scaled by auto(), so a second call does not scale them twice. */
    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /** Scales size, padding, margins and text size of a view laid out in design pixels (once per view). */
    public static void auto(View view) {
        if (view == null || !SCALED.add(view)) return;
        autoSize(view);
        autoPadding(view);
        autoMargin(view);
        autoTextSize(view);
    }

    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        if (lp.width > 0) lp.width = getPercentWidthSize(lp.width);
        if (lp.height > 0) lp.height = getPercentHeightSize(lp.height);
        view.setLayoutParams(lp);
    }

    public static void autoPadding(View view) {
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
    }

    public static void autoMargin(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(getPercentWidthSize(lp.leftMargin), getPercentHeightSize(lp.topMargin),
                getPercentWidthSize(lp.rightMargin), getPercentHeightSize(lp.bottomMargin));
        view.setLayoutParams(lp);
    }

    public static void autoTextSize(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPercentHeightSize((int) tv.getTextSize()));
        }
    }

    /** Design width pixels → screen pixels. */
    public static int getPercentWidthSize(int designSize) {
        return scale(designSize, metrics().widthPixels, DESIGN_WIDTH);
    }

    /** Design height pixels → screen pixels. */
    public static int getPercentHeightSize(int designSize) {
        return scale(designSize, metrics().heightPixels, DESIGN_HEIGHT);
    }

    private static int scale(int designSize, int screen, int design) {
        if (designSize == 0) return 0;
        int px = Math.round((float) designSize * screen / design);
        // a non-zero size never vanishes
        if (px == 0) px = designSize > 0 ? 1 : -1;
        return px;
    }

    private static DisplayMetrics metrics() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // portrait design: the shorter side is the width
        if (dm.widthPixels > dm.heightPixels) {
            DisplayMetrics swapped = new DisplayMetrics();
            swapped.setTo(dm);
            swapped.widthPixels = dm.heightPixels;
            swapped.heightPixels = dm.widthPixels;
            return swapped;
        }
        return dm;
    }
}
