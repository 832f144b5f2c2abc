package com.quavitec.bzframeworkimageloader;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Glide target that shows a loaded drawable in an ImageView; subclasses hook its callbacks.
 */
public class BZDrawableImageViewTarget extends GlideDrawableImageViewTarget {

    public BZDrawableImageViewTarget(ImageView view) {
        super(view);
    }
}
