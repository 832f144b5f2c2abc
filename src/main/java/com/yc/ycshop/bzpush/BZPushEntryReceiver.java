/*
 * Handles JPush broadcasts. onReceive dispatches on the intent action string and logs each event
 * with a dump of every extra built by printBundle. Only a notification-opened action starts an
 * activity: OwnAct, told to jump to MessageFrag, with the push extras copied in. Any exception
 * during handling, such as null extras, is caught and dropped, so the broadcast is never failed by
 * this receiver.
 */
package com.yc.ycshop.bzpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.message.MessageFrag;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送服务01
 */

public class BZPushEntryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            BZLogger.log("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged here; it is not stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                BZLogger.log("[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                BZLogger.log("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handleCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                BZLogger.log("[MyReceiver] 接收到推送下来的通知");
                // The notification id is read as an int and is only logged.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                BZLogger.log("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                BZLogger.log("[MyReceiver] 用户点击打开了通知");
                    Intent it = new Intent(context, OwnAct.class);
                    it.putExtras(bundle);
                    // Every push extra is copied onto the intent first. The two jump keys are then
                    // added to tell OwnAct to show MessageFrag.
                    it.putExtra("what_ultimate_key", "key_ultimate_frag_jump");
                    it.putExtra("ultimate_jump_class", MessageFrag.class);
                    //下面这句话必须加上才能开启新的Task
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                BZLogger.log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // If the extra is missing, the connection state defaults to false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                BZLogger.log("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                BZLogger.log("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, prefixed with a newline. NOTIFICATION_ID is read with getInt,
        // CONNECTION_CHANGE with getBoolean, and EXTRA is parsed as JSON. All other keys go
        // through bundle.get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds nothing to the dump and only logs a note.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    BZLogger.log("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Adds one line per JSON field. For example, {"type":"1"} gives
                    // "key:cn.jpush.android.EXTRA, value: [type - 1]".
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Fields appended before a parse error stay in the dump; the rest of the JSON
                    // is skipped.
                    BZLogger.log("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
    }

}
