/*
 * Draws adapter item views stacked vertically around currentItem, shifted by scrollingOffset
 * pixels. Touch moves feed doScroll, which turns whole items of offset into a new current item
 * through setCurrentItem, which tells the listeners, and keeps the remainder as offset. Flings and
 * the snap-back run on a Scroller whose positions computeScroll feeds to doScroll as deltas; when
 * the scroller stops, justify animates the offset back to zero. Item views are reused between
 * draws through recycledViews.
 */
package com.quavitec.bzframeworkcomponent.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.quavitec.bzframeworkcomponent.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems items of its adapter around the current one, scrolls
 * by drag and fling, snaps to the nearest item and tells the changing listeners each time the
 * current item changes. Not cyclic.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Length of the snap-back animation, in milliseconds.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Item height in pixels, set by onMeasure; while it is still 0, getItemHeight works it out
     * from the view height.
     */
    private int itemHeight;
    /**
     * Pixels the items are moved from the rest position of the current item (down is positive).
     */
    private int scrollingOffset;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Views from the last draw, handed back to the adapter as convertView on the next one.
     */
    private final LinkedList<View> recycledViews = new LinkedList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * The scroller always starts at 0, so each frame passes only the change since this position.
     */
    private int lastScrollerY;
    private float lastTouchY;
    private float downY;
    /**
     * Set once the finger has moved more than touchSlop from downY; an up without it counts as a
     * tap.
     */
    private boolean dragged;
    private final int touchSlop;
    private final int minFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        linePaint.setColor(0xFFE5E5E5);
        // At least one pixel; on a density-2 screen the lines are 2 px wide.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Views made by the old adapter are not handed to the new one.
        recycledViews.clear();
        // Stops a running fling or snap so it does not move the items of the new adapter.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        int count = getItemsCount();
        // a shorter list keeps the selection inside its range (no change is reported)
        if (currentItem >= count) {
            // An empty adapter gives a count of 0, so currentItem becomes 0.
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Indexes outside the adapter's range are ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (index < 0 || index >= count) {
            return;
        }
        // For the same index the offset is left alone and no listener is told.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // The new item is shown centred; doScroll saves its offset before calling here and
            // restores it afterwards.
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void setVisibleItems(int count) {
        // Used as a divisor in onMeasure and getItemHeight, so it must be above zero.
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addOnWheelChangedListener(OnWheelChangedListener listener) {
        addChangingListener(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add or remove listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int defaultItemHeight = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        if (heightMode == MeasureSpec.EXACTLY) {
            // The given height is split evenly: 400 px with no padding and 5 visible items gives
            // 80 px items, with a minimum of 1 px.
            itemHeight = Math.max(1, (height - getPaddingTop() - getPaddingBottom()) / visibleItems);
        } else {
            // Without an exact height each item is 40dp, which is 80 px at density 2, and the view
            // asks for that many items plus padding, capped under AT_MOST.
            itemHeight = defaultItemHeight;
            int wanted = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        if (widthMode != MeasureSpec.EXACTLY) {
            int wanted = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
            // The width of item 0, measured at the item height, stands in for all items.
            View first = getItemsCount() > 0 ? viewAdapter.getItem(0, null, null) : null;
            if (first != null) {
                first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                wanted = Math.max(wanted, first.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
            }
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    private int getItemHeight() {
        if (itemHeight <= 0) {
            // Fallback for a draw that happens before onMeasure has set the height.
            int h = getHeight() - getPaddingTop() - getPaddingBottom();
            itemHeight = h > 0 ? Math.max(1, h / visibleItems)
                    : (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The current item rests centred on this line.
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // Draws one item beyond the visible ones on each side, so partly scrolled items appear; 5
        // visible items give half 3 and indexes current-3 to current+3.
        int half = visibleItems / 2 + 1;
        List<View> used = new ArrayList<>();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count || contentWidth <= 0) {
                continue;
            }
            // Reuses a view from the pool when one is left; poll gives null once it is empty.
            View item = viewAdapter.getItem(i, recycledViews.poll(), null);
            if (item == null) {
                continue;
            }
            used.add(item);
            item.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(0, 0, contentWidth, height);
            // Example with height 80, centre 200, the item one below current and offset -30: top =
            // 200 - 40 + 80 - 30 = 210.
            int top = center - height / 2 + (i - currentItem) * height + scrollingOffset;
            // items further from the centre are drawn fainter
            float distance = Math.abs(top + height / 2f - center) / (height * (float) half);
            // With height 80 and half 3, an item two rows from the centre has distance 160/240,
            // about 0.67, which gives alpha 85; alpha never falls below a quarter (63).
            int alpha = (int) (255 * Math.max(0.25f, 1f - distance));
            // The layer fades the item by alpha; restoreToCount closes it and undoes the
            // translation.
            int save = canvas.saveLayerAlpha(getPaddingLeft(), top, getPaddingLeft() + contentWidth, top + height, alpha);
            canvas.translate(getPaddingLeft(), top);
            item.draw(canvas);
            canvas.restoreToCount(save);
        }
        // Every view drawn in this pass goes back into the pool for the next draw.
        recycledViews.addAll(used);
        // lines above and below the selected item
        canvas.drawLine(0, center - height / 2f, getWidth(), center - height / 2f, linePaint);
        canvas.drawLine(0, center + height / 2f, getWidth(), center + height / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Disabled or empty wheels still consume every event, so views underneath do not
            // react.
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling or snap at its current offset.
                scroller.forceFinished(true);
                lastTouchY = downY = event.getY();
                dragged = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                // Moves under one pixel truncate to 0 and leave lastTouchY unchanged, so they add
                // up until they reach a pixel.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    doScroll(delta);
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, the same unit as minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap on an item above or below the middle selects that item
                    int center = getHeight() / 2;
                    // Rows from the middle, rounded to the nearest: with height 400 and 80 px
                    // items, a tap at y 300 gives floor(140/80) = 1, the next item, and a tap at y
                    // 230 gives 0.
                    int steps = (int) Math.floor((event.getY() - center + getItemHeight() / 2f) / getItemHeight());
                    scrollingOffset = 0;
                    setCurrentItem(Math.max(0, Math.min(getItemsCount() - 1, currentItem + steps)));
                    performClick();
                } else if (Math.abs(velocityY) > minFlingVelocity) {
                    lastScrollerY = 0;
                    // The open bounds let the fling run freely; computeScroll stops it at the
                    // ends.
                    scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                    postInvalidateOnAnimation();
                } else {
                    // A slow release, or a cancel, snaps to the nearest position.
                    justify();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Moves the items by delta pixels; passing the middle of an item makes it the current one.
     */
    private void doScroll(int delta) {
        int height = getItemHeight();
        int itemCount = getItemsCount();
        scrollingOffset += delta;
        // count is the number of whole items the offset covers, and pos is the item that would
        // then be current.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int fixPos = scrollingOffset % height;
        // A remainder of up to half an item keeps pos; a larger one moves one item further in the
        // direction of the scroll.
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        if (pos < 0) {
            // At either end pos is clamped, and count shrinks to the number of items that can
            // still be passed.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        // Saved here because setCurrentItem resets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        // Example with height 80, item 5 of 10 current and offset 0: a delta of 130 gives count 1,
        // pos 4 and remainder 50, which is above 40, so pos 3 and count 2; item 3 becomes current
        // and the offset is 130 - 160 = -30.
        scrollingOffset = offset - count * height;
        // no further than one item past either end
        if (currentItem == 0 && scrollingOffset > height) {
            scrollingOffset = height;
        } else if (currentItem == itemCount - 1 && scrollingOffset < -height) {
            scrollingOffset = -height;
        }
        invalidate();
    }

    /**
     * Scrolls back so that the current item sits in the middle.
     */
    private void justify() {
        if (scrollingOffset != 0) {
            lastScrollerY = 0;
            // The scroller runs from 0 to -scrollingOffset over JUSTIFY_DURATION, and
            // computeScroll passes its steps to doScroll.
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // Stops a fling that keeps pushing the items past the first or the last item.
            boolean atEnd = (currentItem == 0 && scrollingOffset > 0 && delta > 0)
                    || (currentItem == getItemsCount() - 1 && scrollingOffset < 0 && delta < 0);
            // Also stops once the scroller is within a pixel of its final position.
            if (atEnd || Math.abs(y - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
            }
        }
        if (scroller.isFinished()) {
            // When a fling or snap ends, the items snap back; with an offset of 0 justify starts
            // nothing, which ends the loop.
            justify();
        } else {
            // Requests the next frame, which calls computeScroll again.
            postInvalidateOnAnimation();
        }
    }
}
