/*
 * Reserves size pixels after every item, below it for orientation 1 and to its right otherwise,
 * and fills that gap with a rectangle in the given colour. The inset shortens each line from the
 * left in vertical lists and from the top in horizontal ones.
 */
package com.yc.ycshop.weight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider decoration: orientation (1 vertical list: lines under items, else lines right of items),
 * left/top inset, line colour and line size in pixels.
 */
public class XItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int inset;
    private final int size;
    private final Paint paint = new Paint();

    public XItemDecoration(int orientation, int inset, int color, int size) {
        this.orientation = orientation;
        this.inset = inset;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than 1 is treated as horizontal.
        if (orientation == 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                // The line spans from the child's left plus inset to its right, and from its
                // bottom down by size. Example: left 0, right 1080, bottom 200, inset 30 and size
                // 2 give the rectangle (30, 200, 1080, 202).
                c.drawRect(child.getLeft() + inset, child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop() + inset, child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
