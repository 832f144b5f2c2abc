/*
 * A LinearLayout that reports its bounds to an optional listener after each layout pass.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    private OnResizeListener resizeListener;

    public interface OnResizeListener {
        void onResized(int left, int top, int right, int bottom);
    }

    public void setOnResizeListener(OnResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs on every layout, whether the bounds changed or not; the values are relative to
        // the parent.
        if(resizeListener != null){
            resizeListener.onResized(left, top, right, bottom);
        }
    }
}
