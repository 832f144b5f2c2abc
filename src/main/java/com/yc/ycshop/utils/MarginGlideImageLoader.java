/*
 * Banner page loader that inflates a LinearLayout item per page. It loads each page's path with
 * Glide into the image view inside that item.
 */
package com.yc.ycshop.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.yc.ycshop.R;
import com.youth.banner.loader.ImageLoaderInterface;

public class MarginGlideImageLoader implements ImageLoaderInterface<LinearLayout> {

    @Override
    public void displayImage(Context context, Object path, LinearLayout view) {

        // The path object is handed to Glide unchanged, so it must be a type Glide can load.
        Glide.with(context).load(path).into((ImageView) view.findViewById(R.id.imageview));
    }

    @Override
    public LinearLayout createImageView(Context context) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.banner_item2, null);
        // Turning off child clipping lets the item's children draw beyond its own bounds.
        view.setClipChildren(false);
        return view;
    }
}
