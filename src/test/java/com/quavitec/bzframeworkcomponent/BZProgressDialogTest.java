/*
 * Shows a BZProgressDialog with a message and checks that its image's drawable is animating and
 * the message is displayed. It then presses Back and expects the dialog to be closed and the
 * animation stopped.
 */
package com.quavitec.bzframeworkcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.dialog.BZProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The request progress dialog shows its message and spins only while shown (Back-cancels-the-request
 * is tested through a page in bzframeworkui.LoadingDialogTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class BZProgressDialogTest {

    @Test
    public void spinsWhileShownAndStopsWhenClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BZProgressDialog dialog = new BZProgressDialog(activity).setMessage("加载中");
        dialog.show();
        // The cast assumes the image drawable is Animatable; any other drawable fails the test
        // with a ClassCastException.
        Animatable spinner = (Animatable) ((ImageView) dialog.findViewById(R.id.iv_img)).getDrawable();
        assertTrue(spinner.isRunning());
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());

        dialog.onBackPressed();
        // Runs pending main-looper tasks, so any dismissal work queued by Back finishes before the
        // assertions.
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertFalse(spinner.isRunning());
    }
}
