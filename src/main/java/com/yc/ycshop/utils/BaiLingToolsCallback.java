/*
 * Pay callback whose only action is to send the user back to the index tab when the pay page
 * returns.
 */
package com.yc.ycshop.utils;

import android.content.Context;

import com.quavitec.bzframeworkui.BZNetFrag;

final class BaiLingToolsCallback implements WzjxCallBack {
    /**
     * Must be set before onPayReturn runs, because it is passed to returnToIndex.
     */
    BZNetFrag frag;
    @Override
    public void onPaySuccess(Context context,String orderId) {
    }

    @Override
    public void onPayFailure(Context context, String orderId) {
    }

    @Override
    public void onPayReturn(Context context) {
        //直接跳转到首页
        BaiLingTools.returnToIndex(frag);
    }
}
