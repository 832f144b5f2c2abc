package com.yc.ycshop.weight;

import com.quavitec.bzframeworkui.BZWebFrag;

/**
 * Web page screen opened from banners and links: loads `s_web_load_url`, titled `s_web_title`.
 */
public class XWebViewFrag extends BZWebFrag {

    @Override
    protected void initView() {
        super.initView();
        Object title = getArgument(new String[]{"s_web_title"}).get("s_web_title");
        if (title != null && !"".equals(title)) {
            setFlexTitle(title.toString());
        }
    }
}
