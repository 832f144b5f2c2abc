/*
 * Opens screens directly in their host activity, the way the app hosts fragments. It covers
 * changing the phone, the profile page, SMS log-in, the store registration form, the agreement and
 * platform rule pages, and an expired token. Steps go through LoginTestBase's type and tap
 * helpers, which settle after each action. Results are checked through toasts, started activities,
 * stored preferences and the server's user records.
 */
package com.yc.ycshop.loginAndRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.R;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.help.AgreementFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Screens nothing in the app starts (opened in their host the app's way), the agreement pages and login expiry. */
public class AccountTest extends LoginTestBase {

    @Test
    public void changePhoneWithCodesToOldAndNewPhone() {
        loginAs("13800138000", "123456");
        // The old phone is stored in user_info first because the screen fills et_account from it,
        // which the next assertion checks.
        BZPreferenceHelper.edit("user_info", new String[]{"s_account"}, new Object[]{"13800138000"});
        Activity own = open(OwnAct.class, EditTelFrag.class);
        assertEquals("13800138000", shown(own, R.id.et_account));
        // Two codes are requested in turn: one to the old phone, then one to the new phone once it
        // is typed. Each settle lets the request answer before the next step.
        tap(own, R.id.btn_verify);
        settle(500);
        type(own, R.id.et_verify, "123456");
        type(own, R.id.et_account_new, "13600136000");
        tap(own, R.id.btn_verify_new);
        settle(500);
        type(own, R.id.et_verify_new, "123457");
        tap(own, R.id.tv_add_cart);
        settle(800);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13600136000", pref("user_info", "s_account"));
        // The change is checked at both ends: the local s_account and the first seeded user's
        // phone on the server.
        assertEquals("13600136000", server.data.get("users").getAsJsonArray().get(0).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void accountInfoShowsProfile() {
        loginAs("13800138000", "123456");
        Activity own = open(OwnAct.class, AddAccountInfoFrag.class);
        settle(500);
        assertEquals("张三", shown(own, R.id.tv_name));
        assertEquals("13800138000", shown(own, R.id.tv_mobile));
    }

    @Test
    public void smsLoginScreenLogsIn() {
        Activity own = open(OwnAct.class, LoginMessageFrag.class);
        type(own, R.id.et_account, "13800138000");
        tap(own, R.id.btn_verify);
        settle(500);
        type(own, R.id.et_verify, "123456");
        tap(own, R.id.tv_add_cart);
        settle(800);
        assertEquals(MainActivity.class.getName(), started(own));
    }

    @Test
    public void registerInfoScreenShowsStoreForm() {
        // The activity is started with an empty Intent, so it must put RegisterInfoFragment on top
        // without any extras.
        Activity info = start(RegisterInfoActivity.class, new android.content.Intent());
        assertTrue(top(info) instanceof RegisterInfoFragment);
    }

    @Test
    public void agreementAndPlatformRulePages() {
        Activity login = login();
        ((LoginBaseFrag) top(login)).openAgreement();
        settle(300);
        assertTrue(top(login) instanceof AgreementFrag);
        ((LoginBaseFrag) ((android.support.v4.app.FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag("LoginFrag")).openPlatformRule();
        settle(300);
        // PlatformRuleFrag is only checked to exist under its tag, not to be the top page.
        assertNotNull(((android.support.v4.app.FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag("PlatformRuleFrag"));
    }

    @Test
    public void expiredLoginSendsUserBackToLogin() {
        // The server will not accept this token. Loading the profile must clear it and start
        // LoginActivity.
        BZPreferenceHelper.edit("app_info", new String[]{"s_user_token"}, new Object[]{"expired-token"});
        Activity own = open(OwnAct.class, AddAccountInfoFrag.class);
        settle(500);
        assertEquals(LoginActivity.class.getName(), started(own));
        assertTrue(token().isEmpty());
    }
}
