/*
 * Gives the keypad dialog six plain TextViews as password slots, then taps 1, 2, 3, delete, 4, 5
 * and 6. The delete must remove the 3, which leaves five digits, no completion and an empty sixth
 * slot. A final tap on 0 fills the sixth slot, and onTextComplete must receive the six digits in
 * order.
 */
package com.quavitec.bzframeworkcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.dialog.KeyboardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Payment password keypad: keys fill the slots in order, delete clears the last one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class KeyboardDialogTest {

    @Test
    public void sixDigitsCompleteThePasswordAndDeleteUndoesTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardDialog dialog = new KeyboardDialog(activity);
        LinearLayout slots = new LinearLayout(activity);
        // Six slots, so completion may fire only when the sixth one is filled.
        TextView[] views = new TextView[6];
        for (int i = 0; i < views.length; i++) {
            views[i] = new TextView(activity);
            slots.addView(views[i]);
        }
        // The slot row is passed to addView3 and the same six views to setTextViews. The test
        // reads results from the views given to setTextViews.
        dialog.addView3(slots);
        dialog.setTextViews(views);
        final String[] completed = new String[1];
        dialog.setKeyboardClickListener(new KeyboardDialog.OnKeyboardClickListener() {
            @Override
            public void onKeyClick(KeyboardDialog d, TextView button) {
            }

            @Override
            public void onTextComplete(KeyboardDialog d, String text) {
                completed[0] = text;
            }
        });
        dialog.show();

        int[] keys = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_ic_del, R.id.tv_four,
                R.id.tv_five, R.id.tv_six};
        for (int key : keys) {
            dialog.findViewById(key).performClick();
        }
        // After the delete only 1, 2, 4, 5 and 6 remain, so no completion may have fired yet.
        assertNull(completed[0]);
        assertEquals("", views[5].getText().toString());

        dialog.findViewById(R.id.tv_zero).performClick();
        // Digits in slot order: 1, 2, 4, 5, 6 and the final 0.
        assertEquals("124560", completed[0]);
    }
}
