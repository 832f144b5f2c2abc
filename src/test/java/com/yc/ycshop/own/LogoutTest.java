/*
 * Logs a user out from the settings page and from account management, each time with the main
 * activity built underneath. A test confirms the dialog, then checks the stored token, that the
 * page finishes, and that the login screen is started.
 */
package com.yc.ycshop.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.loginAndRegister.LoginActivity;
import com.yc.ycshop.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the settings and from account management, with the main tabs underneath. */
public class LogoutTest extends AppTestBase {

    /**
     * String.valueOf turns a missing preference into the text "null" rather than throwing.
     */
    private static String token() {
        return String.valueOf(BZPreferenceHelper.getPreference("app_info", new String[]{"s_user_token"}).get("s_user_token"));
    }

    @Test
    public void settingsLogOut() {
        loginAs("13800138000", "123456");
        // The main tabs must exist so that logging out can act on the activity below.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Activity settings = open(OwnAct.class, SettingFrag.class);
        click(settings, R.id.loginout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(300);
        assertEquals("", token());
        // From the settings page the login screen is started by the settings activity itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void accountManagementLogsOut() {
        loginAs("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Activity account = open(OwnAct.class, AccountMgrFrag.class);
        click(account, R.id.tv_add_cart);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(300);
        assertTrue(account.isFinishing());
        // Either an empty token or a removed one (read back as "null") counts as logged out.
        assertTrue(token().isEmpty() || "null".equals(token()));
        // Here the login screen is started from the main activity, not from the account page.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
