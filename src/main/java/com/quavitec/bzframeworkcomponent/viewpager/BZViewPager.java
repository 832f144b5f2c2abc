/*
 * Extends the support ViewPager with a switch that turns paging off and an optional vertical mode.
 * Orientation and the scrolling flag are read from layout attributes at construction. When
 * orientation is 1, each touch event has x and y swapped and scaled to the view's size before the
 * base class sees it. A page transformer then moves pages along y instead of x, so the base
 * class's horizontal paging drives a vertical layout.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavitec.bzframeworkcomponent.R;

public class BZViewPager extends ViewPager {

    /**
     * When false, both touch handlers return false and setCurrentItem jumps without animation.
     */
    private boolean scrollingEnabled;
    /**
     * Starts at -1 so the first setOrientation call from initAttributes always passes the change
     * check, even for 0.
     */
    private int orientation = -1;

    //水平或垂直
    public BZViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BZViewPager(Context context) {
        this(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BZViewPager);
        int orientation = array.getInt(R.styleable.BZViewPager_bzOrientation, 0);
        scrollingEnabled = array.getBoolean(R.styleable.BZViewPager_scrollingEnabled, true);
        array.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            //如果是垂直的，那么就设置动画
            if (orientation == 1) {
                setPageTransformer(true, new VerticalPageTransformer());
                setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
    }

    /**
     * Maps the point onto swapped axes, scaled by the size ratio: in a 100x200 view, (x=50, y=100)
     * becomes (100/200*100=50, 50/100*200=100). The event is changed in place and returned.
     */
    private MotionEvent swapAxes(final MotionEvent event) {
        final float width = getWidth();
        final float height = getHeight();

        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final MotionEvent swappedEvent = (orientation == 1) ? swapAxes(ev) : ev;

        final boolean intercepted = scrollingEnabled && super.onInterceptTouchEvent(swappedEvent);
        if (orientation == 1) {
            // Swapping twice restores the original coordinates for the children.
            swapAxes(ev);
        }
        return intercepted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final MotionEvent swappedEvent = (orientation == 1) ? swapAxes(ev) : ev;

        return scrollingEnabled && super.onTouchEvent(swappedEvent);
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {

            // Pages more than one page away are hidden.
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);
                // Cancels the base horizontal slide by shifting back by the page's width times its
                // position, then offsets along y by the same fraction of the height, so positions
                // from -1 to 1 slide the page vertically.
                view.setTranslationX(view.getWidth() * -position);
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else {
                view.setAlpha(0);
            }
        }
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item) {
        // Animates the jump only while scrolling is enabled.
        super.setCurrentItem(item, scrollingEnabled);
    }
}
