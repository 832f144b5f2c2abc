/*
 * Opens the MarsView pay page for an order and decides where the user goes next: a failure opens
 * OrderCompletedFrag inside OwnAct, and returning from the page goes back to the index tab of
 * MainActivity. pay is a plain alias for startMarsPage, and returnToIndex is also used by
 * BaiLingToolsCallback.
 */
package com.yc.ycshop.utils;

import android.app.Activity;
import android.content.Context;

import com.fenxing.libmarsview.MarsActivity;
import com.fenxing.libmarsview.MarsConfig;
import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.shopping.OrderCompletedFrag;

import java.util.Map;

public class BaiLingTools {

    /**
     * 开启百领支付页面
     * @param outTradeNo 外面的订单号，传递给完成页面查询订单时使用
     */
    public static void startMarsPage(final BZNetFrag frag, Map<String, Object> payMap, final String orderId,
                                     final String outTradeNo, final String paymentCode){
        // Each value is cast to String, so a non-string entry throws ClassCastException and a
        // missing key yields null.
        String projectUserId = (String) payMap.get("projectUserId");
        String mobile = (String) payMap.get("mobile");
        String sign = (String) payMap.get("sign");
        String projectUserToken = (String) payMap.get("projectUserToken");
        String url = (String) payMap.get("url");
        // User info is put into MarsConfig before the page is started.
        MarsConfig.setUserInfo(projectUserId,mobile,sign,projectUserToken);
        MarsActivity.start(frag.getContext(), url);
        // The callback is stored on the shared MarsConfig instance and captures frag, orderId,
        // outTradeNo and paymentCode for later use.
        MarsConfig.getInstance().setCallBack(new WzjxCallBack() {

            @Override
            public void onPaySuccess(Context context,String payOrderId) {
            }

            @Override
            public void onPayFailure(Context context, String payOrderId) {
                // Keys and values are paired by index: the jump target is OrderCompletedFrag,
                // which receives the order id, the out trade number and the payment code, and the
                // request code is 1.
                frag.startActivityForResult(OwnAct.class, new String[]{
                        "what_ultimate_key",
                        "ultimate_jump_class",
                        "s_order_id",
                        "out_trade_no",
                        "s_payment_code"
                }, new Object[]{
                        "key_ultimate_frag_jump",
                        OrderCompletedFrag.class,
                        orderId,
                        outTradeNo,
                        paymentCode
                }, 1);
            }

            @Override
            public void onPayReturn(Context context) {
                //直接跳转到首页
                returnToIndex(frag);
            }
        });
    }

    static void returnToIndex(BZNetFrag frag){
        //选中首页
        Activity mainAct = BZAppManager.getInstance().findActivity(MainActivity.class);
        // The tab is switched only if BZAppManager still tracks a MainActivity, and instanceof
        // also covers a null result; MainActivity is then started either way.
        if(mainAct instanceof MainActivity){
            ((MainActivity) mainAct).selectTab(IndexFrag.class);
        }
        //开启首页
        frag.startActivity(MainActivity.class, false);
    }

    /** Same as startMarsPage. */
    public static void pay(BZNetFrag frag, Map<String, Object> payMap, String orderId,
                           String outTradeNo, String paymentCode) {
        startMarsPage(frag, payMap, orderId, outTradeNo, paymentCode);
    }
}
