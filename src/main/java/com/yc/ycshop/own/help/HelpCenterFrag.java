/*
 * Shows one help-center article using the parent's HTML rendering and response handling. If the
 * arguments carry s_content it is rendered at once; otherwise the article is fetched by s_id and
 * the inherited onConnComplete renders it.
 */
package com.yc.ycshop.own.help;

import android.app.Activity;
import android.os.Bundle;

import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

/**
 * 主要完成的功能是：帮助中心
 */

public class HelpCenterFrag extends AgreementFrag {

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // The result is set to OK so the fragment that opened this one receives an OK result.
        setResultCode(Activity.RESULT_OK);

        // This runs after super.initEvent, so s_title replaces the parent's 协议 title; a fetched
        // response later sets data.title.
        setFlexTitle(getArguments().getString("s_title"));
    }

    @Override
    public void openUrl() {
        if (isEmpty(getArguments().getString("s_content"))) {
            openUrl(API.buildShopUrl("help/center/detail/"
                            + getArguments().getString("s_id")),
                    0,
                    new BBCRequestParams());
        }
        else {
            loadHtml(getArguments().getString("s_content"));
        }
    }
}
