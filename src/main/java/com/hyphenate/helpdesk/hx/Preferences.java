package com.hyphenate.helpdesk.hx;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the customer-service chat, kept in their own preferences file. Application calls
 * init before anything reads them.
 */
public class Preferences {
    /** The IM account of the customer service that visitors talk to. */
    static final String DEFAULT_CUSTOMER_ACCOUNT = "kefu_service";
    private static final String KEY_CUSTOMER_ACCOUNT = "customer_account";
    private static Preferences instance;
    private final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getSharedPreferences("hx_preferences", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new Preferences(context.getApplicationContext());
    }

    public static Preferences getInstance() {
        return instance;
    }

    public String getCustomerAccount() {
        return prefs.getString(KEY_CUSTOMER_ACCOUNT, DEFAULT_CUSTOMER_ACCOUNT);
    }
}
