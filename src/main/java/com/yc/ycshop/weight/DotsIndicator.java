/*
 * Paints the dots itself in onDraw rather than using child views. setViewPager records the current
 * page and registers a page-change listener that updates it and redraws. onDraw reads the page
 * count from the pager's adapter on every draw.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots for a ViewPager: one dot per page, the current one highlighted.
 */
public class DotsIndicator extends View {

    private ViewPager viewPager;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this is called, onDraw draws nothing. Each call adds another listener to the given
     * pager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a pager or adapter there is no page count, so nothing is drawn.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float radius = getResources().getDisplayMetrics().density * 3;
        float gap = radius * 3;
        // Centres the row of dots. Example: with 3 pages at density 2, radius is 6, gap is 18, and
        // on a 100px-wide view start is 50 - 18 = 32. The dots then sit at x 32, 50 and 68.
        float start = getWidth() / 2f - (count - 1) * gap / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.parseColor("#FF4724") : Color.parseColor("#D8D8D8"));
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
