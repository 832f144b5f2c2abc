/*
 * Measures the list against a very large AT_MOST height instead of the parent's limit, so it grows
 * to its full content height.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class UnSlipRecyclerView extends RecyclerView {
    public UnSlipRecyclerView(Context context) {
        super(context);
    }

    public UnSlipRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnSlipRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fits in MeasureSpec's size bits, whose top two bits hold the
        // mode, so the size survives packing.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, heightSpec);
    }
}
