/*
 * Banner image loader that inflates banner_item for each page and uses Glide to load a
 * BannerItem's image into the page's xiv view.
 */
package com.yc.ycshop.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.BannerItem;
import com.youth.banner.loader.ImageLoaderInterface;

public class CategoryBannerImageLoader implements ImageLoaderInterface<LinearLayout> {
    @Override
    public void displayImage(Context context, Object path, LinearLayout linearLayout) {
        // Banner data must be BannerItem objects, not plain paths or URLs.
        BannerItem bannerItem = (BannerItem)path;
        ImageView xiv = (ImageView) linearLayout.findViewById(R.id.xiv);
        Glide.with(context).load(bannerItem.getImage()).into(xiv);
    }

    @Override
    public LinearLayout createImageView(Context context) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        ImageView iv = linearLayout.findViewById(R.id.xiv);
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return linearLayout;
    }


}
