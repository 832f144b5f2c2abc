/*
 * Date-and-time picker popup with five numeric wheels, of which the Type decides which are
 * visible. Separate year and month listeners read the popup's wheels and startYear to rebuild the
 * day range. Submit turns the wheel positions into text, parses it to a Date and passes it with
 * the tag and flag to the listener; submit and cancel both dismiss.
 */
package com.quavitec.bzframeworkcomponent.pupupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.wheel.WheelView;
import com.quavitec.bzframeworkcomponent.wheel.adapters.NumericWheelAdapter;
import com.quavitec.bzframeworkfoundation.BZDateUtil;
import com.quavitec.bzframeworkfoundation.Compatible;
import com.quavitec.bzframeworkfoundation.InputHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePopupWindow extends BZPopupWindow implements View.OnClickListener {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    /**
     * Year of wheel item 0; the listeners and getSelectedTime add it to the year item.
     */
    int startYear;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private OnTimeSelectListener timeSelectListener;

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        // Runs during the base constructor, before the wheel fields are assigned, so only content
        // views may be used here; the layout must hold tv_submit and tv_cancel.
        setAnimationStyle(R.style.TransBottomAnim);
        setOnClick(this, R.id.tv_submit, R.id.tv_cancel);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.tv_submit).getParent();
        Compatible.adjustChildren(viewGroup, 150);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Hiding the keyboard first also applies when showAtTop is used, since it calls this
        // method.
        InputHelper.hideKeyboard(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(BZDateUtil.parseDate(getSelectedTime(), "yyyy-MM-dd HH:mm"), getTag(), getFlag());
            }
        }
        // Any click reaching here dismisses, submit or not.
        dismiss();
    }

    public String getSelectedTime() {
        // Fields are not zero-padded, so month item 2 gives "3". Hidden wheels still contribute:
        // with HOURS_MINS the date part is whatever those wheels were last set to.
        StringBuffer sb = new StringBuffer();
        sb.append((yearWheel.getCurrentItem() + startYear)).append("-")
                .append((monthWheel.getCurrentItem() + 1)).append("-")
                .append((dayWheel.getCurrentItem() + 1)).append(" ")
                .append(hourWheel.getCurrentItem()).append(":")
                .append(minuteWheel.getCurrentItem());
        return sb.toString();
    }

    protected TimePopupWindow() {
        // Leaves context and content view null, so base init wires nothing and the wheel fields
        // stay null.
        super(null);
    }

    /**
     * Full-width picker (lay_time_popup) showing the current time; the type chooses which wheels
     * are shown. Years run from START_YEAR to END_YEAR.
     */
    public TimePopupWindow(Context context, Type type) {
        super(context, R.layout.lay_time_popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        startYear = START_YEAR;
        // Every wheel id looked up here must be in the layout, or setViewAdapter below throws on
        // null.
        yearWheel = findViewById(R.id.wheel_year);
        monthWheel = findViewById(R.id.wheel_month);
        dayWheel = findViewById(R.id.wheel_day);
        hourWheel = findViewById(R.id.wheel_hour);
        minuteWheel = findViewById(R.id.wheel_minute);
        yearWheel.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, END_YEAR));
        monthWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
        minuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59, "%02d"));

        // Both listeners share these lists; February is in neither, so it falls to the leap-year
        // branch.
        List<String> thirtyOneDayMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        List<String> thirtyDayMonths = Arrays.asList("4", "6", "9", "11");
        YearChangedListener yearChangedListener = new YearChangedListener();
        yearChangedListener.popup = this;
        yearChangedListener.context = context;
        yearChangedListener.thirtyDayMonths = thirtyDayMonths;
        yearChangedListener.thirtyOneDayMonths = thirtyOneDayMonths;
        yearWheel.addChangingListener(yearChangedListener);
        MonthChangedListener monthChangedListener = new MonthChangedListener();
        monthChangedListener.popup = this;
        monthChangedListener.context = context;
        monthChangedListener.thirtyDayMonths = thirtyDayMonths;
        monthChangedListener.thirtyOneDayMonths = thirtyOneDayMonths;
        monthWheel.addChangingListener(monthChangedListener);

        // Year shows only for ALL and YEAR_MONTH_DAY; month and day hide only for HOURS_MINS; hour
        // and minute hide only for YEAR_MONTH_DAY. So MONTH_DAY_HOUR_MIN hides just the year.
        yearWheel.setVisibility(type == Type.ALL || type == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        boolean showDate = type != Type.HOURS_MINS;
        monthWheel.setVisibility(showDate ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(showDate ? View.VISIBLE : View.GONE);
        boolean showTime = type != Type.YEAR_MONTH_DAY;
        hourWheel.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minuteWheel.setVisibility(showTime ? View.VISIBLE : View.GONE);
        setTime(new Date());
    }

    /**
     * Turns the wheels to the given time; the day wheel follows the year and month.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        // Calendar months are 0-based like the month wheel, and day 1 maps to item 0.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // Set after year and month because their change listeners reset the day wheel to item 0.
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }


    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN
    }


    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, Object tag, int flag);
    }
}
