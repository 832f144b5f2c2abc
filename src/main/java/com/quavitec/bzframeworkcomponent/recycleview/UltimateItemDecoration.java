/*
 * Draws a divider drawable under each child of a vertical RecyclerView, or to the right of each
 * child of a horizontal one, and reserves the same space through getItemOffsets so items never
 * overlap the line. The constructor settles everything once: the orientation, the drawable (a
 * theme divider or a solid colour), and the thickness in pixels (a theme dimension or a scaled
 * size). onDraw then picks drawVertical or drawHorizontal, and both reuse that single drawable by
 * moving its bounds for each child.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavitec.bzframeworkcomponent.R;
import com.zhy.autolayout.utils.AutoUtils;

public class UltimateItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The constructor reads these by index, so index 0 must stay the divider drawable and index 1
     * its height; reordering the array swaps what each read returns.
     */
    private static final int[] attrs = new int[]{android.R.attr.listDivider, android.R.attr.dividerHeight};
    private final int orientation;
    private final Drawable divider;
    /**
     * Both flags start true and nothing here writes them, so first and last children pass the same
     * test as middle ones.
     */
    private boolean showFirstDivider = true;
    private boolean showLastDivider = true;
    /**
     * The same pixel value is the drawn thickness and the reserved offset, which keeps painted
     * lines and item spacing equal.
     */
    private int dividerSize;

    public UltimateItemDecoration(Context context, int orientation, int dividerSize, @ColorInt int dividerColor) {
        this.orientation = orientation;
        // The check runs after assignment but before any other use, so any value other than the
        // two LinearLayoutManager constants ends construction with an exception.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }

        final TypedArray ta = context.obtainStyledAttributes(attrs);
        if (dividerColor == -1) {
            divider = ta.getDrawable(0);
        } else {
            divider = new ColorDrawable(dividerColor);
        }
        // -1 takes the theme's dividerHeight, falling back to 1 pixel if the theme has none; any
        // other value is passed through AutoUtils.getPercentHeightSize, so callers give a design
        // size rather than raw pixels.
        if (dividerSize == -1) {
            this.dividerSize = ta.getDimensionPixelSize(1, 1);
        } else {
            this.dividerSize = AutoUtils.getPercentHeightSize(dividerSize);
        }
        // Both reads are done before recycling, since a recycled TypedArray must not be read
        // again.
        ta.recycle();
    }

    public UltimateItemDecoration(Context context, int orientation) {
        // -1 for size (and, via the next constructor, for colour) selects the theme values.
        this(context, orientation, -1);
    }

    public UltimateItemDecoration(Context context, int orientation, int dividerSize) {
        this(context, orientation, dividerSize, -1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL draws horizontally; the constructor has already
        // limited it to the two valid values.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Middle children always pass; the first passes only with showFirstDivider and the
            // last only with showLastDivider, and a lone child (index 0 and last at once) passes
            // if either flag is set.
            if (!((i > 0 && i < childCount - 1)       //去掉第一个和最后一个Item的DividerItem
                    || (i == 0 && showFirstDivider)     //显示第一个Item的DividerItem
                    || (i == childCount - 1 && showLastDivider))) {  //显示最后一个Item的DividerItem
                continue;
            }
            final View child = parent.getChildAt(i);
            // Footer views are matched by id here and get no painted divider.
            if (child.getId() == R.id.ultimate_recycler_footer) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin; for example a child with bottom 200
            // and bottomMargin 10 with dividerSize 2 gets a line from y 210 to 212, spanning the
            // parent's padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            if (!((i > 0 && i < childCount - 1)       //去掉第一个和最后一个Item的DividerItem
                    || (i == 0 && showFirstDivider)     //显示第一个Item的DividerItem
                    || (i == childCount - 1 && showLastDivider))) {  //显示最后一个Item的DividerItem
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts after the child's right margin and spans the parent's padded height,
            // mirroring the vertical case on the other axis.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // position is the view's index among the currently attached children, while the last-item
        // test compares it with the adapter's total item count from state.
        final int position = parent.indexOfChild(view);

        if ((position == 0 && showFirstDivider)     //显示第一个Item的DividerItem
                || (position == state.getItemCount() - 1 && showLastDivider)  //显示最后一个Item的DividerItem
                || (position > 0 && position < state.getItemCount() - 1)) {   //去掉第一个和最后一个Item的DividerItem
            if (orientation == LinearLayoutManager.VERTICAL) {
                /**
                 * 排除Footer
                 */
                if (view.getId() != R.id.ultimate_recycler_footer && !(view instanceof UltimateRecyclerFooter)) {
                    outRect.set(0, 0, 0, dividerSize); //bottom padding for VERTICAL layout
                }
            } else {
                // Horizontal lists reserve space to the right of every qualifying child, footer
                // included.
                outRect.set(0, 0, dividerSize, 0); //right padding for HORIZONTAL layout
            }
        }
    }
}
