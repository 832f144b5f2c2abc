/*
 * Builder that writes each chat setting into one Intent under its EXTRA_ key; build returns that
 * same Intent, so later setter calls still change it.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Stand-in for the chat UI's intent builder (com.hyphenate.helpdesk.easeui.util.IntentBuilder):
 * puts what the chat screen needs into an intent for the target activity, under the EXTRA_ keys.
 */
public class IntentBuilder {
    public static final String EXTRA_SERVICE_IM_NUMBER = "im_number";
    public static final String EXTRA_TITLE_NAME = "title_name";
    public static final String EXTRA_SHOW_NICK = "show_nick";
    public static final String EXTRA_VISITOR_INFO = "visitor_info";
    public static final String EXTRA_IS_FROM_ORDER = "is_from_order";
    public static final String EXTRA_BUNDLE = "bundle";

    private final Context context;
    private final Intent intent = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> target) {
        intent.setClass(context, target);
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo info) {
        intent.putExtra(EXTRA_VISITOR_INFO, info);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String imNumber) {
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, imNumber);
        return this;
    }

    public IntentBuilder setTitleName(String title) {
        intent.putExtra(EXTRA_TITLE_NAME, title);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean show) {
        intent.putExtra(EXTRA_SHOW_NICK, show);
        return this;
    }

    public IntentBuilder setIsFromOrder(boolean fromOrder) {
        intent.putExtra(EXTRA_IS_FROM_ORDER, fromOrder);
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        intent.putExtra(EXTRA_BUNDLE, bundle);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
