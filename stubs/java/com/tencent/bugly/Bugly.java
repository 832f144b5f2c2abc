package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly crash reporting (com.tencent.bugly.Bugly): the served SDK's classes fail
 * bytecode verification on this JVM and report to Bugly's servers; here init only notes the app
 * id in the Android log and nothing is reported anywhere.
 */
public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
        Log.d("Bugly", "crash reporting not sent anywhere here (app id " + appId + ")");
    }
}
