/*
 * Listener that ignores both callbacks, for callers that need one but handle neither outcome.
 */
package com.quavitec.bzframeworkcomponent.Power

import android.graphics.drawable.Drawable

class BZSimpleImageLoadingListener : OnImageLoadingListener {
    override fun onLoadingFailed(drawable: Drawable?) {

    }

    override fun onLoadingComplete() {

    }
}
