/*
 * Meant as the background of a tab strip view. On each draw it walks the strip's children, finds
 * any selected tab and paints a rounded bar along the strip's bottom edge, centred under that tab.
 * The bar is 3dp tall and as wide as the tab's TextView, or a third of the tab.
 */
package com.yc.ycshop.weight;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.ycshop.R;

/**
 * Tab-strip background that draws a short rounded bar under the selected tab's title.
 */
public class IndicatorDrawable extends Drawable {

    private final View tabStrip;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorDrawable(View tabStrip) {
        this.tabStrip = tabStrip;
        paint.setColor(ColorUtil.getColor(R.color.color_ff4724));
    }

    @Override
    public void draw(Canvas canvas) {
        // A strip that is not a ViewGroup has no tabs to inspect, so nothing is drawn.
        if (!(tabStrip instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabStrip;
        float height = tabStrip.getResources().getDisplayMetrics().density * 3;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (!tab.isSelected()) {
                continue;
            }
            // This is the fallback width; a measured TextView inside the tab overrides it, and the
            // last such child wins.
            float width = tab.getWidth() / 3f;
            if (tab instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) tab).getChildCount(); j++) {
                    View child = ((ViewGroup) tab).getChildAt(j);
                    // A width of 0 means the text is not yet laid out, so the fallback is kept.
                    if (child instanceof TextView && child.getWidth() > 0) {
                        width = child.getWidth();
                    }
                }
            }
            float center = tab.getLeft() + tab.getWidth() / 2f;
            // Example: a tab at left 200 and 120 wide, with 60px of text, on a 48px strip at
            // density 2 gives a bar from x 230 to 290 and y 42 to 48.
            RectF rect = new RectF(center - width / 2, tabStrip.getHeight() - height, center + width / 2, tabStrip.getHeight());
            // A corner radius of half the bar height gives round ends.
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only a small bar is painted and the rest stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
