package com.quavitec.bzframeworkpayment;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class BZPay {

    /**
     * 支付宝支付
     *
     * @param activity 当前页面
     * @param payInfo  服务端返回的参数信息
     * @param eventKey 注册BZEvent时的key值
     */
    public static void aliPay(Activity activity, String payInfo, String eventKey) {
        // Delegates with a null extra, so the result event carries no extra payload.
        aliPay(activity, payInfo, eventKey, null);
    }

    /**
     * 支付宝支付
     *
     * @param activity 当前页面
     * @param payInfo  服务端返回的参数信息
     * @param eventKey 注册BZEvent时的key值
     * @param extra    BZEvent带回的参数，可选，正常使用时可以传任意类型，接收时使用强转
     */
    public static void aliPay(Activity activity, String payInfo, String eventKey, Object extra) {
        // Returns at once; the payment runs on a background thread and its outcome arrives later
        // as a BZEvent under eventKey.
        AliPayTask.pay2(activity, payInfo, eventKey, extra);
    }

    /**
     * 微信支付
     *
     * @param context  上下文
     * @param params   服务端返回的参数信息
     * @param eventKey 注册BZEvent时的key值
     */
    public static void wxPay(Context context, Map<String, Object> params, String eventKey) {
        wxPay(context, params, eventKey, null);
    }

    /**
     * 微信支付
     *
     * @param context  上下文
     * @param params   服务端返回的参数信息
     * @param eventKey 注册BZEvent时的key值
     * @param extra    BZEvent带回的参数，可选，正常使用时可以传任意类型，接收时使用强转
     */
    public static void wxPay(Context context, Map<String, Object> params, String eventKey, Object extra) {
        // Unless sending fails at once, the outcome arrives later through BZWXPayEntryActivity.
        WxPayTask.pay(context, params, eventKey, extra);
    }

    public static class WXPayConstants {
    }

}
