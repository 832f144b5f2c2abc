/*
 * Clips the image to a rounded rectangle the size of the view when the corner radius is positive,
 * then calls drawTag so subclasses can paint over the image. The path and rectangle fields are
 * reused on every draw, so onDraw allocates nothing.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView with rounded corners; subclasses draw tags over the image in drawTag.
 */
public class XImageView extends AppCompatImageView {

    private int cornerRadius;
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public XImageView(Context context) {
        this(context, null);
    }

    public XImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        // A negative style attribute is replaced by 0 before it reaches the base class.
        super(context, attrs, defStyleAttr < 0 ? 0 : defStyleAttr);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative radius skips the clip, and the image is drawn as a plain ImageView
        // would draw it.
        if (cornerRadius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // The save/restore pair limits the clip to the image. drawTag runs after the restore,
            // so tags are not cut off at the rounded corners.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        // Runs on both branches, so tags appear whether or not corners are rounded.
        drawTag(canvas, tagPaint);
    }

    /** Hook for tags drawn over the image. */
    protected void drawTag(Canvas canvas, Paint paint) {
    }
}
