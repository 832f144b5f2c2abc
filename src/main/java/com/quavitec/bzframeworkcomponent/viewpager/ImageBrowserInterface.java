/*
 * Contract for showing a list of image URLs in a browser, starting at a position and tied to a
 * view.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public interface ImageBrowserInterface {

    void browseImages(Context context, int position, ArrayList<String> images, View view);

}
