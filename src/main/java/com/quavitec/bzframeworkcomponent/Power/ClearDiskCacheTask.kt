/*
 * Clears Glide's disk cache when run; Glide requires this call off the main thread.
 */
package com.quavitec.bzframeworkcomponent.Power

import android.content.Context

import com.bumptech.glide.Glide

class ClearDiskCacheTask(val context: Context) : Runnable {
    override fun run() {
        Glide.get(context).clearDiskCache()
    }
}
