/*
 * A Glide request listener that tells an OnImageLoadingListener when a resource is ready. Both
 * callbacks return false, so Glide still delivers the result or error to the target itself, and
 * failures are not passed on to the listener.
 */
package com.quavitec.bzframeworkimageloader;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BZImageLoaderRequestListener implements RequestListener {
    /**
     * May be left null, in which case success is not reported.
     */
    BZImageLoader.OnImageLoadingListener listener;

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return handleResourceReady((GlideDrawable) resource, model, target, isFromMemoryCache, isFirstResource);
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    public boolean handleResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (listener != null) listener.onImageLoadFinish();
        return false;
    }
}
