package com.yc.ycshop.loginAndRegister;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;


/** Shared steps of the log-in and registration tests. */
public abstract class LoginTestBase extends AppTestBase {

    /** The view on the page on top (pages below keep views with the same ids). */
    static View view(Activity activity, int id) {
        return top(activity).getView().findViewById(id);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
        settle(200);
    }

    static void tap(Activity activity, int id) {
        view(activity, id).performClick();
        settle(300);
    }

    static String shown(Activity activity, int id) {
        return String.valueOf(((TextView) view(activity, id)).getText());
    }

    /** The class of the activity this one started last (null when none). */
    static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    static String pref(String file, String key) {
        return String.valueOf(BZPreferenceHelper.getPreference(file, new String[]{key}).get(key));
    }

    static String token() {
        return pref("app_info", "s_user_token");
    }

    static Activity login() {
        return start(LoginActivity.class, new Intent());
    }
}
