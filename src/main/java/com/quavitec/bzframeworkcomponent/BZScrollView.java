/*
 * A ScrollView that hands a vertical drag to its parent when the drag starts at the top and pulls
 * down, or starts at the bottom and pushes up, and reports scroll changes to a listener.
 * dispatchTouchEvent records the touch-down point and edge state, asks a gesture detector whether
 * the move is mainly vertical, and then asks the parent to stop or resume intercepting.
 * onScrollChanged passes the raw offsets to the listener, then reports which child of the first
 * child sits at the new scroll top, and stores the offset for hasScrolled.
 */
package com.quavitec.bzframeworkcomponent;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

public class BZScrollView extends ScrollView {

    private final GestureDetectorCompat gestureDetector;
    private BZScrollView.OnScrollChangeListener scrollChangeListener;
    /**
     * Set on each ACTION_DOWN; true when the touch began with the view scrolled to the top or to
     * the bottom, so only such gestures may be handed to the parent.
     */
    private boolean atEdge = true;
    private int lastScrollY;
    /**
     * True while this view keeps the gesture; once cleared during a move it stays cleared until
     * the next ACTION_DOWN, and later moves return false without reaching ScrollView.
     */
    private boolean allowIntercept = true;
    private float downY;

    public BZScrollView(final Context context) {
        this(context, null);
    }

    public BZScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BZScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gestureDetector = new GestureDetectorCompat(context, new HorizontalScrollDetector());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BZScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.gestureDetector = new GestureDetectorCompat(context, new HorizontalScrollDetector());
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        final float y = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = y;

            allowIntercept = true;
            // Needs a first child. The bottom test compares the visible bottom with that child's
            // measured height: scrollY 400 plus height 600 against a 1000 pixel child counts as
            // the bottom.
            atEdge = getScrollY() == 0 || getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
            // Feeding the down event lets the detector start tracking, so its later onScroll calls
            // have a starting event.
            gestureDetector.onTouchEvent(event);

            break;
        case MotionEvent.ACTION_MOVE:
            if (!allowIntercept) {
                requestParentDisallowIntercept(false);
                return false;
            }

            if (atEdge) {
                // True only when the detector's onScroll reports a scroll whose vertical distance
                // outweighs the horizontal one.
                if (gestureDetector.onTouchEvent(event)) {
                    // A downward pull of more than 2 pixels at the top, such as downY 100 and y
                    // 104, gives the gesture to the parent.
                    if (y - downY > 2 && getScrollY() == 0) {
                        allowIntercept = false;
                        requestParentDisallowIntercept(false);
                        return false;
                    }
                    if (downY - y > 2 && getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                        allowIntercept = false;
                        requestParentDisallowIntercept(false);
                        return false;
                    }
                }
            }
            break;
        }
        // For events that fall through, true asks the parent not to intercept, so this view keeps
        // the gesture.
        requestParentDisallowIntercept(allowIntercept);

        return super.dispatchTouchEvent(event);
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        final ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollChangeListener != null) {
            // Called for your scroll change post-processing
            scrollChangeListener.onScrollPositionChanged(this, l, t, oldl, oldt);

            View topView = null;
            int topChildIndex = -1;

            // Get scrollable container
            View container = getChildAt(0);
            if (container instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) container;

                // Iterate through it's children
                int children = parent.getChildCount();
                // With child tops 0, 300 and 600 and t 450, children 0 and 1 qualify and index 1
                // is reported; if no child qualifies, nothing is reported.
                for (int i = 0; i < children; i++) {
                    View child = parent.getChildAt(i);
                    // The last child whose top is at or above the scroll position is the top child
                    if (child.getTop() <= t) {
                        topChildIndex = i;
                        topView = child;
                    }
                }

                // Check that found view is not null and notify
                if (topView != null) {
                    scrollChangeListener.onTopChildChanged(this, topView, topChildIndex);
                }
            }
        }

        // Recorded so hasScrolled can tell whether the position has moved since this callback last
        // ran.
        this.lastScrollY = t;

    }

    public boolean hasScrolled() {
        return getScrollY() != lastScrollY;
    }

    public void setOnScrollChangeListener(final BZScrollView.OnScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onScrollPositionChanged(View sv, int l, int t, int oldl, int oldt);

        void onTopChildChanged(View sv, View topChild, int childIndex);
    }

    /**
     * As a non-static inner class it needs an enclosing BZScrollView to be created, as in view.new
     * SimpleOnScrollChangeListener().
     */
    public class SimpleOnScrollChangeListener implements BZScrollView.OnScrollChangeListener {

        @Override
        public void onScrollPositionChanged(final View sv, final int l, final int t, final int oldl, final int oldt) {
        }

        @Override
        public void onTopChildChanged(final View sv, final View topChild, final int childIndex) {
        }
    }

    private class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            // Returning true for moves that are mainly vertical makes gestureDetector.onTouchEvent
            // return true for those ACTION_MOVE events.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
