/*
 * Handles taps on Xiaomi push notifications the same way the Huawei receiver does. When the app is
 * in the background it starts WelcomeActivity in a new task with "chat" set to true; in the
 * foreground it posts event 100, tagged with IndexFrag's simple name, on the default EventBus.
 */
package com.yc.ycshop.receiver;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMipushReceiver;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.yc.ycshop.main.WelcomeActivity;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class XMPusReceiver extends EMMipushReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (AppUtils.isBackground(context, "com.yc.ycshop")) {
            Intent launchIntent = new Intent(context, WelcomeActivity.class);
            launchIntent.putExtra("chat", true);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        } else {
            EventBus.getDefault().post(BZEventMessage.create(IndexFrag.class.getSimpleName(), 100));
        }
    }
}
