/*
 * A renderer owns its animator. Once LoadingDrawable has called attach, each animation tick calls
 * computeRender with the progress and then invalidates that drawable, so the host redraws and ends
 * up in draw. Subclasses keep the frame state that computeRender writes and draw reads, and reset
 * puts that state back on both start and stop.
 */
package com.quavitec.bzframeworkcomponent.graphics.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Draws one frame of a looping loading animation for LoadingDrawable. An animator repeats the
 * progress 0..1 every duration milliseconds and asks the drawable to redraw.
 */
public abstract class BaseRenderer {

    /**
     * One loop of progress 0..1 lasts 1333 ms.
     */
    private static final long DEFAULT_DURATION = 1333;
    private static final float DEFAULT_SIZE_DP = 56f;

    protected final float width;
    protected final float height;
    private final ValueAnimator animator;
    private Drawable.Callback callback;
    private Drawable drawable;

    protected BaseRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The intrinsic size is 56dp in pixels, for example 168 px on a screen with density 3.
        width = DEFAULT_SIZE_DP * density;
        height = DEFAULT_SIZE_DP * density;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(DEFAULT_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                computeRender((Float) animation.getAnimatedValue());
                // Frame state is updated on every tick, but nothing is redrawn until attach has
                // set both the drawable and its callback.
                invalidateSelf();
            }
        });
    }

    /**
     * Called from the LoadingDrawable constructor.
     */
    void attach(Drawable drawable, Drawable.Callback callback) {
        this.drawable = drawable;
        this.callback = callback;
    }

    private void invalidateSelf() {
        if (callback != null && drawable != null) {
            callback.invalidateDrawable(drawable);
        }
    }

    public void start() {
        // Resetting first makes every run begin at the first frame, not at the frame where the
        // previous run stopped.
        reset();
        animator.start();
    }

    public void stop() {
        // Cancel first so no further tick overwrites the reset state, then redraw once so the
        // first frame replaces the frame shown when stopping.
        animator.cancel();
        reset();
        invalidateSelf();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * Draws the current frame inside bounds.
     */
    protected abstract void draw(Canvas canvas, Rect bounds);

    /**
     * Advances the frame to progress (0..1 of one loop).
     */
    protected abstract void computeRender(float progress);

    protected abstract void setAlpha(int alpha);

    protected abstract void setColorFilter(ColorFilter cf);

    /**
     * Back to the first frame.
     */
    protected abstract void reset();
}
