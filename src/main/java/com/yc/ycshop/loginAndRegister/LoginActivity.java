/*
 * Sets the status bar style, then starts LoginFrag as the activity's first fragment.
 */
package com.yc.ycshop.loginAndRegister;

import android.os.Bundle;

import com.quavitec.bzframeworkui.BZBarTextColorUtils;
import com.quavitec.bzframeworkui.BZPresentActivity;

public class LoginActivity extends BZPresentActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        BZBarTextColorUtils.getStatusBarMode(this);//设置状态栏样式
        startFragment(new LoginFrag());
    }
}
