/*
 * Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): told of a click on an image of
 * the browser.
 */
package com.maning.imagebrowserlibrary.listeners;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

public interface OnClickListener {
    void onClick(FragmentActivity activity, ImageView view, int position, String url);
}
