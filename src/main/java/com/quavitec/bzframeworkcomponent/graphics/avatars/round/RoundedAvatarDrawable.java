/*
 * Fills an oval matching the drawable's bounds with one Paint, which subclasses reach through
 * getPaint(). The alpha, color filter, bitmap filtering and dither setters all write to that same
 * Paint. Intrinsic width and height come from two int fields.
 */
package com.quavitec.bzframeworkcomponent.graphics.avatars.round;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** 圆角头像的 Drawable */
public class RoundedAvatarDrawable extends Drawable {

    // 画笔
    private Paint paint = new Paint();
    // 绘制的矩形
    private RectF bounds = new RectF();

    private int intrinsicWidth, intrinsicHeight;

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(bounds, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The bounds are copied into a RectF so that draw() can pass them straight to drawOval.
        // Bounds that are not square therefore produce an ellipse.
        this.bounds.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // When the alpha is unchanged, the redraw request is skipped.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // The area outside the oval is left undrawn, so the drawable can never be opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    /**
     * Gives subclasses the same Paint that the setters above configure.
     */
    protected Paint getPaint() {
        return paint;
    }
}
