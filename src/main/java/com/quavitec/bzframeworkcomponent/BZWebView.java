/*
 * A JavaScript-enabled WebView that lets several WebViewClients and key listeners share one view,
 * and hands vertical drags to its parent at the page's top or bottom. Construction applies fixed
 * settings and installs a private chaining client. That client forwards page start, page finish
 * and URL loading callbacks to every client added through setWebViewClient. The view also
 * registers itself as key listener, so added listeners run before back navigation. Touch handling
 * mirrors BZScrollView, but judges the bottom from content height times scale against scrollY plus
 * view height.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class BZWebView extends WebView implements View.OnKeyListener {

    private final String defaultMimeType = "text/html";
    /**
     * Set on ACTION_DOWN; true when the touch starts at the top of the page or within 2 pixels of
     * its bottom.
     */
    private boolean atEdge = true;
    private float lastTouchY;
    /**
     * Stays false for the rest of a gesture once a move hands it to the parent, and is reset on
     * the next ACTION_DOWN.
     */
    private boolean allowIntercept = true;
    private List<WebViewClient> webViewClients;
    private List<OnKeyListener> touchListeners;

    public BZWebView(final Context context) {
        super(context);
        initSettings();
    }

    public BZWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public BZWebView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        // Goes through the overridden setWebViewClient, which gives a ChainedWebViewClient to
        // WebView directly instead of adding it to the list.
        setWebViewClient(new ChainedWebViewClient());
        // Registering this view makes onKey the listener the framework calls; other listeners join
        // through addOnKeyListener.
        setOnKeyListener(this);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setLoadsImagesAutomatically(true);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        final float y = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = y;
            allowIntercept = true;
            // Bottom test example: content height 1000 at scale 2.0 gives 2000, and view height
            // 800 with scrollY 1199 gives 1999. The difference is 1, so the touch counts as at the
            // bottom.
            atEdge = getScrollY() == 0 || Math.abs(getWebHeight() - getCurrentWebHeight()) <= 2;

            break;
        case MotionEvent.ACTION_MOVE:
            if (!allowIntercept) {
                requestParentDisallowIntercept(false);
                return false;
            }

            if (atEdge) {
                // Unlike BZScrollView, no gesture detector filters out horizontal moves here; only
                // vertical travel over 2 pixels is checked.
                if (y - lastTouchY > 2 && getScrollY() == 0) {
                    allowIntercept = false;
                    requestParentDisallowIntercept(false);
                    return false;
                }
                if (lastTouchY - y > 2 && Math.abs(getWebHeight() - getCurrentWebHeight()) <= 2) {
                    allowIntercept = false;
                    requestParentDisallowIntercept(false);
                    return false;
                }
            }
            break;
        }
        // True asks the parent not to intercept this event, keeping it in the page.
        requestParentDisallowIntercept(allowIntercept);

        return super.dispatchTouchEvent(event);
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        final ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(disallow);
    }

    public int getWebHeight() {
        float scale = getScaleIfNeed();
        // The content height is multiplied by the current scale so it can be compared with the
        // view-pixel value from getCurrentWebHeight.
        return (int) (getContentHeight() * scale);
    }

    private float cachedScale = -1;

    private float getScaleIfNeed() {
        float scale;
        // -1 marks "not read yet". The scale is read again whenever it differs from the cached one,
        // so zoom changes are reflected in every later height calculation.
        if (cachedScale == -1 || cachedScale != getScale()) {
            scale = getScale();
            cachedScale = scale;
        } else {
            scale = cachedScale;
        }
        return scale;
    }

    public int getCurrentWebHeight() {
        // The bottom of the visible area: the view's height plus how far the page has scrolled.
        return getHeight() + getScrollY();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // super.dispatchTouchEvent calls this method, so the requests below come after the one
        // made in dispatchTouchEvent and take precedence for each event that reaches here.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            //手指离开屏幕，allow父容器拦截事件
            getParent().requestDisallowInterceptTouchEvent(false);
            break;
        default:
            //保证子控件获取到events
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return result;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        boolean result = false;
        if (touchListeners != null) {
            // Added listeners run in order, and the first one that returns true consumes the event
            // and skips back navigation.
            for (View.OnKeyListener listener : touchListeners) {
                if (listener.onKey(view, keyCode, keyEvent)) {
                    return true;
                }
            }
        }

        // 捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && canGoBack()) {
            // Only the back key's ACTION_DOWN navigates, so the ACTION_UP of the same press
            // returns false; with no history the key is left unconsumed.
            goBack();
            result = true;
        }

        return result;
    }

    /**
     * 请使用{@link #addOnKeyListener}
     */
    @Override
    @Deprecated
    public void setOnKeyListener(final View.OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    /**
     * 添加监听
     *
     * @param onKeyListener 监听
     */
    public void addOnKeyListener(OnKeyListener onKeyListener) {
        if (touchListeners == null) {
            touchListeners = new ArrayList<OnKeyListener>();
        }

        if (onKeyListener != null) {
            // Null is ignored; the same listener added twice is called twice.
            touchListeners.add(onKeyListener);
        }
    }

    @Override
    @Deprecated
    public void setWebViewClient(final WebViewClient client) {
        // The chaining client is the only one given to WebView itself. Any other client is
        // appended and gets callbacks through it, so a new client never replaces earlier ones, and
        // null is ignored.
        if (client instanceof ChainedWebViewClient) {
            super.setWebViewClient(client);
            return;
        }
        if (webViewClients == null) {
            webViewClients = new ArrayList<WebViewClient>();
        }
        if (client != null) {
            webViewClients.add(client);
        }
    }

    /**
     * Only page start, page finish and the two-argument shouldOverrideUrlLoading are passed on;
     * other callbacks use WebViewClient's defaults.
     */
    private class ChainedWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webViewClients != null) {
                for (WebViewClient webViewClient : webViewClients) {
                    webViewClient.onPageStarted(view, url, favicon);
                }
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            if (webViewClients != null) {
                for (WebViewClient webViewClient : webViewClients) {
                    webViewClient.onPageFinished(view, url);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (webViewClients != null) {
                for (WebViewClient webViewClient : webViewClients) {
                    if (webViewClient.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                }
            }

            // When no added client claims the URL, it is loaded in this view and true is returned,
            // so links stay inside the WebView.
            view.loadUrl(url);
            return true;
        }
    }
}
