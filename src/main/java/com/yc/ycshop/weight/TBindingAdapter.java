package com.yc.ycshop.weight;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.yc.ycshop.utils.ImageLoader;

/**
 * Static helpers the data-binding layouts call: shape backgrounds (fill, corner radii, stroke,
 * gradient), image URLs and list adapters.
 */
public class TBindingAdapter {

    /**
     * Fill colour bg; radius for all corners, or per-corner radii when radius is 0; optional
     * stroke; a gradient from startColor to endColor when either is set (orientation 0 left to
     * right, otherwise top to bottom).
     */
    public static void setViewBackground(View view, int bg, int radius, int topLeft, int topRight,
                                         int bottomLeft, int bottomRight, int strokeColor, int strokeWidth,
                                         int startColor, int endColor, int orientation) {
        GradientDrawable drawable = new GradientDrawable();
        if (startColor != 0 || endColor != 0) {
            drawable.setOrientation(orientation == 0 ? GradientDrawable.Orientation.LEFT_RIGHT
                    : GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(new int[]{startColor, endColor});
        } else {
            drawable.setColor(bg);
        }
        if (radius != 0) {
            drawable.setCornerRadius(radius);
        } else {
            drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft});
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    /** Same as above without the gradient orientation. */
    public static void setViewBackground(View view, int bg, int radius, int topLeft, int topRight,
                                         int bottomLeft, int bottomRight, int strokeColor, int strokeWidth,
                                         int startColor, int endColor) {
        setViewBackground(view, bg, radius, topLeft, topRight, bottomLeft, bottomRight, strokeColor,
                strokeWidth, startColor, endColor, 0);
    }

    public static void setImageViewUrl(ImageView imageView, String url) {
        ImageLoader.loadImage(imageView, url);
    }

    public static void setData(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
