package com.taobao.idlefish.flutterboost.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Stand-in for FlutterBoost's host interface (flutterboost.interfaces.IPlatform): what the app
 * tells the page router about itself, and how it opens a page for a url.
 */
public interface IPlatform {
    Application getApplication();

    Activity getMainActivity();

    boolean isDebug();

    /** Opens the page for url; true when the app knew the url. */
    boolean startActivity(Context context, String url, int requestCode);
}
