/*
 * Resolves a colour resource id to an ARGB int through ContextCompat and the app instance, so
 * callers need no Context of their own.
 */
package com.yc.ycshop.weight;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.quavitec.bzframeworkpublic.BZApplication;

/**
 * Colour resource lookup through the application context.
 */
public class ColorUtil {

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(BZApplication.getAppInstance(), colorRes);
    }
}
