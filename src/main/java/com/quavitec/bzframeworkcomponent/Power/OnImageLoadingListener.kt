/*
 * Outcome callbacks for one image load: failure with an optional error drawable, or completion.
 */
package com.quavitec.bzframeworkcomponent.Power

import android.graphics.drawable.Drawable

interface OnImageLoadingListener {
    fun onLoadingFailed(drawable: Drawable?)
    fun onLoadingComplete()
}
