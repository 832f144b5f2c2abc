/*
 * Both constructors build a MessageDialog, the second with a given theme style, and then set the
 * same fixed success text.
 */
package com.yc.ycshop.weight;

import android.content.Context;

/**
 * Notice shown after a coupon was collected.
 */
public class CouponReceiveDialog extends MessageDialog {

    public CouponReceiveDialog(Context context) {
        super(context);
        setMessage("领取成功");
    }

    public CouponReceiveDialog(Context context, int style) {
        super(context, style);
        setMessage("领取成功");
    }
}
