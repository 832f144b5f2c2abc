/*
 * Copies the launch intent's "chat" flag (false when absent) into the arguments of a new
 * WelcomeFrag and shows it. WelcomeFrag later passes the flag on to MainActivity.
 */
package com.yc.ycshop.main;

import android.os.Bundle;

import com.yc.ycshop.common.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        boolean isChat = false;
        if (getIntent() != null) {
            isChat = getIntent().getBooleanExtra("chat", false);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("chat", isChat);

        showFragment(new WelcomeFrag(), bundle, false);
    }
}
