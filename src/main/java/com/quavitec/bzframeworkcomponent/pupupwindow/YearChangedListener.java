/*
 * When the year changes, resets the day wheel to its first item and installs a day adapter for the
 * month currently selected; only February depends on the year.
 */
package com.quavitec.bzframeworkcomponent.pupupwindow;

import android.content.Context;

import com.quavitec.bzframeworkcomponent.wheel.OnWheelChangedListener;
import com.quavitec.bzframeworkcomponent.wheel.WheelView;
import com.quavitec.bzframeworkcomponent.wheel.adapters.NumericWheelAdapter;

import java.util.List;

class YearChangedListener implements OnWheelChangedListener {
    List thirtyDayMonths;
    List thirtyOneDayMonths;
    TimePopupWindow popup;
    Context context;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        popup.dayWheel.setCurrentItem(0);
        // Item index plus startYear gives the year; for example, item 104 with 1900 is 2004.
        int year = newValue + popup.startYear;
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (thirtyOneDayMonths.contains(String.valueOf(popup.monthWheel.getCurrentItem() + 1))) {
            popup.dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        } else if (thirtyDayMonths.contains(String.valueOf(popup.monthWheel.getCurrentItem() + 1))) {
            popup.dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
        } else {
            // 2004 is divisible by 4 and not by 100, so 29 days; item 0 gives 1900, divisible by
            // 100 but not 400, so 28.
            if (((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)) {
                popup.dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
            } else {
                popup.dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
            }
        }
    }
}
