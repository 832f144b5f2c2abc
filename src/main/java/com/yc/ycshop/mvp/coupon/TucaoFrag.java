package com.yc.ycshop.mvp.coupon;

import android.os.Bundle;

import com.quavitec.bzframeworkui.BZWebFrag;

/**
 * The feedback page ("我要反馈"): the feedback site opened in a web view, posted to with the
 * user's data (s_web_load_url, i_http_method = 1, s_http_params), as BZWebFrag does.
 */
public class TucaoFrag extends BZWebFrag {

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setFlexTitle("我要反馈");
    }
}
