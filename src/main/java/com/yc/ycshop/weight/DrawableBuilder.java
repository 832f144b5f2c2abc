/*
 * Collects shape, fill, border and corner settings through chained setters that each return this.
 * builder() then turns them into a new GradientDrawable, and builder(View) sets one as a view's
 * background. Because Color.WHITE equals -1 as an int, the default start and end colors select a
 * solid fill. A left-to-right gradient from startColor to endColor is used only when both were set
 * to some other color.
 */
package com.yc.ycshop.weight;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;

public class DrawableBuilder {

    private int shape = GradientDrawable.RECTANGLE;
    private int color = Color.WHITE;
    private int borderWidth = 0;
    private int borderColor = Color.WHITE;
    /**
     * Defaults to 0, which gives square corners unless radius or radii is called.
     */
    private float radius;
    private float[] radii;
    private ArrayList<Integer> colorList = new ArrayList<>();
    private int startColor = Color.WHITE;
    private int endColor = Color.WHITE;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

    /**
     * 图形设置为矩形
     */
    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    /**
     * 设置背景颜色
     */
    public DrawableBuilder color(int color) {
        this.color = color;
        return this;
    }

    /**
     * 渐变色起始颜色
     *
     * @param startColor 起始颜色
     */
    public DrawableBuilder startColor(int startColor) {
        this.startColor = startColor;
        return this;
    }

    /**
     * 渐变色终止颜色
     *
     * @param endColor 终止颜色
     */
    public DrawableBuilder endColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    public DrawableBuilder borderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public DrawableBuilder borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    /**
     * 设置四角等距离
     */
    public DrawableBuilder radius(float radius) {
        this.radius = radius;
        return this;
    }

    /**
     * 设置四角的不同值
     *
     * @param topLeftRadius     左上角半径
     * @param topRightRadius    右上角半径
     * @param bottomRightRadius 右下角半径
     * @param bottomLeftRadius  左下角半径
     */
    public DrawableBuilder radii(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // GradientDrawable expects two values per corner, x radius then y radius, in the order
        // top-left, top-right, bottom-right, bottom-left. Repeating each value makes every corner
        // circular.
        this.radii = new float[]{topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };
        return this;
    }


    public GradientDrawable builder() {
        GradientDrawable gradientDrawable;
        // Example: calling only startColor(Color.RED) leaves endColor at -1, so the solid color
        // field is drawn and the red is ignored.
        if (startColor != -1 && endColor != -1) {
            int[] colors = {startColor, endColor};
            gradientDrawable = new GradientDrawable(orientation, colors);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
        }
        gradientDrawable.setShape(shape);
        // The default borderWidth of 0 draws no visible stroke.
        gradientDrawable.setStroke(borderWidth, borderColor);
        gradientDrawable.setCornerRadius(radius);
        // This runs after setCornerRadius, so per-corner radii replace the single radius when both
        // were given.
        if (radii != null) {
            gradientDrawable.setCornerRadii(radii);
        }
        return gradientDrawable;
    }

    public void builder(View view) {
        ViewCompat.setBackground(view, builder());
    }
}
