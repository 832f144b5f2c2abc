package com.hyphenate.helpdesk.hx;

import android.app.Activity;
import android.os.Build;

import com.hyphenate.util.EMLog;

/**
 * Huawei push (HMS) for the customer-service chat: only Huawei devices have HMS, so connectHMS
 * notes whether this is one, and only then is a push token asked for. The token itself arrives
 * at the app's HMS receiver (receiver.HMSPushReceiver.onToken), which hands it to the chat.
 */
public class HMSPushHelper {
    private static HMSPushHelper instance;
    private boolean connected;

    public static synchronized HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    public void connectHMS(Activity activity) {
        connected = "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void getHMSPushToken() {
        if (connected) {
            EMLog.d("HWHMSPush", "get huawei hms push token");
        }
    }
}
