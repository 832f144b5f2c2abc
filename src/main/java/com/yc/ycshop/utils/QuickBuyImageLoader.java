/*
 * The banner widget gets its page views from createImageView and fills them through displayImage,
 * which hands the path object unchanged to ImageLoader.loadImage.
 */
package com.yc.ycshop.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Banner loader for the category page: a plain ImageView filled through ImageLoader.
 */
public class QuickBuyImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.loadImage(imageView, path);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the view's size, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
