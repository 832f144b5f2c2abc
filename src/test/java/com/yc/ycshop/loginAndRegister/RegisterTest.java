/*
 * Covers the flows reached from LoginActivity's links: registration through RegisterFrag, the
 * browse-without-login dialog and two of its buttons, password reset through ForgetPwdFrag, and
 * binding a phone to a social account through BindingPhoneFrag. Each test drives the top fragment
 * with LoginTestBase's helpers. It checks toasts, the page on top, the started activity and the
 * server's user records. Phone look-ups decide whether tv_verify is enabled: registration allows
 * only unregistered phones, and reset allows only registered ones.
 */
package com.yc.ycshop.loginAndRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.main.MainActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Registration, browsing without log-in, forgotten password and binding a social account, from the log-in screen. */
public class RegisterTest extends LoginTestBase {

    @Test
    public void registerMakesAccountAndGoesOnToStoreRegistration() {
        Activity login = login();
        tap(login, R.id.tv_register);
        assertTrue(top(login) instanceof RegisterFrag);
        type(login, R.id.et_account, "13700137000");
        // Settling lets the phone look-up answer, and only then is tv_verify enabled for an
        // unregistered phone.
        settle(500);
        assertTrue("unregistered phone may ask for a code", view(login, R.id.tv_verify).isEnabled());
        tap(login, R.id.tv_verify);
        settle(500);
        type(login, R.id.et_code, "123456");
        type(login, R.id.et_pwd, "abc123");
        type(login, R.id.et_pwd2, "abc123");
        tap(login, R.id.tv_submit);
        settle(800);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterStoreActivity.class.getName(), started(login));
        assertFalse(token().isEmpty());
    }

    @Test
    public void registeredPhoneCannotAskForCode() {
        Activity login = login();
        tap(login, R.id.tv_register);
        type(login, R.id.et_account, "13800138000");
        settle(500);
        assertEquals("账号已注册", shown(login, R.id.tv_phone_tips));
        assertFalse(view(login, R.id.tv_verify).isEnabled());
    }

    @Test
    public void browseWithoutLoginReturnsToHomeTab() {
        // the main tabs lie beneath the log-in screen
        Robolectric.buildActivity(MainActivity.class).create();
        Activity login = login();
        tap(login, R.id.tv_no_login);
        // The dialog is a DialogFragment added under the tag "dialog". Its buttons are found
        // through getDialog because they sit in the dialog's window.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_submit).performClick();
        settle(300);
        // Choosing to browse finishes the log-in screen, which uncovers the MainActivity created
        // earlier.
        assertTrue(login.isFinishing());
    }

    @Test
    public void browseDialogOffersRegistration() {
        Activity login = login();
        tap(login, R.id.tv_no_login);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("暂不登录", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertFalse(((TextView) dialog.getView().findViewById(R.id.tv_info)).getText().toString().isEmpty());
        assertNotNull("the dialog's window is see-through; its card needs a background", dialog.getView().getBackground());
        // The dialog's tv_register leads to the registration page inside the same log-in activity.
        dialog.getDialog().findViewById(R.id.tv_register).performClick();
        settle(300);
        assertTrue(top(login) instanceof RegisterFrag);
    }

    @Test
    public void forgotPasswordResetsItAtTheServer() {
        Activity login = login();
        tap(login, R.id.tv_forget_pwd);
        assertTrue(top(login) instanceof ForgetPwdFrag);
        type(login, R.id.et_account, "13800138000");
        settle(500);
        tap(login, R.id.tv_verify);
        settle(500);
        type(login, R.id.et_verify, "123456");
        type(login, R.id.et_pwd, "newpwd1");
        type(login, R.id.et_pwd2, "newpwd2");
        tap(login, R.id.tv_submit);
        // Mismatched passwords are refused before any request, so the toast is read without
        // settling.
        assertEquals("请输入一致的密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd2, "newpwd1");
        tap(login, R.id.tv_submit);
        settle(800);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After a reset the reset page is popped, which leaves LoginFrag on top.
        assertTrue(top(login) instanceof LoginFrag);
        assertEquals("newpwd1", server.data.get("users").getAsJsonArray().get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void unknownPhoneCannotResetPassword() {
        Activity login = login();
        tap(login, R.id.tv_forget_pwd);
        type(login, R.id.et_account, "13700137000");
        settle(500);
        assertEquals("账号未注册", shown(login, R.id.tv_phone_tips));
        assertFalse(view(login, R.id.tv_verify).isEnabled());
    }

    /** The social log-in's answer 210 opens the binding page (the log-in SDK stand-in never gets that far). */
    @Test
    public void bindPhoneToSocialAccountLogsIn() {
        Activity login = login();
        // This is the social profile handed to the binding page: openid, unionid and name as
        // string entries.
        HashMap<String, String> info = new HashMap<>();
        info.put("openid", "wx-open-1");
        info.put("unionid", "wx-union-1");
        info.put("name", "微信用户");
        ((BZFragment) top(login)).startFragmentForResult(new BindingPhoneFrag().setArgument(
                new String[]{"s_third_type", "o_third_info"}, new Object[]{"wechat", info}), 1);
        // startFragmentForResult with request code 1 pushes BindingPhoneFrag over the log-in page,
        // with s_third_type and o_third_info as arguments. Settling lets it become the top page.
        settle(300);
        type(login, R.id.et_phone, "13800138000");
        tap(login, R.id.tv_verify);
        settle(500);
        type(login, R.id.et_code, "123456");
        tap(login, R.id.tv_submit);
        settle(800);
        assertEquals(MainActivity.class.getName(), started(login));
        // Binding adds the openid to the open_ids of the first seeded user, the one who owns the
        // typed phone.
        assertEquals("wx-open-1", server.data.get("users").getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("open_ids").get(0).getAsString());
    }
}
