package com.hyphenate.helpdesk.hx;

import android.content.Context;

import com.hyphenate.chat.ChatClient;

/**
 * Starts the customer-service chat once for the app: Application.initApplication calls init.
 */
public class DemoHelper {
    private static DemoHelper instance;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        ChatClient.getInstance().init(context);
    }
}
