package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * Stand-in for the customer-service chat SDK's client (com.hyphenate.chat.ChatClient): there is
 * no chat server here, so accounts live in the app's preferences: register stores an account,
 * login succeeds for a registered account with its password, logout forgets the signed-in user.
 * Callbacks are answered at once on the caller's thread.
 */
public class ChatClient {
    /** Error codes the callers tell apart. */
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_ILLEGAL_ARGUMENT = 205;

    private static final String PREFS = "hx_chat_client";
    private static final String KEY_USER = "current_user";
    private static ChatClient instance;

    private Context context;
    private final ChatManager chatManager = new ChatManager();
    private String hmsPushToken;

    public static synchronized ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        if (context == null) {
            throw new IllegalStateException("ChatClient.init was not called");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLoggedInBefore() {
        return !TextUtils.isEmpty(prefs().getString(KEY_USER, null));
    }

    public void register(String username, String password, Callback callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(USER_ILLEGAL_ARGUMENT, "illegal user name");
        } else if (prefs().contains("pwd_" + username)) {
            callback.onError(USER_ALREADY_EXIST, "user already exist");
        } else {
            prefs().edit().putString("pwd_" + username, password).commit();
            callback.onSuccess();
        }
    }

    public void login(String username, String password, Callback callback) {
        String stored = prefs().getString("pwd_" + username, null);
        if (stored == null) {
            callback.onError(USER_NOT_FOUND, "user not found");
        } else if (!stored.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "wrong password");
        } else {
            prefs().edit().putString(KEY_USER, username).commit();
            callback.onSuccess();
        }
    }

    /** unbindToken: also drop the push token (there is none on a server here). */
    public void logout(boolean unbindToken, Callback callback) {
        prefs().edit().remove(KEY_USER).commit();
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    /** Keeps the HMS push token; there is no chat server to send it to. */
    public void sendHMSPushTokenToServer(String appId, String token) {
        hmsPushToken = token;
    }
}
