/*
 * A Glide bitmap transformation that redraws a bitmap at its own size with rounded corners of a
 * fixed radius. The radius is given in dp and converted to pixels with the system display density,
 * so the default of 60 dp at density 2 becomes 120 px. The requested output size is ignored. The
 * source is painted into a pooled or new ARGB_8888 bitmap through a clamped shader. getId appends
 * the rounded pixel radius to the class name, so transforms with different radii are cached
 * separately.
 */
package com.quavitec.bzframeworkimageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * A pixel radius used for both x and y in drawRoundRect; a value of 0 gives square corners.
     */
    private float radius = 0f;
    //圆角,数值越大越圆

    public GlideRoundTransform(Context context) {
        this(context, 60);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override
    public String getId() {
        return getClass().getName() + Math.round(radius);
        //利用圆角的大小作为ID，如果项目中只是用一种大小的圆角，那么久不用改ID
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The output has the source's own dimensions, taken from the pool when a matching bitmap
        // is available.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null)
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

}
