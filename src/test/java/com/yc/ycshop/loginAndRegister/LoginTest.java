/*
 * Drives LoginActivity against the server to cover password and SMS log-in and where each leads. A
 * user with a store goes to MainActivity, and one without goes to RegisterStoreActivity. It also
 * covers error toasts, the rule that enables submit, the code countdown, phone look-up tips and
 * the WeChat button. Each test starts a fresh log-in screen with LoginTestBase.login and drives
 * its top fragment with type and tap. State that must outlive a screen, such as the countdown, is
 * checked by starting a second screen. Success is read from the started activity, the saved token
 * and user_info, and for password setup from the server's user record.
 */
package com.yc.ycshop.loginAndRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log-in with password or SMS code (LoginActivity → LoginFrag) against the stand-in, and the rules on that screen. */
public class LoginTest extends LoginTestBase {

    @Test
    public void passwordLoginSavesTokenAndOpensMainTabs() {
        Activity login = login();
        assertEquals("the screen starts in password mode", View.GONE, view(login, R.id.ll_code).getVisibility());
        type(login, R.id.et_account, "13800138000");
        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.tv_submit);
        settle(800);
        assertEquals(MainActivity.class.getName(), started(login));
        assertFalse(token().isEmpty());
        assertEquals("13800138000", pref("user_info", "s_account"));
    }

    @Test
    public void userWithoutStoreGoesOnToStoreRegistration() {
        Activity login = login();
        type(login, R.id.et_account, "13900139000");
        type(login, R.id.et_pwd, "654321");
        tap(login, R.id.tv_submit);
        settle(800);
        assertEquals(RegisterStoreActivity.class.getName(), started(login));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        Activity login = login();
        type(login, R.id.et_account, "13800138000");
        type(login, R.id.et_pwd, "000000");
        tap(login, R.id.tv_submit);
        settle(800);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // started returns null when nothing was started, which means the screen stayed put.
        assertEquals(null, started(login));
        assertTrue(token().isEmpty());
    }

    @Test
    public void submitStaysOffUntilPhoneAndPasswordAreLongEnough() {
        Activity login = login();
        type(login, R.id.et_account, "13800138000");
        // With the 11-digit phone already typed, a five-character password keeps submit off and a
        // sixth character turns it on.
        type(login, R.id.et_pwd, "12345");
        assertFalse(view(login, R.id.tv_submit).isEnabled());
        type(login, R.id.et_pwd, "123456");
        assertTrue(view(login, R.id.tv_submit).isEnabled());
    }

    @Test
    public void smsCodeLoginWithCountdown() {
        Activity login = login();
        // tv_login_code switches the screen to code mode, where tv_verify requests a code and
        // et_code takes it.
        tap(login, R.id.tv_login_code);
        type(login, R.id.et_account, "13800138000");
        tap(login, R.id.tv_verify);
        // The 1500 ms wait lets the request answer and the countdown start. The button then shows
        // a seconds count such as "59s" and stays disabled.
        settle(1500);
        assertEquals("验证码已发送至您的手机", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(login, R.id.tv_verify).matches("\\d+s"));
        assertFalse(view(login, R.id.tv_verify).isEnabled());
        type(login, R.id.et_code, "123456");
        tap(login, R.id.tv_submit);
        settle(800);
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void codeCountdownGoesOnWhenLoginScreenOpensAgain() {
        Activity login = login();
        tap(login, R.id.tv_login_code);
        type(login, R.id.et_account, "13800138000");
        tap(login, R.id.tv_verify);
        settle(500);
        // A second log-in screen is started while the first countdown runs. Its verify button must
        // carry on the same countdown rather than reset, so the countdown state outlives one
        // screen.
        Activity again = login();
        settle(1200);
        assertFalse(view(again, R.id.tv_verify).isEnabled());
        assertTrue(shown(again, R.id.tv_verify).matches("\\d+s"));
    }

    @Test
    public void wrongSmsCodeKeepsUserOnLoginScreen() {
        Activity login = login();
        tap(login, R.id.tv_login_code);
        type(login, R.id.et_account, "13800138000");
        tap(login, R.id.tv_verify);
        // The code 999999 is refused by the server, whose message becomes the toast, and no screen
        // is started.
        type(login, R.id.et_code, "999999");
        tap(login, R.id.tv_submit);
        settle(800);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(login));
    }

    @Test
    public void smsLoginOfAccountWithoutPasswordSetsOne() {
        Activity login = login();
        tap(login, R.id.tv_login_code);
        // an account made by a social log-in: the look-up knows the phone, the SMS log-in asks for a password
        type(login, R.id.et_account, "13500135000");
        settle(500);
        // The look-up must answer, which is why the test settles first, before tv_verify is
        // enabled for this known phone.
        assertTrue(view(login, R.id.tv_verify).isEnabled());
        tap(login, R.id.tv_verify);
        settle(500);
        type(login, R.id.et_code, "123456");
        tap(login, R.id.tv_submit);
        settle(500);
        // A successful code log-in of an account without a password puts BindingPwdFrag on top
        // instead of leaving the screen.
        assertTrue(top(login) instanceof BindingPwdFrag);
        type(login, R.id.et_pwd, "abc123");
        type(login, R.id.et_pwd2, "abc124");
        tap(login, R.id.tv_submit);
        // The mismatch is caught before any request, so the toast is read without settling.
        assertEquals("两次密码不一致!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd2, "abc123");
        tap(login, R.id.tv_submit);
        settle(800);
        assertEquals(RegisterStoreActivity.class.getName(), started(login));
        assertFalse(token().isEmpty());
        // The third seeded user, at index 2, now holds the chosen password on the server.
        assertEquals("abc123", server.data.get("users").getAsJsonArray().get(2).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void phoneLookUpGreetsKnownUserAndFlagsUnknownPhone() {
        Activity login = login();
        type(login, R.id.et_account, "13800138000");
        settle(500);
        // The look-up runs as the phone is typed. A known phone fills tv_name with a greeting. An
        // unknown one fills tv_phone_tips and keeps tv_verify off.
        assertEquals("欢迎，张三", shown(login, R.id.tv_name));
        type(login, R.id.et_account, "13700137000");
        settle(500);
        assertEquals("账号未注册", shown(login, R.id.tv_phone_tips));
        assertFalse(view(login, R.id.tv_verify).isEnabled());
    }

    @Test
    public void weChatLoginReportsAppNotInstalled() {
        Activity login = login();
        tap(login, R.id.iv_wechat);
        // WeChat is not installed under Robolectric, so the button ends in the install-prompt
        // toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
