/*
 * The constructor attaches this drawable and its callback to the renderer, so the renderer's
 * animation ticks end in this drawable's invalidateSelf. The host view then redraws and calls
 * draw, which passes the bounds on to the renderer. Alpha, colour filter, intrinsic size and
 * start/stop all go straight to the renderer.
 */
package com.quavitec.bzframeworkcomponent.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Animatable drawable that hands drawing to a BaseRenderer.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private final BaseRenderer renderer;

    /**
     * Hands the renderer's requests to this drawable's own invalidate and schedule methods, which
     * reach whatever callback the host has set on this drawable.
     */
    private final Callback callback = new Callback() {
        @Override
        public void invalidateDrawable(Drawable d) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable d, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable d, Runnable what) {
            unscheduleSelf(what);
        }
    };

    public LoadingDrawable(BaseRenderer renderer) {
        this.renderer = renderer;
        renderer.attach(this, callback);
    }

    @Override
    public void draw(Canvas canvas) {
        // Before bounds are set, they are empty; drawing is skipped so the renderers never size
        // their shapes from zero.
        if (!getBounds().isEmpty()) {
            renderer.draw(canvas, getBounds());
        }
    }

    @Override
    public void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        renderer.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Renderers draw strokes with alpha over a transparent background, so the result is always
        // reported as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The float pixel size is truncated. For example, 56dp at density 1.5 gives 84.
        return (int) renderer.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) renderer.height;
    }

    @Override
    public void start() {
        renderer.start();
    }

    @Override
    public void stop() {
        renderer.stop();
    }

    @Override
    public boolean isRunning() {
        return renderer.isRunning();
    }
}
