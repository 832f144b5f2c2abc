/*
 * Stacks a header (first child) above content (second child) and lets the user drag the content
 * down to reveal the header. The content's top is clamped between 0 and the header height. The
 * header follows so that its bottom edge meets the content's top, and it fades in as it is
 * revealed. Any listeners are told the header's new top. onLayout restores these dragged positions
 * after a normal layout pass. The view also acts as both a nested scrolling parent and child,
 * forwarding vertical nested scrolls and flings from descendants up to its own nested parent
 * without consuming any of the distance.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quavitec.bzframeworkpublic.log.BZLogger;

import java.util.ArrayList;

public class ParallaxView extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {
    private View header;
    private View content;
    private ViewDragHelper dragHelper;
    private GestureDetector gestureDetector;
    private ArrayList<OnParallaxChangeListener> listeners;
    private NestedScrollingParentHelper parentHelper;
    private NestedScrollingChildHelper childHelper;

    /**
     * Reused buffer that receives how far this view moved in the window during
     * dispatchNestedScroll.
     */
    private final int[] windowOffset = new int[2];

    public ParallaxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ParallaxView(Context context) {
        this(context, null);
    }

    public ParallaxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // A sensitivity of 10 divides the helper's touch slop by ten.
        dragHelper = ViewDragHelper.create(this, 10.0F, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP);

        gestureDetector = new GestureDetector(context, new GestureListener());

        parentHelper = new NestedScrollingParentHelper(this);
        // The child helper must exist before the next line, because setNestedScrollingEnabled
        // delegates to it.
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        // Returning false means this view does not itself claim a gesture whose DOWN no child
        // handled.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean touch = dragHelper.shouldInterceptTouchEvent(ev);
        boolean touchEvent = gestureDetector.onTouchEvent(ev);
        BZLogger.log("onInterceptTouchEvent"+touch+">>>>"+touchEvent);
        // Intercepts only when the helper would capture and the movement is mainly vertical.
        return touch && touchEvent;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires at least two children; the first is treated as the header and the second as the
        // content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        header = getChildAt(0);
        content = getChildAt(1);
        // Makes the content as tall as this whole view, so that it still fills the space below the
        // header when it is pulled down.
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,getMeasuredHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions are read before the normal layout runs, because super.onLayout puts the header
        // back at 0.
        final int headerTop = header.getTop();
        final int contentTop = content.getTop();
        super.onLayout(changed, left, top, right, bottom);
        // For example, with a 200 px header and the content dragged to 50, the header sits at
        // -150. After the normal layout, both are put back to -150 and 50. When the header top is
        // 0, the normal layout already matches, so nothing is restored.
        if(headerTop < 0){
            header.layout(header.getLeft(),headerTop,header.getRight(),header.getHeight()+ headerTop);
            content.setTop(contentTop);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listeners != null) {
            // Drops all listeners so the detached view holds no references to them.
            listeners.clear();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and only while the view is enabled.
        return isEnabled() && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        // Records the accepted axes, which getNestedScrollAxes later reports.
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
        // Dispatch up to the nested parent
        startNestedScroll(nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        // Dispatch up our nested parent
        stopNestedScroll();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Passes a descendant's consumed and unconsumed distances up to this view's own nested
        // parent unchanged; dy is only logged.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, windowOffset);
        final int dy = windowOffset[1] + dyUnconsumed;
        BZLogger.log("onNestedScroll" +target+">>>"+dy);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // This view consumes nothing itself; only its own nested parent may take part of the distance.
        dispatchNestedPreScroll(dx, dy, consumed, null);
        BZLogger.log("onNestedPreScroll" +target+">>>"+dy);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // The result is whatever this view's nested parent decides; this view never consumes a
        // fling itself.
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        BZLogger.log(axes +"startNestedScroll");
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        BZLogger.log(dyConsumed+ "dispatchNestedScroll"+ offsetInWindow);
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public interface OnParallaxChangeListener {
        void onOffsetChanged(int offset, float velocityX, float velocityY);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }


    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content can be dragged; touches on the header are not captured.
            return child == content;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // For example, with a 200 px header, a proposed top of -5 becomes 0, and 230 while
            // moving down becomes 200. A top past 200 is only clamped when dy is positive.
            if (top <= 0) {
                top = 0;
            } else if (top >= header.getHeight() && dy > 0) {
                top = header.getHeight();
            }
            return top;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

            // Moves the header so that its bottom meets the content's top. For example, with a 200
            // px header at top 0 and the content at 50, the offset is 50 - 200 - 0 = -150.
            final int offset = changedView.getTop() - header.getHeight() - header.getTop();
            header.offsetTopAndBottom(offset);

            // Alpha is 0.2 when the content is at 0, 0.7 at 100 of 200, and reaches 1.0 at 160.
            header.setAlpha((float) changedView.getTop() / header.getHeight() + 0.2f);

            ViewCompat.postInvalidateOnAnimation(ParallaxView.this);
            if (listeners != null) {
                for (OnParallaxChangeListener listener : listeners) {
                    if (listener != null) {
                        // Passes the header top, which runs from minus its height up to 0, along
                        // with the drag deltas dx and dy in the velocity parameters.
                        listener.onOffsetChanged(header.getTop(), (float) dx, (float) dy);
                    }
                }
            }
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A positive range lets the helper's slop check capture vertical drags.
            return 1;
        }

        /**
         * No settle is started on release, so the content stays wherever it was let go.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }
    }
}
