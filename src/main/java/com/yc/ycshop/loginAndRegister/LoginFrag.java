/*
 * Runs a phone login screen in two modes, password (loginMode 1) and SMS code (loginMode 2),
 * switched by two tabs. applySystemBar wires the clicks, styles the verify and submit buttons, and
 * ties their enabled state to field input through BZRelevanceText. It also resumes an SMS
 * countdown whose start time is kept in "ui_display". Sending a code (request 1) records the time
 * and starts a 60-second countdown, driven by run() posting itself every second. A password login
 * goes through OpenNet into handleLoginResult, while an SMS login uses openUrl with code 10, which
 * saves the login info on success or opens password binding on error 210.
 */
package com.yc.ycshop.loginAndRegister;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZApplication;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.observer.NetWorkUtil;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.utils.net.OpenNet;
import com.yc.ycshop.utils.net.RequestListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Implements Runnable so the fragment itself can be posted as the countdown tick.
 */
public class LoginFrag extends LoginBaseFrag implements View.OnClickListener, Runnable {
    /**
     * Seconds left before a new code may be requested; 0 or less means no countdown is running.
     */
    private long countdownSeconds;

    @Override
    protected void fillForm(Map<String, Object> preference) {
        setText(R.id.et_account, preference.get("s_account"));
        setText(R.id.et_pwd, preference.get("s_pwd"));
    }

    @Override
    public int setContentView() {
        return R.layout.lay_login_normal_n;
    }

    @Override
    protected void applySystemBar() {
        setOnClick(this, R.id.tv_login_pwd, R.id.v_login_pwd, R.id.tv_login_code, R.id.v_login_code, R.id.tv_verify);
        UltimateViewHelper.setTextColor((TextView) findViewById(R.id.tv_verify), getColor(R.color.color_ff4724), 1,
                1, getColor(R.color.color_d8d8d8));
        UltimateViewHelper.setBackground(findViewById(R.id.tv_verify),
                UltimateViewHelper.createRoundDrawable(0, AutoUtils.getPercentWidthSize(100), getColor(R.color.color_ff4724), 2),
                null, null,
                UltimateViewHelper.createRoundDrawable(0, AutoUtils.getPercentWidthSize(100), getColor(R.color.color_d8d8d8), 2));
        // The submit button is bound twice, once to account plus code and once to account plus
        // password, covering both login modes.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account),
                        (TextView) findViewById(R.id.et_code)},
                new int[]{11, 1}, findViewById(R.id.tv_submit));
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account), (TextView) findViewById(R.id.et_pwd)},
                new int[]{11, 6}, findViewById(R.id.tv_submit));
        UltimateViewHelper.setBackground(findViewById(R.id.tv_submit), getDrawable(R.drawable.ic_login_submit), null, null,
                getDrawable(R.drawable.ic_login_submit_no));

        // 上次发送验证码不足60秒则继续倒计时
        long verifyCodeTime = (long) getPreference("ui_display", new String[]{"l_verify_code_time_60"}).get("l_verify_code_time_60");
        // Whole seconds since the last send, truncated. For example, 20.7 s gives d = 20 and a
        // countdown of 40; anything 60 s or more binds verify to the account field instead.
        long d = (System.currentTimeMillis() - verifyCodeTime) / 1000l;
        if (d < 60) {
            countdownSeconds = 60 - d;
            startCountdown();
        } else BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account)}, new int[]{11}, findViewById(R.id.tv_verify));

        // Cached for switchLoginMode's text-size changes; they are set here before any tab click
        // can arrive.
        loginPwdTab = (TextView) findViewById(R.id.tv_login_pwd);
        loginCodeTab = (TextView) findViewById(R.id.tv_login_code);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the shared ids (third-party login, register, forgot password,
        // guest) before the mode-specific ones below.
        super.onClick(v);
        switch (v.getId() ) {
            case R.id.tv_login_code:
            case R.id.v_login_code:
                switchLoginMode(false);
                break;
            case R.id.tv_login_pwd:
            case R.id.v_login_pwd:
                switchLoginMode(true);
                break;
            case R.id.tv_submit:
                // Password mode uses its own listener instead of onConnComplete, so success goes
                // straight to handleLoginResult and saves the credentials.
                if (loginMode == 1) {
                    BBCRequestParams param2 = new BBCRequestParams().confitMark();
                    param2.put("phone", this.getTextViewText(R.id.et_account));
                    param2.put("password", this.getTextViewText(R.id.et_pwd));
                    OpenNet.newInstance(this, 10, new RequestListener() {
                        @Override
                        public void onSuccess(String JSONString, int requestCode, RequestParams params,
                                              Object... objects) {
                            handleLoginResult(JSONString);
                        }

                        @Override
                        public void onFailure(String JSONString, int requestCode, Object... params) {
                            // When there is no network, it asks the user to check the connection;
                            // otherwise it shows the server's "msg" text.
                            if (!NetWorkUtil.isNetworkAvailable(BZApplication.getAppInstance()))
                                BZToast.showLong("请检查您的网络设置");
                            else {
                                Map<String, Object> serverData = BZJson.toMap(JSONString);
                                Toast.makeText(getContext(), BZValue.stringValue(serverData.get("msg")), Toast.LENGTH_LONG).show();
                            }
                        }
                    }).withProgress().setShowToast(true)
                            .request(API.buildBaseInfoUrl("app/login"), param2);
                } else if (loginMode == 2) {
                    // SMS mode goes through openUrl with code 10, so its result is handled in
                    // onConnComplete and onConnError below.
                    BBCRequestParams param2 = new BBCRequestParams();
                    param2.put("phone", getTextViewText(R.id.et_account));
                    param2.put("code", getTextViewText(R.id.et_code));
                    param2.confitMark();
                    openUrl(API.buildBaseInfoUrl("phone/sms/login"), param2, 10);
                }
                break;
            case R.id.tv_verify:
                // Requests an SMS code for the typed account; success arrives as request code 1.
                BBCRequestParams param = new BBCRequestParams();
                param.put("phone", getTextViewText(R.id.et_account));
                param.confitMark();
                openUrl(API.buildBaseInfoUrl("phone/sms/send"), param, 1);
                break;
        }
    }

    @Override
    public void onConnComplete(String JSONString, int requestCode, Object[] params) {
        // The base handles codes 3 and 100 first.
        super.onConnComplete(JSONString, requestCode, params);
        switch (requestCode) {
            case 3:
                // The base enables verify after a successful lookup; this disables it again while
                // a countdown is still running.
                if (countdownSeconds > 0) setEnable(R.id.tv_verify, false);
                break;
            case 1:
                toast("验证码已发送至您的手机");
                // Records the send time so that reopening the screen within 60 s resumes the
                // countdown in applySystemBar.
                editPreference("ui_display", new String[]{"l_verify_code_time_60"}, new Object[]{System.currentTimeMillis()});
                countdownSeconds = 60l;
                startCountdown();
                break;
            case 10:
                Map<String, Object> serverData = BZJson.toMap(JSONString);
                // Only SMS logins reach here, because password logins use their own listener.
                Tools.saveLoginInfo(this, (Map<String, Object>) serverData.get("data"));
                break;
        }
    }

    @Override
    public void onConnError(String JSONString, int requestCode, Object[] params) {
        super.onConnError(JSONString, requestCode, params);
        Map<String, Object> serverData = BZJson.toMap(JSONString);
        switch (requestCode) {
            case 10:
                // Code 210 opens BindingPwdFrag with bind type 0, the typed code and the phone;
                // its result returns with request code 1.
                if (BZValue.intValue(serverData.get("code")) == 210) {
                    startFragmentForResult(
                            new BindingPwdFrag().setArgument(new String[]{"i_bind_type", "s_verify_code", "s_third_phone"},
                                    new Object[]{0, getTextViewText(R.id.et_code),
                                            getTextViewText(R.id.et_account)}),
                            1);
                }
                break;
        }
    }

    private TextView loginPwdTab;
    private TextView loginCodeTab;
    /**
     * 1 means password login and 2 means SMS-code login; the screen starts in password mode.
     */
    private int loginMode = 1;

    /**
     * Shows one input panel and its tab underline, highlights that tab's colour and size, and
     * shows "forgot password" only in password mode.
     */
    private void switchLoginMode(boolean usePassword) {
        if (usePassword) {
            loginMode = 1;
            setViewVisible(R.id.ll_pwd, View.VISIBLE);
            setViewVisible(R.id.ll_code, View.GONE);
            setViewVisible(R.id.v_login_pwd, View.VISIBLE);
            setViewVisible(R.id.v_login_code, View.GONE);
            setTextColor(R.id.tv_login_pwd, getColor(R.color.color_d83d1f));
            setTextColor(R.id.tv_login_code, getColor(R.color.color_9c9c9c));
            loginPwdTab.setTextSize(18f);
            loginCodeTab.setTextSize(12f);
            setViewVisible(R.id.tv_forget_pwd, View.VISIBLE);
        } else {
            loginMode = 2;
            setViewVisible(R.id.ll_pwd, View.GONE);
            setViewVisible(R.id.ll_code, View.VISIBLE);
            setViewVisible(R.id.v_login_pwd, View.GONE);
            setViewVisible(R.id.v_login_code, View.VISIBLE);
            setTextColor(R.id.tv_login_pwd, getColor(R.color.color_9c9c9c));
            setTextColor(R.id.tv_login_code, getColor(R.color.color_d83d1f));
            loginPwdTab.setTextSize(12f);
            loginCodeTab.setTextSize(18f);
            setViewVisible(R.id.tv_forget_pwd, View.GONE);
        }
    }

    /**
     * Disables verify immediately; the first tick runs one second later.
     */
    protected void startCountdown() {
        postDelay(this, 1000);
        setEnable(R.id.tv_verify, false);
    }

    @Override
    public void run() {
        // Each tick shows the remaining seconds and then decrements them. Starting from 60, the
        // label reads "60s" down to "1s" over 60 ticks, and the 61st tick re-enables the button
        // and re-binds it to the account field.
        if (countdownSeconds <= 0) {
            removeCallback(this);
            setText(R.id.tv_verify, "立即获取");
            setEnable(R.id.tv_verify, true);
            BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account)}, new int[]{11}, findViewById(R.id.tv_verify));
        } else {
            setText(R.id.tv_verify, String.format(Locale.SIMPLIFIED_CHINESE, "%ds", countdownSeconds));
            postDelay(this, 1000);
            countdownSeconds--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so run() does not touch views after the fragment is destroyed.
        removeCallback(this);
    }
}
