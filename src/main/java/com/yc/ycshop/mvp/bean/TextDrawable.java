/*
 * Immutable pair of a text and a drawable resource id, set once in the constructor and only read
 * back through the two getters.
 */
package com.yc.ycshop.mvp.bean;

import android.support.annotation.DrawableRes;

/**
 * A menu row: its text and icon.
 */
public class TextDrawable {
    private final String text;
    private final int drawable;

    public TextDrawable(String text, @DrawableRes int drawable) {
        this.text = text;
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public int getDrawable() {
        return drawable;
    }
}
