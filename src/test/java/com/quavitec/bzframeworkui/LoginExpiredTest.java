/*
 * Before each test, sets the login class in UltimateOptions, stores a token in app_info, opens a
 * PlainPage and clears the record of started activities. Each test then feeds onResponse one JSON
 * reply. Code 1100 must start the login class and empty the token, code 400 must keep the token
 * and skip onConnComplete, and a reply with status but no code must reach onConnComplete once. The
 * login class is reset afterwards because UltimateOptions holds it statically for later tests.
 */
package com.quavitec.bzframeworkui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Login expired: a reply with a log-in-again code clears app_info and opens the login class set in
 * UltimateOptions (BZNetFrag.onResponse → startMainEntryAct).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class LoginExpiredTest {

    private SingleActivity activity;
    private TestPages.PlainPage page;

    @Before
    public void openPage() {
        UltimateOptions.setCustomClass(TestPages.LoginActivity.class);
        BZPreferenceHelper.edit("app_info", new String[]{"s_user_token"}, new Object[]{"tok"});
        activity = UltimateJumpTest.openPage(TestPages.PlainPage.class, new String[0], new Object[0]);
        page = (TestPages.PlainPage) activity.getTopFragment();
        // Drops any activity starts from opening the page, so only starts caused by the reply are
        // seen.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void reset() {
        // Static setting; left set, it would send other tests' login-expired replies to this
        // class.
        UltimateOptions.setCustomClass(null);
    }

    @Test
    public void loginCodeClearsAppInfoAndOpensTheLoginClass() {
        // 1100 is the log-in-again code; the reply's message asks the user to log in again.
        page.onResponse("{\"code\":1100,\"msg\":\"请重新登录\"}", 0, null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestPages.LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(isEmpty(BZPreferenceHelper.get("app_info", "s_user_token").get("s_user_token")));
    }

    @Test
    public void otherErrorCodesKeepTheLoginState() {
        page.onResponse("{\"code\":400,\"msg\":\"bad\"}", 0, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("tok", BZPreferenceHelper.get("app_info", "s_user_token").get("s_user_token"));
        // A 400 reply is not handed on to onConnComplete.
        assertTrue(page.completed.isEmpty());
    }

    @Test
    public void statusIsReadWhenTheReplyHasNoCode() {
        // With no code field, status 200 is taken as the result code, so the reply is delivered.
        page.onResponse("{\"status\":200,\"data\":[]}", 0, null);

        assertEquals(1, page.completed.size());
    }

    /**
     * The cleared token may read back as null or as "", and both count as empty.
     */
    private static boolean isEmpty(Object value) {
        return value == null || "".equals(value);
    }
}
