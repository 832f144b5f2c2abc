/*
 * Relative layout whose vertical scroll ability mirrors its first child, so a parent that asks
 * this container sees the child's scroll position instead.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoRelativeLayout;

public class NoTouchRelativeLayout extends AutoRelativeLayout {
    public NoTouchRelativeLayout(Context context) {
        super(context);
    }

    public NoTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // getChildAt(0) returns null with no children, so at least one child must exist before
        // this is queried.
        return getChildAt(0).canScrollVertically(direction);
    }
}
