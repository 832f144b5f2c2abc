/*
 * Activity that, after the base initialisation, passes a new RegisterInfoFragment to the base
 * class's startFragment.
 */
package com.yc.ycshop.loginAndRegister;

import android.os.Bundle;

import com.yc.ycshop.common.BaseActivity;

public class RegisterInfoActivity extends BaseActivity {
    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        startFragment(new RegisterInfoFragment());
    }
}
