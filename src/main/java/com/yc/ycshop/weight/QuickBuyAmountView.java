/*
 * Adds no behaviour to AmountView. Its three constructors forward context, attributes and style
 * unchanged, so it differs only by its class name in layouts.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AmountView of the return-goods rows.
 */
public class QuickBuyAmountView extends AmountView {

    public QuickBuyAmountView(Context context) {
        super(context);
    }

    public QuickBuyAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickBuyAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
