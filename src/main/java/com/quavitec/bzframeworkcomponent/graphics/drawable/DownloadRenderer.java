/*
 * computeRender turns the loop progress into the arc's start angle and sweep. draw derives the
 * stroke and circle from the current bounds on every frame, so the spinner scales to whatever size
 * it is given. reset puts the arc back at the top with its shortest sweep.
 */
package com.quavitec.bzframeworkcomponent.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.quavitec.bzframeworkcomponent.R;

/**
 * Download spinner: a grey circle with a coloured arc that grows and turns once per loop.
 */
public class DownloadRenderer extends BaseRenderer {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float startAngle;
    private float sweepAngle;

    public DownloadRenderer(Context context) {
        super(context);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.c_e5e5e5));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.color_theme));
    }

    @Override
    protected void draw(Canvas canvas, Rect bounds) {
        // The stroke is 8% of the shorter side. For example, 168 px bounds give a stroke of 13.44
        // and a radius of 84 − 13.44 = 70.56.
        float size = Math.min(bounds.width(), bounds.height());
        float stroke = size * 0.08f;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // The stroke extends half its width beyond the radius, so taking off a full stroke keeps
        // the ring and the round arc caps inside the bounds.
        float radius = size / 2f - stroke;
        arcBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        canvas.drawOval(arcBounds, trackPaint);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
    }

    @Override
    protected void computeRender(float progress) {
        // On Canvas, −90° is the top of the circle, and the start turns once clockwise per loop.
        // For example, progress 0.25 gives 0°, which is the right-hand side.
        startAngle = -90f + 360f * progress;
        // The sweep rises linearly from 20° to 320° at progress 0.5 and falls back to 20° at 1,
        // which matches reset, so the loop joins without a jump. For example, 0.25 gives 20 + 300
        // × 0.5 = 170°.
        sweepAngle = 20f + 300f * (progress < 0.5f ? progress * 2 : (1 - progress) * 2);
    }

    @Override
    protected void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
    }

    @Override
    protected void setColorFilter(ColorFilter cf) {
        trackPaint.setColorFilter(cf);
        arcPaint.setColorFilter(cf);
    }

    @Override
    protected void reset() {
        startAngle = -90f;
        sweepAngle = 20f;
    }
}
