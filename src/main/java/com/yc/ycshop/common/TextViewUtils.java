/*
 * Writes a yen-prefixed price into a cell: a null view is ignored, and a null or empty price
 * clears the text.
 */
package com.yc.ycshop.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Price text for step-price cells: "¥" before the amount.
 */
public class TextViewUtils {

    public static void setPriceText(Context context, TextView textView, String price) {
        if (textView == null) {
            return;
        }
        textView.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
    }
}
