/*
 * Draws a filled circle whose centre sits on one edge of the view, so that only a half-disc shows
 * over a white background. The constructor reads the colour and the edge from attributes,
 * onMeasure places the centre and radius from the measure specs, and onDraw paints the background
 * and then the circle.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.yc.ycshop.R;

public class HalfCircleView extends View {

    private Paint mPaint;

    private float mCx;//圆心的横坐标
    private float mCy;//圆心的纵坐标
    private float mRadius;//半径
    /**
     * 0 means the position attribute is missing or not recognised; centre and radius then stay 0
     * and only white is drawn.
     */
    private int mPosition = 0;

    public HalfCircleView(Context context) {
        this(context, null);
    }

    public HalfCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HalfCircleView, defStyleAttr, 0);
        // The default -1 is opaque white as an ARGB int, the same colour as the background onDraw
        // paints.
        int bgColor = typedArray.getColor(R.styleable.HalfCircleView_bg, -1);

        //初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.FILL);

        String sizeList = typedArray.getString(R.styleable.HalfCircleView_position);
        if (sizeList != null) {
            // left, right, down and top map to 1–4, and each name is the side the half-disc bulges
            // toward.
            switch (sizeList) {
                case "left":
                    mPosition = 1;
                    break;
                case "right":
                    mPosition = 2;
                    break;
                case "down":
                    mPosition = 3;
                    break;
                case "top":
                    mPosition = 4;
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取半径和圆心的横纵坐标值
        if (mPosition == 1) {
            // The centre is on the right edge and the radius equals the width. Example: a 20×40
            // view gets centre (20,20) and radius 20, a half-disc spanning the full height.
            // Heights under 2 × width clip its top and bottom.
            mCx = MeasureSpec.getSize(widthMeasureSpec);
            mCy = MeasureSpec.getSize(heightMeasureSpec) / 2;
            mRadius = MeasureSpec.getSize(widthMeasureSpec);
        } else if (mPosition == 2) {
            mCx = 0;
            mCy = MeasureSpec.getSize(heightMeasureSpec) / 2;
            mRadius = MeasureSpec.getSize(widthMeasureSpec);
        } else if (mPosition == 3) {
            // In the vertical cases the radius is the height, with the centre on the top edge
            // (down) or on the bottom edge (top).
            mCx = MeasureSpec.getSize(widthMeasureSpec) / 2;
            mCy = 0;
            mRadius = MeasureSpec.getSize(heightMeasureSpec);
        } else if (mPosition == 4) {
            mCx = MeasureSpec.getSize(widthMeasureSpec) / 2;
            mCy = MeasureSpec.getSize(heightMeasureSpec);
            mRadius = MeasureSpec.getSize(heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // White fill first, then the circle on top of it.
        canvas.drawColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(mCx, mCy, mRadius, mPaint);
    }

}
