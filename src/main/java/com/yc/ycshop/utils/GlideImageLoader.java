/*
 * Banner image loader that uses the same banner_item layout but passes each banner entry straight
 * to ImageLoader instead of reading a BannerItem.
 */
package com.yc.ycshop.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yc.ycshop.R;
import com.youth.banner.loader.ImageLoaderInterface;

public class GlideImageLoader implements ImageLoaderInterface<LinearLayout> {
    @Override
    public void displayImage(Context context, Object path, LinearLayout linearLayout) {
        ImageView iv = linearLayout.findViewById(R.id.xiv);
        // The view-first overload of ImageLoader.loadImage receives the raw path object unchanged.
        ImageLoader.loadImage(iv, path);
    }

    @Override
    public LinearLayout createImageView(Context context) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        ImageView iv = linearLayout.findViewById(R.id.xiv);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return linearLayout;
    }


}
