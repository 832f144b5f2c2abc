/*
 * Shows a progress dialog whose image is a LoadingDrawable driven by a renderer picked from
 * ProgressType: a gear animation for LOADING, a download renderer for DOWNLOAD. The type also
 * picks the rounded background of the content view. builder() sets LOADING first. Changing the
 * type swaps renderer and background, and the renderer runs from show() until the window detaches.
 */
package com.quavitec.bzframeworkcomponent.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.graphics.drawable.BaseRenderer;
import com.quavitec.bzframeworkcomponent.graphics.drawable.DownloadRenderer;
import com.quavitec.bzframeworkcomponent.graphics.drawable.GearLoadingRenderer;
import com.quavitec.bzframeworkcomponent.graphics.drawable.LoadingDrawable;
import com.quavitec.bzframeworkfoundation.ScreenInfo;

public class BZProgressDialog extends BZDialog {

    private TextView messageView;
    private TextView progressView;

    private ImageView imageView;

    private BaseRenderer renderer;
    /**
     * Starts null, so the first setProgressType call in builder() always applies.
     */
    private ProgressType type;

    public BZProgressDialog(Context context) {
        super(context, R.style.DialogThemeCompat);
    }

    @Override
    protected void builder() {
        setContentView(R.layout.lay_ios_progress_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        messageView = (TextView) findViewById(R.id.tv_message);
        progressView = (TextView) findViewById(R.id.tv_progress);
        imageView = (ImageView) findViewById(R.id.iv_img);
        setProgressType(ProgressType.LOADING);
    }

    public void setProgressType(ProgressType type) {
        // Setting the current type again does nothing, so the renderer is not rebuilt.
        if (this.type != type) {
            this.type = type;
            applyRenderer();
        }
    }

    private void applyRenderer() {
        Context context = getContext();
        BaseRenderer renderer = null;
        switch (type) {
            case DOWNLOAD:
                renderer = new DownloadRenderer(context);
                progressView.setTextColor(getResources().getColor(R.color.c_343434));
                break;
            case LOADING:
                renderer = new GearLoadingRenderer(context);
                break;
        }
        // The old renderer is stopped and dropped only after the new one is built. The new
        // drawable then replaces the image; if the dialog is already showing the new renderer
        // starts at once, otherwise show() starts it.
        applyBackground();
        releaseRenderer();
        this.renderer = renderer;
        imageView.setImageDrawable(new LoadingDrawable(this.renderer));
        if (isShowing()) startRenderer();
    }

    private void applyBackground() {
        float width = ScreenInfo.dpToPx(3.0F);
        // Eight values give the x and y radii of the four corners, all 3 dp.
        float[] radian = new float[]{width, width, width, width, width, width, width, width};
        RoundRectShape rr = new RoundRectShape(radian, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        switch (type) {
            case DOWNLOAD:
                drawable.getPaint().setColor(Color.WHITE);
                break;
            case LOADING:
                drawable.getPaint().setColor(Color.BLACK);
                // 127 of 255 makes the black background about half transparent.
                drawable.setAlpha(127);
                break;
        }
        // Uses the cached content view from BZDialog, the decor view's first child.
        ViewCompat.setBackground(getContentView(), drawable);
    }

    private void releaseRenderer() {
        stopRenderer();
        renderer = null;
    }

    private void startRenderer() {
        if (renderer != null) renderer.start();
    }

    private void stopRenderer() {
        if (renderer != null) renderer.stop();
    }

    public BZProgressDialog setMessage(String message) {
        // The text goes into the progress text view; messageView is only touched on detach, where
        // it is hidden.
        progressView.setText(message);
        return this;
    }

    @Override
    public void show() {
        // The renderer starts after the window is shown.
        super.show();
        startRenderer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here ends the animation however the window goes away.
        messageView.setVisibility(View.GONE);
        stopRenderer();
    }

    public enum ProgressType {
        DOWNLOAD, LOADING
    }

}
