/*
 * Stand-in for AutoLayout (com.zhy:autolayout): the sizes a child was given in design pixels
 * ("...px" in its layout XML), applied scaled to the screen by fillAttrs.
 */
package com.zhy.autolayout;

import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutInfo {
    static final int WIDTH = 0, HEIGHT = 1, MARGIN_LEFT = 2, MARGIN_TOP = 3, MARGIN_RIGHT = 4, MARGIN_BOTTOM = 5,
            PADDING_LEFT = 6, PADDING_TOP = 7, PADDING_RIGHT = 8, PADDING_BOTTOM = 9, TEXT_SIZE = 10,
            MIN_WIDTH = 11, MIN_HEIGHT = 12;
    private static final int UNSET = Integer.MIN_VALUE;
    private final int[] design = new int[13];
    private boolean empty = true;

    public AutoLayoutInfo() {
        java.util.Arrays.fill(design, UNSET);
    }

    /** Reads every attribute written in px; attributes in other units are left to the framework. */
    public static AutoLayoutInfo fromAttributes(AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        if (attrs == null) return info;
        // the general forms first, so that a side given on its own wins
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                Integer px = parsePx(attrs.getAttributeValue(i));
                if (name == null || px == null) continue;
                boolean general = name.equals("layout_margin") || name.equals("padding")
                        || name.endsWith("Horizontal") || name.endsWith("Vertical");
                if (general == (pass == 0)) info.put(name, px);
            }
        }
        return info;
    }

    private void put(String name, int px) {
        switch (name) {
            case "layout_width": set(px, WIDTH); break;
            case "layout_height": set(px, HEIGHT); break;
            case "layout_margin": set(px, MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM); break;
            case "layout_marginHorizontal": set(px, MARGIN_LEFT, MARGIN_RIGHT); break;
            case "layout_marginVertical": set(px, MARGIN_TOP, MARGIN_BOTTOM); break;
            case "layout_marginLeft": case "layout_marginStart": set(px, MARGIN_LEFT); break;
            case "layout_marginTop": set(px, MARGIN_TOP); break;
            case "layout_marginRight": case "layout_marginEnd": set(px, MARGIN_RIGHT); break;
            case "layout_marginBottom": set(px, MARGIN_BOTTOM); break;
            case "padding": set(px, PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM); break;
            case "paddingHorizontal": set(px, PADDING_LEFT, PADDING_RIGHT); break;
            case "paddingVertical": set(px, PADDING_TOP, PADDING_BOTTOM); break;
            case "paddingLeft": case "paddingStart": set(px, PADDING_LEFT); break;
            case "paddingTop": set(px, PADDING_TOP); break;
            case "paddingRight": case "paddingEnd": set(px, PADDING_RIGHT); break;
            case "paddingBottom": set(px, PADDING_BOTTOM); break;
            case "textSize": set(px, TEXT_SIZE); break;
            case "minWidth": set(px, MIN_WIDTH); break;
            case "minHeight": set(px, MIN_HEIGHT); break;
            default: break;
        }
    }

    private void set(int px, int... keys) {
        for (int k : keys) design[k] = px;
        empty = false;
    }

    /** "120px" / "120.0px" → 120; anything else → null. */
    private static Integer parsePx(String value) {
        if (value == null || !value.endsWith("px")) return null;
        try {
            return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Sizes are scaled against the fixed 1080x1920 design in AutoUtils, whereas AutoLayout reads
     * the design size from meta-data in the app manifest.
     */
    private static int w(int v) { return AutoUtils.getPercentWidthSize(v); }
    private static int h(int v) { return AutoUtils.getPercentHeightSize(v); }
    private boolean has(int k) { return design[k] != UNSET; }

    /** Applies the scaled sizes; always from the design values, so calling it again changes nothing. */
    public void fillAttrs(View view) {
        if (empty) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (has(WIDTH)) lp.width = w(design[WIDTH]);
            if (has(HEIGHT)) lp.height = h(design[HEIGHT]);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                if (has(MARGIN_LEFT)) m.leftMargin = w(design[MARGIN_LEFT]);
                if (has(MARGIN_TOP)) m.topMargin = h(design[MARGIN_TOP]);
                if (has(MARGIN_RIGHT)) m.rightMargin = w(design[MARGIN_RIGHT]);
                if (has(MARGIN_BOTTOM)) m.bottomMargin = h(design[MARGIN_BOTTOM]);
            }
        }
        if (has(PADDING_LEFT) || has(PADDING_TOP) || has(PADDING_RIGHT) || has(PADDING_BOTTOM)) {
            view.setPadding(has(PADDING_LEFT) ? w(design[PADDING_LEFT]) : view.getPaddingLeft(),
                    has(PADDING_TOP) ? h(design[PADDING_TOP]) : view.getPaddingTop(),
                    has(PADDING_RIGHT) ? w(design[PADDING_RIGHT]) : view.getPaddingRight(),
                    has(PADDING_BOTTOM) ? h(design[PADDING_BOTTOM]) : view.getPaddingBottom());
        }
        if (has(TEXT_SIZE) && view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, h(design[TEXT_SIZE]));
        }
        if (has(MIN_WIDTH)) view.setMinimumWidth(w(design[MIN_WIDTH]));
        if (has(MIN_HEIGHT)) view.setMinimumHeight(h(design[MIN_HEIGHT]));
    }
}
