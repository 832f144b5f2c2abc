/*
 * Fragment base that returns content layout id 0 and leaves the view and event hooks empty for
 * subclasses to fill.
 */
package com.yc.ycshop.common;

import android.os.Bundle;

import com.quavitec.bzframeworkui.BZFragment;

public class BaseFragment extends BZFragment {
    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
    }
}
