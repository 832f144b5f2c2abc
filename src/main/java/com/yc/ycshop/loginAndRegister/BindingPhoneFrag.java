/*
 * Binds a third-party login to a phone number. The user requests an SMS code (connection 1), then
 * submits the phone, the code and the third-party profile passed in as arguments (connection 2).
 * On success the returned login data is saved through Tools.saveLoginInfo. A bind error with code
 * 210 forwards the same phone, code and profile to BindingPwdFrag so a password can be set. A
 * 60-second resend countdown is driven by run() rescheduling itself each second, and the send time
 * is kept in the "ui_display" preferences so the countdown resumes if the screen reopens within
 * that window.
 */
package com.yc.ycshop.loginAndRegister;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.weight.ToolBar;

import java.util.Locale;
import java.util.Map;

public class BindingPhoneFrag extends BZNetFrag implements View.OnClickListener,
        Runnable {
    /**
     * Filled from the arguments only when submit is clicked; onConnError reuses thirdType and
     * thirdInfo to build the BindingPwdFrag arguments.
     */
    private String thirdType;
    private Map<String, String> thirdInfo;
    /**
     * Seconds left before another code may be requested; run() decrements it once per tick.
     */
    private long countdownSeconds;
    private String wechatIcon;
    private String wechatName;

    @Override
    protected int setContentView() {
        return R.layout.lay_binding_phone_n;
    }

    @Override
    protected void initView() {
        ToolBar toolBar= (ToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftDrawable(R.drawable.ic_back_white).noBottomLine().bind(this);
        DataBindingUtil.bind(getContentView());
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setOnClick(this, R.id.tv_submit, R.id.tv_verify);
        UltimateViewHelper.setBackground(findViewById(R.id.tv_submit), getDrawable(R.drawable.ic_submit), null, null, getDrawable(R.drawable.ic_submit_no));
        UltimateViewHelper.setTextColor((TextView) findViewById(R.id.tv_verify), getColor(R.color.color_ff4724), 1, 1, getColor(R.color.color_d8d8d8));
        UltimateViewHelper.setBackground(findViewById(R.id.tv_verify), UltimateViewHelper.createRoundDrawable(0, 100, getColor(R.color.color_ff4724), 2), null, null, UltimateViewHelper.createRoundDrawable(0, 100, getColor(R.color.color_d8d8d8), 2));
        // Links the submit button to the phone and code fields with the lengths 11 and 6.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_phone), (TextView) findViewById(R.id.et_code)}, new int[]{11, 6}, findViewById(R.id.tv_submit));
        // Elapsed seconds since the last code was sent. For example, a code sent 25 s ago gives
        // time 25, so countdownSeconds becomes 35 and the countdown resumes. At 60 or more, the
        // verify button is linked to the phone field instead. The cast requires the stored
        // preference to be a Long.
        long time = (System.currentTimeMillis() - (Long) getPreference("ui_display", new String[]{"l_verify_code_time_60"}).get("l_verify_code_time_60")) / 1000;
        if (time < 60) {
            countdownSeconds = 60 - time;
            onStart2();
        } else
            BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_phone)}, new int[]{11}, findViewById(R.id.tv_verify));

        // The name and icon come from the "user_info" preferences and fill the welcome header.
        Map<String, Object> info = getPreference("user_info", new String[]{"s_wechat_name", "s_wechat_icon"});
        wechatName = BZValue.stringValue(info.get("s_wechat_name"));
        wechatIcon = BZValue.stringValue(info.get("s_wechat_icon"));
        ImageLoader.loadImage((ImageView) findViewById(R.id.iv_head), wechatIcon);
        setText(R.id.tv_name, "欢迎，" + wechatName);
    }

    @Override
    public boolean isShowProgress(int connId) {
        return true;
    }

    @Override
    public void onConnComplete(String result, int connId, Object... params) {
        Map map;
        switch (connId) {
            case 1:
                toast("验证码已发送至您的手机");
                // The send time is stored before the countdown starts, so reopening within 60 s
                // resumes it in initEvent.
                editPreference("ui_display", new String[]{"l_verify_code_time_60"}, System.currentTimeMillis());
                countdownSeconds = 60;
                onStart2();
                break;
            case 2:
                map = BZJson.toMap(result);
                map = (Map) map.get("data");
                Tools.saveLoginInfo(this, map);
                break;
        }
    }

    @Override
    public void onConnError(String result, int connId, Object... params) {
        super.onConnError(result, connId, params);
        Map<?, ?> map;
        map = BZJson.toMap(result);
        switch (connId) {
            case 2:
                // Only error code 210 on the bind request continues to BindingPwdFrag. The
                // i_bind_type value 1 selects that screen's third-party branch.
                if (BZValue.intValue(map.get("code")) == 210)
                    startFragmentForResult(new BindingPwdFrag().setArgument(new String[]{"i_bind_type", "s_third_type", "s_verify_code", "s_third_phone", "o_third_info"}, 1,
                            thirdType, getTextViewText(R.id.et_code), getTextViewText(R.id.et_phone), thirdInfo), 1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify: {
                BBCRequestParams params = new BBCRequestParams().confitMark();
                params.put("phone", getTextViewText(R.id.et_phone));
                openUrl(API.buildBaseInfoUrl("oauth/sms/send"), params, 1);
                break;
            }
            case R.id.tv_submit: {
                BBCRequestParams params = new BBCRequestParams().confitMark();
                // The arguments are read at submit time. thirdInfo must be present, or the
                // thirdInfo.get calls below throw. Its keys are mapped to the server's field
                // names, and "content" carries the whole map as JSON through Gson.
                thirdType = (String) getArgument(new String[]{"s_third_type"}).get("s_third_type");
                thirdInfo = (Map<String, String>) getArgument(new String[]{"o_third_info"}).get("o_third_info");
                params.put("phone", getTextViewText(R.id.et_phone));
                params.put("code", getTextViewText(R.id.et_code));
                params.put("type", thirdType);
                params.put("open_id", thirdInfo.get("openid"));
                params.put("unionid", thirdInfo.get("unionid"));
                params.put("name", thirdInfo.get("name"));
                params.put("nick_name", thirdInfo.get("screen_name"));
                params.put("avatar", thirdInfo.get("iconurl"));
                params.put("sex", thirdInfo.get("gender"));
                params.put("content", new Gson().toJson(thirdInfo));
                openUrl(API.buildBaseInfoUrl("oauth/phone/bind"), params, 2);
                break;
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Back is handled by popBackToTop, and returning true marks the press as consumed.
        popBackToTop();
        return true;
    }

    /**
     * Schedules the first countdown tick one second ahead and disables the verify button.
     */
    protected void onStart2() {
        postDelay(this, 1000);
        setEnable(R.id.tv_verify, false);
    }

    /**
     * Each tick shows the current count and then decrements it. Starting from 3, the button shows
     * "3 S", "2 S" and "1 S", and the fourth tick, at 0, restores "立即获取" at size 13, re-enables
     * the button and links it to the phone field again.
     */
    @Override
    public void run() {
        if (countdownSeconds <= 0) {
            removeCallback(this);
            setText(R.id.tv_verify, "立即获取");
            ((TextView) findViewById(R.id.tv_verify)).setTextSize(13);
            setEnable(R.id.tv_verify, true);
            BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_phone)}, new int[]{11}, findViewById(R.id.tv_verify));
        } else {
            setText(R.id.tv_verify, String.format(Locale.SIMPLIFIED_CHINESE, "%d S", countdownSeconds));
            ((TextView) findViewById(R.id.tv_verify)).setTextSize(11);
            postDelay(this, 1000);
            countdownSeconds--;
        }
    }
}
