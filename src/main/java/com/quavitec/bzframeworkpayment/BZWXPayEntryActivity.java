/*
 * Receives WeChat's callback after a payment started by WxPayTask and turns it into a toast and a
 * BZEventMessage. onCreate builds the IWXAPI from the BZ_PAY_WX_APP_ID meta value and passes it
 * the launching intent; onNewIntent does the same for later intents, so it relies on onCreate
 * having set wxApi. The API calls back into onResp, which recovers the event key and extra from
 * extData, posts the result and closes the activity.
 */
package com.quavitec.bzframeworkpayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BZWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handed over.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, BZService.getMetaValue(this, "BZ_PAY_WX_APP_ID"));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: pay response type
        if (baseResp.getType() == 5) {
            String extData_target = null;
            String extData_extra = null;
            // Only a PayResp carries extData; for any other response the event is posted with a
            // null key and null extra.
            if (baseResp instanceof PayResp) {
                PayResp payResp = (PayResp) baseResp;
                Map<String, Object> extDataMap = JsonFormat.toMap(payResp.extData);
                // These keys match the ones WxPayTask writes into extData; extra reaches
                // subscribers as a String, not its original type.
                extData_target = BZValue.stringOf(extDataMap.get("wx_api_key_target"));
                extData_extra = BZValue.stringOf(extDataMap.get("wx_api_key_extra"));
            }
            String resultStrResId;
            switch (baseResp.errCode) {
                case 0:
                    resultStrResId = "支付成功";
                    break;
                case -2:
                    resultStrResId = "用户中途取消支付操作";
                    break;
                case -4:
                    resultStrResId = "无权限";
                    break;
                case -5:
                    resultStrResId = "不支持的操作";
                    break;
                default:
                    resultStrResId = "未知异常";
                    break;
            }
            BZToast.showString(resultStrResId);
            // Success is true only for errCode 0.
            EventBus.getDefault().post(BZEventMessage.create(extData_target, 74048, baseResp.errCode == 0, extData_extra));
            // Runs only after a pay response; other response types leave the activity open.
            finish();
        }
    }
}
