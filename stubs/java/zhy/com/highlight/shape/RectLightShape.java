/*
 * Stand-in for HighLight (zhy.com.highlight): cuts a rectangle the size of the highlighted view
 * out of the dark mask.
 */
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class RectLightShape implements HighLight.LightShape {
    @Override
    public void shape(Canvas canvas, Paint clearPaint, RectF viewRect) {
        canvas.drawRect(viewRect, clearPaint);
    }
}
