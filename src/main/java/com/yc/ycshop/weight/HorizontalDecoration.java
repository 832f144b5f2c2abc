/*
 * Adds the scaled space above and below each item only; left and right offsets are not set here.
 */
package com.yc.ycshop.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public class HorizontalDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HorizontalDecoration(int spacing) {
        this.space = AutoUtils.getPercentWidthSize(spacing);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
        outRect.bottom = space;
    }
}
