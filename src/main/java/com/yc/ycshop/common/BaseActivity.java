/*
 * Minimal activity base with layout id 0 and an empty initViews. Its initData only calls
 * BZBarTextColorUtils.getStatusBarMode on itself.
 */
package com.yc.ycshop.common;

import android.os.Bundle;

import com.quavitec.bzframeworkui.BZActivity;
import com.quavitec.bzframeworkui.BZBarTextColorUtils;

public class BaseActivity extends BZActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BZBarTextColorUtils.getStatusBarMode(this);
    }
}
