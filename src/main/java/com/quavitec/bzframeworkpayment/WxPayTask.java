/*
 * Builds a WeChat PayReq from the server's order map and sends it through a freshly created
 * IWXAPI. The event key and extra are stored as JSON in extData so BZWXPayEntryActivity can post
 * the final result under the same key; this class posts only when sendReq fails, as a failure
 * event with a toast.
 */
package com.quavitec.bzframeworkpayment;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class WxPayTask {

    /**
     * 微信支付
     *
     * @param context  上下文
     * @param params   服务端返回的参数信息
     * @param eventKey 注册BZEvent时的key值
     */
    static void pay(Context context, Map<String, Object> params, String eventKey, Object extra) {
        // String.valueOf turns a missing key into the text "null" rather than failing, so absent
        // fields still reach the request.
        String appId = String.valueOf(params.get("appid"));
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = String.valueOf(params.get("partnerid"));
        request.prepayId = String.valueOf(params.get("prepayid"));
        request.packageValue = "Sign=WXPay";
        request.nonceStr = String.valueOf(params.get("noncestr"));
        request.timeStamp = String.valueOf(params.get("timestamp"));
        request.sign = String.valueOf(params.get("sign"));
        Map<String, Object> extDataMap = new HashMap<>();
        extDataMap.put("wx_api_key_target", eventKey);
        extDataMap.put("wx_api_key_extra", extra);
        request.extData = BZJson.toJson(extDataMap);
        // The registration result is only logged; sendReq runs whatever it returns.
        boolean registerResult = api.registerApp(appId);
        boolean payResult = api.sendReq(request);
        if (!payResult) {
            EventBus.getDefault().post(BZEventMessage.create(eventKey, 74048, false, extra));
            BZToast.showString("请先安装微信客户端!");
        }
        BZLogger.log("RegisterResult:" + registerResult + "\tPayResult:" + payResult);
    }

}
