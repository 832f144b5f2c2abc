/*
 * Dragging is delegated to a ViewDragHelper whose callback damps each move by the resistance
 * factor and records the direction in movingForward. offsetAdjacentChild reads that direction to
 * keep the neighbouring page exactly one page length behind the dragged one. On release,
 * settleView reads it too and either slides the dragged page back to 0 or one full page off
 * screen. A page change is reported through setCurrentPage, which also swaps fragment visibility
 * hints. computeScroll drives the settle animation frame by frame. Child order must match the
 * fragment list order, since the same index is used for both.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Lays each child out as a full-size page and lets the user drag one page at a time along the
 * layout orientation. Pages are the fragments handed to setupAndCommit, which adds them as children.
 */
public class PaginationView extends LinearLayout {
    /**
     * Index of the page last reported to the listener; it starts at 0 and is updated only inside
     * setCurrentPage.
     */
    private int currentPage;
    /**
     * A release must be faster than this, in pixels per second, to turn the page.
     */
    private int minFlingVelocity;
    /**
     * Twice the system paging slop; the dragged page must have moved further than this from its
     * resting place for a release to turn the page.
     */
    private int pagingSlop;
    /**
     * Divisor applied to every drag step; with the default 1.7, a 17 px finger move moves the page
     * 10 px.
     */
    private float resistance;
    /**
     * True while the dragged page's top or left edge is negative, meaning it is heading toward the
     * next page; written on each position change and read when offsetting the neighbour and when
     * settling.
     */
    private boolean movingForward;
    /**
     * Set by setupAndCommit; until then setCurrentPage leaves the fragment list alone.
     */
    private boolean committed;
    private GestureDetectorCompat gestureDetector;
    private ViewDragHelper dragHelper;
    private List<Fragment> fragments;
    /**
     * Without a listener, setCurrentPage does nothing at all, so currentPage also stays unchanged.
     */
    private OnPaginationChangeListener listener;

    public PaginationView(Context context) {
        this(context,null);
    }

    public PaginationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaginationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A sensitivity of 10 divides the helper's touch slop by ten, so captures start after a
        // very small move.
        dragHelper = ViewDragHelper.create(this, 10.0F, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());

        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        pagingSlop = configuration.getScaledPagingTouchSlop() * 2;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PaginationView);
        // Falls back to 1.7 when the attribute is absent; the TypedArray must be recycled after
        // reading.
        resistance = a.getFloat(R.styleable.PaginationView_resistance,1.7F);
        a.recycle();
    }

    /**
     * Adds every fragment to this view as its container, so the view needs an id, and they become
     * children in list order. The tag is the class simple name followed by the hash code. The
     * commit is asynchronous, so the pages appear as children only after the transaction runs.
     */
    public void setupAndCommit(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragments = fragments;
        committed = true;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for(int i=0; i< fragments.size();i++){
            Fragment fragment = fragments.get(i);
            transaction.add(this.getId(),fragment, String.format("%s%s",fragment.getClass().getSimpleName(),fragment.hashCode()));
        }
        transaction.commit();
    }


    public void setOnPaginationChangeListener(OnPaginationChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void computeScroll() {
        // Advances the running settle animation one step and keeps requesting frames until it
        // finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Keeps only the neighbour in the direction of travel attached to the dragged page. For
     * example, with height 1000 and the dragged page's top at -300 while moving forward, the next
     * page's top becomes 700. On the first page moving back, or the last moving forward, there is
     * no neighbour, so only the dragged page moves.
     */
    private void offsetAdjacentChild(View view) {
        if (getOrientation() == VERTICAL) {
            int index = indexOfChild(view);
            int measuredHeight = getMeasuredHeight();
            if (movingForward) {
                if (index < getChildCount() - 1) {
                    View nextView = getChildAt(index + 1);
                    int newTop = view.getTop() + measuredHeight;
                    nextView.offsetTopAndBottom(newTop - nextView.getTop());
                }
            } else {
                if (index != 0) {
                    View previousView = getChildAt(index - 1);
                    int newTop = view.getTop() - measuredHeight;
                    previousView.offsetTopAndBottom(newTop - previousView.getTop());
                }
            }
        } else {
            int index = indexOfChild(view);
            int measuredWidth = getMeasuredWidth();
            if (movingForward) {
                if (index < getChildCount() - 1) {
                    View nextView = getChildAt(index + 1);
                    int newLeft = view.getLeft() + measuredWidth;
                    nextView.offsetLeftAndRight(newLeft - nextView.getLeft());
                }
            } else {
                if (index != 0) {
                    View previousView = getChildAt(index - 1);
                    int newLeft = view.getLeft() - measuredWidth;
                    previousView.offsetLeftAndRight(newLeft - previousView.getLeft());
                }
            }
        }
        ViewCompat.postInvalidateOnAnimation(PaginationView.this);
    }

    /**
     * Chooses where the released page comes to rest: back at 0, or one page length off screen so
     * that its neighbour takes its place. Moving forward needs a next page, a speed whose
     * magnitude exceeds minFlingVelocity, and an offset beyond pagingSlop. Moving back uses the
     * signed velocity, so only a positive speed counts. For example, with height 1000, a release
     * at top -400 with yvel -2000 turns forward to finalTop -1000, as long as 2000 and 400 exceed
     * the two thresholds.
     */
    private void settleView(View view, float velocity) {
        boolean changePage = false;
        int finalLeft = 0;
        int finalTop = 0;
        int index = indexOfChild(view);
        if (getOrientation() == VERTICAL) {
            int measuredHeight = getMeasuredHeight();
            if (movingForward) {
                if (index < getChildCount() - 1 && Math.abs(velocity) > minFlingVelocity && Math.abs(view.getTop()) > pagingSlop) {
                    finalTop = -measuredHeight;
                    changePage = true;
                }
            } else if (index != 0 && velocity > minFlingVelocity && Math.abs(view.getTop()) > pagingSlop) {
                finalTop = measuredHeight;
                changePage = true;
            }
            dragHelper.settleCapturedViewAt(finalLeft, finalTop);
        } else {
            int measuredWidth = getMeasuredWidth();
            if (movingForward) {
                if (index < getChildCount() - 1 && Math.abs(velocity) > minFlingVelocity && Math.abs(view.getLeft()) > pagingSlop) {
                    finalLeft = -measuredWidth;
                    changePage = true;
                }
            } else {
                if (index != 0 && velocity > minFlingVelocity && Math.abs(view.getLeft()) > pagingSlop) {
                    finalLeft = measuredWidth;
                    changePage = true;
                }
            }
            dragHelper.settleCapturedViewAt(finalLeft, finalTop);
        }
        ViewCompat.postInvalidateOnAnimation(PaginationView.this);

        // The new page is reported as soon as the settle starts, not when the animation ends.
        if (changePage) {
            int nextPage = movingForward ? index + 1 : index - 1;
            setCurrentPage(nextPage);
        }
    }

    /**
     * Uses the page number directly as an index into the fragment list, so the list must match the
     * children one for one. The old page's hint is cleared after the new page's hint is set, and
     * then the new value is stored and reported in a single call.
     */
    private void setCurrentPage(int currentPage) {
        if (listener != null && this.currentPage != currentPage) {
            if(committed){
                fragments.get(currentPage).setUserVisibleHint(true);
                fragments.get(this.currentPage).setUserVisibleHint(false);
            }
            listener.onPageChanged(this.currentPage = currentPage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean interceptForDrag = false;
        // While a settle is still animating, touches are never intercepted and pass straight to
        // the children.
        if (!dragHelper.continueSettling(false)) {
            boolean interceptForScroll = gestureDetector.onTouchEvent(event);
            try {
                // An exception from the helper leaves interceptForDrag false, so the event is not
                // intercepted.
                interceptForDrag = dragHelper.shouldInterceptTouchEvent(event);
            } catch (Exception ignore) {}
            // Both conditions are needed: the helper must want to capture, and the gesture
            // detector must have seen a scroll mainly along the layout orientation.
            return interceptForDrag && interceptForScroll;
        }
        return interceptForDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception ignore) {}
        // Returning true keeps the rest of the gesture coming to this view once it has been taken
        // over.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child is forced to match the parent's height before measuring, so every page is
            // measured at the full size of the view.
            LayoutParams layoutParams = (LayoutParams) getChildAt(i).getLayoutParams();
            layoutParams.weight = -1.0F;
            layoutParams.height = -1;
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);


        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The view takes exactly the sizes from its measure specs, whatever its children measured.
        setMeasuredDimension(resolveSizeAndState(widthSize, widthMeasureSpec, 0),
                resolveSizeAndState(heightSize, heightMeasureSpec, 0));
    }

    public interface OnPaginationChangeListener {
        void onPageChanged(int currentPage);
    }

    /**
     * Reports a scroll only when the per-event movement along the layout orientation is larger
     * than the movement across it.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getOrientation() == VERTICAL) {
                return Math.abs(distanceY) > Math.abs(distanceX);
            } else {
                return Math.abs(distanceX) > Math.abs(distanceY);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any page under the finger can be captured.
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            if (getOrientation() != VERTICAL) {
                return super.getViewVerticalDragRange(child);
            }
            // A positive range marks the vertical axis as draggable for the helper's slop check,
            // which is what allows capture.
            return 1;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (getOrientation() == VERTICAL) {
                // Moves the page by only a fraction of the proposed step. For example, from top 0
                // a proposed 17 becomes 10 with a resistance of 1.7, while a 1 px step truncates
                // to 0. There is no limit, so the first and last pages can still be pulled past
                // their edges.
                return (int) (child.getTop() + ((top - child.getTop()) / resistance));
            } else {
                return super.clampViewPositionVertical(child, top, dy);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            if (getOrientation() == HORIZONTAL) {
                return 1;
            } else {
                return super.getViewHorizontalDragRange(child);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (getOrientation() == HORIZONTAL) {
                return (int) (child.getLeft() + ((left - child.getLeft()) / resistance));
            } else {
                return super.clampViewPositionHorizontal(child, left, dx);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (getOrientation() == VERTICAL) {
                // Direction comes from which side of the resting position 0 the page is on, not
                // from dy, so dragging back toward 0 still counts as forward.
                movingForward = top < 0;
            } else {
                movingForward = left < 0;
            }
            offsetAdjacentChild(changedView);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Passes only the velocity along the layout orientation.
            settleView(releasedChild, getOrientation() != VERTICAL ? xvel : yvel);
        }
    }
}
