package com.quavitec.bzframeworkpublic;

import android.graphics.Paint;

/**
 * Text measuring for custom-drawn views.
 */
public class GraphicsUtil {

    private GraphicsUtil() {
    }

    /** Line height of the paint's font (descent - ascent). */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public static float getTextWidth(Paint paint, String text) {
        return text == null ? 0f : paint.measureText(text);
    }
}
