package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Huawei push's receiver (com.huawei.hms.support.api.push.PushReceiver): there is no
 * HMS here; an Intent drives it: ACTION_TOKEN with EXTRA_TOKEN calls onToken, ACTION_EVENT with
 * EXTRA_EVENT (an Event name) calls onEvent with the intent's extras.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_EVENT = "event_type";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_TOKEN.equals(intent.getAction())) {
            onToken(context, intent.getStringExtra(EXTRA_TOKEN));
        } else if (ACTION_EVENT.equals(intent.getAction()) && intent.getStringExtra(EXTRA_EVENT) != null) {
            Bundle extras = intent.getExtras();
            onEvent(context, Event.valueOf(intent.getStringExtra(EXTRA_EVENT)), extras);
        }
    }

    public void onToken(Context context, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
