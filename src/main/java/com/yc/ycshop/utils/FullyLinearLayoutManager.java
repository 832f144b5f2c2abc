package com.yc.ycshop.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Measures the children itself, so a spec that is not EXACTLY on both sides yields the summed
 * child sizes.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Static, so once reflection fails it stays off for every instance for the rest of the
     * process.
     */
    private static boolean sReflectionEnabled = true;

    private static Field sInsetsDirtyField = null;

    // When set to true, the {@link FullyLinearLayoutManager} will skip one pass of
    // measure to improve performance.
    private boolean mSkipMeasure;

    /**
     * Holds the last measured child's width and height, reused as the size for items that are
     * skipped or can't be measured.
     */
    private final int[] mChildSizes = new int[2];

    // The size of a pretouched child view
    private int mDefaultSize = 100;

    // Current over-scroll mode of the attached RecyclerView
    private int mOverScrollMode = ViewCompat.OVER_SCROLL_ALWAYS;

    private final RecyclerView mRecyclerView;

    private final Rect mDecorInsets = new Rect();

    /**
     * Creates a vertical LinearLayoutManager
     *
     * @param context Current context, will be used to access resources.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
        // With no RecyclerView reference, the over-scroll adjustment at the end of onMeasure is
        // skipped.
        mRecyclerView = null;
    }

    /**
     * @param context       Current context, will be used to access resources.
     * @param orientation   Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mRecyclerView = null;
    }

    /**
     * @param recyclerView The RecyclerView to which this layout manager is attached
     */
    public FullyLinearLayoutManager(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        mRecyclerView = recyclerView;
        mOverScrollMode = ViewCompat.getOverScrollMode(mRecyclerView);
    }

    /**
     * @param orientation   Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public FullyLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
        mRecyclerView = recyclerView;
        mOverScrollMode = ViewCompat.getOverScrollMode(mRecyclerView);
    }

    /**
     * A fast {@link View.MeasureSpec} which doesn't check arguments.
     *
     * @return an UNSPECIFIED MeasureSpec with size 0
     */
    public static int unspecifiedSpec() {
        // The size is 0; only the UNSPECIFIED mode matters to children.
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        // True when the width mode is AT_MOST or EXACTLY, meaning widthSize is a real bound. The
        // height flag below follows the same rule.
        final boolean widthUnspecified = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean heightUnspecified = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean widthExactly = widthMode == View.MeasureSpec.EXACTLY;
        final boolean heightExactly = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecifiedSpec = unspecifiedSpec();

        if (widthExactly && heightExactly) {
            // UNSPECIFIED spec is very expensive to layout, as there's no cache and
            // we must layout all its children. If it's possible, leave its size +
            // unspecified mode unchanged.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final boolean vertical = getOrientation() == VERTICAL;
        // Seeds mChildSizes only when both entries are zero: on first use, or after an orientation
        // change.
        initDefaultSize(widthSize, heightSize, vertical);

        int width = 0;
        int height = 0;
        recycler.clear();
        // We don't want to RecycledViewPool to cache extra views, as it isn't really reuse the views.
        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();
        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                if (!mSkipMeasure) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize, unspecifiedSpec, mChildSizes);
                    } else {
                        skipPosition(i);
                    }
                }
                // Example: vertical children of 120 px under an AT_MOST height of 300 px stop
                // after the third child, at 360.
                height += mChildSizes[1];
                if (i == 0) {
                    // The cross-axis size comes from the first child only.
                    width = mChildSizes[0];
                }
                if (heightUnspecified && height >= heightSize) {
                    break;
                }
            } else {
                if (!mSkipMeasure) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, unspecifiedSpec, heightSize, mChildSizes);
                    } else {
                        skipPosition(i);
                    }
                }
                width += mChildSizes[0];
                if (i == 0) {
                    height = mChildSizes[1];
                }
                if (widthUnspecified && width >= widthSize) {
                    break;
                }
            }
        }

        if (widthExactly) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
            if (widthUnspecified) {
                width = Math.min(width, widthSize);
            }
        }

        if (heightExactly) {
            height = heightSize;
        } else {
            // Continuing the example, 10 px of top and bottom padding gives 380, which is then
            // capped to 300.
            height += getPaddingTop() + getPaddingBottom();
            if (heightUnspecified) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);

        // Over-scroll is turned off when the content fits, meaning the spec is UNSPECIFIED or the
        // measured size is below the bound.
        if (mRecyclerView != null && mOverScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            final boolean fit = vertical
                    ? !heightUnspecified || height < heightSize
                    : !widthUnspecified || width < widthSize;
            ViewCompat.setOverScrollMode(mRecyclerView,
                    fit ? ViewCompat.OVER_SCROLL_NEVER : ViewCompat.OVER_SCROLL_ALWAYS);
        }
    }

    private void skipPosition(int position) {

    }

    private void initDefaultSize(int widthSize, int heightSize, boolean vertical) {
        if (mChildSizes[0] == 0 && mChildSizes[1] == 0) {
            if (vertical) {
                mChildSizes[0] = widthSize;
                mChildSizes[1] = mDefaultSize;
            } else {
                mChildSizes[0] = mDefaultSize;
                mChildSizes[1] = heightSize;
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The superclass constructor calls setOrientation before this class's field initializers
        // run, so mChildSizes can still be null here.
        if (mChildSizes != null && getOrientation() != orientation) {
            // Clearing the cache makes initDefaultSize reseed it for the new axis.
            mChildSizes[0] = 0;
            mChildSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] outSize) {
        final View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();
        final int hMargin = p.leftMargin + p.rightMargin;
        final int vMargin = p.topMargin + p.bottomMargin;

        // Flagging insets dirty makes calculateItemDecorationsForChild recompute them rather than
        // reuse cached values. The flag is set again afterwards so the real layout pass recomputes
        // too.
        markInsetsDirty(p);
        calculateItemDecorationsForChild(child, mDecorInsets);
        final int decoratedWidthSpec = getChildMeasureSpec(widthSpec,
                hPadding + hMargin + getRightDecorationWidth(child) + getLeftDecorationWidth(child),
                p.width, canScrollHorizontally());
        final int decoratedHeightSpec = getChildMeasureSpec(heightSpec,
                vPadding + vMargin + getTopDecorationHeight(child) + getBottomDecorationHeight(child),
                p.height, canScrollVertically());

        child.measure(decoratedWidthSpec, decoratedHeightSpec);
        // Decorated sizes already include the decoration insets; margins are added on top.
        outSize[0] = getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
        outSize[1] = getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;

        markInsetsDirty(p);
        // Returned to the recycler so the later layout pass can reuse the view.
        recycler.recycleView(child);
    }

    /*
    Marks RecyclerView.LayoutParams.mInsetsDirty through reflection; reflection is
    disabled for good if the field can't be used.
     */
    private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        if (sReflectionEnabled) {
            try {
                if (sInsetsDirtyField == null) {
                    // mInsetsDirty is private to the support library. If the field is missing or
                    // inaccessible, reflection is disabled and insets are left to the library.
                    sInsetsDirtyField = RecyclerView.LayoutParams.class
                            .getDeclaredField("mInsetsDirty");
                    sInsetsDirtyField.setAccessible(true);
                }
                sInsetsDirtyField.set(lp, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                disableReflection();
            }
        }
    }

    private static void disableReflection() {
        sReflectionEnabled = false;
    }
}
