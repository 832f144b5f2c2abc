package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent): nothing is sent anywhere;
 * page starts and ends go to the Android log (tag "TCAgent") once init was called.
 */
public class TCAgent {
    private static final String TAG = "TCAgent";
    private static boolean started;

    public static void init(Context context, String appId, String channelId) {
        started = true;
        Log.d(TAG, "init " + appId + "/" + channelId);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.d(TAG, "report uncaught exceptions: " + report);
    }

    public static void onPageStart(Context context, String page) {
        if (started) {
            Log.d(TAG, "page start " + page);
        }
    }

    public static void onPageEnd(Context context, String page) {
        if (started) {
            Log.d(TAG, "page end " + page);
        }
    }
}
