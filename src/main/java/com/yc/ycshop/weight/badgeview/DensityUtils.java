/*
 * Converts between dp and pixels with the display density, adding 0.5 before truncating. Example:
 * 10 dp at density 2.75 gives 28.
 */
package com.yc.ycshop.weight.badgeview;

import android.content.Context;

/**
 * dp / px conversion with the display density.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
