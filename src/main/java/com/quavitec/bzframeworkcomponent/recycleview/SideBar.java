/*
 * A vertical letter index view. It draws each entry of letters from top to bottom with
 * letterSpacing between rows. It sizes itself from the text metrics unless given an exact size. It
 * maps a touch's y position to a letter index and tells the listener when that index changes. All
 * letters are drawn with one paint, and selectedIndex only decides whether a touch counts as a
 * change.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkfoundation.Compatible;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.GraphicsUtil;

import java.util.ArrayList;
import java.util.List;

public class SideBar extends View {
    private final List<Character> letters = new ArrayList<>();
    private Paint paint;
    private OnTouchingLetterChangedListener touchListener;
    /**
     * The value -1 means no letter has been touched yet, so the first in-range touch always
     * notifies the listener.
     */
    private int selectedIndex = -1;
    /**
     * The default gap is 2dp in pixels. setSpace replaces it and asks for a new layout.
     */
    private int letterSpacing = (int) ScreenInfo.dpToPx(2);

    public SideBar(Context context) {
        this(context, null);
    }


    /**
     * Constructor used to inflate this view from XML.
     */
    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.c_676767));
        paint.setAntiAlias(true);
        // The text size also drives the measured height and the row positions in onDraw.
        paint.setTextSize(Compatible.scaleSize(36));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the given size. AT_MOST and UNSPECIFIED both use the widest letter without
        // applying the AT_MOST limit, and with no letters the width is 0.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (letters.size() > 0) {
                for (char letter : letters) {
                    result = (int) Math.max(GraphicsUtil.getTextWidth(paint, String.valueOf(letter)), result);
                }
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (letters.size() > 0) {
                // For example, 26 letters with text height 30 and spacing 4 give 780 + 25 * 4 =
                // 880. With no letters the height is 0.
                result = (int) (GraphicsUtil.getTextHeight(paint) * letters.size());
                result = result+(letters.size()-1)*letterSpacing;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (letters.size() != 0) {
            float letterHeight = GraphicsUtil.getTextHeight(paint);
            // The baseline of row i is (i + 1) * letterHeight + i * letterSpacing. With height 30
            // and spacing 4, rows sit at 30, 64 and 98. Row 0 needs no formula because the value
            // is the same.
            float y = letterHeight;
            for (int i = 0; i < letters.size(); i++) {
                if (i != 0)
                    y = (i + 1) * letterHeight + letterSpacing * (i);
                canvas.drawText(String.valueOf(letters.get(i)), 0, y, paint);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatched = false;
        final float y = event.getY();
        final int oldChoice = selectedIndex;
        // The index is proportional to y over the whole height and ignores spacing. For example,
        // with height 880 and 26 letters, y 440 gives 13. The cast truncates toward zero, so a y
        // slightly above the top still maps to 0.
        final int index = (int) (y / getHeight() * letters.size());
        // A changed index is handled here and consumed without reaching super. The same index
        // falls through to super, and ACTION_DOWN is always consumed so the rest of the gesture
        // keeps arriving.
        if (oldChoice != index) {
            // An out-of-range index leaves the selection and the listener untouched, but the event
            // is still consumed.
            if (index >= 0 && index < letters.size()) {
                if (null != touchListener) {
                    touchListener.onLetterChanged(String.valueOf(letters.get(index)));
                }
                selectedIndex = index;
                invalidate();
            }

            dispatched = true;
        } else {
            dispatched = super.dispatchTouchEvent(event)
                    || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        return dispatched;
    }

    public void setSpace(int space) {
        letterSpacing = space;
        requestLayout();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public void setLetterColor(int color) {
        // The new color shows at the next draw, since this method does not invalidate the view.
        paint.setColor(color);
    }

    public void setLetterSize(float letterSize) {
        // The size passes through Compatible.scaleSize like the default 36. The measured size is
        // not recomputed here.
        paint.setTextSize(Compatible.scaleSize(letterSize));
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);
    }

}
