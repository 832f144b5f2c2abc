/*
 * Glide RequestListener that reports only successful loads to an optional OnImageLoadingListener.
 * Both callbacks return false, so Glide still delivers the resource or the error to the target as
 * usual. Failures are not passed on from here.
 */
package com.quavitec.bzframeworkcomponent.Power

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class LoadImageListener(private val listener: OnImageLoadingListener?) : RequestListener<Any, GlideDrawable> {
    override fun onResourceReady(resource: GlideDrawable?, model: Any?, target: Target<GlideDrawable>?, isFirstResource: Boolean, isFromMemoryCache: Boolean): Boolean {
        return notifyResourceReady(resource, model, target, isFirstResource, isFromMemoryCache)
    }

    override fun onException(e: Exception?, model: Any?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
        return false
    }

    private fun notifyResourceReady(resource: GlideDrawable?, model: Any?, target: Target<GlideDrawable>?, isFirstResource: Boolean, isFromMemoryCache: Boolean): Boolean {
        // With a null listener this step does nothing, and the Glide arguments are ignored.
        this.listener?.onLoadingComplete()
        return false
    }
}
