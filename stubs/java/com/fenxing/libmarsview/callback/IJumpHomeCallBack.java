package com.fenxing.libmarsview.callback;

import android.content.Context;

/** Stand-in for the web page host's "back to the app" callback (com.fenxing.libmarsview.callback.IJumpHomeCallBack). */
public interface IJumpHomeCallBack {
    void onPayReturn(Context context);
}
