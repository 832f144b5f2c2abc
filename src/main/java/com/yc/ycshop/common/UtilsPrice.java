package com.yc.ycshop.common;

import android.content.Context;
import android.widget.TextView;

/**
 * Writes the price string to the view unchanged; the context argument is not used.
 */
public class UtilsPrice {

    public static void setPriceText(Context context, TextView textView, String price) {
        textView.setText(price);
    }
}
