package com.taobao.idlefish.flutterboost;

import android.content.Context;

import com.taobao.idlefish.flutterboost.interfaces.IPlatform;

/**
 * Stand-in for FlutterBoost's page router (flutterboost.FlutterBoostPlugin): it keeps the app's
 * platform (the app's side of page routing) and hands it the pages a Flutter page asks to open.
 */
public class FlutterBoostPlugin {
    private static IPlatform platform;

    public static void init(IPlatform p) {
        platform = p;
    }

    /**
     * A Flutter page's request to open url (what its Dart code sends through FlutterBoost), with
     * the page's activity as context; true when the app knew the url.
     */
    public static boolean openPage(Context context, String url, int requestCode) {
        return platform.startActivity(context, url, requestCode);
    }
}
