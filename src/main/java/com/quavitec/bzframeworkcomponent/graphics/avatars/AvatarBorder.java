/*
 * Supplies a border color and a fixed border width of 2dp, either as a float pixel value or
 * truncated to an int.
 */
package com.quavitec.bzframeworkcomponent.graphics.avatars;

import android.content.res.Resources;

import com.quavitec.bzframeworkfoundation.ScreenInfo;

/** 带边框的头像 */
public class AvatarBorder {

    private Resources resources;

    public int getColor() {
        return resources.getColor(-1);
    }

    public float getBorderWidth() {
        return ScreenInfo.dpToPx(2.0F);
    }

    public int getBorderWidthPx() {
        return (int) ScreenInfo.dpToPx(2.0F);
    }
}
