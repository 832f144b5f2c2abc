/*
 * Starts an Alipay payment on a background thread and reports its outcome. pay2 hands payInfo to
 * the SDK's PayTask, parses the returned string with the nested PayResult, toasts its memo on the
 * UI thread and posts a BZEventMessage keyed by eventKey on the default EventBus, carrying extra
 * back. The event is the caller's only result.
 */
package com.quavitec.bzframeworkpayment;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import org.greenrobot.eventbus.EventBus;

class AliPayTask {

    /**
     * 支付宝支付
     *
     * @param activity 当前页面
     * @param payInfo  服务端返回的参数信息
     * @param eventKey 注册BZEvent时的key值
     */
    static void pay2(final Activity activity, final String payInfo, final String eventKey, final Object extra) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String payResultStr = alipay.pay(payInfo, true);
                PayResult payResult = new PayResult(payResultStr);
                // The toast is shown from the main thread: a Toast cannot be made on this one.
                final String memo = payResult.getMemo();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BZToast.showString(memo);
                    }
                });
                // Success is true only when resultStatus equals "9000"; a null status, from an
                // empty result or a missing resultStatus segment, gives false.
                EventBus.getDefault().post(BZEventMessage.create(eventKey, 74041, "9000".equals(payResult.getResultStatus()), extra));
            }
        };
        // One new thread is made per call, so pay2 returns at once and the outcome arrives only
        // through the event.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Splits a raw result such as resultStatus={A};memo={B} on semicolons and keeps each known
     * key's braced value; fields stay null when the input is empty or lacks the key.
     */
    private static class PayResult {

        private String resultStatus;
        private String result;
        private String memo;

        /**
         * @param rawResult 支付结果相关信息
         */
        PayResult(String rawResult) {
            if (!TextUtils.isEmpty(rawResult)) {
                BZLogger.log("支付结果:" + rawResult);
                String[] resultParams = rawResult.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("resultStatus")) {
                        resultStatus = extractField(resultParam, "resultStatus");
                    }
                    if (resultParam.startsWith("result")) {
                        result = extractField(resultParam, "result");
                    }
                    if (resultParam.startsWith("memo")) {
                        memo = extractField(resultParam, "memo");
                    }
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * 获取字段值
         *
         * @param primaryStr 原字符串
         * @param keyStr     字段名
         * @return 字段值
         */
        String extractField(String primaryStr, String keyStr) {
            String result;
            final String key = keyStr + "={";
            // Takes the text after the first key={ up to the last closing brace, so memo={ok} with
            // key memo gives ok; a segment with no closing brace makes substring throw.
            result = primaryStr.substring(primaryStr.indexOf(key) + key.length(),
                    primaryStr.lastIndexOf("}"));
            return result;
        }

        String getResultStatus() {
            return resultStatus;
        }

        String getMemo() {
            return memo;
        }

    }

}
