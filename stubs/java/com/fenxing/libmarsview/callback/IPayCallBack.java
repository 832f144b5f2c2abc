package com.fenxing.libmarsview.callback;

import android.content.Context;

/** Stand-in for the web page host's payment callback (com.fenxing.libmarsview.callback.IPayCallBack). */
public interface IPayCallBack {
    void onPaySuccess(Context context, String payOrderId);

    void onPayFailure(Context context, String payOrderId);
}
