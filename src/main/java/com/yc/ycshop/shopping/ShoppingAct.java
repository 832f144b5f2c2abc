package com.yc.ycshop.shopping;

import android.content.Intent;

import com.quavitec.bzframeworksharebase.BZShare;
import com.yc.ycshop.common.BaseActivity;

/**
 * General host for the shopping screens: the fragment named by the ultimate-jump extras is shown
 * by BaseActivity. Activity results also reach BZShare, as in OwnAct.
 */
public class ShoppingAct extends BaseActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BZShare.onActivityResult2(this, requestCode, resultCode, data);
    }
}
