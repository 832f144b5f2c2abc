/*
 * Concrete activity whose layout id is 0 and whose view and data setup hooks are empty.
 */
package com.quavitec.bzframeworkui;

import android.os.Bundle;

public class SingleActivity extends BZActivity {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
