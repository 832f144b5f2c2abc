/*
 * Runs SingleActivity under Robolectric and checks which fragment ends up on top. openPage builds
 * the extras and starts the activity, then each test reads the top page or sends Back to
 * onKeyDown. Fragment changes are posted to the main looper rather than run at once, so each test
 * idles the looper before it asserts; without that, getTopFragment would still return the old
 * page.
 */
package com.quavitec.bzframeworkui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.quavitec.TestFrameworkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Universal fragment host: an activity started with what_ultimate_key + ultimate_jump_class shows
 * that page with all extras as its arguments; Back on the root page finishes the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class UltimateJumpTest {

    /**
     * Puts the two routing entries in slots 0 and 1 and copies the caller's pairs after them,
     * keys[i] with values[i]; for example, two caller keys give four entries in all.
     */
    static SingleActivity openPage(Class<?> page, String[] keys, Object[] values) {
        String[] allKeys = new String[keys.length + 2];
        Object[] allValues = new Object[values.length + 2];
        allKeys[0] = "what_ultimate_key";
        allValues[0] = "key_ultimate_frag_jump";
        allKeys[1] = "ultimate_jump_class";
        allValues[1] = page;
        System.arraycopy(keys, 0, allKeys, 2, keys.length);
        System.arraycopy(values, 0, allValues, 2, values.length);
        Bundle extras = new Bundle();
        BZFragment.setBundleArgument(extras, allKeys, allValues);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class).putExtras(extras);
        SingleActivity activity = Robolectric.buildActivity(SingleActivity.class, intent).setup().get();
        // setup() has already created and resumed the activity; idling runs what it posted, such
        // as adding the page, before the caller reads getTopFragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void jumpExtrasOpenThePageWithTheExtrasAsArguments() {
        SingleActivity activity = openPage(TestPages.PlainPage.class,
                new String[]{"s_flex_title", "i_count"}, new Object[]{"Orders", 3});

        BZFragment page = (BZFragment) activity.getTopFragment();
        assertTrue(page instanceof TestPages.PlainPage);
        assertEquals(3, page.getArguments().getInt("i_count"));
        assertEquals("Orders", page.getFlexTitle().toString());
    }

    @Test
    public void backOnTheRootPageFinishesTheActivity() {
        SingleActivity activity = openPage(TestPages.PlainPage.class, new String[0], new Object[0]);

        // Only the key-down event is sent; the test checks that this alone finishes the activity
        // when the stack holds a single page.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnAPushedPageReturnsToThePageBelow() {
        SingleActivity activity = openPage(TestPages.PlainPage.class, new String[0], new Object[0]);
        BZFragment root = (BZFragment) activity.getTopFragment();
        TestPages.PlainPage second = new TestPages.PlainPage();
        root.replaceFragment(second, true);
        // Without this idle the replacement has not run yet and the top would still be root.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, activity.getTopFragment());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The pop is also posted, so the looper must run before root can be seen on top again.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(root, activity.getTopFragment());
        assertFalse(activity.isFinishing());
    }
}
