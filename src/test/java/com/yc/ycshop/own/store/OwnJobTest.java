package com.yc.ycshop.own.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Support of the address and store job tests: the seed user logged in, views found by their text, dialogs, the stand-in's state. */
public abstract class OwnJobTest extends AppTestBase {

    @Before
    public void logIn() {
        loginAs("13800138000", "123456");
    }

    /** The visible TextView under root that shows exactly this text (null when none). */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or its nearest clickable ancestor, as a finger would. */
    public static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle(400);
    }

    public static void tap(View root, String text) {
        TextView view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        tap(view);
    }

    /** The view with this id on the page on top (pages below it may hold the same ids). */
    public static View on(android.app.Activity act, int id) {
        View page = top(act) == null ? null : top(act).getView();
        return (page == null ? act.getWindow().getDecorView() : page).findViewById(id);
    }

    public static void type(android.app.Activity act, int id, String text) {
        ((TextView) on(act, id)).setText(text);
    }

    /** The dialog shown last (alert, list or dialog fragment). */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** POST (form body) at the stand-in as the logged-in user, the whole reply. */
    public JsonObject post(String path, String form) throws IOException {
        String token = String.valueOf(BZPreferenceHelper.getStrings("app_info", "s_user_token").get("s_user_token"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write((form + "&access_token=" + token).getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** GET at the stand-in as the logged-in user, the reply's data. */
    public JsonObject api(String path) throws IOException {
        String token = String.valueOf(BZPreferenceHelper.getStrings("app_info", "s_user_token").get("s_user_token"));
        String sep = path.contains("?") ? "&" : "?";
        String reply = new String(new URL("http://127.0.0.1:" + server.port() + path + sep + "access_token=" + token)
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(reply).getAsJsonObject();
    }
}
