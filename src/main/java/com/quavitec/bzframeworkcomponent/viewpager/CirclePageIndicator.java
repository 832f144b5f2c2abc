/*
 * Draws a row or column of dots for a ViewPager, with one filled dot marking the current page.
 * setViewPager registers it as a page-change listener, and onPageScrolled and onPageSelected
 * update currentPage, selectedPage and positionOffset, then request a redraw. onDraw lays out one
 * dot per real page, then paints the filled dot, which either slides with the scroll offset or
 * snaps to the selected page. With an UltimatePagerImageAdapter, the dot count is its bean count
 * rather than its possibly looped page count, and positions are reduced modulo that count. The
 * size is measured from the radius, gap, padding and dot count, with width and height swapped for
 * vertical orientation.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkfoundation.ScreenInfo;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Paints for the unselected dot fill, the dot outline and the selected dot; initAttributes
     * sets their styles and colours.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Dot radius in pixels, from the radius attribute or 3dp.
     */
    private float radius;  //半径

    private ViewPager viewPager;
    private PagerAdapter adapter;

    //间隔
    private float gap;

    private int currentPage;//当前页
    private int selectedPage;//选中页
    /**
     * Fraction from 0 to 1 of the scroll past currentPage, from onPageScrolled; it slides the
     * filled dot when snap is off.
     */
    private float positionOffset;
    /**
     * 0 lays the dots out along x and 1 along y; setOrientation accepts only these two values.
     */
    private int orientation;
    /**
     * Last state from onPageScrollStateChanged; unless snap is on, onPageSelected updates the
     * pages only when this is idle.
     */
    private int scrollState;
    /**
     * When true, the filled dot jumps to selectedPage instead of following positionOffset.
     */
    private boolean snap;

    /**
     * Chooses the fill paint's transfer mode in updateXfermode; values other than 17, 18 and 19
     * leave the previous mode in place.
     */
    private int mode;


    //只有一页时是否仍然展示
    private boolean onlyShow = true;

    public CirclePageIndicator(final Context context) {
        this(context, null);
    }

    public CirclePageIndicator(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public CirclePageIndicator(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {

        int defaultPageColor = ContextCompat.getColor(context, R.color.c_c9c9c9);
        int defaultFillColor = ContextCompat.getColor(context, R.color.color_theme);
        int defaultStrokeColor = ContextCompat.getColor(context, R.color.c_343434);
        final float defaultRadius = ScreenInfo.dpToPx(3f);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        orientation = typedArray.getInt(R.styleable.CirclePageIndicator_android_orientation, 0);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor));
        strokePaint.setStrokeWidth(typedArray.getDimension(R.styleable.CirclePageIndicator_strokeWidth, 0));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor));

        radius = typedArray.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);
        snap = typedArray.getBoolean(R.styleable.CirclePageIndicator_snap, false);

        // Defaults to 18, which updateXfermode maps to SRC_OVER.
        mode = typedArray.getInt(R.styleable.CirclePageIndicator_mode, 18);
        //默认多加一个半径
        gap = radius;

        updateXfermode();
        typedArray.recycle();
    }

    /**
     * 17 draws the filled dot only over pixels the other dots already cover (SRC_ATOP), 18 draws
     * it over them (SRC_OVER), and 19 replaces what lies beneath (SRC).
     */
    private void updateXfermode() {
        //设置叠加模式
        switch (mode) {
            case 17:
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                break;
            case 18:
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                break;
            case 19:
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                break;
            default:
                break;
        }
    }

    //区别pagerColor，那么就是说SelectedColor也可以设置
    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    /**
     * A new orientation swaps the axis that carries the dots, so a new layout pass is requested,
     * not just a redraw.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case 0:
            case 1:
                this.orientation = orientation;
                requestLayout();
                break;

            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    /**
     * Takes dp and converts it to pixels, unlike the radius attribute, which is already a
     * dimension; it requests only a redraw, not a new measure.
     */
    public void setRadius(float radius) {
        this.radius = ScreenInfo.dpToPx(radius);
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Gap in pixels between the edges of neighbouring dots; like setRadius, it requests only a
     * redraw.
     */
    public void setIndicatorInterval(float gap) {
        this.gap = gap;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setIndicatorMode(int mode) {
        this.mode = mode;
        updateXfermode();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a pager with an adapter is attached.
        if (viewPager == null) {
            return;
        }

        if (viewPager.getAdapter() == null) {
            return;
        }

        int count = getRealPageCount();

        // With no pages, or with one page when onlyShow is false, the view's area is cleared
        // inside a layer and nothing else is drawn.
        if (count < 1 || (count == 1 && !onlyShow)) {
            final int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            final Paint clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(clearPaint);
            canvas.restoreToCount(layer);

            return;
        }

        // Drawing in an offscreen layer lets the fill paint's transfer mode combine only with
        // these dots, not with whatever lies behind the view.
        final int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        final int paddingStart;
        final float offset;

        // paddingStart runs along the dot axis and offset runs across it, so the same maths serves
        // both orientations.
        if (orientation == 0) {
            paddingStart = getPaddingLeft();
            offset = getPaddingTop();

        } else {
            paddingStart = getPaddingTop();
            offset = getPaddingLeft();
        }

        float realRadius = radius;
        final float indicatorY = offset + realRadius;
        final float indicatorX = paddingStart + realRadius;


        // With a stroke, the fill circle shrinks by half the stroke width, and the stroke, centred
        // on the full radius, covers the outer band; for example, radius 10 with stroke 4 gives a
        // fill radius of 8 and a stroke from 8 to 12.
        float rawRadius = radius;
        if (strokePaint.getStrokeWidth() > 0) {
            rawRadius -= strokePaint.getStrokeWidth() / 2;
        }

        for (int i = 0; i < count; i++) {
            // (i+1)*2-2 equals 2i, so each dot's centre lies 2i radii plus i gaps from the first;
            // with radius 5 and gap 5, dot 2 sits 30 pixels along.
            float drawDiameter = (i + 1) * 2 - 2;
            final float x = indicatorX + (drawDiameter * radius) + (i * gap);
            final float cy, cx;

            if (orientation == 0) {
                cx = x;
                cy = indicatorY;

            } else {
                cx = indicatorY;
                cy = x;
            }

            // A fully transparent page colour skips the fill but still draws any outline.
            final boolean needDraw = pagePaint.getAlpha() > 0;

            if (needDraw) {
                canvas.drawCircle(cx, cy, rawRadius, pagePaint);
            }

            // The outline is drawn only when a positive stroke width has made rawRadius differ
            // from radius.
            if (rawRadius != radius) {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }

        final float cx, diameter, cy;
        //如果是快照模式
        if (snap) {
            // Uses the same spacing of 2i radii plus i gaps as the dots, for the selected page
            // when snapping and the current page otherwise.
            diameter = (selectedPage + 1) * 2 - 2;

            cx = (diameter * radius) + (selectedPage * gap);

        } else {
            diameter = (currentPage + 1) * 2 - 2;

            cx = (diameter * radius) + (currentPage * gap);
        }

        // Without snap, the dot slides by positionOffset times one step, a diameter plus a gap;
        // for example, radius 5, gap 5, page 1 and offset 0.5 give 10+5+0.5*15=22.5.
        cy = cx + (snap ? 0 : positionOffset * ((radius * 2) + gap));

        final float drawY, drawX;
        if (orientation == 0) {
            drawX = indicatorX + cy;
            drawY = indicatorY;
        } else {
            drawY = indicatorX + cy;
            drawX = indicatorY;
        }

        // When the dot runs past the right edge, a second copy is drawn shifted left by the width
        // plus one radius.
        if (drawX + radius > getWidth()) {
            canvas.drawCircle(drawX - getWidth() - radius, drawY, radius, fillPaint);
        }

        canvas.drawCircle(drawX, drawY, radius, fillPaint);
        canvas.restoreToCount(layer);
    }

    /**
     * The pager must already have an adapter, or IllegalStateException is thrown. The adapter is
     * captured only here, and the listener is removed before it is added, so repeated calls
     * register it just once.
     */
    public void setViewPager(final ViewPager view) {
        if (viewPager != view) {
            viewPager = view;
        }

        if (adapter != viewPager.getAdapter()) {
            adapter = viewPager.getAdapter();
        }

        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }

        invalidate();
        requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Positions from a looping adapter are reduced to a real index before use.
        currentPage = toRealPosition(position);
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(final int position) {
        // During a drag, onPageScrolled already moves the dot, so a selection moves currentPage
        // and selectedPage only in snap mode or when the pager is idle.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = toRealPosition(position);
            selectedPage = currentPage;
            invalidate();
        }
    }

    /**
     * For an UltimatePagerImageAdapter, whose page count can be Integer.MAX_VALUE when looping,
     * the bean count is used instead.
     */
    private int getRealPageCount() {
        return adapter instanceof UltimatePagerImageAdapter ? ((UltimatePagerImageAdapter) adapter).getBeanCount() : adapter.getCount();
    }

    private int toRealPosition(final int position) {
        // Guards against division by zero when there are no pages; with 3 pages, position 7 maps
        // to 1.
        return getRealPageCount() <= 0 ? 0 : position % getRealPageCount();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // In vertical orientation, the width is measured as the dot thickness and the height as
        // the length of the row.
        if (orientation == 0) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    private int measureWidth(int measureSpec) {
        final int mode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        // Length for n dots is n diameters, n-1 gaps and the horizontal padding; 3 dots of radius
        // 5 with gap 5 and no padding give 30+10=40, clamped to the spec size under AT_MOST.
        if (mode != MeasureSpec.EXACTLY && viewPager != null) {
            final int count = getRealPageCount();
            final float extraSpacing = getPaddingLeft() + getPaddingRight();
            final float allRadius = (count * radius * 2);
            result = (int) (allRadius + ((count - 1) * gap) + extraSpacing);

            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        final int mode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        if (mode != MeasureSpec.EXACTLY) {
            // One diameter plus the vertical padding plus one pixel.
            result = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }


    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Only the page index is restored; positionOffset and the scroll state start fresh.
        final SavedState savedState = (SavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.position;
        selectedPage = savedState.position;

        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        savedState.position = currentPage;

        return savedState;
    }


    /**
     * Carries the current page index through the view's saved instance state, alongside the base
     * state.
     */
    private static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int position;

        public SavedState(final Parcelable superState) {
            super(superState);
        }

        private SavedState(final Parcel parcel) {
            super(parcel);
            // Must read in the same order that writeToParcel writes.
            position = parcel.readInt();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }
    }

    /**
     * Takes effect on the next draw, since no redraw is requested here.
     */
    public void setOnlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
    }
}
