/*
 * Adapts the browser's image-loading callback to BZImageLoader, loading each source string into
 * its ImageView by URL; the context and the loading view are not used.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.maning.imagebrowserlibrary.ImageEngine;
import com.quavitec.bzframeworkimageloader.BZImageLoader;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String source, ImageView imageView, View loadIngView) {
        BZImageLoader.getInstance().loadUrl(source, imageView);
    }
}
