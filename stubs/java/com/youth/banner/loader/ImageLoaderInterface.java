/*
 * Stand-in for Banner 1.4 (com.youth.banner): makes the view of one banner page and shows a
 * page's item in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
