/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose served AAR is native code
 * that cannot run here: a drawable showing the GIF's first frame (decoded by BitmapFactory).
 * The playback speed is kept but there is no animation.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {
    private float speed = 1f;

    GifDrawable(Resources res, Bitmap firstFrame) {
        super(res, firstFrame);
    }

    public void setSpeed(float factor) {
        if (factor <= 0f || Float.isNaN(factor)) throw new IllegalArgumentException("Speed factor is not positive");
        speed = factor;
    }
}
