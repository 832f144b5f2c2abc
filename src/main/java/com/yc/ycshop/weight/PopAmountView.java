package com.yc.ycshop.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Quantity stepper of the add-to-cart popup: an XAmountView that never goes below 1.
 */
public class PopAmountView extends XAmountView {

    public PopAmountView(Context context) {
        this(context, null);
    }

    public PopAmountView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PopAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinNum(1);
    }
}
