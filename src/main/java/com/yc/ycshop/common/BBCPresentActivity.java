/*
 * Presented activity that runs the parent's initData first and then calls
 * BZBarTextColorUtils.getStatusBarMode on itself.
 */
package com.yc.ycshop.common;

import android.os.Bundle;

import com.quavitec.bzframeworkui.BZBarTextColorUtils;
import com.quavitec.bzframeworkui.BZPresentActivity;

public class BBCPresentActivity extends BZPresentActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BZBarTextColorUtils.getStatusBarMode(this);
    }
}
