/*
 * Checks that the app manager singleton, fed by the test application, can look up a started
 * activity by its class, and that finishAllExcept finishes every tracked activity whose class is
 * not in the keep list.
 */
package com.quavitec.bzframeworkfoundation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavitec.TestFrameworkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The BZApplication tracks its activities, so screens can go back to the main one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class BZAppManagerTest {

    /**
     * A subclass of its own so it can be told apart by class from the plain Activity that is
     * started next to it.
     */
    public static class HomeActivity extends Activity {
    }

    @Test
    public void finishAllExceptKeepsOnlyTheGivenActivity() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(home, BZAppManager.getInstance().getActivity(HomeActivity.class));

        // The keep list is an array of classes; the plain Activity is not in it, so it is
        // finished.
        BZAppManager.getInstance().finishAllExcept(new Class[]{HomeActivity.class});
        assertTrue(other.isFinishing());
        assertFalse(home.isFinishing());
    }
}
