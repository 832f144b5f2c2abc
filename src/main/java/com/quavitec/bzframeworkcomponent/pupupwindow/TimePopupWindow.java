package com.quavitec.bzframeworkcomponent.pupupwindow;

import android.view.View;
import android.view.ViewGroup;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.wheel.WheelView;
import com.quavitec.bzframeworkfoundation.BZDateUtil;
import com.quavitec.bzframeworkfoundation.Compatible;
import com.quavitec.bzframeworkfoundation.InputHelper;

import java.util.Date;

/**
 * Date and time picker. Submit reports the wheel selection to the listener, and either button
 * dismisses the popup.
 */
public class TimePopupWindow extends BZPopupWindow implements View.OnClickListener {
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
        setAnimationStyle(R.style.TransBottomAnim);
        setOnClick(this, R.id.tv_submit, R.id.tv_cancel);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.tv_submit).getParent();
        Compatible.adjustChildren(viewGroup, 150);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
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
        // Runs for both buttons, after any listener call.
        dismiss();
    }

    public String getSelectedTime() {
        StringBuffer sb = new StringBuffer();
        // Wheel items are zero-based: year is startYear+index, month and day are index+1, hour and
        // minute are the index itself. With startYear 2000 and indexes 24,2,4,9,7 the result is
        // "2024-3-5 9:7", without zero padding.
        sb.append((yearWheel.getCurrentItem() + startYear)).append("-")
                .append((monthWheel.getCurrentItem() + 1)).append("-")
                .append((dayWheel.getCurrentItem() + 1)).append(" ")
                .append(hourWheel.getCurrentItem()).append(":")
                .append(minuteWheel.getCurrentItem());
        return sb.toString();
    }

    /**
     * Because the context is null, init wires nothing and initView and initEvent are not called
     * here.
     */
    protected TimePopupWindow() {
        super(null);
    }


    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN
    }


    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, Object tag, int flag);
    }
}
