/*
 * Opens BZWebFrag through UltimateJumpTest.openPage and checks the URL its web view loaded, then
 * checks that Back finishes the single-page activity.
 */
package com.quavitec.bzframeworkui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.quavitec.TestFrameworkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Web page screen: BZWebFrag loads the s_web_load_url argument (GET with its params), and Back
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class WebPageTest {

    @Test
    public void theWebPageLoadsTheGivenUrlAndBackClosesIt() {
        SingleActivity activity = UltimateJumpTest.openPage(BZWebFrag.class,
                new String[]{BZWebFrag.K_WEB_URL, BZWebFrag.K_WEB_HTTP_METHOD, BZWebFrag.K_WEB_HTTP_PARAMS},
                new Object[]{"http://127.0.0.1/help", 0, "id=3"});
        BZWebFrag page = (BZWebFrag) activity.getTopFragment();

        // getWebView() returns a wrapper whose inner WebView's shadow records the last loaded URL.
        assertEquals("http://127.0.0.1/help?id=3", shadowOf(page.getWebView().getWebView()).getLastLoadedUrl());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
