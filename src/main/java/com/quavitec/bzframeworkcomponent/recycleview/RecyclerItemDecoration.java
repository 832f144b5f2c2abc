/*
 * An item decoration that draws a divider over each child except the footer. When orientation is 0
 * it draws a line under each child, and otherwise a strip along each child's left edge. onDrawOver
 * returns at once while divider is null.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavitec.bzframeworkcomponent.R;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider, android.R.attr.dividerHeight};
    private Drawable divider;
    private int orientation;
    private int dividerSize;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        // Each line spans the parent's width minus its left and right padding.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The child with the footer id gets no divider.
            if (child.getId() != R.id.ultimate_recycler_footer) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == 0) {
                    // line below the child
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + dividerSize;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                } else {
                    // line along the child's left edge
                    final int top1 = child.getTop() + params.topMargin;
                    final int bottom1 = child.getBottom() - params.bottomMargin;
                    final int right1 = child.getLeft() + params.leftMargin;
                    // The strip's right edge is dividerSize to the right of its left edge, right1.
                    // The local names are swapped, but the bounds come out left-to-right.
                    final int left1 = child.getLeft() + params.leftMargin + dividerSize;

                    // A child whose left edge plus margin does not pass the parent's left padding
                    // gets no strip. For example, with padding 0, a child at x 0 is skipped.
                    if (right1 > left) {

                        divider.setBounds(right1, top1, left1, bottom1);
                        divider.draw(c);
                    }
                }
            }
        }
    }
}
