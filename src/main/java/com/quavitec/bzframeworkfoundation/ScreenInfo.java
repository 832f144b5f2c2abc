/*
 * Reads the default display's metrics once, when the class is first used, into static fields. It
 * exposes size, a scale factor and dp/px conversions from them; the values are not refreshed
 * afterwards.
 */
package com.quavitec.bzframeworkfoundation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quavitec.bzframeworkpublic.BZApplication;
import com.quavitec.bzframeworkpublic.log.BZLogger;

/**
 * Get the information about current screen.
 */
public class ScreenInfo {
    private static final ScreenInfo instance;
    private static int width;
    private static int height;
    private static float density;
    private static float scale;
    private static int densityDpi;
    private static float scaledDensity;

    static {
        instance = new ScreenInfo();
    }

    private ScreenInfo() {
        WindowManager wm = (WindowManager) BZApplication.getAppInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
        scaledDensity = dm.scaledDensity;
        // Scale is the longer side over 1920, e.g. 1080x1920 gives 1.0 and 720x1280 gives about
        // 0.667.
        scale = (width > height) ? (width / 1920f) : (height / 1920f);
        BZLogger.log("Width:" + width + "\tHeight:" + height + "\tDensity:" + density + "\tScale:" + scale + "\tScaleDensity:" +
                scaledDensity);
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static float getScale() {
        return scale;
    }

    /**
     * Convert value from dp to px.
     * @param dpValue dp value.
     * @return dp * density + 0.5.
     */
    public static float dpToPx(float dpValue) {
        // The +0.5 stays in the float result, e.g. 10 dp at density 2 gives 20.5; callers that
        // cast to int get it rounded to the nearest pixel.
        return (dpValue * density + 0.5f);
    }

    public static float pxToDp(float pxValue) {
        // Same offset here, e.g. 30 px at density 2 gives 15.5.
        return (pxValue / density + 0.5f);
    }

}
