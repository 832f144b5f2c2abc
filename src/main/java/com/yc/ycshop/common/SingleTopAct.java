package com.yc.ycshop.common;

import android.os.Bundle;

import com.quavitec.bzframeworkui.BZActivity;

/**
 * An activity that returns layout id 0 and has empty view and data setup, so all its behaviour
 * comes from BZActivity.
 */
public class SingleTopAct extends BZActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
