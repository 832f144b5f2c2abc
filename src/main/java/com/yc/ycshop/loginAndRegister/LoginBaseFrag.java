/*
 * Builds the shared login screen behaviour for subclass forms: it restores the saved account,
 * looks up phone numbers, and handles third-party sign-in. initEvent reads the "user_info"
 * preference and lets the subclass fill its form. It then sends a request with code 3 whenever a
 * saved or typed account is exactly 11 characters long. onConnComplete and onConnError turn the
 * answer into a success or unregistered hint and enable or disable the verify button. initView
 * clears the stored user token and fetches system info (code 100) to save a service phone.
 * authListener sends a platform's open id to a union-login endpoint, then either saves the login
 * or opens phone binding when the server answers with code 210.
 */
package com.yc.ycshop.loginAndRegister;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.own.help.AgreementFrag;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.utils.net.OpenNet;
import com.yc.ycshop.utils.net.RequestListener;
import com.yc.ycshop.weight.BZLoginNiceDialog;
import com.yc.ycshop.weight.ToolBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must supply fillForm and applySystemBar, and may call handleLoginResult after a
 * successful phone login.
 */
public abstract class LoginBaseFrag extends BZNetFrag implements View.OnClickListener {
    /**
     * Starts disabled and is enabled only by a successful code-3 lookup in onConnComplete; a
     * code-400 error disables it again.
     */
    private TextView verifyButton;
    private TextView phoneTipsText;
    private ImageView phoneTipsIcon;
    /**
     * Holds the profile map from the last completed platform authorization, so it can be passed to
     * BindingPhoneFrag if the server asks for binding.
     */
    private Map<String, String> userInfoMap;
    /**
     * Stays null until initEvent finds it, which is why setToolbarTitle checks it.
     */
    private ToolBar toolBar;
    @Override
    public void initEvent(Bundle savedInstanceState) {
        // onClick below handles these ids; subclasses register their own ids and call
        // super.onClick for these.
        setOnClick(this, R.id.tv_submit, R.id.tv_forget_pwd, R.id.tv_register, R.id.iv_wechat, R.id.tv_wechat,
                R.id.tv_no_login);

        // Reads the account and password that handleLoginResult saved after the last phone login.
        Map<String, Object> preference = getPreference("user_info", new String[]{"s_account", "s_pwd"});
        String account = BZValue.stringValue(preference.get("s_account"));
        // An account exactly 11 characters long counts as a full phone number; its lookup answer
        // arrives in onConnComplete or onConnError as request code 3.
        if (account.length() == 11) {
            openUrl(API.buildBaseInfoUrl("user/get/by/phone"), 0,
                    new BBCRequestParams(new String[]{"phone"},
                            new String[]{preference.get("s_account").toString()}),
                    3);
        }

        fillForm(preference);
        // Reads the saved account again after fillForm; an empty or non-11-character value sends
        // nothing.
        String phoneNumber = BZValue.stringValue(preference.get("s_account"));
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            openUrl(API.buildBaseInfoUrl("user/get/by/phone"), 0,
                    new BBCRequestParams(new String[]{"phone"}, new String[]{phoneNumber}), 3);
        }
        toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftDrawable(R.drawable.ic_back_white).noBottomLine().bind(this);
        phoneTipsIcon = (ImageView) findViewById(R.id.iv_phone_tips);
        phoneTipsText = (TextView) findViewById(R.id.tv_phone_tips);
        verifyButton = (TextView) findViewById(R.id.tv_verify);
        // Disabled until a lookup for the current number succeeds.
        verifyButton.setEnabled(false);
        EditText etAccount = (EditText) findViewById(R.id.et_account);
        // Layouts without an account field skip the watcher entirely.
        if (etAccount != null) {
            etAccount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires each time the text reaches exactly 11 characters. For example, typing
                    // the 11th digit sends a lookup, and deleting one digit hides the hint; the
                    // verify button keeps whatever state it had.
                    if (s.length() == 11) {
                        openUrl(API.buildBaseInfoUrl("user/get/by/phone"), 0,
                                new BBCRequestParams(new String[]{"phone"}, new String[]{s.toString()}), 3);
                    } else {
                        phoneTipsIcon.setVisibility(View.GONE);
                        phoneTipsText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
    /**
     * Receives the preference map with keys s_account and s_pwd; either value may be absent.
     */
    protected abstract void fillForm(Map<String, Object> preference);

    @Override
    public void initView() {
        // LoginMessageFrag's lay_login_message is a plain layout, not a data-binding one
        if (getContentView().getTag() != null) DataBindingUtil.bind(getContentView());
        hideFlexibleBar();
        // Blanks s_user_token in app_info each time the login view is built, so the previous
        // session's token no longer applies.
        editPreference("app_info", new String[]{"s_user_token"}, new Object[]{""});
        // Subclass hook, run after the flexible bar is hidden and before the system-info request.
        applySystemBar();
        // Formats the fixed key into the path, giving "system/info/pifabbc"; the answer is handled
        // as request code 100.
        openUrl(API.buildBaseInfoUrl(String.format("system/info/%s", "pifabbc")), 0, new BBCRequestParams(), 100);
    }

    protected abstract void applySystemBar();


    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    public void setToolbarTitle(String title) {
        if (toolBar != null)
            toolBar.setTitle(title);
    }

    /**
     * A text span whose click is routed by action: 1 opens the agreement, 2 opens the platform
     * rules, and any other value does nothing. host must be set before a click.
     */
    class MyClickableSpan extends ClickableSpan {
        LoginBaseFrag host;
        private int action;

        @Override
        public void updateDrawState(TextPaint ds) {
            // Turns off the underline so the link text matches the text around it.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            switch (this.action) {
                case 1:
                    host.openAgreement();
                    break;
                case 2:
                    host.openPlatformRule();
                    break;
            }
        }
    }

    protected void openAgreement() {
        replaceFragment(new AgreementFrag(), true);
    }

    protected void openPlatformRule() {
        replaceFragment(new PlatformRuleFrag(), true);
    }

    private void hideFlexibleBar() {
        // Makes the bar and app bar transparent (colour 0), removes their elevation, and then
        // hides the bar.
        getFlexibleBar().setBackgroundColor(0);
        getFlexibleAppBarLayout().setBackgroundColor(0);
        getFlexibleAppBarLayout().setElevationStateListAnimator(0);
        getFlexibleBar().setVisibility(View.GONE);
    }

    @Override
    public void onConnComplete(String JSONString, int requestCode, Object[] params) {
        switch (requestCode) {
            case 3:
                // "data" may be missing. In that case the avatar and name are skipped, but the
                // number is still shown as registered below.
                Map<String, Object> userInfo = (Map<String, Object>) BZJson.toMap(JSONString).get("data");
                if (userInfo != null) {
                    String avatar = BZValue.stringValue(userInfo.get("avatar"));
                    String nickname = BZValue.stringValue(userInfo.get("user_name"));
                    ImageLoader.loadImage((ImageView) findViewById(R.id.iv_head), avatar);
                    setText(R.id.tv_name, "欢迎，" + nickname);
                }
                // Success state: the error text is hidden, the success icon is shown, and
                // verification is allowed.
                phoneTipsText.setVisibility(View.GONE);
                phoneTipsIcon.setVisibility(View.VISIBLE);
                phoneTipsIcon.setImageResource(R.drawable.ic_et_success);
                verifyButton.setEnabled(true);
                break;
            case 100:
                // Unlike case 3, this assumes "data" is present; a blank phone leaves any
                // previously stored service_phone unchanged.
                Map<String, Object> data = (Map<String, Object>) BZJson.toMap(JSONString).get("data");
                String phone = BZValue.stringValue(data.get("phone"));
                if (!TextUtils.isEmpty(phone))
                    BZPreferenceHelper.edit("app_info", new String[]{"service_phone"}, new Object[]{phone});
                break;
        }
    }

    @Override
    public void onConnError(String JSONString, int requestCode, Object... params) {
        // Runs the framework's default error handling before the lookup-specific hint.
        super.onConnError(JSONString, requestCode, params);
        if (requestCode == 3) {
            HashMap<String, Object> map = (HashMap<String, Object>) BZJson.toMap(JSONString);
            // Only code 400 is shown as an unregistered account; other error codes leave the hint
            // views as they were.
            if (BZValue.intValue(map.get("code")) == 400) {
                phoneTipsText.setVisibility(View.VISIBLE);
                phoneTipsText.setText("账号未注册");
                phoneTipsIcon.setVisibility(View.VISIBLE);
                phoneTipsIcon.setImageResource(R.drawable.ic_regiseter_error);
                verifyButton.setEnabled(false);
            }
        }
    }

    /**
     * Request codes shared with subclasses; LoginFrag also uses 10 for its own phone logins.
     */
    protected final int unionLoginRequestCode = 10;
    protected final int phoneLoginRequestCode = 11, verifyRequestCode = 12, bindRequestCode = 13;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_third_qq:
                if (UMShareAPI.get(getContext()).isInstall(this.getActivity(), SHARE_MEDIA.QQ))
                    UMShareAPI.get(getContext()).getPlatformInfo(this.getActivity(), SHARE_MEDIA.QQ, authListener);
                else BZToast.showString("请先安装QQ");
                break;
            case R.id.iv_wechat:
            case R.id.tv_wechat:
                // Asks for the profile only when the app for that platform is installed; otherwise
                // it shows a toast.
                if (UMShareAPI.get(getContext()).isInstall(this.getActivity(), SHARE_MEDIA.WEIXIN))
                    UMShareAPI.get(this.getContext()).getPlatformInfo(this.getActivity(), SHARE_MEDIA.WEIXIN,
                            authListener);
                else BZToast.showString("请先安装微信");
                break;
            case R.id.tv_forget_pwd:
                replaceFragment(new ForgetPwdFrag(), true);
                break;
            case R.id.tv_register:
                replaceFragment(new RegisterFrag(), true);
                break;
            case R.id.tv_no_login:
                // Guest choice: onSubmit switches MainActivity to the index tab and finishes every
                // other activity, while onRegister opens registration. Both close the dialog
                // first.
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
                        replaceFragment(new RegisterFrag(), true);
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }

    protected UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Kept so the failure branch below can pass the full profile to binding.
            userInfoMap = map;
            String name = map.get("name");
            String iconurl = map.get("iconurl");
            // Saves the name and icon under the s_wechat_* keys for both platforms, QQ included.
            editPreference("user_info", new String[]{"s_wechat_name", "s_wechat_icon"},
                    new Object[]{name, iconurl});
            BBCRequestParams requestParams = new BBCRequestParams().confitMark();
            // WEIXIN sends open_id, type "wechat" and unionid; any other platform sends open_id
            // with type "qq" and no unionid.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                requestParams.put("open_id", map.get("openid"));
                requestParams.put("type", "wechat");
                requestParams.put("unionid", map.get("unionid"));
            } else {
                requestParams.put("open_id", map.get("openid"));
                requestParams.put("type", "qq");
            }
            OpenNet.newInstance(LoginBaseFrag.this, unionLoginRequestCode, new RequestListener() {
                        @Override
                        public void onSuccess(String JSONString, int requestCode, RequestParams params,
                                              Object... objects) {
                            // Saves the login data from the response and reports a visit.
                            Tools.saveLoginInfo(LoginBaseFrag.this, (Map<String, Object>) BZJson.toMap(JSONString).get("data"));
                            MonitorFactory.reportVisit();
                        }

                        @Override
                        public void onFailure(String JSONString, int requestCode, Object... params) {
                            Map<String, Object> serverData = BZJson.toMap(JSONString);
                            // Code 210 means the platform account needs a phone number.
                            // BindingPhoneFrag gets the server's type and the saved profile map,
                            // and its result comes back with request code 1.
                            if (BZValue.intValue(serverData.get("code")) == 210) {
                                // 第三方账号要绑定手机号
                                startFragmentForResult(
                                        new BindingPhoneFrag().setArgument(new String[]{"s_third_type", "o_third_info"},
                                                new Object[]{((Map<String, Object>) serverData.get("data")).get("type"),
                                                        userInfoMap}),
                                        1);
                            }
                        }
                    }).withProgress()
                    .request(API.buildBaseInfoUrl("oauth/unionid/login"), requestParams);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Any platform other than WEIXIN gets the QQ message.
            if (share_media == SHARE_MEDIA.WEIXIN) toast("微信登录失败");
            else toast("QQ登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            if (share_media == SHARE_MEDIA.WEIXIN) toast("取消微信登录");
            else toast("取消QQ登录");
        }
    };

    /**
     * Saves the typed account and password for the next initEvent, stores the account again as
     * s_userPhone, then saves the "data" part of a successful response as login info.
     */
    protected void handleLoginResult(String JSONString) {
        editPreference("user_info", new String[]{"s_account", "s_pwd"},
                new Object[]{getTextViewText(R.id.et_account), getTextViewText(R.id.et_pwd)});
        editPreference("app_info", new String[]{"s_userPhone"}, new Object[]{getTextViewText(R.id.et_account)});
        Map<String, Object> serverData = BZJson.toMap(JSONString);
        Tools.saveLoginInfo(this, (Map<String, Object>) serverData.get("data"));
        MonitorFactory.reportVisit();
    }


}
