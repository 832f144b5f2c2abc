/*
 * Changes the signed-in user's password. Three masked fields hold the old password, the new one
 * and its confirmation, and the submit button is enabled only once each has at least six
 * characters. A tap sends the old and new values to the server only when the two new entries
 * match. Any completed request shows the server's msg and restarts at the login screen.
 */
package com.yc.ycshop.own;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.loginAndRegister.LoginActivity;

public class ModifyPwdFrag extends BZNetFrag implements View.OnClickListener{
    @Override
    protected int setContentView() {
        return R.layout.lay_modify_pwd;
    }

    @Override
    protected void initView() {
        // Binds the inflated layout for data binding; the fields are then looked up by id in
        // initEvent.
        DataBindingUtil.bind(getContentView());
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // et holds the old password, et_pwd the new one and et_pwd_new its confirmation, matching
        // how onClick reads them.
        EditText et_pwd_one = (EditText) findViewById(R.id.et);
        EditText et_pwd_two = (EditText) findViewById(R.id.et_pwd);
        EditText et_pwd_three = (EditText) findViewById(R.id.et_pwd_new);

        setFlexTitle("修改密码");
        et_pwd_one.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_pwd_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_pwd_three.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The button gets the theme colour while enabled and grey while disabled, both with
        // rounded corners of 45.
        UltimateViewHelper.setBackground(findViewById(R.id.tv_add_cart), UltimateViewHelper.createRoundDrawable(getColor(R.color.color_theme), 45),
                null, null, UltimateViewHelper.createRoundDrawable(getColor(R.color.color_bbbbbb), 45));
        // 三个输入框都至少6位时按钮才可用
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et),(TextView) findViewById(R.id.et_pwd),(TextView) findViewById(R.id.et_pwd_new)}, new int[]{6,6,6},findViewById(R.id.tv_add_cart));
        setOnClick(this,R.id.tv_add_cart);
    }


    @Override
    public void onConnComplete(String url, int method, Object[] result) {
        // Only the reply's msg is read: whatever the outcome, the message is shown and the login
        // screen opens.
        toast(BZValue.stringValue(BZJson.toMap(url).get("msg")));
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so Back cannot return
        // to the screens of the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public boolean isShowProgress(int method) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Compares the new password with its confirmation; for example abc123 against abc124
        // toasts the mismatch and sends nothing.
        if (getTextViewText(R.id.et_pwd).equals(getTextViewText(R.id.et_pwd_new))) {
            // old_password comes from et and new_password from et_pwd; onConnComplete handles
            // every reply the same way, whatever the tag.
            openUrl(API.buildBaseInfoUrl("user/change_password"),2, new BBCRequestParams(new String[]{"old_password","new_password"},new String[]{getTextViewText(R.id.et),getTextViewText(R.id.et_pwd)}).confitMark());
        }else{
            toast("您输入的密码不一致,请重新输入");
        }
    }
}
