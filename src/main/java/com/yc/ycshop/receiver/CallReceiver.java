/*
 * Receives a broadcast and, only when the chat client reports an earlier login, reads the from,
 * type and to extras and writes a debug log line.
 */
package com.yc.ycshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.util.EMLog;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        if(ChatClient.getInstance().isLoggedInBefore()) {
            String from = intent.getStringExtra("from");
            String type = intent.getStringExtra("type");
            String to = intent.getStringExtra("to");
            EMLog.d("callreceiver", "app receiver");
        }
	}

}
