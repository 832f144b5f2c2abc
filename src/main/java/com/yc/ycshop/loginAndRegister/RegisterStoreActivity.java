/*
 * Activity that opens AddStoreFrag as soon as its data is initialised; RegisterFrag starts it
 * after a successful registration.
 */
package com.yc.ycshop.loginAndRegister;

import android.os.Bundle;

import com.yc.ycshop.common.BaseActivity;
import com.yc.ycshop.own.store.AddStoreFrag;

public class RegisterStoreActivity extends BaseActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        startFragment(new AddStoreFrag());
    }
}
