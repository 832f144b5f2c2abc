/*
 * Draws an optional text badge on top of the layout's children. The badge text lives in the nested
 * helper: showTextBadge and hiddenBadge set or clear it and request a redraw, and dispatchDraw
 * paints the children first and the badge last, so the badge lies over them. A null text means no
 * badge is drawn.
 */
package com.yc.ycshop.weight.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that draws a red rounded text badge over its top-right corner.
 */
public class BadgeRelativeLayout extends RelativeLayout {

    private final BadgeViewHelper helper;

    public BadgeRelativeLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        helper = new BadgeViewHelper(this);
    }

    public BadgeViewHelper getBadgeViewHelper() {
        return helper;
    }

    public void showTextBadge(String text) {
        helper.text = text;
        invalidate();
    }

    public void hiddenBadge() {
        helper.text = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        helper.draw(canvas);
    }

    /**
     * Badge state and drawing: the badge sits at the top, horizontalMargin from the right edge.
     */
    public static class BadgeViewHelper {
        private final BadgeRelativeLayout view;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private String text;
        private int horizontalMargin;

        BadgeViewHelper(BadgeRelativeLayout view) {
            this.view = view;
            // Badge text size is 10 dp, converted to pixels for the current screen.
            paint.setTextSize(DensityUtils.dp2px(view.getContext(), 10));
        }

        /**
         * The margin is given in dp, stored in pixels, and moves the badge's right edge left by
         * that amount.
         */
        public void setBadgeHorizontalMarginDp(int marginDp) {
            horizontalMargin = DensityUtils.dp2px(view.getContext(), marginDp);
            view.invalidate();
        }

        public String getText() {
            return text;
        }

        void draw(Canvas canvas) {
            if (text == null) {
                return;
            }
            // Padding of 4 dp is added once to the height and twice to the width.
            float padding = DensityUtils.dp2px(view.getContext(), 4);
            float textWidth = paint.measureText(text);
            float height = paint.getTextSize() + padding;
            // The width is never smaller than the height, so one short character gives a circle
            // rather than a thin pill.
            float width = Math.max(height, textWidth + padding * 2);
            // The right edge is kept at least width, so a large margin or a narrow view cannot
            // push the badge past the left edge. Example: text size 30, padding 12 and text width
            // 20 give height 42 and width 44. A 300-pixel view with no margin then gets the
            // rectangle 256 to 300.
            float right = Math.max(width, view.getWidth() - horizontalMargin);
            RectF rect = new RectF(right - width, 0, right, height);
            paint.setColor(Color.RED);
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
            paint.setColor(Color.WHITE);
            // Shifting the baseline by half of (ascent + descent) centres the glyphs vertically in
            // the pill.
            canvas.drawText(text, rect.centerX() - textWidth / 2, rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
