/*
 * Exposes native blur routines for an int pixel buffer or a Bitmap; the JNI_ImageBlur library
 * loads when the class first initializes.
 */
package com.quavitec.bzframeworkcomponent.graphics;

import android.graphics.Bitmap;

/** 图片模糊 */
public class ImageBlur {

    static {
        System.loadLibrary("JNI_ImageBlur");
    }

    public static native void blurIntArray(int[] buffer, int w, int h, int radius);

    public static native void blurBitMap(Bitmap bitmap, int r);
}
