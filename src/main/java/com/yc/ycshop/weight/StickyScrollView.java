/*
 * Forwards each scroll change of this NestedScrollView to at most one ScrollViewListener, after
 * the base class has handled the scroll. The listener may stay null, and then scrolls are simply
 * not reported.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.yc.ycshop.goods.ScrollViewListener;

/**
 * Home page scroll view that reports its scroll position to a ScrollViewListener.
 */
public class StickyScrollView extends NestedScrollView {

    /**
     * Null until setScrollViewListener is called. Only one listener is held, so a second call
     * replaces the first.
     */
    private ScrollViewListener scrollViewListener;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(x, y, oldx, oldy);
        }
    }
}
