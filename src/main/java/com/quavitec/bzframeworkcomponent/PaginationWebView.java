/*
 * A WebView that decides during each gesture whether its parent may intercept touches. On DOWN it
 * records whether the page is scrolled to the top and where the finger started. A downward pull
 * from the top then hands the rest of the gesture to the parent, while any other movement keeps
 * the parent from intercepting. Links are loaded inside this view.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PaginationWebView extends WebView {
    /**
     * Whether the page was scrolled to the very top when the current gesture began.
     */
    private boolean atTop = true;
    /**
     * When true, it is passed straight to requestDisallowInterceptTouchEvent, which stops the
     * parent from intercepting. It is cleared once a downward pull from the top is seen, and reset
     * on every DOWN.
     */
    private boolean allowIntercept = true;
    /**
     * Y of the DOWN event; every later move is compared against this, not against the previous
     * move.
     */
    private float lastTouchY;

    public PaginationWebView(Context context) {
        super(context, null);
        setWebViewClient(new UrlLoadingClient());
    }

    public PaginationWebView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setWebViewClient(new UrlLoadingClient());
    }

    public PaginationWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new UrlLoadingClient());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = touchY;
                allowIntercept = true;
                atTop = getScrollY() == 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once the gesture has been handed over, every further move skips the WebView and
                // leaves the parent free to intercept.
                if (!allowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                // For example, after a DOWN at y=100 with scrollY 0, a move to y=103 is more than
                // 2 px downward and hands over, while y=102 does not.
                if (atTop && touchY - lastTouchY > 2) {
                    allowIntercept = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;
            default:
                break;
        }

        // DOWN, UP and any move not handed over all ask the parent not to intercept.
        getParent().requestDisallowInterceptTouchEvent(allowIntercept);
        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        // Asks the parent again not to intercept after the WebView has handled the event.
        getParent().requestDisallowInterceptTouchEvent(true);
        return onTouchEvent;
    }

    private class UrlLoadingClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this view.
            view.loadUrl(url);
            return true;
        }
    }
}
