/*
 * Last step of a phone login or third-party bind, where the user enters a password twice. The
 * i_bind_type argument picks the request: 0 posts phone, code and password to
 * "phone/sms/login/password", and any other value also posts the third-party profile to
 * "oauth/phone/bind/password". Both requests use connection 1, and on success the returned login
 * data is saved through Tools.saveLoginInfo. The phone, code and profile arrive as arguments from
 * the previous screen; BindingPhoneFrag passes type 1.
 */
package com.yc.ycshop.loginAndRegister;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.BaseNetFragment;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.weight.ToolBar;

import java.util.Map;

public class BindingPwdFrag extends BaseNetFragment implements View.OnClickListener {
    @Override
    protected int setContentView() {
        return R.layout.lay_binding_pwd_n;
    }

    @Override
    protected void initView() {
        // The flexible bar is made transparent and hidden; the layout's own ToolBar, bound below,
        // supplies the back button.
        getFlexibleBar().setBackgroundColor(0);
        getFlexibleAppBarLayout().setBackgroundColor(0);
        getFlexibleAppBarLayout().setElevationStateListAnimator(0);
        getFlexibleBar().setVisibility(View.GONE);
        DataBindingUtil.bind(getContentView());
        UltimateViewHelper.setBackground(findViewById(R.id.tv_submit), getDrawable(R.drawable.ic_submit), null, null, getDrawable(R.drawable.ic_submit_no));
        ToolBar toolBar= (ToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftDrawable(R.drawable.ic_back_white).noBottomLine().bind(this);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setOnClick(this, R.id.tv_submit);
        // The submit button is linked to both password fields, each with the length 6.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_pwd), (TextView) findViewById(R.id.et_pwd2)}, new int[]{6, 6}, findViewById(R.id.tv_submit));
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    public void onConnComplete(String result, int connId, Object... params) {
        Map map;
        switch (connId) {
            case 1:
                map = BZJson.toMap(result);
                map = (Map) map.get("data");
                Tools.saveLoginInfo(this, map);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // A mismatch only shows a toast, and no request is sent.
                if (!getTextViewText(R.id.et_pwd).equals(getTextViewText(R.id.et_pwd2)))
                    toast("两次密码不一致!");
                else {
                    // The (int) cast unboxes an Integer, so a missing i_bind_type argument throws
                    // a NullPointerException here.
                    if ((int) getArgument(new String[]{"i_bind_type"}).get("i_bind_type") == 0) {
                        BBCRequestParams bbcRequestParams = new BBCRequestParams().confitMark();
                        bbcRequestParams.put("phone", (String) getArgument(new String[]{"s_third_phone"}).get("s_third_phone"));
                        bbcRequestParams.put("code", getArgument(new String[]{"s_verify_code"}).get("s_verify_code"));
                        bbcRequestParams.put("password", getTextViewText(R.id.et_pwd));
                        bbcRequestParams.put("password2", getTextViewText(R.id.et_pwd2));
                        openUrl(API.buildBaseInfoUrl("phone/sms/login/password"), bbcRequestParams, 1);
                    } else {
                        // Third-party branch: the profile keys from the thirdInfo argument are
                        // mapped to the server's field names, as in BindingPhoneFrag.
                        BBCRequestParams params = new BBCRequestParams().confitMark();
                        String thirdType = (String) getArgument(new String[]{"s_third_type"}).get("s_third_type");
                        String thirdPhone = (String) getArgument(new String[]{"s_third_phone"}).get("s_third_phone");
                        Map<String, String> thirdInfo = (Map<String, String>) getArgument(new String[]{"o_third_info"}).get("o_third_info");
                        params.put("phone", thirdPhone);
                        params.put("code", getArgument(new String[]{"s_verify_code"}).get("s_verify_code"));
                        params.put("type", thirdType);
                        params.put("open_id", thirdInfo.get("openid"));
                        params.put("name", thirdInfo.get("name"));
                        params.put("nick_name", thirdInfo.get("screen_name"));
                        params.put("avatar", thirdInfo.get("iconurl"));
                        params.put("sex", thirdInfo.get("gender"));
                        params.put("password", getTextViewText(R.id.et_pwd));
                        params.put("password2", getTextViewText(R.id.et_pwd2));
                        openUrl(API.buildBaseInfoUrl("oauth/phone/bind/password"), params, 1);
                    }
                }
                break;
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Back pops to the top of the stack, as in BindingPhoneFrag, instead of returning to the
        // previous screen.
        popBackToTop();
        return true;
    }

    @Override
    public boolean isShowProgress(int connId) {
        // Progress is shown for every connection.
        return true;
    }
}
