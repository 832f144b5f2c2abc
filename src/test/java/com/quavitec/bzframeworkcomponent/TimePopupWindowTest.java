/*
 * Sets the picker to 29 February 2024 and expects the day wheel to hold 29 items. After moving the
 * year wheel to 2023 it expects 28. It then shows the popup, taps submit and expects the listener
 * to receive 1 February 2023 at 09:07, with the popup closed.
 */
package com.quavitec.bzframeworkcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.Gravity;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.pupupwindow.TimePopupWindow;
import com.quavitec.bzframeworkcomponent.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date/time picker: done reports the date on the wheels; February follows the leap years. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class TimePopupWindowTest {

    @Test
    public void submitReportsTheChosenTimeAndFebruaryHasLeapDays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One default-locale pattern is used both to parse the start time and to format the
        // reported date, so both sides match.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        TimePopupWindow popup = new TimePopupWindow(activity, TimePopupWindow.Type.ALL);
        final Date[] selected = new Date[1];
        popup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, Object tag, int flag) {
                selected[0] = date;
            }
        });
        popup.setTime(format.parse("2024-02-29 09:07"));
        WheelView day = popup.getContentView().findViewById(R.id.wheel_day);
        assertEquals(29, day.getViewAdapter().getItemsCount());
        WheelView year = popup.getContentView().findViewById(R.id.wheel_year);
        // The year wheel index is the year minus 1900, so 2023 is index 123.
        year.setCurrentItem(2023 - 1900);
        assertEquals(28, day.getViewAdapter().getItemsCount());

        // The popup is shown first so the test can check that submit dismisses it.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popup.getContentView().findViewById(R.id.tv_submit).performClick();

        // The test expects the day to be on the first item after the year change, while the hour
        // and minute keep 09:07.
        assertEquals("2023-02-01 09:07", format.format(selected[0]));
        assertFalse(popup.isShowing());
    }
}
