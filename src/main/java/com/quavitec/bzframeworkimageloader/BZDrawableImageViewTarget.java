package com.quavitec.bzframeworkimageloader;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.quavitec.bzframeworkpublic.BZApplication;

/**
 * Glide target that shows a loaded drawable in an ImageView; subclasses hook its callbacks.
 * Built with a null view (a target used only for its callbacks) it loads at the original size
 * into a detached ImageView, since Glide 3's ViewTarget rejects a null view.
 */
public class BZDrawableImageViewTarget extends GlideDrawableImageViewTarget {

    private final boolean detached;

    public BZDrawableImageViewTarget(ImageView view) {
        super(view != null ? view : new ImageView(BZApplication.getAppInstance()));
        detached = view == null;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        if (detached) cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
        else super.getSize(cb);
    }
}
