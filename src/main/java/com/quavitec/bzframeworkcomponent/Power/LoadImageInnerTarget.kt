/*
 * Glide view target that lets the base BZDrawableImageViewTarget handle each outcome first and
 * then tells the listener. A success calls onLoadingComplete, and a failure passes the error
 * drawable to onLoadingFailed.
 */
package com.quavitec.bzframeworkcomponent.Power

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.quavitec.bzframeworkimageloader.BZDrawableImageViewTarget

internal class LoadImageInnerTarget(private val listener: OnImageLoadingListener) : BZDrawableImageViewTarget(null) {

    override fun onResourceReady(resource: GlideDrawable, animation: GlideAnimation<in GlideDrawable>?) {
        super.onResourceReady(resource, animation)

        this.listener.onLoadingComplete()
    }

    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
        super.onLoadFailed(e, errorDrawable)

        this.listener.onLoadingFailed(errorDrawable)
    }
}
