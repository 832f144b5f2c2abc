/*
 * Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): loads one image of the browser
 * into its ImageView (the loading view is shown until then).
 */
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
