/*
 * Shows the page's loading dialog for request code 7, presses Back on the dialog and checks that
 * the dialog closed and that onCancel received 7 exactly once. ShadowDialog.getLatestDialog finds
 * the dialog that the page opened.
 */
package com.quavitec.bzframeworkui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.quavitec.TestFrameworkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Loading dialog: shown for a request, Back cancels it and the request code reaches onCancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class LoadingDialogTest {

    @Test
    public void backOnTheLoadingDialogCancelsTheRequest() {
        SingleActivity activity = UltimateJumpTest.openPage(TestPages.PlainPage.class, new String[0], new Object[0]);
        TestPages.PlainPage page = (TestPages.PlainPage) activity.getTopFragment();

        page.showProgress(7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Back is sent to the dialog itself; idling the looper lets the dismissal and the cancel
        // callback run before the checks.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(7), page.cancelled);
    }
}
