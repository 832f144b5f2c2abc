/*
 * Adds a fixed horizontal gap on each side of every RecyclerView item.
 */
package com.yc.ycshop.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * recyclerView item 间距控制
 */
public class VerticalDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels applied to both sides, so neighbouring items end up twice this value apart.
     */
    private int space;

    public VerticalDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        /* 设置左右间距 */
        outRect.left = space;
        outRect.right = space;
    }
}
