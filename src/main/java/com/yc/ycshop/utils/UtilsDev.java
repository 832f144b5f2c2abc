/*
 * Both methods read the context's resource display metrics, so the values are in pixels, not dp,
 * and follow the current orientation.
 */
package com.yc.ycshop.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers (pixels, from the display metrics).
 */
public class UtilsDev {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
