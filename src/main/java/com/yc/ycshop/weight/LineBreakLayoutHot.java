package com.yc.ycshop.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Hot-search labels: like LineBreakLayout, but a tap posts EVENT_MESSAGE_CLICK_HOT with the text.
 */
public class LineBreakLayoutHot extends LineBreakLayout {

    public static final int EVENT_MESSAGE_CLICK_HOT = 74042;

    public LineBreakLayoutHot(Context context) {
        super(context);
    }

    public LineBreakLayoutHot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getClickFlag() {
        return EVENT_MESSAGE_CLICK_HOT;
    }
}
