/*
 * Login screen that signs a user in with a phone number and an SMS code. Tapping the verify button
 * sends the code as request 1. Its reply stores the send time and starts a once-per-second
 * countdown, which runs on this fragment as a Runnable and shares the secondsLeft field. The login
 * button posts the phone and code as request 10: success saves the returned login data, while
 * error code 210 opens BindingPwdFrag with the entered code and phone. The send time sits in the
 * same "ui_display" preference key that RegisterFrag reads, so a code sent from either screen
 * throttles both.
 */
package com.yc.ycshop.loginAndRegister;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.utils.Tools;

import java.util.Locale;
import java.util.Map;

public class LoginMessageFrag extends LoginBaseFrag implements View.OnClickListener, Runnable {

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        setToolbarTitle("登录");
    }

    @Override
    public int setContentView() {
        return R.layout.lay_login_message;
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void applySystemBar() {
        // Pairs an orange and a grey text colour and outline for the verify button; the grey pair
        // is the one meant for its disabled countdown state.
        UltimateViewHelper.setTextColor((TextView) findViewById(R.id.btn_verify), getColor(R.color.color_FFC036), 1, 1, getColor(R.color.color_d8d8d8));
        UltimateViewHelper.setBackground(findViewById(R.id.btn_verify),
                UltimateViewHelper.createRoundDrawable(0, 6.0F, getColor(R.color.color_FFC036), 2),
                null, null, UltimateViewHelper.createRoundDrawable(0, 6.0F, getColor(R.color.color_d8d8d8), 2));
        setOnClick(this, R.id.tv_add_cart);
        // Ties the account field and the code field to the login button by the lengths 11 and 6.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account), (TextView) findViewById(R.id.et_verify)}, new int[]{11, 6}, findViewById(R.id.tv_add_cart));
        //判断当前验证码时间差
        long cChatTime = (long) getPreference("ui_display", new String[]{"l_verify_code_time_60"}).get("l_verify_code_time_60");
        // Whole seconds since the last code was sent. For example, a send 15000 ms ago gives 15,
        // so the countdown resumes at 45 instead of letting the button send again at once.
        long time = (System.currentTimeMillis() - cChatTime) / 1000;
        if (time < 60L) {
            secondsLeft = 60L - time;
            popChildFragment();
        } else {
            // The verify button is tied to the 11-character account field only when no countdown
            // is running; run() makes the same binding when a countdown ends.
            BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account)}, new int[]{11},
                    findViewById(R.id.btn_verify));
        }
        findViewById(R.id.btn_dynamic_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps this screen for LoginFrag in place.
                replaceFragment(new LoginFrag(), false);
            }
        });
        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {//获取动态码
            @Override
            public void onClick(View v) {
                BBCRequestParams params = new BBCRequestParams();
                params.put("phone", getTextViewText(R.id.et_account));
                params.confitMark();
                // Request id 1 routes the reply to the code-sent branch of onConnComplete.
                openUrl(API.buildBaseInfoUrl("phone/sms/send"), params, 1);
            }
        });
    }

    @Override
    public void onConnComplete(String content, int id, Object[] o) {
        switch (id) {
            case 1:
                toast("验证码已发送至您的手机");
                // The send time is stored before the countdown starts, so a reopened screen can
                // work out the remaining seconds in applySystemBar.
                editPreference("ui_display", new String[]{"l_verify_code_time_60"}, new Object[]{System.currentTimeMillis()});
                secondsLeft = 60L;
                popChildFragment();
                break;
            case 10:
                Map<String, Object> map = BZJson.toMap(content);
                Tools.saveLoginInfo(this, (Map<String, Object>) map.get("data"));
                break;
        }
    }

    @Override
    public void onConnError(String content, int id, Object[] o) {
        super.onConnError(content, id, o);
        Map<String, Object> map = BZJson.toMap(content);
        switch (id) {
            case 10:
                // Login error code 210 opens BindingPwdFrag with bind type 0 and the entered code
                // and phone, for request code 1; any other code only gets the base handling.
                if (BZValue.toInt(map.get("code")) == 210) {
                    startFragmentForResult(new BindingPwdFrag().setArgument(new String[]{"i_bind_type",
                            "s_verify_code", "s_third_phone"}, new Object[]{0, getTextViewText(R.id.et_verify),
                            getTextViewText(R.id.et_account)}), 1);
                }
                break;
        }
    }

    @Override
    public boolean isShowProgress(int id) {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_cart:
                BBCRequestParams params = new BBCRequestParams();
                params.put("phone", getTextViewText(R.id.et_account));
                params.put("code", getTextViewText(R.id.et_verify));
                params.confitMark();
                openUrl(API.buildBaseInfoUrl("phone/sms/login"), params, 10);
                break;
        }
    }

    @Override
    protected void fillForm(Map<String, Object> map) {

    }

    /**
     * Seconds still to show on the verify button. It is set to 60 or to the remainder in
     * applySystemBar, and run() counts it down.
     */
    private long secondsLeft;

    protected void popChildFragment() {
        // The first tick comes one second later, so the button keeps its current label until then.
        postDelay(this, 1000);
        setEnable(R.id.btn_verify, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that run() does not touch views after the fragment is destroyed.
        removeCallback(this);
    }

    @Override
    public void run() {
        // At zero the button is reset and re-enabled. Otherwise the label shows secondsLeft before
        // the decrement, so a count of 45 shows 45s, 44s, down to 1s, and the button resets on the
        // 46th tick.
        if (secondsLeft <= 0) {
            removeCallback(this);
            setText(R.id.btn_verify, "获取验证码");
            setEnable(R.id.btn_verify, true);
            BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account)}, new int[]{11},
                    findViewById(R.id.btn_verify));
        } else {
            setText(R.id.btn_verify, String.format(Locale.SIMPLIFIED_CHINESE, "%ds", secondsLeft));
            postDelay(this, 1000);
            secondsLeft--;
        }
    }
}
