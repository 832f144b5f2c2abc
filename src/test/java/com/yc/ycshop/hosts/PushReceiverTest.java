/*
 * Sends broadcasts addressed to the app's own package and checks what its receivers do: the
 * activity they start, the notification they post, or what they log. It also logs in through the
 * real login screen to check that the push alias follows the user id. broadcast is the shared
 * step: send, settle(200), then take the next activity the application started.
 */
package com.yc.ycshop.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.loginAndRegister.LoginActivity;
import com.yc.ycshop.main.WelcomeActivity;
import com.yc.ycshop.own.message.MessageFrag;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Push: a notification opened routes to its screen; the alias follows log-in.
 * The chat call broadcast reaches the call receiver.
 */
public class PushReceiverTest extends AppTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Setting the package keeps delivery to the app's own receivers. getNextStartedActivity
     * consumes the intent it returns, so each call sees only what was started since the last read,
     * or null.
     */
    private static Intent broadcast(Intent intent) {
        app().sendBroadcast(intent.setPackage(app().getPackageName()));
        settle(200);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void jpushNotificationOpensMessageCentre() {
        // Opening a JPush notification should start the message centre, with the alert text passed
        // through unchanged.
        Intent opened = broadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.ALERT", "新消息"));
        assertEquals(MessageFrag.class, opened.getSerializableExtra("ultimate_jump_class"));
        assertEquals("新消息", opened.getStringExtra("cn.jpush.android.ALERT"));
    }

    @Test
    public void aliasIsTheUserIdAfterLogin() {
        // Logs in by typing into the real login form instead of using loginAs, so the alias is
        // written by the app's own after-login code.
        Activity login = start(LoginActivity.class, new Intent());
        ((TextView) top(login).getView().findViewById(R.id.et_account)).setText("13800138000");
        ((TextView) top(login).getView().findViewById(R.id.et_pwd)).setText("123456");
        settle(300);
        top(login).getView().findViewById(R.id.tv_submit).performClick();
        settle(1000);
        // Both the JPush alias and the stored s_user_id should be the seed user's id, "1001".
        assertEquals("1001", app().getSharedPreferences("jpush_local", Context.MODE_PRIVATE).getString("alias", null));
        assertEquals("1001", BZPreferenceHelper.getValues("user_info", new String[]{"s_user_id"}).get("s_user_id"));
    }

    @Test
    public void huaweiAndXiaomiClicksStartTheAppIntoChat() {
        // the app is in the background: no process of its own runs in front
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        // With the app in the background, a Huawei NOTIFICATION_OPENED event should start
        // WelcomeActivity with "chat" set to true.
        Intent hms = broadcast(new Intent("com.huawei.intent.action.PUSH").putExtra("event_type", "NOTIFICATION_OPENED"));
        assertEquals(WelcomeActivity.class.getName(), hms.getComponent().getClassName());
        assertTrue(hms.getBooleanExtra("chat", false));
        // A Xiaomi click is expected to do the same and set "chat" as well.
        Intent mi = broadcast(new Intent("com.xiaomi.mipush.NOTIFICATION_CLICKED").putExtra("content", "hi"));
        assertTrue(mi.getBooleanExtra("chat", false));
    }

    @Test
    public void hyphenatePushPostsNotification() {
        broadcast(new Intent("com.hyphenate.sdk.push").putExtra("alert", "您有新消息"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification should be posted, with the broadcast's alert as its
        // "android.text" extra.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("您有新消息", String.valueOf(shadowOf(manager).getAllNotifications().get(0).extras.get("android.text")));
    }

    @Test
    public void chatCallIsLoggedOnlyOnceTheChatIsLoggedIn() {
        // The same call intent, from "kefu" with type "video", is sent before and after the chat
        // log-in.
        Intent call = new Intent("com.yc.ycshop.action.incomingcall").putExtra("from", "kefu").putExtra("type", "video");
        broadcast(call);
        // Before the chat log-in, nothing is logged under "callreceiver".
        assertTrue(ShadowLog.getLogsForTag("callreceiver").isEmpty());
        // The callback has empty bodies because the test never checks the results of register and
        // login.
        Callback none = new Callback() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        };
        // After registering and logging in as "1001", the second broadcast should log "app
        // receiver" as the first "callreceiver" entry.
        ChatClient.getInstance().register("1001", "123456", none);
        ChatClient.getInstance().login("1001", "123456", none);
        broadcast(call);
        assertEquals("app receiver", ShadowLog.getLogsForTag("callreceiver").get(0).msg);
    }
}
