/*
 * Shows an HTML article in a full-screen web view. openUrl requests the platform's protocol
 * article, onConnComplete reads content and title from the response's data object, and loadHtml
 * renders the content. The title shows 协议 from initEvent until the article title replaces it when
 * the response arrives.
 */
package com.yc.ycshop.own.help;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavitec.bzframeworkcomponent.BZWebView;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

import java.util.Map;

/**
 * 主要完成的功能是：协议
 */

public class AgreementFrag extends BZNetFrag {

    @Override
    public void openUrl() {
        openUrl(API.buildPlatformUrl("article/detail/protocol"), 0, new BBCRequestParams().confitMark());
    }

    @Override
    public void onConnComplete(String url, int rspCode, Object... params) {
        // The url parameter is the text parsed as JSON here; both fields below come from its data
        // object and are turned into strings with BZValue.stringValue.
        Map rspMap = BZJson.toMap(url);

        Map data = (Map<String, Object>) rspMap.get("data");
        loadHtml(BZValue.stringValue(data.get("content")));
        setFlexTitle(BZValue.stringValue(data.get("title")));

    }

    protected void loadHtml(String html) {
        // Builds the page as a viewport tag plus the given HTML and hands it to WebView.loadData
        // with % escaped before #, because doing # first would turn its %23 into %2523; for
        // example "50%#" becomes "50%25%23".
        StringBuffer htmlBuff = new StringBuffer();
        // The viewport tag makes the page lay out at the device width.
        htmlBuff.append("<meta name='viewport' content='width=device-width' />");
        htmlBuff.append(html);

        ((WebView) getContentView()).loadData(
                htmlBuff.toString().replace("%", "%25").replace("#", "%23"),
                "text/html;charset=UTF-8",
                null);
    }

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    protected View setCustomContentView() {
        // loadHtml casts the content view to WebView, so that cast relies on this BZWebView being
        // the view returned here.
        BZWebView webView = new BZWebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setFlexTitle("协议");
    }
}
