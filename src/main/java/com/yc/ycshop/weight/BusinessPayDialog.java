package com.yc.ycshop.weight;

import android.content.Context;

/**
 * Notice shown after paying a shop succeeded.
 */
public class BusinessPayDialog extends MessageDialog {

    public BusinessPayDialog(Context context) {
        super(context);
        setMessage("支付成功");
    }
}
