/*
 * Robolectric tests of BZAlertDialog. The first shows a titled dialog, taps the positive button
 * and expects the listener to receive that button view together with the tag and flag set on the
 * dialog, and then expects the dialog to be closed. The second expects single-OK mode to hide the
 * negative button, and a dialog without a title to hide the title view.
 */
package com.quavitec.bzframeworkcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Confirm dialog: title and message from lay_alert_dialog, the tapped button is called back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class BZAlertDialogTest {

    @Test
    public void showsTitleAndMessageAndCallsBackThePositiveButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the view, tag and flag that the callback receives. An array is used because the
        // anonymous listener can only write through a final reference.
        final Object[] clicked = new Object[3];
        BZAlertDialog dialog = new BZAlertDialog(activity)
                .setTitle("删除地址")
                .setMessage("确定要删除该地址吗？")
                .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                    @Override
                    public void onButtonClick(View v, Object tag, int flag) {
                        clicked[0] = v;
                        clicked[1] = tag;
                        clicked[2] = flag;
                    }
                });
        // Tag and flag are set after building and before show. The test expects both to reach
        // onButtonClick unchanged.
        dialog.setTag("address-7");
        dialog.setFlag(3);
        dialog.show();

        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView message = (TextView) dialog.findViewById(R.id.tv_message);
        // Title and message are read back from the dialog's own views, so these checks depend on
        // those view ids.
        assertTrue(dialog.isShowing());
        assertEquals("删除地址", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("确定要删除该地址吗？", message.getText().toString());

        View positive = dialog.findViewById(R.id.btn_positive);
        positive.performClick();
        assertSame(positive, clicked[0]);
        assertEquals("address-7", clicked[1]);
        assertEquals(3, clicked[2]);
        // The dialog is expected to close by itself after the button callback.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleOkHidesTheNegativeButtonAndAnEmptyTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No setTitle call here, so the title view is expected to be GONE.
        BZAlertDialog dialog = new BZAlertDialog(activity).setMessage("已提交").setSingleOk(true);
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.btn_negative).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_positive).getVisibility());
    }
}
