/*
 * Builds a three-level picker from two provinces and mutable city and district lists, with a
 * listener that refills the lower lists for the chosen province or city. The test turns the wheels
 * from top to bottom, checks that each lower wheel shows items for the new upper choice, and then
 * expects the done button to report the three chosen indexes.
 */
package com.quavitec.bzframeworkcomponent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.dialog.BZThreeLinkageDialog;
import com.quavitec.bzframeworkcomponent.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Province/city/district picker: each wheel follows the one above, done reports the indexes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class BZThreeLinkageDialogTest {

    /**
     * Builds the item view through the wheel's adapter with no convertView and no parent, then
     * reads its text. This assumes the adapter's item views are TextViews.
     */
    private static String textOf(WheelView wheel, int index) {
        return ((TextView) wheel.getViewAdapter().getItem(index, null, null)).getText().toString();
    }

    @Test
    public void lowerWheelsFollowTheSelectionAndDoneReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> provinces = Arrays.asList("浙江", "江苏");
        // show() needs all three lists non-empty; the listener refills the lower two in place
        final List<String> cities = new ArrayList<>(Arrays.asList("杭州", "宁波"));
        final List<String> districts = new ArrayList<>(Arrays.asList("杭州一区", "杭州二区"));
        // Indexes from onDone, left at zero if done is never reported.
        final int[] done = new int[3];
        BZThreeLinkageDialog<String> dialog = new BZThreeLinkageDialog<>(activity);
        dialog.setTitle("所在地区");
        dialog.setLevelData(provinces, cities, districts)
                .setOnLinkageChangeListener(new BZThreeLinkageDialog.OnLinkageChangeListener() {
                    @Override
                    public List getSecondLevel(Object province, List second, int oldIndex, int newIndex) {
                        second.clear();
                        // Any province other than the first gets the second pair of cities.
                        second.addAll("浙江".equals(province) ? Arrays.asList("杭州", "宁波") : Arrays.asList("南京", "苏州"));
                        return second;
                    }

                    @Override
                    public List getThirdLevel(Object city, List third, int provinceIndex, int cityIndex) {
                        third.clear();
                        // Districts are built from the city name, so the second city of the second
                        // province yields its name plus the second suffix at index 1, as asserted
                        // below.
                        third.addAll(Arrays.asList(city + "一区", city + "二区"));
                        return third;
                    }
                })
                .setOnDoneClickListener(new BZThreeLinkageDialog.OnDoneClickListener() {
                    @Override
                    public void onDone(int i1, int i2, int i3, List first, List second, List third) {
                        done[0] = i1;
                        done[1] = i2;
                        done[2] = i3;
                    }
                });
        dialog.show();

        WheelView province = (WheelView) dialog.findViewById(R.id.wheel_level_1);
        WheelView city = (WheelView) dialog.findViewById(R.id.wheel_level_2);
        WheelView district = (WheelView) dialog.findViewById(R.id.wheel_level_3);
        assertEquals("杭州", textOf(city, 0));
        assertEquals("杭州一区", textOf(district, 0));

        // The test expects getSecondLevel to run synchronously on this call, since the next
        // assertion follows without idling the looper.
        province.setCurrentItem(1);
        assertEquals("南京", textOf(city, 0));
        city.setCurrentItem(1);
        assertEquals("苏州二区", textOf(district, 1));
        // Each wheel now stands on index 1, and done must report exactly these three values.
        district.setCurrentItem(1);

        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(1, done[0]);
        assertEquals(1, done[1]);
        assertEquals(1, done[2]);
    }
}
