/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose served AAR is native code
 * that cannot run here: an ImageView that shows a GIF resource (android:src or
 * setImageResource) as a GifDrawable with its first frame (a non-bitmap resource is drawn into
 * one).
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSource(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showSource(attrs);
    }

    private void showSource(AttributeSet attrs) {
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) setImageResource(src);
    }

    @Override
    public void setImageResource(int resId) {
        Bitmap frame = BitmapFactory.decodeResource(getResources(), resId);
        if (frame == null) frame = draw(getResources().getDrawable(resId, getContext().getTheme()));
        setImageDrawable(new GifDrawable(getResources(), frame));
    }

    /** A resource that is not a bitmap (a shape, a colour) drawn into one. */
    private static Bitmap draw(Drawable drawable) {
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
