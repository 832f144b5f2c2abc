/*
 * Reports clicks as an action number taken from the clicked view's tag, plus the popup's tag and
 * flag, to one OnActionItemClickListener; the popup has no content view of its own.
 */
package com.quavitec.bzframeworkcomponent.pupupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ActionPopupWindow extends BZPopupWindow implements View.OnClickListener {

    LinearLayout container;
    private OnActionItemClickListener itemClickListener;

    public ActionPopupWindow(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
        setOutsideTouchable(true);
        // Overrides the focusable true given to the constructor; outside touches still dismiss the
        // popup.
        setFocusable(false);
        setAdjustInputMethod(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The clicked view's tag must be an Integer, since a null tag throws on unboxing.
            itemClickListener.onItemClick(this, (Integer) v.getTag(), getTag(), getFlag());
        }
    }

    public interface OnActionItemClickListener {
        void onItemClick(ActionPopupWindow actionPopupWindow, int action, Object tag, int flag);
    }

}
