/*
 * Fragment hosting a SwipeRefreshWebView that loads a page described by its arguments. That is
 * either a URL fetched by POST or GET with parameters, or inline HTML when no URL is given. The
 * back key steps back through web history before closing. popViewFragmentAnimated does the same
 * only when the close flag is false. The web view is paused and resumed with the fragment and
 * destroyed in onDestroy. getWebView returns null after onDestroyView.
 */
package com.quavitec.bzframeworkui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quavitec.bzframeworkcomponent.SwipeRefreshWebView;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class BZWebFrag extends BZNetFrag implements View.OnKeyListener {

    public static final String K_WEB_URL = "s_web_load_url";
    public static final String K_WEB_HTTP_METHOD = "i_http_method";
    public static final String K_WEB_HTTP_PARAMS = "s_http_params";
    public static final String K_WEB_REFRESH_ENABLE = "b_refresh_enable";
    public static final String K_WEB_CLOSE = "b_web_close";
    public static final String K_WEB_BODY = "s_web_body";
    protected SwipeRefreshWebView mWebView;
    /**
     * True from view creation until onDestroyView, and gates getWebView.
     */
    protected boolean mIsWebViewAvailable;

    @Override
    protected int setContentView() {
        // Returns 0; the view is built in setCustomContentView instead.
        return 0;
    }

    @Override
    protected View setCustomContentView() {
        mWebView = new SwipeRefreshWebView(getContext());
        mIsWebViewAvailable = true;
        return mWebView;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        Map<String, Object> params = getArgument(K_WEB_URL, K_WEB_BODY, K_WEB_HTTP_PARAMS, K_WEB_REFRESH_ENABLE, K_WEB_CLOSE);
        // The close icon is used when the close flag is missing or true.
        if (BZUtils.anyEmpty(params.get(K_WEB_CLOSE)) || BZValue.booleanValue(params.get(K_WEB_CLOSE)))
            setActionNavigationIndicator(R.drawable.ic_action_close);
        mWebView.setRefreshEnable((Boolean) params.get(K_WEB_REFRESH_ENABLE));
        mWebView.addOnKeyListener(this);
        if (!isEmpty(params.get(K_WEB_URL))) {
            Map<String, Object> params1 = getArgument(K_WEB_HTTP_METHOD);
            // 1: POST
            if ((Integer) params1.get(K_WEB_HTTP_METHOD) == 1) {
                // The POST body is the params string encoded as bytes, or null when no params are
                // given.
                byte[] postData = !isEmpty(params.get(K_WEB_HTTP_PARAMS)) ? EncodingUtils.getBytes(BZValue.stringValue(params.get(K_WEB_HTTP_PARAMS)), "BASE64") : null;
                mWebView.getWebView().postUrl(BZValue.stringValue(params.get(K_WEB_URL)), postData);
            } else {
                // For GET, the params string is appended as-is after "?". For example, url "u"
                // with params "a=1&b=2" loads "u?a=1&b=2".
                StringBuilder sb = new StringBuilder();
                sb.append(params.get(K_WEB_URL));
                if (!isEmpty(params.get(K_WEB_HTTP_PARAMS))) {
                    sb.append("?");
                    sb.append(params.get(K_WEB_HTTP_PARAMS));
                }
                mWebView.loadUrl(sb);
            }
        } else {
            // With no URL, the body argument is loaded as HTML.
            mWebView.loadHtml(params.get(K_WEB_BODY));
        }
    }

    @Override
    public void popViewFragmentAnimated(final boolean isAnimated) {
        // A missing flag defaults to true and pops at once. When false, back moves through web
        // history on the UI thread first.
        if (getArguments().getBoolean(K_WEB_CLOSE, true))
            super.popViewFragmentAnimated(isAnimated);
        else
            maskRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.getWebView().canGoBack()) {
                        mWebView.getWebView().goBack();
                    } else {
                        BZWebFrag.super.popViewFragmentAnimated(isAnimated);
                    }
                }
            });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean is = false;
        // Returns true only for the back key's down event. Other keys, and the back key's up
        // event, are left unhandled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.getWebView().canGoBack()) {
                mWebView.getWebView().goBack();
            } else {
                popViewFragmentAnimated(true);
            }
            is = true;
        }
        return is;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses after the base onPause, and resumes before the base onResume.
        mWebView.pauseWebView();
    }

    @Override
    public void onResume() {
        mWebView.resumeWebView();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Cleared before base teardown, so getWebView returns null from here on, while the view
        // itself is destroyed later in onDestroy.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // mWebView is null when setCustomContentView never ran.
        if (mWebView != null) {
            mWebView.destroyWebView();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Network results are ignored here.
     */
    @Override
    public void onConnComplete(String result, int requestCode, Object... tag) {

    }

    public SwipeRefreshWebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }
}
