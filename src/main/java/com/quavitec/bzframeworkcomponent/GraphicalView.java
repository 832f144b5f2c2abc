/*
 * Serves as an abstract base for views that draw their own graphics. The constructor calls init
 * and then initAttributes, and the final onDraw hands drawing to drawGraphic. Once attached to a
 * window, a view that is not hardware-accelerated switches to a software layer.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图形操作View
 */
public abstract class GraphicalView extends View {
    public GraphicalView(Context context) {
        this(context, null);
    }

    public GraphicalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init and initAttributes run inside this constructor, before subclass field initializers have
     * run.
     */
    public GraphicalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Final, so subclasses draw only through drawGraphic.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGraphic(canvas);
    }

    protected void init() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isHardwareAccelerated is only meaningful after attachment to a window, which is why this
        // check runs here.
        if (!isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    protected abstract void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes);

    protected abstract void drawGraphic(Canvas canvas);
}
