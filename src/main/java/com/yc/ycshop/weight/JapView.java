/*
 * Custom LinearLayout that paints a vertical column of white anti-aliased circles on its left
 * edge. Every constructor reaches init, so the paint and sizes exist before the first onDraw.
 * Radius and spacing come from AutoUtils rather than fixed pixels.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JapView extends LinearLayout {

    private Paint paint;
    private int dotRadius;
    private int dotSpacing;

    public JapView(Context context) {
        this(context,null);
    }

    public JapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public JapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // A LinearLayout without a background skips onDraw unless this is cleared.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // AutoUtils scales both values to the screen width, so circle size and gap change from
        // device to device.
        dotRadius = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(5);
        dotSpacing = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // column of circles centred on the left edge
        int count = getHeight() / (dotRadius+dotSpacing);
        for (int i = 0; i < count ; i++) {
            // Centres step by one diameter plus the gap; for example, radius 5, spacing 10 and
            // height 150 give count 10 and centres at y = 0, 20, ..., 180, with the first circle
            // centred on the top edge.
            canvas.drawCircle(0, (dotRadius * 2 + dotSpacing) * i, dotRadius, paint);
        }

    }
}
