/*
 * computeRender turns the loop progress into the index of the head tooth. draw rotates the canvas
 * round the centre and strokes the 12 teeth, each fading with how many steps it trails the head.
 * setAlpha only stores the value, because draw sets the paint alpha again for every tooth.
 */
package com.quavitec.bzframeworkcomponent.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Request spinner: a ring of white teeth, the brightest one going round once per loop.
 */
public class GearLoadingRenderer extends BaseRenderer {

    private static final int TEETH = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;
    private int head;

    public GearLoadingRenderer(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void draw(Canvas canvas, Rect bounds) {
        float size = Math.min(bounds.width(), bounds.height());
        float outer = size * 0.4f;
        float inner = size * 0.22f;
        paint.setStrokeWidth(size * 0.07f);
        int save = canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        for (int i = 0; i < TEETH; i++) {
            // The head has age 0, and each earlier tooth is one older; adding TEETH keeps the
            // value non-negative. For example, with head 2 and i 5: (2 − 5 + 12) % 12 = 9.
            int age = (head - i + TEETH) % TEETH;
            // Integer arithmetic: the head gets the full alpha. At alpha 255, age 9 gives 255 × 3
            // / 12 = 63, and the oldest tooth (age 11) gives 21.
            paint.setAlpha(alpha * (TEETH - age) / TEETH);
            // Tooth 0 points straight up (negative y). The rotation after each tooth places the
            // next one 30° clockwise.
            canvas.drawLine(0, -inner, 0, -outer, paint);
            canvas.rotate(360f / TEETH);
        }
        canvas.restoreToCount(save);
    }

    @Override
    protected void computeRender(float progress) {
        // Without the clamp, progress exactly 1 would give head 12, one past the last tooth. For
        // example, progress 0.5 gives tooth 6.
        head = Math.min(TEETH - 1, (int) (progress * TEETH));
    }

    @Override
    protected void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    protected void reset() {
        head = 0;
    }
}
