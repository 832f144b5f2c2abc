/*
 * Clears Glide's disk cache for context, which must be set before run is called; run it off the
 * main thread.
 */
package com.quavitec.bzframeworkimageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

class ClearDiskCacheRunnable implements Runnable {
    Context context;

    @Override
    public void run() {
        Glide.get(context).clearDiskCache();
    }
}
