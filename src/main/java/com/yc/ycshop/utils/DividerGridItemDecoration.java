/*
 * Draws the theme's list divider below and to the right of each attached child of a RecyclerView,
 * and reserves space for it through item offsets. onDraw paints bottom strips with drawVertical
 * and then right strips with drawHorizontal. getItemOffsets reads the span count from a grid or
 * staggered grid layout manager and, using isLastRow and isLastColumn, drops the bottom or right
 * offset for items at the edge.
 */
package com.yc.ycshop.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/***
 * 专用于九宫格
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only index 0 of this array is read, in the constructor.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // The divider is the theme's android:listDivider drawable, and the TypedArray is recycled
        // right after it is read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Bottom strips are drawn first and right strips second, so where they meet the right
        // strip is painted last.
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

    private int getSpanCount2(RecyclerView parent) {
        // Stays -1 for any layout manager that is not a grid or staggered grid.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        // Only the children currently attached are drawn, not every adapter item.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Example: a child with left 0, right 100, bottom 200, no margins and a 2x2 divider
            // gives bounds (0, 200, 102, 202); the extra width fills the corner below the right
            // strip.
            final int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The right strip covers the child's height plus its vertical margins and starts just
            // past its right margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 由 position 和确定 是否是最后一列
     */
    private boolean isLastColumn(RecyclerView parent, int position,
                                 int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Example: with 3 spans, positions 2, 5 and 8 give (position + 1) % 3 == 0 and count
            // as the last column.
            if ((position + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((position + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            } else {
                // Horizontal staggered grids round the count down to a multiple of the span; with
                // 10 items and 3 spans, positions 9 and up count as the last column.
                childCount = childCount - childCount % spanCount;
                if (position >= childCount)// 如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    /***
     * 由 position 和确定 是否是最后一行
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        // 获取最后一行布的item位置
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Example: 10 items with 3 spans gives last3 = 9, so only position 9 is on the last
            // row.
            int last3 = childCount - childCount % spanCount;
            if (pos >= last3) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                //如果是最后一行，则不需要绘制底部
                int last3 = childCount - childCount % spanCount;
                if (pos >= last3) {
                    return true;
                }
            } else {
                // For horizontal staggered grids, the test used for columns above is applied to
                // rows here instead.
                if ((pos + 1) % spanCount == 0)
                    // 如果是最后一行，则不需要绘制底部
                    return true;
            }
        }
        return false;
    }

    /***
     * 填满一份
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount2(parent);
        // Uses the adapter's full item count, not the attached child count used when drawing.
        int childCount = parent.getAdapter().getItemCount();
        // The last-row test runs first, so an item in both the last row and the last column gets
        // only a right offset.
        if (isLastRow(parent, itemPosition, spanCount, childCount))// 如果是最后一行，则不需要绘制底部
        {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))// 如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(),
                    mDivider.getIntrinsicHeight());
        }
    }
}
