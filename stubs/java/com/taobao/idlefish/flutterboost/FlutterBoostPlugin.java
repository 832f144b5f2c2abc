package com.taobao.idlefish.flutterboost;

import android.content.Context;

import com.taobao.idlefish.flutterboost.interfaces.IPlatform;

/**
 * Stand-in for FlutterBoost's page router (flutterboost.FlutterBoostPlugin): it keeps the app's
 * platform, and a page's request to open a url (what the Flutter side would send) goes to it.
 */
public class FlutterBoostPlugin {
    private static IPlatform platform;

    public static void init(IPlatform p) {
        platform = p;
    }

    /** A Flutter page asks to open url; the app's platform decides, false without one. */
    public static boolean openPage(Context context, String url, int requestCode) {
        return platform != null && platform.startActivity(context, url, requestCode);
    }
}
