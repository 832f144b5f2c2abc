/*
 * Each call builds one Glide request from the given options and loads it into the view. An option
 * is applied only when it has a usable value, so zero or negative sizes, ids and durations leave
 * Glide's defaults in place. clearMemoryCache empties Glide's memory cache.
 */
package com.quavitec.bzframeworkcomponent.Power

import android.app.Fragment
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quavitec.bzframeworkimageloader.GlideRoundTransform
import java.io.File

/**
 * Headless fragment that ties image loads (Glide) to the activity's life cycle.
 */
class ImageLoadFragment : Fragment() {

    fun loadImage(view: ImageView, any: Any, shape: BZImageLoader, width: Int, height: Int,
                  placeholderId: Int, errorId: Int, round: Int, cornerType: ImageCornerType,
                  fadeDuration: Int, listener: OnImageLoadingListener?) {
        // With BZImageLoader.STORAGE and a String value, the string is taken as a file path and
        // loaded as a File; any other value goes to Glide unchanged.
        val model: Any = if (shape == BZImageLoader.STORAGE && any is String) File(any) else any
        val request = Glide.with(view.context).load(model)
        if (width > 0 && height > 0) request.override(width, height)
        if (placeholderId != 0) request.placeholder(placeholderId)
        if (errorId != 0) request.error(errorId)
        // Rounding needs both a positive radius and a corner type other than NONE.
        if (round > 0 && cornerType != ImageCornerType.NONE) request.bitmapTransform(GlideRoundTransform(view.context, round))
        // A positive fadeDuration cross-fades over that many milliseconds; zero or less shows the
        // image at once.
        if (fadeDuration > 0) request.crossFade(fadeDuration) else request.dontAnimate()
        request.listener(LoadImageListener(listener)).into(view)
    }

    fun clearMemoryCache() {
        // Reads the fragment's activity, so the fragment must be attached when this runs.
        Glide.get(activity).clearMemory()
    }
}
