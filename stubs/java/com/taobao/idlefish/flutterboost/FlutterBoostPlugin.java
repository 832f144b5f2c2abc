package com.taobao.idlefish.flutterboost;

import com.taobao.idlefish.flutterboost.interfaces.IPlatform;

/**
 * Stand-in for FlutterBoost's page router (flutterboost.FlutterBoostPlugin): it keeps the app's
 * platform (the app's side of page routing).
 */
public class FlutterBoostPlugin {
    private static IPlatform platform;

    public static void init(IPlatform p) {
        platform = p;
    }
}
