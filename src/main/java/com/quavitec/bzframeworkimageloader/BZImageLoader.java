/*
 * Shows images in an ImageView through Glide, from a drawable resource id, a local file path or a
 * URL string. Every public overload ends in one of two private load methods. These build a Glide
 * request with createRequest, add placeholder, error and fallback drawables from the shared
 * Builder when asked, then pass the request to applyRequest, which adds the transformation and
 * listener. One process-wide instance holds the Builder, so init or setBuilder must run before
 * loading if default icons are wanted; until then the default-icon step is skipped.
 */
package com.quavitec.bzframeworkimageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.quavitec.bzframeworkfoundation.BZValue;

@Deprecated
public class BZImageLoader {
    /**
     * Created lazily by getInstance. The second null check inside the class lock stops two callers
     * that race past the first check from each building an instance.
     */
    private static BZImageLoader instance;

    public static BZImageLoader getInstance() {
        if (instance == null)
            synchronized (BZImageLoader.class) {
                if (instance == null)
                    instance = new BZImageLoader();
            }
        return instance;
    }

    /**
     * Supplies the default placeholder and error drawables. Its fields are read at each load, so
     * later changes to a builder already set apply to the next request.
     */
    private Builder builder;

    public synchronized void setBuilder(Builder builder) {
        // A null builder is ignored, so once set, a builder can't be cleared; passing the same
        // object again does nothing.
        if (builder == null || this.builder == builder) return;
        this.builder = builder;
    }

    public void init(Builder builder) {
        setBuilder(builder);
    }

    /**
     * The source's own type: a resource id is a DRAWABLE, an existing local file STORAGE,
     * anything else HTTP.
     */
    private static LoadType typeOf(Object o) {
        if (o instanceof Integer) return LoadType.DRAWABLE;
        String s = BZValue.stringValue(o);
        // For example, a path naming an existing regular file gives STORAGE, while a directory, a
        // missing path or a URL string falls through to HTTP.
        return new java.io.File(s).isFile() ? LoadType.STORAGE : LoadType.HTTP;
    }

    /**
     * Unlike load(o, target), which always assumes HTTP, this picks the type from the source
     * itself, as loadImage(o, target) and loadUrl do.
     */
    public void displayImage(Object o, ImageView target) {
        load(o, target, typeOf(o));
    }

    public void displayImage(Object o, ImageView target, LoadType loadType, boolean useDefaultIcon, OnImageLoadingListener listener) {
        load(o, target, loadType, useDefaultIcon, listener);
    }

    public void loadImage(Object o, ImageView target) {
        load(o, target, typeOf(o));
    }

    public void loadUrl(Object o, ImageView target) {
        load(o, target, typeOf(o));
    }

    public void loadImage(Object o, ImageView target, LoadType loadType) {
        load(o, target, loadType);
    }

    public void loadImage(Object o, ImageView target, LoadType loadType, BitmapTransformation transformation) {
        load(o, target, loadType, transformation);
    }

    public void loadTransformedImage(Object o, ImageView target, LoadType loadType, BitmapTransformation transformation) {
        load(o, target, loadType, transformation);
    }

    public void loadImage(Object o, ImageView target, LoadType loadType, boolean useDefaultIcon, OnImageLoadingListener listener) {
        load(o, target, loadType, useDefaultIcon, listener);
    }

    public void loadImage(Object o, ImageView target, LoadType loadType, BitmapTransformation transformation, @DrawableRes int placeholder, @DrawableRes int error) {
        load(o, target, loadType, transformation, placeholder, error);
    }

    public void loadWithPlaceholder(Object o, ImageView target, LoadType loadType, @DrawableRes int placeholder) {
        load(o, target, loadType, placeholder);
    }

    /**
     * Assumes HTTP without inspecting the source.
     */
    public void load(Object o, ImageView target) {
        load(o, target, LoadType.HTTP);
    }

    public void load(Object o, ImageView target, LoadType loadType) {
        // Turns default icons on, with no transformation and no listener.
        load(o, target, loadType, true);
    }

    public void load(Object o, ImageView target, LoadType loadType, boolean useDefaultIcon) {
        load(o, target, loadType, null, useDefaultIcon, null);
    }

    public void load(Object o, ImageView target, LoadType loadType, BitmapTransformation transformation) {
        load(o, target, loadType, transformation, true, null);
    }

    public void load(Object o, ImageView target, LoadType loadType, boolean useDefaultIcon, OnImageLoadingListener listener) {
        load(o, target, loadType, null, useDefaultIcon, listener);
    }

    /**
     * Here the int is only the placeholder; the error and fallback drawables still come from the
     * builder.
     */
    public void load(Object o, ImageView target, LoadType loadType, @DrawableRes int drawable) {
        load(o, target, loadType, null, true, null, drawable);
    }

    public void load(Object o, ImageView target, LoadType loadType, BitmapTransformation transformation, @DrawableRes int placeholder, @DrawableRes int error) {
        load(o, target, loadType, transformation, true, null, placeholder, error);
    }

    private void load(Object o, ImageView target, LoadType loadType, BitmapTransformation transformation, boolean useDefaultIcon, OnImageLoadingListener listener) {
        // A placeholder of 0 means the builder's placeholder is used.
        load(o, target, loadType, transformation, useDefaultIcon, listener, 0);
    }

    private void load(Object o, ImageView target, LoadType loadType, BitmapTransformation transformation, boolean useDefaultIcon, OnImageLoadingListener listener, @DrawableRes int drawable) {
        DrawableTypeRequest<Object> request = createRequest(o, target.getContext(), loadType);
        if (request != null) {
            // Default icons are applied only when requested, when a builder has been set and when
            // loadType isn't DRAWABLE. A non-zero drawable replaces only the placeholder.
            if (useDefaultIcon && builder != null && loadType != LoadType.DRAWABLE)
                if (drawable != 0)
                    request.placeholder(drawable).error(builder.error).fallback(builder.error);
                else
                    request.placeholder(builder.placeholder).error(builder.error).fallback(builder.error);
            applyRequest(target, transformation, listener, request);
        }
    }

    private void load(Object o, ImageView target, LoadType loadType, BitmapTransformation transformation, boolean useDefaultIcon, OnImageLoadingListener listener, @DrawableRes int placeholder, @DrawableRes int error) {
        DrawableTypeRequest<Object> request = createRequest(o, target.getContext(), loadType);
        if (request != null) {
            if (useDefaultIcon && builder != null && loadType != LoadType.DRAWABLE)
                if (placeholder != 0 && error != 0)
                    request.placeholder(placeholder).error(error).fallback(builder.error);
                else
                    request.placeholder(builder.placeholder).error(builder.error).fallback(builder.error);
            applyRequest(target, transformation, listener, request);
        }
    }


    /**
     * Animations are always turned off. With a listener, onImageLoadStart fires synchronously
     * before the request starts. The custom target calls super first, so the ImageView is updated
     * before the listener hears of success or failure. Without a listener, Glide's default target
     * for the view is used.
     */
    private void applyRequest(ImageView target, BitmapTransformation transformation, final OnImageLoadingListener listener, DrawableTypeRequest request) {
        if (transformation != null) request.transform(transformation);
        request.dontAnimate();
        if (listener != null) {
            listener.onImageLoadStart();
            request.into(new BZDrawableImageViewTarget(target) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    listener.onImageLoadFinish();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable err) {
                    super.onLoadFailed(e, err);
                    listener.onImageLoadFailed(err);
                }
            });
        } else request.into(target);
    }

    /**
     * Package-private so the utility class can reuse it. STORAGE loads the path string, HTTP
     * parses it into a Uri, and DRAWABLE casts the source to Integer, so a non-Integer source
     * paired with DRAWABLE throws ClassCastException.
     */
    @Nullable
    DrawableTypeRequest<Object> createRequest(Object o, Context context, LoadType loadType) {
        DrawableTypeRequest request = null;
        RequestManager manager = Glide.with(context);
        switch (loadType) {
            case STORAGE:
                request = manager.load(BZValue.stringValue(o));
                break;
            case HTTP:
                request = manager.load(Uri.parse(BZValue.stringValue(o)));
                break;
            case DRAWABLE:
                request = manager.load((Integer) o);
                break;
        }
        return request;
    }

    public interface OnImageLoadingListener {
        void onImageLoadStart();

        void onImageLoadFailed(Drawable err);

        void onImageLoadFinish();
    }

    public enum LoadType {
        HTTP, DRAWABLE, STORAGE;

        /**
         * Maps an ordinal back to its constant, so 0 gives HTTP and 2 gives STORAGE; any other
         * number, negatives included, gives null. This overloads the enum's built-in
         * valueOf(String) rather than replacing it.
         */
        public static LoadType valueOf(int loadType) {
            for (LoadType lt : values())
                if (lt.ordinal() == loadType) return lt;
            return null;
        }
    }

    /**
     * 建造者模式
     */
    public static class Builder {
        /**
         * Both start as null until set.
         */
        private Drawable placeholder, error;

        public Builder placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder error(Drawable error) {
            this.error = error;
            return this;
        }

        /**
         * These are aliases of placeholder and error, and each returns the same builder for
         * chaining.
         */
        public Builder setPlaceholderDrawable(Drawable placeholder) {
            return placeholder(placeholder);
        }

        public Builder setErrorDrawable(Drawable error) {
            return error(error);
        }
    }

    /**
     * Every callback is empty, so callers can subclass this and override only the callbacks they
     * need.
     */
    public static class BZSimpleImageLoadingListener implements OnImageLoadingListener {
        @Override
        public void onImageLoadStart() {
        }

        @Override
        public void onImageLoadFailed(Drawable err) {
        }

        @Override
        public void onImageLoadFinish() {
        }
    }

}
