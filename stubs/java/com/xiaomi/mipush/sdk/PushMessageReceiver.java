package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Mi push's receiver (com.xiaomi.mipush.sdk.PushMessageReceiver): there is no Mi
 * push service here; an ACTION_CLICKED Intent (EXTRA_MESSAGE: a MiPushMessage, or EXTRA_CONTENT:
 * its text) calls onNotificationMessageClicked.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICKED = "com.xiaomi.mipush.NOTIFICATION_CLICKED";
    public static final String EXTRA_MESSAGE = "key_message";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CLICKED.equals(intent.getAction())) {
            MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
            if (message == null) {
                message = new MiPushMessage();
                message.setContent(intent.getStringExtra(EXTRA_CONTENT));
            }
            onNotificationMessageClicked(context, message);
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
