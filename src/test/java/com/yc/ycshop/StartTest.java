package com.yc.ycshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.main.WelcomeActivity;

import org.junit.Test;

/** The app's start: launcher → welcome page (ad, version and store checks at the stand-in) → main tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherLeadsToMainTabs() {
        // the guide pages were seen before
        BZPreferenceHelper.edit("ui_display", new String[]{"i_guidance"}, new Object[]{1});
        Activity welcome = start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(3000);
        Activity main = next(welcome);
        assertNotNull("welcome page moved on", main);
        assertEquals(MainActivity.class, main.getClass());
    }
}
