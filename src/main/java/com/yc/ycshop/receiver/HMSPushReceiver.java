/*
 * Handles Huawei push callbacks. A non-empty token is sent to the chat server through ChatClient,
 * and an empty one is only logged as an error. Opening a notification, or tapping its button,
 * starts WelcomeActivity with a "chat" extra when the app is in the background, and otherwise
 * posts event 100 addressed to IndexFrag.
 */
package com.yc.ycshop.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.util.EMLog;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.main.WelcomeActivity;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class HMSPushReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String token) {
        if (!TextUtils.isEmpty(token)) {
            EMLog.d("HWHMSPush", "register huawei hms push token success token:" + token);
            ChatClient.getInstance().sendHMSPushTokenToServer("YOUR_HMS_APP_ID", token);
        } else {
            EMLog.e("HWHMSPush", "register huawei hms push token fail!");
        }
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
                if (AppUtils.isBackground(context, "com.yc.ycshop")) {
                    Intent launchIntent = new Intent(context, WelcomeActivity.class);
                    launchIntent.putExtra("chat", true);
                    // A new task is required because the activity is started from a receiver's
                    // context rather than from an activity.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else {
                    // The event is tagged with IndexFrag's simple class name, so the running index
                    // screen can pick it up without a new activity being started.
                    EventBus.getDefault().post(BZEventMessage.create(IndexFrag.class.getSimpleName(), 100));
                }
        }
    }
}
