package com.yc.ycshop.weight;

import android.content.Context;
import android.view.View;

/**
 * Bottom picker for payment methods and discounts: a BZListDialog chosen by tapping a row, so
 * its two bottom buttons are hidden.
 */
public class PayNewDialog extends BZListDialog {

    public PayNewDialog(Context context) {
        super(context);
        setCancelViewVisibility(View.GONE);
        setBackViewVisibility(View.GONE);
    }
}
