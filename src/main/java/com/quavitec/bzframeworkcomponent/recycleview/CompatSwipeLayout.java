/*
 * A SwipeLayout that also passes each intercepted touch event to a gesture detector, which reports
 * whether a scroll moves more sideways than up or down.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

public class CompatSwipeLayout extends SwipeLayout {

    private final GestureDetectorCompat gestureDetector;

    public CompatSwipeLayout(Context context) {
        this(context, null);
    }

    public CompatSwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetectorCompat(context, new HorizontalScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = gestureDetector.onTouchEvent(ev);
        // This parses as (result && !isSwipeEnabled()) || super, so touches are taken from
        // children on a sideways scroll while swiping is off. In every other case SwipeLayout
        // decides.
        return result && !isSwipeEnabled() || super.onInterceptTouchEvent(ev);
    }

    private class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceX 12 and distanceY 5 count as sideways. Equal distances do not.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }
    }
}
