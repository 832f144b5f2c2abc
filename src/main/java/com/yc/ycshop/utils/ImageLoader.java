/*
 * Static helpers that load an image by URI into an ImageView through BZImageLoader's HTTP load
 * type. Every call passes the empty-image drawable in both drawable arguments. All overloads and
 * aliases end in the same load call, and the center-crop variant sets the scale type first.
 */
package com.yc.ycshop.utils;

import android.widget.ImageView;

import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.yc.ycshop.R;

public class ImageLoader {
    public final static void loadImage(ImageView view, Object uri) {
        BZImageLoader.getInstance().load(uri, view, BZImageLoader.LoadType.HTTP, null,
                R.drawable.ic_image_empty, R.drawable.ic_image_empty);
    }

    /**
     * Same load as the overload above, with the arguments in the other order.
     */
    public final static void loadImage(Object uri, ImageView view) {
        BZImageLoader.getInstance().load(uri, view, BZImageLoader.LoadType.HTTP, null,
                R.drawable.ic_image_empty, R.drawable.ic_image_empty);
    }

    public final static void setImage(ImageView view, Object uri) {
        loadImage(view, uri);
    }

    public final static void loadImageCenterCrop(ImageView view, Object uri) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadImage(view, uri);
    }

    public final static void load(ImageView view, Object uri) {
        loadImage(view, uri);
    }
}
