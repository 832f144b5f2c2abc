/*
 * Registration screen with phone, SMS code and password fields, plus WeChat sign-in and a dialog
 * for browsing without logging in. Typing an 11-digit phone fires a silent lookup as request 3: a
 * success reply means the number is taken, while an error with code 400 marks it free and enables
 * the verify button unless a countdown is running. Sending a code stores the send time in the
 * "ui_display" preference shared with LoginMessageFrag, then starts a once-per-second countdown on
 * this fragment as a Runnable through secondsLeft. Submitting registers the user as request 1,
 * saves the account, token and region data, and opens RegisterStoreActivity.
 */
package com.yc.ycshop.loginAndRegister;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpush.jpush.BZPush;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.BaseNetFragment;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.own.OwnFrag;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.utils.net.OpenNet;
import com.yc.ycshop.utils.net.RequestListener;
import com.yc.ycshop.weight.BZLoginNiceDialog;
import com.yc.ycshop.weight.ToolBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterFrag extends BaseNetFragment implements View.OnClickListener, Runnable {
    /**
     * Request code given to OpenNet for the WeChat oauth/login call.
     */
    protected final int requestCode = 10;

    @Override
    protected int setContentView() {
        return R.layout.lay_register_n;
    }

    @Override
    protected void initView() {
        // The framework's flexible bar is made transparent, flat and hidden, and the layout's own
        // ToolBar is used instead.
        getFlexibleBar().setBackgroundColor(Color.TRANSPARENT);
        getFlexibleAppBarLayout().setBackgroundColor(Color.TRANSPARENT);
        getFlexibleAppBarLayout().setElevationStateListAnimator(0);
        getFlexibleBar().setVisibility(View.GONE);

        phoneTipsIcon = (ImageView) findViewById(R.id.iv_phone_tips);
        phoneTipsText = (TextView) findViewById(R.id.tv_phone_tips);
        verifyButton = (TextView) findViewById(R.id.tv_verify);
        // The verify button starts disabled. Only the phone lookup's error path or the end of a
        // countdown enables it again.
        verifyButton.setEnabled(false);

        ((ToolBar) findViewById(R.id.toolbar)).setLeftDrawable(R.drawable.ic_back_white)
                .noBottomLine().bind(this);
        DataBindingUtil.bind(getContentView());
        // pwdInput must be assigned before onFailure() attaches the strength watcher to it, or
        // that call throws a NullPointerException.
        pwdInput = (EditText) findViewById(R.id.et_pwd);
        onFailure();
        applySystemBar();
        ((EditText) findViewById(R.id.et_account)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters triggers the lookup with request id 3, which
                // isShowProgress keeps silent. The tick icon is shown up front and replaced by the
                // error icon if the number turns out to be registered.
                if (s.length() == 11) {
                    openUrl(API.buildBaseInfoUrl("user/get/by/phone"), 0,
                            new BBCRequestParams(new String[]{"phone"}, new String[]{s.toString()}),
                            3);
                    phoneTipsIcon.setImageResource(R.drawable.ic_et_success);
                    setViewVisible(R.id.iv_phone_tips, View.VISIBLE);
                }
                // Every edit clears the tip and disables the verify button, so a changed number
                // must pass the lookup again before a code can be sent.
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

        UltimateViewHelper.setBackground(findViewById(R.id.tv_submit), UltimateViewHelper.createRoundDrawable(getColor(R.color.color_ff4724), AutoUtils.getPercentWidthSize(100)),
                null, null, UltimateViewHelper.createRoundDrawable(getColor(R.color.color_d8d8d8), AutoUtils.getPercentWidthSize(100)));
        UltimateViewHelper.setTextColor((TextView) findViewById(R.id.tv_verify), getColor(R.color.color_ff4724), 1, 1, getColor(R.color.color_d8d8d8));
        UltimateViewHelper.setBackground(findViewById(R.id.tv_verify), UltimateViewHelper.createRoundDrawable(0, AutoUtils.getPercentWidthSize(100), getColor(R.color.color_ff4724), 2),
                null, null, UltimateViewHelper.createRoundDrawable(0, AutoUtils.getPercentWidthSize(100), getColor(R.color.color_d8d8d8), 2));
        setOnClick(this, new int[]{R.id.tv_submit, R.id.tv_verify, R.id.tv_no_login, R.id.tv_login, R.id.iv_wechat, R.id.tv_wechat});
        // Ties the submit button to the account, code and password fields by the lengths 11, 6 and
        // 6.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account),
                        (TextView) findViewById(R.id.et_code), (TextView) findViewById(R.id.et_pwd)},
                new int[]{11, 6, 6},
                findViewById(R.id.tv_submit));
        //判断当前账号是否处于验证中
        long cChatTime = (long) getPreference("ui_display", new String[]{"l_verify_code_time_60"}).get("l_verify_code_time_60");
        // Same resume logic as the login screen: a code sent 20 seconds ago leaves secondsLeft at
        // 40 and restarts the countdown.
        long time = (System.currentTimeMillis() - cChatTime) / 1000;
        if (time < 60L) {
            secondsLeft = 60L - time;
            onStart2();
        }
    }

    @Override
    public boolean isShowProgress(int id) {
        // Only the background phone lookup runs without a progress indicator.
        if (id == 3) return false;
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wechat:
            case R.id.tv_wechat:
                // WeChat sign-in goes through the Umeng API only when the WeChat app is installed;
                // the platform info then arrives in authListener.
                if (UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    BZToast.showString("请先安装微信");
                }
                break;
            case R.id.tv_login:
                popViewFragmentAnimated(true);
                break;
            case R.id.tv_no_login:
                final BZLoginNiceDialog dialog = BZLoginNiceDialog.newInstance();
                dialog.setListener(new BZLoginNiceDialog.OnClickListener() {
                    @Override
                    public void onSubmit() {
                        dialog.dismiss();
                        ((MainActivity) BZAppManager.getInstance().getActivity(MainActivity.class)).selectTab(IndexFrag.class);
                        BZAppManager.getInstance().finishAllExcept(new Class[]{MainActivity.class});
                    }

                    @Override
                    public void onRegister() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.tv_submit:
                // Registration sends the phone, code and password under request id 1.
                BBCRequestParams bbcRequestParams = new BBCRequestParams().confitMark();
                bbcRequestParams.put("phone", getTextViewText(R.id.et_account));
                bbcRequestParams.put("code", getTextViewText(R.id.et_code));
                bbcRequestParams.put("password", getTextViewText(R.id.et_pwd));
                openUrl(API.buildBaseInfoUrl("app/register"), bbcRequestParams, 1);
                break;
            case R.id.tv_verify://发送验证码
                openUrl(API.buildBaseInfoUrl("sms/phone/registered"),
                        new BBCRequestParams(new String[]{"phone"},
                                new String[]{getTextViewText(R.id.et_account)}).confitMark());
                break;
        }
    }

    @Override
    public void onConnComplete(String con, int id, Object... objects) {
        switch (id) {
            case 0:
                toast("验证码已发送至您的手机");
                //存储验证码发送时间
                editPreference("ui_display", new String[]{"l_verify_code_time_60"}, new Object[]{System.currentTimeMillis()});
                secondsLeft = 60L;
                // Any running countdown is removed first, so two posted ticks never decrement
                // secondsLeft together.
                removeCallback(this);
                onStart2();//开始
                break;
            case 1:
                toast("注册成功");
                editPreference("user_info", new String[]{"s_account", "s_pwd"},
                        new Object[]{getTextViewText(R.id.et_account), getTextViewText(R.id.et_pwd)});
                editPreference("app_info", new String[]{"s_userPhone"},
                        new Object[]{getTextViewText(R.id.et_account)});
                Map<String, Object> map2 = ((Map<String, Object>) BZJson.toMap(con).get("data"));
                // The push alias is the new user's id from the reply data.
                BZPush.setAlias(0, BZValue.toStr(map2.get("id")));
                BZPreferenceHelper.edit("app_info", new String[]{"s_user_token"},
                        new Object[]{map2.get("token")});
                BZPreferenceHelper.edit("user_info", new String[]{"s_province_id", "s_city_id",
                                "s_district_id", "s_province_id_info", "s_city_id_info",
                                "s_district_id_info"},
                        new Object[]{map2.get("province_id"), map2.get("city_id"),
                                map2.get("district_id"), map2.get("province_id_info"),
                                map2.get("city_id_info"), map2.get("district_id_info")});
                // Opens RegisterStoreActivity, which hosts AddStoreFrag.
                startActivity(RegisterStoreActivity.class, false);
                break;
            case 10:
                //保存用户信息
                editPreference("user_info", new String[]{"s_account", "s_pwd"},
                        new Object[]{getTextViewText(R.id.et_account), getTextViewText(R.id.et_pwd)});
                //保存token
                Map<String, Object> map3 = ((Map<String, Object>) BZJson.toMap(con).get("data"));
                // This branch reads access_token, while the registration branch reads token.
                editPreference("app_info", new String[]{"s_user_token"},
                        new Object[]{map3.get("access_token")});
                editPreference("app_info", new String[]{"s_userPhone"},
                        new Object[]{getTextViewText(R.id.et_account)});
                // Posts event 74040 tagged with OwnFrag's simple name before opening MainActivity.
                EventBus.getDefault().post(BZEventMessage.create(OwnFrag.class.getSimpleName(), 74040));
                startActivity(MainActivity.class, true);
                MonitorFactory.reportVisit();
                break;
            case 3://已注册
                // A successful lookup means the phone is already registered, so the error icon
                // replaces the tick and the verify button stays off.
                phoneTipsText.setText("账号已注册");
                phoneTipsIcon.setImageResource(R.drawable.ic_regiseter_error);
                verifyButton.setEnabled(false);
                break;
        }
    }

    @Override
    public void onConnError(String con, int id, Object... objects) {
        switch (id) {
            case 3:
                HashMap<String, Object> m = (HashMap<String, Object>) BZJson.toMap(con);
                // Lookup error code 400 means the phone is free. The verify button is enabled only
                // if secondsLeft is 0 or less, so a running countdown is not cut short.
                if (BZValue.toInt(m.get("code")) == 400) {
                    phoneTipsText.setText("");
                    phoneTipsIcon.setImageResource(R.drawable.ic_et_success);
                    verifyButton.setEnabled(secondsLeft <= 0);
                }
                break;
        }
    }

    /**
     * Receives the platform info and exchanges its openid for a login. The else branch builds a QQ
     * request for any platform other than WeChat.
     */
    protected UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Kept in a field so the failure callback can pass the raw platform data on to
            // BindingPhoneFrag.
            thirdPartyInfo = map;
            BBCRequestParams params = new BBCRequestParams().confitMark();
            if (share_media == SHARE_MEDIA.WEIXIN) {
                params.put("open_id", map.get("openid"));
                params.put("type", "wechat");
            } else {
                params.put("open_id", map.get("openid"));
                params.put("type", "qq");
            }
            OpenNet.newInstance(RegisterFrag.this, requestCode, new RequestListener() {
                @Override
                public void onSuccess(String content, int id, RequestParams body, Object... o) {
                    Map<String, Object> data = ((Map<String, Object>) BZJson.toMap(content).get("data"));
                    // A successful oauth/login saves the login data and reports a visit.
                    Tools.saveLoginInfo(RegisterFrag.this, data);
                    MonitorFactory.reportVisit();
                }

                @Override
                public void onFailure(String content, int id, Object... o) {
                    Map m = (Map) BZJson.toMap(content);
                    switch (BZValue.toInt(m.get("code"))) {
                        // Code 210 opens BindingPhoneFrag for request code 1, passing the platform
                        // type from the reply and the stored platform info.
                        case 210:
                            startFragmentForResult(new BindingPhoneFrag()
                                    .setArgument(new String[]{"s_third_type", "o_third_info"}, new Object[]
                                            {((Map<String, Object>) m.get("data")).get("type"), thirdPartyInfo}), 1);
                            break;
                    }
                }
            }).withProgress().request(API.buildBaseInfoUrl("oauth/login"), params);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            if (share_media == SHARE_MEDIA.WEIXIN) {
                RegisterFrag.this.toast("微信登录失败");
            } else {
                RegisterFrag.this.toast("QQ登录失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            if (share_media == SHARE_MEDIA.WEIXIN) {
                RegisterFrag.this.toast("取消微信登录");
            } else {
                RegisterFrag.this.toast("取消QQ登录");
            }
        }
    };

    /**
     * Attaches a watcher to pwdInput that swaps the password rule text for the strength bars once
     * the field is non-empty, and swaps them back when it is emptied.
     */
    private void onFailure() {
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.tv_pwd_rule).setVisibility(View.GONE);
                    findViewById(R.id.ll_pwd_strength).setVisibility(View.VISIBLE);
                    // The level from AppUtils.getPwdStrength decides how many bars are enabled.
                    getItemViewResource2(AppUtils.getPwdStrength(s.toString()));
                } else {
                    findViewById(R.id.tv_pwd_rule).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_pwd_strength).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private EditText pwdInput;
    private TextView phoneTipsText;
    private ImageView phoneTipsIcon;
    private TextView verifyButton;
    private Map<String, String> thirdPartyInfo;

    /**
     * Gives each of the three strength bars an orange and a grey round background; which one shows
     * follows the enabled flag that getItemViewResource2 sets on the bar.
     */
    private void applySystemBar() {
        //密码强弱
        UltimateViewHelper.setBackground(findViewById(R.id.v_pwd_strength_1),
                UltimateViewHelper.createRoundDrawable(getColor(R.color.color_ff4724), AutoUtils.getPercentWidthSize(2)),
                null, null, UltimateViewHelper.createRoundDrawable(getColor(R.color.color_d8d8d8), AutoUtils.getPercentWidthSize(2)));
        UltimateViewHelper.setBackground(findViewById(R.id.v_pwd_strength_2),
                UltimateViewHelper.createRoundDrawable(getColor(R.color.color_ff4724), AutoUtils.getPercentWidthSize(2)),
                null, null, UltimateViewHelper.createRoundDrawable(getColor(R.color.color_d8d8d8), AutoUtils.getPercentWidthSize(2)));
        UltimateViewHelper.setBackground(findViewById(R.id.v_pwd_strength_3),
                UltimateViewHelper.createRoundDrawable(getColor(R.color.color_ff4724), AutoUtils.getPercentWidthSize(2)),
                null, null, UltimateViewHelper.createRoundDrawable(getColor(R.color.color_d8d8d8), AutoUtils.getPercentWidthSize(2)));
    }

    /**
     * Enables the first level bars. For example, level 2 turns on bars 1 and 2 and leaves bar 3
     * off; level 0 enables none, level 3 enables all three, and any other value enables none.
     */
    private void getItemViewResource2(int level) {
        if (level == 0) {
            findViewById(R.id.v_pwd_strength_1).setEnabled(false);
            findViewById(R.id.v_pwd_strength_2).setEnabled(false);
            findViewById(R.id.v_pwd_strength_3).setEnabled(false);
        } else if (level == 1) {
            findViewById(R.id.v_pwd_strength_1).setEnabled(true);
            findViewById(R.id.v_pwd_strength_2).setEnabled(false);
            findViewById(R.id.v_pwd_strength_3).setEnabled(false);
        } else if (level == 2) {
            findViewById(R.id.v_pwd_strength_1).setEnabled(true);
            findViewById(R.id.v_pwd_strength_2).setEnabled(true);
            findViewById(R.id.v_pwd_strength_3).setEnabled(false);
        } else if (level == 3) {
            findViewById(R.id.v_pwd_strength_1).setEnabled(true);
            findViewById(R.id.v_pwd_strength_2).setEnabled(true);
            findViewById(R.id.v_pwd_strength_3).setEnabled(true);
        } else {
            findViewById(R.id.v_pwd_strength_1).setEnabled(false);
            findViewById(R.id.v_pwd_strength_2).setEnabled(false);
            findViewById(R.id.v_pwd_strength_3).setEnabled(false);
        }
    }

    /**
     * Seconds left on the verify countdown. The lookup error path also reads it to decide whether
     * the button may be enabled.
     */
    private long secondsLeft;

    protected void onStart2() {
        // The first tick comes one second later, and the button is disabled at once.
        postDelay(this, 1000);
        setEnable(R.id.tv_verify, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that run() does not touch views after the fragment is destroyed.
        removeCallback(this);
    }

    @Override
    public void run() {

        // At zero the label returns to its default text at size 13, and the button is re-enabled
        // and re-tied to the 11-character phone field. Otherwise the label shows the remaining
        // seconds at size 11, the next tick is scheduled and the count drops, so a count of 3
        // shows 3, 2, 1 and resets on the fourth tick.
        if (secondsLeft <= 0) {
            removeCallback(this);
            setText(R.id.tv_verify, "获取验证码");
            ((TextView) findViewById(R.id.tv_verify)).setTextSize(13);
            setEnable(R.id.tv_verify, true);
            BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_account)}, new int[]{11},
                    findViewById(R.id.tv_verify));
        } else {
            setText(R.id.tv_verify, String.format(Locale.SIMPLIFIED_CHINESE, "%d秒后重新获取验证码", secondsLeft));
            ((TextView) findViewById(R.id.tv_verify)).setTextSize(11);
            postDelay(this, 1000);
            secondsLeft--;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the form is cleared and the parent ViewPager switches to page 0, whose
        // account and password fields are filled from the stored user_info. The root view's parent
        // must be a ViewPager, or the cast throws.
        if (resultCode == Activity.RESULT_OK) {
            setText(new int[]{R.id.et_account, R.id.et_code, R.id.et_pwd}, new Object[]{"", "", ""});
            ViewPager parent = (ViewPager) getRootView().getParent();
            parent.setCurrentItem(0);
            Map<String, Object> kv = getPreference("user_info", new String[]{"s_account", "s_pwd"});
            setText(parent.getChildAt(0).findViewById(R.id.et_account), kv.get("s_account"));
            setText(parent.getChildAt(0).findViewById(R.id.et_pwd), kv.get("s_pwd"));
        }
    }

    /**
     * Stores the account, password and phone from the fields, then passes the reply's data map to
     * Tools.saveLoginInfo and reports a visit.
     */
    protected void saveLoginInfo(String content) {
        //保存用户信息
        editPreference("user_info", new String[]{"s_account", "s_pwd"},
                new Object[]{getTextViewText(R.id.et_account), getTextViewText(R.id.et_pwd)});
        //保存手机号
        editPreference("app_info", new String[]{"s_userPhone"},
                new Object[]{getTextViewText(R.id.et_account)});
        Map<String, Object> map = ((Map<String, Object>) BZJson.toMap(content).get("data"));
        Tools.saveLoginInfo(this, map);
        MonitorFactory.reportVisit();
    }
}
