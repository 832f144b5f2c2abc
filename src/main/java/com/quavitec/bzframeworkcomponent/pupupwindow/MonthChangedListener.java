/*
 * When the month changes, resets the day wheel to its first item and installs 31, 30, 29 or 28
 * days, reading the year from the popup's year wheel.
 */
package com.quavitec.bzframeworkcomponent.pupupwindow;

import android.content.Context;

import com.quavitec.bzframeworkcomponent.wheel.OnWheelChangedListener;
import com.quavitec.bzframeworkcomponent.wheel.WheelView;
import com.quavitec.bzframeworkcomponent.wheel.adapters.NumericWheelAdapter;

import java.util.List;

class MonthChangedListener implements OnWheelChangedListener {
    List thirtyDayMonths;
    List thirtyOneDayMonths;
    TimePopupWindow popup;
    Context context;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popup.dayWheel.setCurrentItem(0);
        // Wheel items are 0-based, so item 1 is month 2; the month lists hold strings, hence
        // String.valueOf.
        int month = newValue + 1;
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (thirtyOneDayMonths.contains(String.valueOf(month))) {
            popup.dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        } else if (thirtyDayMonths.contains(String.valueOf(month))) {
            popup.dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
        } else {
            // Gregorian leap rule on the selected year: year item 100 with startYear 1900 gives
            // 2000, which is divisible by 400, so 29 days; 1900 gives 28.
            if (((popup.yearWheel.getCurrentItem() + popup.startYear) % 4 == 0 && (popup.yearWheel.getCurrentItem() + popup.startYear)
                    % 100 != 0)
                    || (popup.yearWheel.getCurrentItem() + popup.startYear) % 400 == 0) {
                popup.dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
            } else {
                popup.dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
            }
        }
    }
}
