/*
 * Pads every grid item by the same space on all four sides, so neighbouring items end up 2 × space
 * apart and outer items sit one space from the edge.
 */
package com.yc.ycshop.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    /**
     * The spacing is scaled by AutoUtils.getPercentWidthSize.
     */
    public GridItemDecoration(int spacing) {
        this.space = AutoUtils.getPercentWidthSize(spacing);
    }

    /**
     * Leaves space at 0, so this decoration adds no offsets.
     */
    public  GridItemDecoration(){};
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }

}
