/*
 * Opens the photo-source dialog through the static showPhotoPicker, which returns no handle, so
 * the test finds it with ShadowDialog.getLatestDialog. After laying out the window it expects two
 * rows and checks the first row's text. Tapping the second row must report position 1 with that
 * row's text, and the dialog must close.
 */
package com.quavitec.bzframeworkcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.dialog.BZListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The photo-source list dialog lists its rows and reports the tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class BZListDialogTest {

    @Test
    public void photoPickerReportsTheTappedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // -1 marks that no row has been reported yet.
        final int[] picked = {-1};
        final String[] text = new String[1];
        BZListDialog.showPhotoPicker(activity, new BZListDialog.OnIOSItemClickListener() {
            @Override
            public void onItemClick(BZListDialog dialog, BZListDialog.IOSListItem item, TextView itemView, int position, Object tag) {
                picked[0] = position;
                text[0] = itemView.getText().toString();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        // The RecyclerView creates its row views only after measure and layout. The window is
        // given an exact 1080-pixel width and at most 1920 pixels of height, enough for both rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());

        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.ultimate_recycler_view);
        assertEquals(2, list.getChildCount());
        assertEquals("拍照", ((TextView) list.getChildAt(0)).getText().toString());
        // A click on the row view itself is expected to reach onItemClick with the row's TextView
        // and index.
        list.getChildAt(1).performClick();

        assertEquals(1, picked[0]);
        assertEquals("从相册选择", text[0]);
        assertFalse(dialog.isShowing());
    }
}
