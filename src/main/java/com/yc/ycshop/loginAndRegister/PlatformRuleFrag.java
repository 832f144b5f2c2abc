/*
 * Network fragment that returns layout id 0, builds no views and ignores every request reply.
 */
package com.yc.ycshop.loginAndRegister;

import com.quavitec.bzframeworkui.BZNetFrag;

public class PlatformRuleFrag extends BZNetFrag {

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onConnComplete(String content, int id,Object... o) {

    }
}
