/*
 * Draws a circular stroke as the border, then fills a smaller circle inside it using the avatar
 * paint inherited from RoundedAvatarDrawable.
 */
package com.quavitec.bzframeworkcomponent.graphics.avatars.round;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavitec.bzframeworkcomponent.graphics.avatars.AvatarBorder;

/** 给一个圆形的图像Drawable进行边框的绘制 */
public class BorderedRoundedAvatarDrawable extends RoundedAvatarDrawable {

    private AvatarBorder border;

    @Override
    public void draw(Canvas canvas) {
        float borderWidth = border.getBorderWidth();

        // 绘制边框
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(border.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // Example: with an intrinsic width of 100 and a 6px border, radius = (100 - 12) / 2 = 44,
        // so both circles are centered at (50, 50).
        int radius = (getIntrinsicWidth() - (int) borderWidth * 2) / 2;
        // In that example the stroke circle's radius is 44 + 6 - 4 = 46, which puts it just
        // outside the image circle of radius 44.
        canvas.drawCircle(radius + borderWidth, radius + borderWidth, radius + borderWidth - 4f, paint);

        // 给图片绘制圆角
        canvas.drawCircle(radius + borderWidth, radius + borderWidth, radius, getPaint());
    }
}
