/*
 * Resets a forgotten password by phone. Typing an 11-digit number triggers a lookup that either
 * shows the user's avatar and name or a not-registered tip. Only a successful lookup enables the
 * code button. Sending a code stores its time and starts a 60-second countdown, run by this
 * fragment's own run method, which resumes if the screen is reopened in time. Submit checks that
 * both password fields match, then posts the number, code and new password; success pops back to
 * the top. Dialog id 4 offers to dial the phone number passed as its data.
 */
package com.yc.ycshop.loginAndRegister;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.weight.ToolBar;

import java.util.Locale;
import java.util.Map;

public class ForgetPwdFrag extends BZNetFrag implements View.OnClickListener, Runnable {
    /**
     * Dialog id handled in onCreateDialog and onPrepareDialog.
     */
    private final int dialogCode = 4;
    /**
     * Seconds left in the resend countdown. It is decremented in run and also decides whether a
     * finished lookup may enable the code button.
     */
    private long verifySeconds;
    private TextView verifyButton;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private TextView phoneTipsText;
    private ImageView phoneTipsIcon;

    @Override
    protected int setContentView() {
        return R.layout.lay_forget_pwd_n;
    }

    @Override
    protected void initView() {
        // The framework bar is made transparent and hidden, and the ToolBar found in the layout
        // takes its place.
        getFlexibleBar().setBackgroundColor(0);
        getFlexibleAppBarLayout().setBackgroundColor(0);
        getFlexibleAppBarLayout().setElevationStateListAnimator(0);
        getFlexibleBar().setVisibility(View.GONE);
        DataBindingUtil.bind(getContentView());
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.et_pwd2);
        phoneTipsIcon = (ImageView) findViewById(R.id.iv_phone_tips);
        phoneTipsText = (TextView) findViewById(R.id.tv_phone_tips);

        verifyButton = (TextView) findViewById(R.id.tv_verify);
        // Starts disabled. Only a successful lookup (case 3) can enable it.
        verifyButton.setEnabled(false);
        ToolBar toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftDrawable(R.drawable.ic_back_white)
                .noBottomLine()
                .bind(this);

        ((EditText) findViewById(R.id.et_account)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lookup under request code 3 fires each time the text is exactly 11 characters.
                // The success icon is shown at once and replaced if error 400 comes back. At any
                // length, the tip text is cleared and the code button disabled, so every edit
                // needs a fresh lookup.
                if (s.length() == 11) {
                    openUrl(API.buildBaseInfoUrl("user/get/by/phone"),
                            0,
                            new BBCRequestParams(new String[]{"phone"},
                                    new String[]{s.toString()}),
                            3);
                    phoneTipsIcon.setImageResource(R.drawable.ic_et_success);
                    setViewVisible(R.id.iv_phone_tips, View.VISIBLE);
                }
                phoneTipsText.setText("");
                verifyButton.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setOnClick(this, R.id.tv_submit, R.id.tv_verify);
        UltimateViewHelper.setBackground(findViewById(R.id.tv_submit),
                getDrawable(R.drawable.ic_sure),
                null, null,
                getDrawable(R.drawable.ic_sure_no));
        UltimateViewHelper.setTextColor((TextView) findViewById(R.id.tv_verify), getColor(R.color.color_ff4724),
                1, 1, getColor(R.color.color_d8d8d8));
        UltimateViewHelper.setBackground(findViewById(R.id.tv_verify),
                UltimateViewHelper.createRoundDrawable(0, 100, getColor(R.color.color_ff4724), 2),
                null, null,
                UltimateViewHelper.createRoundDrawable(0, 100, getColor(R.color.color_d8d8d8), 2));
        // Links the four inputs to submit, with the lengths 11, 1, 6, 6 paired with them in order.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account),
                        (TextView) findViewById(R.id.et_verify),
                        (TextView) findViewById(R.id.et_pwd),
                        (TextView) findViewById(R.id.et_pwd2)},
                new int[]{11, 1, 6, 6},
                findViewById(R.id.tv_submit));
        //获取验证码
        long seconds = (System.currentTimeMillis() - (Long) getPreference
                ("ui_display", "l_verify_code_time_60")
                .get("l_verify_code_time_60")) / 1000;
        // Resumes a recent countdown. For example, a send stored 20 seconds ago leaves 40. The
        // account field is linked to the code button only when no countdown is running; run adds
        // that link when a countdown ends.
        if (seconds < 60) {
            verifySeconds = 60 - seconds;
            onStart2();
        } else {
            BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account)},
                    new int[]{11},
                    findViewById(R.id.tv_verify));
        }
    }

    @Override
    public void onConnComplete(String result, int requestCode, Object... args) {
        switch (requestCode) {
            case 3:
                // The data object may be absent, so the avatar and name are set only when it is
                // present.
                Map<String, Object> data= (Map<String, Object>) BZJson.toMap(result).get("data");
                if (data!=null){
                    String avatarUrl= BZValue.stringValue(data.get("avatar"));
                    String user_name= BZValue.stringValue(data.get("user_name"));
                    ImageLoader.loadImage((ImageView) findViewById(R.id.iv_head),avatarUrl);
                    setText(R.id.tv_name,"欢迎，"+user_name);
                }
                phoneTipsIcon.setImageResource(R.drawable.ic_et_success);
                // The button is enabled only if no countdown is left, so a lookup finishing
                // mid-countdown keeps it disabled.
                verifyButton.setEnabled(verifySeconds <= 0);
                break;
            case 1:
                toast("验证码已发送至您的手机");
                editPreference("ui_display",
                        new String[]{"l_verify_code_time_60"},
                        new Object[]{System.currentTimeMillis()});
                // Removing any pending tick before onStart2 keeps a single chain running. Two
                // chains would decrement twice per second.
                verifySeconds = 60;
                removeCallback(this);
                onStart2();
                break;
            case 4:
                toast("密码修改成功");
                popBackToTop();
                break;
        }
    }

    @Override
    public void onConnError(String result, int requestCode, Object... args) {
        super.onConnError(result, requestCode, args);
        switch (requestCode) {
            case 3:
                Map<String, Object> data = BZJson.toMap(result);
                // Only error code 400 marks the number as unregistered. Other codes get just the
                // superclass handling.
                if (BZValue.intValue(data.get("code")) == 400) {
                    phoneTipsText.setText("账号未注册");
                    phoneTipsIcon.setImageResource(R.drawable.ic_regiseter_error);
                    verifyButton.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // A password mismatch stops here, before any request is sent.
                if (!pwdEdit.getText().toString().equals(pwdConfirmEdit.getText().toString())) {
                    BZToast.showLong("请输入一致的密码");
                    return;
                }
                // The reset request goes out under request code 4, whose success pops back to the
                // top.
                openUrl(API.buildBaseInfoUrl("sms/reset/pwd"),
                        new BBCRequestParams(new String[]{"phone", "code", "password"},
                                new String[]{getTextViewText(R.id.et_account), getTextViewText(R.id.et_verify),
                                        getTextViewText(R.id.et_pwd)}).confitMark(),
                        4);
                break;
            case R.id.tv_verify:
                // Asks for an SMS code under request code 1, whose reply starts the countdown.
                openUrl(API.buildBaseInfoUrl("sms/phone/rest"),
                        new BBCRequestParams(new String[]{"phone"},
                                new String[]{getTextViewText(R.id.et_account)}).confitMark(),
                        1);
                break;
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Back always pops to the top and returns true.
        popBackToTop();
        return true;
    }

    /**
     * Schedules the first tick of run 1000 ms later and disables the code button right away.
     */
    protected void onStart2() {
        //验证码
        postDelay(this, 1000);
        setEnable(R.id.tv_verify, false);
    }

    @Override
    public boolean isShowProgress(int parallels) {
        return true;
    }

    @Override
    public void run() {
        // Same tick pattern as a countdown from 60: it shows "60 S" down to "1 S" at text size 11.
        // On the next tick it restores the label at size 13, re-enables the button, and links it
        // to the account field again.
        if (verifySeconds <= 0) {
            removeCallback(this);
            setText(R.id.tv_verify, "立即获取");
            ((TextView) findViewById(R.id.tv_verify)).setTextSize(13);
            setEnable(R.id.tv_verify, true);
            BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account)},
                    new int[]{11},
                    findViewById(R.id.tv_verify));
        } else {
            setText(R.id.tv_verify, String.format(Locale.SIMPLIFIED_CHINESE,
                    "%d S",
                    verifySeconds));
            ((TextView) findViewById(R.id.tv_verify)).setTextSize(11);
            postDelay(this, 1000);
            verifySeconds--;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object data) {
        BZAlertDialog dialog = null;
        // Only dialogCode produces a dialog; any other id returns null. The data must be a String,
        // and it is used as the message.
        switch (id) {
            case dialogCode:
                dialog = new BZAlertDialog(getContext())
                        .setTitle("拨打电话")
                        .setMessage(((String) data))
                        .setOnIOSAlertClickListener(new OnCallPhoneListener());
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object data) {
        super.onPrepareDialog(id, dialog, args, data);
        BZAlertDialog alertDialog = null;
        // Stores data as the dialog's tag. The unconditional cast to BZDialog requires any dialog
        // prepared here to be one.
        if (dialog instanceof BZAlertDialog) {
            alertDialog = (BZAlertDialog) dialog;
        }
        ((BZDialog) dialog).setTag(data);
        switch (id) {
            case dialogCode:
                if (alertDialog != null) {
                    // The positive label is set each time the dialog is prepared.
                    alertDialog.setPositiveText("呼叫");
                }
                break;
        }
    }

    /**
     * The positive button dials the number received as data. Other buttons do nothing.
     */
    private class OnCallPhoneListener implements BZAlertDialog.OnIOSAlertClickListener {

        @Override
        public void onButtonClick(View v, Object data, int whichButton) {
            if (v.getId() == R.id.btn_positive) {
                BZService.dialPhone(getContext(), (String) data);
            }
        }
    }

}
