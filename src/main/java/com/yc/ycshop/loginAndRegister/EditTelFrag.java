/*
 * Lets the user move the account to a new phone number. The old number is filled in from stored
 * user info. Each number has its own SMS code request and its own 60-second resend countdown, and
 * submit posts both numbers and both codes to user/change_phone. Responses come back through
 * onConnComplete and onConnError, keyed by request code: 11 and 12 start the old and new
 * countdowns, 1 is the change result, and 10 is a login sent from the confirm dialog. Send times
 * are kept in the ui_display preferences, so reopening the screen within 60 seconds resumes the
 * remaining countdown.
 */
package com.yc.ycshop.loginAndRegister;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.own.AccountMgrFrag;
import com.yc.ycshop.own.OwnFrag;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * 修改手机号
 */

public class EditTelFrag extends BZNetFrag implements View.OnClickListener {
    /**
     * Seconds left before the old-number code button comes back. It is set to 60 after each
     * successful send and counted down by the runnable in onStart2.
     */
    private long verifySeconds;
    /**
     * The same countdown for the new-number code button, driven by onFailure.
     */
    private long newVerifySeconds;

    @Override
    protected int setContentView() {
        return R.layout.lay_edit_tel;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {

        setFlexTitle("更改手机号");
        UltimateViewHelper.setBackground(findViewById(R.id.tv_add_cart),
                UltimateViewHelper.createRoundDrawable(getColor(R.color.color_FFC036), 45),
                null, null,
                UltimateViewHelper.createRoundDrawable(getColor(R.color.color_d8d8d8), 45));

        UltimateViewHelper.setTextColor((TextView) findViewById(R.id.btn_verify), getColor(R.color.color_FFC036),
                1, 1, getColor(R.color.color_bbbbbb));
        UltimateViewHelper.setTextColor((TextView) findViewById(R.id.btn_verify_new), getColor(R.color.color_FFC036),
                1, 1, getColor(R.color.color_bbbbbb));
        // Only these three views get this fragment as their click listener.
        setOnClick(this, R.id.tv_add_cart, R.id.btn_verify, R.id.btn_verify_new);
        // Links the four inputs to the submit button, with the lengths 11, 6, 11, 6 paired with
        // them in order. The next two calls link each phone field alone, with length 11, to its
        // own code button.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account),
                        (TextView) findViewById(R.id.et_verify),
                        (TextView) findViewById(R.id.et_account_new),
                        (TextView) findViewById(R.id.et_verify_new)},
                new int[]{11, 6, 11, 6},
                findViewById(R.id.tv_add_cart));
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account)},
                new int[]{11},
                findViewById(R.id.btn_verify));
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account_new)},
                new int[]{11},
                findViewById(R.id.btn_verify_new));

        //获取验证码
        long seconds = (System.currentTimeMillis() - (Long) getPreference("ui_display",
                "l_verify_code_time_60").get("l_verify_code_time_60")) / 1000;
        // Elapsed whole seconds since the last old-number send. For example, a stored time 45,000
        // ms ago gives 45, so verifySeconds becomes 15 and the countdown resumes. At 60 or more,
        // nothing is restored. The stored value is cast to Long, so it must be kept as a long,
        // which is how case 11 writes it.
        if (seconds < 60) {
            verifySeconds = 60 - seconds;
            onStart2();
        }
        long seconds2 = (System.currentTimeMillis() - (Long) getPreference("ui_display",
                "l_verify_code_new_time_60").get("l_verify_code_new_time_60")) / 1000;
        // Same restore for the new-number countdown, which runs through onFailure rather than
        // onStart2.
        if (seconds2 < 60) {
            newVerifySeconds = 60 - seconds2;
            onFailure();
        }
        // Fills the old-number field from the stored account.
        setText(R.id.et_account, getPreference("user_info", "s_account").get("s_account"));
    }

    @Override
    public void onConnComplete(String result, int requestCode, Object... args) {
        switch (requestCode) {
            case 10:
                // Case 10 answers the dialog's login request. It stores the old-number text as
                // s_account and the new-number text as s_pwd, which are the same two values that
                // request sent as phone and password.
                editPreference("user_info",
                        new String[]{"s_account", "s_pwd"},
                        new Object[]{getTextViewText(R.id.et_account), getTextViewText(R.id.et_account_new)});
                // The response needs a data object with a token. If data is absent, token is null
                // and the next call throws NullPointerException.
                Map<String, Object> token = (Map<String, Object>) BZJson.toMap(result).get("data");
                editPreference("app_info",
                        new String[]{"s_user_token"},
                        new Object[]{token.get("token")});
                // Opens MainActivity, posts event 74040 addressed by OwnFrag's simple name, then
                // closes this screen.
                startActivity(MainActivity.class, true);
                EventBus.getDefault().post(BZEventMessage.create(OwnFrag.class.getSimpleName(), 74040));
                finish();
                break;
            case 11:
                toast("验证码已发送至您的手机");
                // Saves the send time so that initEvent can resume the countdown later, then
                // restarts the countdown from 60.
                editPreference("ui_display",
                        new String[]{"l_verify_code_time_60"},
                        new Object[]{System.currentTimeMillis()});
                verifySeconds = 60;
                onStart2();
                break;
            case 12:
                toast("验证码已发送至您的新手机");
                // Same as case 11, but under the new-number key, so the two countdowns never share
                // state.
                editPreference("ui_display",
                        new String[]{"l_verify_code_new_time_60"},
                        new Object[]{System.currentTimeMillis()});
                newVerifySeconds = 60;
                onFailure();
                break;
            case 1:
                toast("修改成功");
                // Case 1 is the change_phone result. The stored account is replaced by the new
                // number before popping, and AccountMgrFrag is sent event 74040.
                editPreference("user_info",
                        new String[]{"s_account"},
                        new Object[]{getTextViewText(R.id.et_account_new)});
                popViewFragmentAnimated(true);
                EventBus.getDefault().post(BZEventMessage.create(AccountMgrFrag.class.getSimpleName(), 74040));

                break;
        }
    }

    @Override
    public void onConnError(String result, int requestCode, Object... args) {
        // The superclass handling always runs first. Only request code 1 gets extra handling here.
        super.onConnError(result, requestCode, args);
        switch (requestCode) {
            case 1:
                Map<String, Object> data = BZJson.toMap(result);
                if (data.containsKey("code")) {
                    // On a change_phone error with code 129, MainActivity is opened. A response
                    // without a code field, or with any other code, gets only the superclass
                    // handling.
                    if (BZValue.intValue(data.get("code")) == 129) {
                        startActivity(MainActivity.class, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_cart:
                if (BZUtils.anyEmpty(getTextViewText(R.id.et_account))
                        && BZUtils.anyEmpty(getTextViewText(R.id.et_verify))
                        && BZUtils.anyEmpty(getTextViewText(R.id.et_account_new))
                        && BZUtils.anyEmpty(getTextViewText(R.id.et_verify_new))) {
                    toast("请完善信息!");
                    return;
                }
                // Sends the old number and code with the new number and code. Request code 1
                // routes the reply to case 1 in both callbacks.
                openUrl(API.buildBaseInfoUrl("user/change_phone"),
                        2,
                        new BBCRequestParams(new String[]{"phone", "code", "new_phone", "new_code"},
                                new String[]{getTextViewText(R.id.et_account),
                                        getTextViewText(R.id.et_verify),
                                        getTextViewText(R.id.et_account_new),
                                        getTextViewText(R.id.et_verify_new)}),
                        1);
                break;
            case R.id.login:
                replaceFragment(new LoginFrag(), true);
                break;
            case R.id.btn_verify:
                // Requests a code for the old number under request code 11, so the reply starts
                // the old-number countdown.
                openUrl(API.buildBaseInfoUrl("sms/phone/change"),
                        new BBCRequestParams(new String[]{"phone"},
                                new String[]{getTextViewText(R.id.et_account)}).confitMark(),
                        11);
                break;
            case R.id.btn_verify_new:
                // Same endpoint for the new number, but under request code 12, so the reply starts
                // the separate new-number countdown.
                openUrl(API.buildBaseInfoUrl("sms/phone/change"),
                        new BBCRequestParams(new String[]{"phone"},
                                new String[]{getTextViewText(R.id.et_account_new)}).confitMark(),
                        12);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object data) {
        // The id and data arguments are not used. The positive button sends app/login under
        // request code 10, with the old-number text as phone and the new-number text as password.
        // Any other button pops this fragment.
        return new BZAlertDialog(getContext())
                .setMessage("是否立即登录?")
                .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                    @Override
                    public void onButtonClick(View v, Object data, int whichButton) {
                        if (v.getId() == R.id.btn_positive) {
                            openUrl(API.buildBaseInfoUrl("app/login"),
                                    new BBCRequestParams(new String[]{"phone", "password"},
                                            new String[]{getTextViewText(R.id.et_account), getTextViewText(R.id.et_account_new)}),
                                    10);
                        } else {
                            popViewFragmentAnimated(true);
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    protected void onStart2() {
        //验证码
        postDelay(new Runnable() {
            @Override
            public void run() {
                // Each tick shows the current value, posts itself again 1000 ms later, and then
                // decrements. Starting from 60, the button reads 60 down to 1 and is re-enabled on
                // the tick after 1. The first tick comes 2000 ms after onStart2 is called.
                if (verifySeconds <= 0) {
                    // Drops any still-pending post of this runnable before restoring the label.
                    removeCallback(this);
                    setText(R.id.btn_verify, "获取验证码");
                    setEnable(R.id.btn_verify, true);
                } else {
                    setText(R.id.btn_verify, String.format(Locale.SIMPLIFIED_CHINESE,
                            "%d秒后重新获取验证码",
                            verifySeconds));
                    postDelay(this, 1000);
                    verifySeconds--;
                }
            }
        }, 2000);
        // The button is disabled at once, before the first tick fires.
        setEnable(R.id.btn_verify, false);
    }

    /**
     * 获取验证码
     */
    protected void onFailure() {
        //验证码
        postDelay(new Runnable() {
            @Override
            public void run() {
                // Same tick logic as onStart2, for the new-number button and newVerifySeconds.
                // Here the first tick comes 1000 ms after the call.
                if (newVerifySeconds <= 0) {
                    removeCallback(this);
                    setText(R.id.btn_verify_new, "获取验证码");
                    setEnable(R.id.btn_verify_new, true);
                } else {
                    setText(R.id.btn_verify_new, String.format(Locale.SIMPLIFIED_CHINESE,
                            "%d秒后重新获取验证码",
                            newVerifySeconds));
                    postDelay(this, 1000);
                    newVerifySeconds--;
                }
            }
        }, 1000);
        // Disabled immediately, so the button cannot be tapped during the first second.
        setEnable(R.id.btn_verify_new, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isShowProgress(int parallels) {
        // A progress indicator is requested for any number of parallel requests.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, clears the old-number, old-code and new-number fields.
        if (resultCode == Activity.RESULT_OK) {
            setText(new int[]{R.id.et_account, R.id.et_verify, R.id.et_account_new}, "", "", "");
            // The root view's parent must be a ViewPager, or the cast throws ClassCastException.
            // Page 0 is then selected, and its fields are filled from the stored s_account and
            // s_pwd.
            ViewPager viewPager = (ViewPager) getRootView().getParent();
            viewPager.setCurrentItem(0);
            Map<String, Object> map = getPreference("user_info", "s_account", "s_pwd");
            setText(viewPager.getChildAt(0).findViewById(R.id.et_account), map.get("s_account"));
            setText(viewPager.getChildAt(0).findViewById(R.id.et_account_new), map.get("s_pwd"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guide is checked only when the fragment becomes visible.
        if (isVisibleToUser) {
            applySystemBar();
        }
    }

    private void applySystemBar() {
        // The key is built from the class name, giving i_EditTelFrag here. Its value is cast to
        // int, so it must be stored as an Integer. It is set to 1 before the guide is shown, so
        // the guide appears only once.
        String key = String.format("i_%s", getClass().getSimpleName());
        if ((int) getPreference("ui_display", key).get(key) == 0) {
            BZPreferenceHelper.edit("ui_display", new String[]{key}, new Object[]{1});
            // Four highlight steps are shown in turn. Automatic removal is off, and each click
            // calls next to advance to the following step.
            HighLight highLight = new HighLight(getContext());
            highLight.anchor(getContentView())
                    .autoRemove(false)
                    .enableNext()
                    .addHighLight(R.id.lin,
                            R.layout.lay_highlight_register_mobile, new OnBottomPosCallback(0f),
                            new RectLightShape())
                    .addHighLight(R.id.et_verify,
                            R.layout.lay_highlight_register_verify, new OnTopPosCallback(0f),
                            new RectLightShape())
                    .addHighLight(R.id.et_account_new,
                            R.layout.lay_highlight_register_pwd, new OnTopPosCallback(0f),
                            new RectLightShape())
                    .addHighLight(R.id.tv_add_cart,
                            R.layout.lay_highlight_register_auth, new OnTopPosCallback(0f),
                            new RectLightShape())
                    .setClickCallback(new HighLightInterface.OnClickCallback() {
                        @Override
                        public void onClick() {
                            highLight.next();
                        }
                    })
                    .show();
        }
    }
}
