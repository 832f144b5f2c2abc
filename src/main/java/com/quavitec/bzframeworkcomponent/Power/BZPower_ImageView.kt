/*
 * Loads images into an ImageView through a headless ImageLoadFragment that is attached to the
 * view's Activity under a fixed tag. bzLoad looks the fragment up and adds it if it is missing,
 * then passes every argument to its loadImage. clearMemoryCache only forwards to a fragment that
 * already exists. Both need the view's context to be an Activity.
 */
package com.quavitec.bzframeworkcomponent.Power

import android.app.Activity
import android.content.ContextWrapper
import android.widget.ImageView

private val imageLoadFragmentTag = "com.quavitec.bzframeworkcomponent.BZPower_ImageView_ImageLoadFragmentTag"

private fun ImageView.getLoadFragment(): ImageLoadFragment? {
    // ContextWrapper(context).baseContext returns context itself, so this cast works only when the
    // view's context is an Activity, and throws otherwise.
    val fragmentManager = (ContextWrapper(context).baseContext as Activity).fragmentManager
    return fragmentManager.findFragmentByTag(imageLoadFragmentTag) as? ImageLoadFragment
}

fun ImageView.bzLoad(any: Any,
          shape: BZImageLoader = BZImageLoader.DRAWABLE,
          width: Int = 0,
          height: Int = 0,
          placeholderId: Int = 0,
          errorId: Int = 0,
          round: Int = 0,
          cornerType: ImageCornerType = ImageCornerType.NONE,
          fadeDuration: Int = 0,
          listener: OnImageLoadingListener? = null) {
    var fragment = this.getLoadFragment()

    if (fragment == null) {
        val activity = (ContextWrapper(context).baseContext as Activity)

        // When the activity is finishing or destroyed, the call loads nothing and never calls the
        // listener.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        fragment = ImageLoadFragment()
        val fragmentManager = activity.fragmentManager
        // State loss is allowed so adding after onSaveInstanceState does not throw. The commit is
        // run at once so later lookups by tag find the fragment.
        fragmentManager.beginTransaction()
                .add(fragment, imageLoadFragmentTag)
                .commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    fragment.loadImage(this,
            any,
            shape,
            width,
            height,
            placeholderId,
            errorId,
            round,
            cornerType,
            fadeDuration,
            listener)
}

fun ImageView.clearMemoryCache() {
    var fragment = this.getLoadFragment()
    // If bzLoad has not yet added the fragment to this activity, this does nothing.
    fragment?.clearMemoryCache()
}
