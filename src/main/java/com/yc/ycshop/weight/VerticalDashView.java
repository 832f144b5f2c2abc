/*
 * Draws a 1dp light-grey vertical dashed line, with 3dp dashes and 3dp gaps, down the horizontal
 * centre of the view. init builds the paint once, onLayout records the bounds, and onDraw uses
 * only their width and height.
 */
package com.yc.ycshop.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class VerticalDashView extends View{

    private Paint mDashPaint;
    private Rect mRect;


    public VerticalDashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
    private void init(){

        // Draws through a software layer on API 11 and above so the dash path effect is applied to
        // the line.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        float on = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        float off = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);

        mDashPaint = new Paint();
        mDashPaint.setColor(0xffECECEC);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(width);
        mDashPaint.setAntiAlias(true);
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{off,on}, 0));

        mRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These coordinates are relative to the parent; onDraw uses only their differences, the
        // width and height.
        mRect.left = left;
        mRect.top = top;
        mRect.right = right;
        mRect.bottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // For a view 20px wide and 100px tall, half is 10 and the line runs from (10,0) to
        // (10,100) in local coordinates.
        float half = (mRect.right - mRect.left) / 2.0f;
        canvas.drawLine(half, 0 + 0.0f, half, mRect.bottom - mRect.top + 0.0f, mDashPaint);

    }
}
