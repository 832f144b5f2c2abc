package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): there is no Alipay app or
 * cashier server here, so a payment is never made: pay answers resultStatus 6001 (the user
 * cancelled). Only a test may set {@code answer} to another status (e.g. "9000", paid).
 */
public class PayTask {
    public static final String CANCELLED = "6001";
    private static volatile String answer = CANCELLED;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = answer;
        String memo = "9000".equals(status) ? "支付成功" : CANCELLED.equals(status) ? "用户中途取消" : "支付失败";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
