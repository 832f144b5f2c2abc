/*
 * Switches a login layout between a password mode and a verification-code mode. onClick sends the
 * label and indicator views of each mode to switchLoginMode. switchLoginMode shows that mode's
 * input group and indicator, hides the other mode's, and swaps the highlight colour and text size
 * between the two labels. The content view is bound with DataBindingUtil in initView.
 */
package com.yc.ycshop.shopping;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.zhy.autolayout.utils.AutoUtils;

public class demofrag extends BZNetFrag implements View.OnClickListener {
    @Override
    public void onConnComplete(String s, int i, Object... objects) {
        
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_login_normal_n;
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void initView() {
        DataBindingUtil.bind(getContentView());
    }

    @Override
    public void onClick(View view) {
        // A mode's label and its indicator lead to the same call; clicks on any other id do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_login_code:
            case R.id.v_login_code:
                switchLoginMode(false);
                break;
            case R.id.tv_login_pwd:
            case R.id.v_login_pwd:
                switchLoginMode(true);

                break;
            default:
                break;
        }
    }

    /**
     * Each branch sets all four visibilities and both labels, so the screen ends up in the same
     * state whichever mode was shown before. The active label gets color_ff4724 at
     * getPercentWidthSize(36); the inactive one gets color_9c9c9c at getPercentWidthSize(24).
     */
    private void switchLoginMode(boolean isPwdLogin) {

        if (isPwdLogin) { // 密码登陆
            setViewVisible(R.id.ll_pwd, View.VISIBLE);
            setViewVisible(R.id.ll_code, View.GONE);
            setViewVisible(R.id.v_login_pwd, View.VISIBLE);
            setViewVisible(R.id.v_login_code, View.GONE);
            setTextColor(R.id.tv_login_pwd, getColor(R.color.color_ff4724));
            setTextColor(R.id.tv_login_code, getColor(R.color.color_9c9c9c));

            ((TextView) findViewById(R.id.tv_login_pwd)).setTextSize(AutoUtils.getPercentWidthSize(36));
            ((TextView) findViewById(R.id.tv_login_code)).setTextSize(AutoUtils.getPercentWidthSize(24));

        } else { // 验证码登录
            setViewVisible(R.id.ll_pwd, View.GONE);
            setViewVisible(R.id.ll_code, View.VISIBLE);
            setViewVisible(R.id.v_login_pwd, View.GONE);
            setViewVisible(R.id.v_login_code, View.VISIBLE);
            setTextColor(R.id.tv_login_pwd, getColor(R.color.color_9c9c9c));
            setTextColor(R.id.tv_login_code, getColor(R.color.color_ff4724));
            ((TextView) findViewById(R.id.tv_login_pwd)).setTextSize(AutoUtils.getPercentWidthSize(24));
            ((TextView) findViewById(R.id.tv_login_code)).setTextSize(AutoUtils.getPercentWidthSize(36));

        }
    }
}
