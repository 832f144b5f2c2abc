package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Stand-in for JPush's operation-result receiver (cn.jpush.android.service.JPushMessageReceiver):
 * an ACTION broadcast carrying EXTRA_ALIAS and EXTRA_SEQUENCE (as JPushInterface sends it, or a
 * test) becomes one onAliasOperatorResult call.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_SEQUENCE = "sequence";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra(EXTRA_ALIAS),
                    intent.getIntExtra(EXTRA_SEQUENCE, 0), 0));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
