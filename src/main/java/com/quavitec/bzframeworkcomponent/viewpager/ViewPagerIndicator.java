/*
 * Shows an image or view carousel with a page indicator laid over its bottom edge. Each adapter
 * setter funnels into setAdapterInternal, which unlocks swiping, installs the adapter on the inner
 * AutoScrollPager and rebinds the CirclePageIndicator. Auto-scrolling is a chain of delayed
 * MessageHandler messages keyed by a per-pager id. Each ScrollTask step advances a page with a
 * slowed scroller, then schedules the next one. Touches pause and restart that chain, detaching
 * cancels it, and reattaching restarts it while started is still set.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.quavitec.bzframeworkfoundation.MessageHandler;
import com.quavitec.bzframeworkfoundation.ScreenInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

/**
 * 图片轮播及页码指示
 */
public class ViewPagerIndicator extends RelativeLayout {
    /**
     * Behaviour when swiping past the first or last page
     */
    private static final int SCROLL_MODE_NONE = 0;
    /**
     * RESUME and STOP change only how dispatchTouchEvent treats drags at the first and last page:
     * STOP hands the gesture to the parent, RESUME jumps to the mirrored page; NONE leaves edges
     * to the pager.
     */
    private static final int SCROLL_MODE_RESUME = 1;
    private static final int SCROLL_MODE_STOP = 2;

    private AutoScrollPager autoScrollPager;
    private CirclePageIndicator indicator;
    /**
     * Read when an image adapter is set and copied into it, so changing it has no effect on an
     * adapter already installed.
     */
    private boolean loopEnabled = true;
    /**
     * Copied into an adapter only when that adapter is set, so the listener must be set before the
     * adapter to reach it.
     */
    private OnPageItemClickListener itemClickListener;
    /**
     * Passed to the indicator by updateIndicator, so it too must be set before the adapter.
     */
    private boolean onlyIndicator = true;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        autoScrollPager = new AutoScrollPager(getContext());
        autoScrollPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new CirclePageIndicator(getContext());
        LayoutParams indicatorLayoutParams = new LayoutParams(LayoutParams.
                WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the indicator to the bottom center, 5 dp up; because it is added after the pager,
        // it draws on top of the pages.
        indicatorLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        indicatorLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        indicatorLayoutParams.bottomMargin = (int) ScreenInfo.dpToPx(5.0F);
        indicator.setLayoutParams(indicatorLayoutParams);

        addView(autoScrollPager);
        addView(indicator);

        // Reverse drawing order with the accordion transform; the subclass at the end of this file
        // keeps off-screen pages visible.
        setPageTransformer(true, new AccordionTransformerModify());
    }

    public void setIndicatorFillColor(int color) {
        indicator.setFillColor(color);
    }

    public void setIndicatorPageColor(int color) {
        indicator.setPageColor(color);
    }

    public void setOnPageItemClickListener(OnPageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setImageAdapter(List<UltimatePagerImageAdapter.UltimatePagerImageBean> beans) {
        initImageAdapter(beans);
    }

    protected void initImageAdapter(List<UltimatePagerImageAdapter.UltimatePagerImageBean> beans) {
        UltimatePagerImageAdapter adapter = new UltimatePagerImageAdapter(beans);
        adapter.setInfiniteLoop(loopEnabled);
        adapter.setOnPageItemClickListener(this.itemClickListener);
        setAdapterInternal(adapter);
    }

    public void setAdapter(PagerAdapter adapter) {
        // Image adapters built by the caller get the same loop flag and click listener as those
        // built by initImageAdapter.
        if (adapter instanceof UltimatePagerImageAdapter) {
            ((UltimatePagerImageAdapter) adapter).setInfiniteLoop(loopEnabled);
            ((UltimatePagerImageAdapter) adapter).setOnPageItemClickListener(this.itemClickListener);
        }
        setAdapterInternal(adapter);
    }

    public void setViewAdapter(List<View> items) {
        initViewAdapter(items);
    }

    protected void initViewAdapter(List<View> items) {
        UltimatePagerAdapter adapter = new UltimatePagerAdapter(items);
        adapter.setOnPageItemClickListener(itemClickListener);
        setAdapterInternal(adapter);
    }

    private void setAdapterInternal(PagerAdapter adapter) {
        // This only unlocks swiping in dispatchTouchEvent; the timer starts through
        // startAutoScroll or setInterval.
        autoScrollPager.setAutoScrollEnabled(true);
        autoScrollPager.setAdapter(adapter);
        updateIndicator();
    }

    private void updateIndicator() {
        indicator.setOnlyShow(onlyIndicator);
        indicator.setViewPager(autoScrollPager);
        // If the timer already runs, it is re-armed at the current interval so the first step on
        // the new adapter gets a full delay; otherwise the carousel stays still until
        // startAutoScroll.
        boolean isScrolling = autoScrollPager.isStarted();
        if (isScrolling) {
            autoScrollPager.setInterval(autoScrollPager.getInterval());
        }
    }

    /**
     * Takes a delay in milliseconds, not an item: it fixes the interval, marks the pager started
     * and schedules the next step.
     */
    public ViewPagerIndicator setCurrentItem2(int i) {
        autoScrollPager.setInterval(i);
        return this;
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        autoScrollPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    @Override
    public void setTag(int key, Object tag) {
        // Tags are stored on the inner pager, so getTag on this layout does not return them.
        autoScrollPager.setTag(key, tag);
    }

    @Override
    public void setTag(Object tag) {
        autoScrollPager.setTag(tag);
    }

    public void setOnlyIndicator(boolean onlyIndicator) {
        this.onlyIndicator = onlyIndicator;
    }

    public void startAutoScroll() {
        autoScrollPager.startAutoScroll();
    }

    public void stopAutoScroll() {
        autoScrollPager.stopAutoScroll();
    }

    public PagerAdapter getAdapter() {
        return autoScrollPager.getAdapter();
    }

    public void setIndicatorRadius(float radius) {
        indicator.setRadius(radius);
    }

    /**
     * ViewPager that advances itself on a timer and pauses while touched; its scroller is swapped
     * out so timed steps can animate slower than swipes.
     */
    private class AutoScrollPager extends ViewPager {
        private final int defaultInterval = 3500;
        /**
         * 0 means getInterval computes the interval; setInterval and every restart store a
         * non-zero value here.
         */
        private long customInterval;
        /**
         * Gap in milliseconds between steps while no custom interval is set.
         */
        private long baseInterval = defaultInterval;
        private int scrollStep = 1;
        private boolean stopOnTouch = true;
        private int scrollMode = SCROLL_MODE_NONE;
        private boolean smoothScroll = true;
        /**
         * Scale applied to the scroller's durations during timed steps, so those steps last ten
         * times longer than a swipe; getInterval also divides the last duration by it.
         */
        private double durationDivisor = 10.0;
        private double durationMultiplier = 1;
        /**
         * Set by setInterval and cleared only by stopAutoScroll; touch handling and
         * onAttachedToWindow restart the timer only while it is true.
         */
        private boolean started = false;
        private boolean touchDown = false;
        private float lastX = 0;
        private float downX = 0;
        private DurationScroller scroller = null;
        /**
         * Keys this pager's pending step in MessageHandler, so cancelling removes only its own
         * message; it is random in 0 to 9999, so two pagers can draw the same id.
         */
        private final int messageId = new Random().nextInt(10000);
        /**
         * One reusable message whose listener is ScrollTask; every scheduled step sends this same
         * object.
         */
        private final MessageHandler.MessageInfo messageInfo = MessageHandler.MessageInfo.obtain(null,
                null, null, new ScrollTask());
        private boolean enabled = true;

        public AutoScrollPager(Context context, AttributeSet attrs) {
            super(context, attrs);
            setup();
        }

        public AutoScrollPager(Context context) {
            this(context, null);
        }

        private void setup() {
            initScroller();
        }

        private void initScroller() {
            try {
                // Swaps ViewPager's private scroller, by reflection, for a DurationScroller built
                // with ViewPager's own interpolator. If either field is missing, the trace is
                // printed and scroller stays null, though getInterval and ScrollTask read it.
                Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
                interpolatorField.setAccessible(true);

                scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
                scrollerField.set(this, scroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Start auto scroll
         */
        public void startAutoScroll() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null) {
                // With one page or none there is nothing to rotate, so pending steps are cancelled
                // and moves are swallowed; started keeps its value here.
                if (adapter.getCount() > 1) {
                    restartAutoScroll();
                    setAutoScrollEnabled(true);
                } else {
                    cancelMessage();
                    setAutoScrollEnabled(false);
                }
            }
        }

        /**
         * Stop auto scroll
         */
        public void stopAutoScroll() {
            // Cancels the pending step and clears started, so touch-up or reattaching does not
            // start the timer again.
            started = false;
            if (getAdapter() != null) {
                cancelMessage();

            }
        }

        public void restartAutoScroll() {
            // Stores the current interval back as customInterval, so a computed interval becomes
            // fixed after the first restart.
            setInterval(getInterval());
        }

        public void setInterval(long interval) {
            this.customInterval = interval;
            started = true;
            // scheduleMessage skips a missing or empty adapter, yet started is still set, so a
            // later touch-up or reattach schedules again.
            scheduleMessage(interval);
        }

        public long getInterval() {
            // With no custom value this is the base plus the scroller's last duration over the
            // divisor, times the multiplier, e.g. 3500 + 250 / 10 * 1 = 3525 ms.
            return customInterval == 0 ? (long) (baseInterval + (scroller.getDuration() / durationDivisor) * durationMultiplier) : customInterval;
        }

        public void cancelMessage() {
            MessageHandler.remove(messageInfo, messageId);
        }

        public void setAutoScrollEnabled(boolean enable) {
            this.enabled = enable;
        }

        private void scheduleMessage(long delay) {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                // Removing before sending keeps at most one pending step for this id.
                MessageHandler.remove(messageInfo, messageId);
                MessageHandler.sendDelayed(messageInfo, messageId, delay);
            }
        }

        /**
         * Set the current item so as to scroll to next item
         */
        public void scrollToNext() {
            // Other adapters step to the next page plainly; only an UltimatePagerImageAdapter
            // gets the wrap-around handling below.
            PagerAdapter pagerAdapter = getAdapter();
            int itemsCount = pagerAdapter.getCount();
            if (itemsCount > 0) {
                // Wraps to page 0 after the last page; plain adapters take this value as is.
                int nextItem = (getCurrentItem() + 1) % itemsCount;
                if (!(pagerAdapter instanceof UltimatePagerImageAdapter)) {
                    setCurrentItem(nextItem, smoothScroll);
                    return;
                }
                UltimatePagerImageAdapter adapter = (UltimatePagerImageAdapter) pagerAdapter;
                int realItemsCount = adapter.getBeanCount();
                // On reaching the last adapter index, it jumps to the same real item near the
                // start, e.g. with 3 real items and 10 pages, going from 8 to 9 gives 9 % 3 = 0.
                // The jump is animated only when there are exactly 2 real items.
                if (nextItem == itemsCount - 1) {
                    // wrap around on the last item
                    setCurrentItem(nextItem % realItemsCount, realItemsCount == 2);
                } else {
                    setCurrentItem(nextItem, smoothScroll);
                }
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // While disabled, moves are consumed here and never reach the pager, so the page
            // cannot be dragged.
            if (ev.getAction() == MotionEvent.ACTION_MOVE && !enabled) {
                return true;
            }
            // Uses the raw action, so up, cancel and pointer events all re-arm the timer while the
            // pager is started and enabled.
            if (ev.getAction() != MotionEvent.ACTION_DOWN && (ev.getAction() != MotionEvent.ACTION_MOVE) && enabled && started) {
                restartAutoScroll();
            }
            int action = MotionEventCompat.getActionMasked(ev);

            if (stopOnTouch) {
                // A press cancels the pending step so the page does not change under the finger;
                // the matching up restarts the timer.
                if (action == MotionEvent.ACTION_DOWN && started) {
                    touchDown = true;
                    cancelMessage();
                } else if (ev.getAction() == MotionEvent.ACTION_UP && touchDown && started) {
                    restartAutoScroll();
                }
            }

            if (scrollMode == SCROLL_MODE_STOP || scrollMode == SCROLL_MODE_RESUME) {
                lastX = ev.getX();
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = lastX;
                }

                int currentItem = getCurrentItem();
                PagerAdapter adapter = getAdapter();
                int pageCount = adapter == null ? 0 : adapter.getCount();

                // True when dragging right on the first page or left on the last, e.g. in RESUME
                // mode with 5 pages, page 0 jumps to 5 - 0 - 1 = 4.
                if ((currentItem == 0 && downX <= lastX) || (currentItem == pageCount - 1 && downX >= lastX)) {
                    if (scrollMode == SCROLL_MODE_STOP) {
                        // STOP lets the parent intercept, so an outer scroller can take the swipe.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        if (pageCount > 1) {
                            setCurrentItem(pageCount - currentItem - 1, smoothScroll);
                        }
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return super.dispatchTouchEvent(ev);
                }
            }
            // Away from the edges the parent may not intercept, so the pager keeps horizontal
            // drags.
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Cancels the pending step but keeps started, so onAttachedToWindow resumes scrolling.
            cancelMessage();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (this.isStarted()) {
                startAutoScroll();
            }
        }

        /**
         * Get auto scrolling state
         *
         * @return auto scrolling state
         */
        public boolean isStarted() {
            return started;
        }

        /**
         * Scroller that multiplies each startScroll duration by scaleFactor; 1 leaves ViewPager's
         * duration unchanged, and ScrollTask raises it only around its own page change.
         */
        private class DurationScroller extends Scroller {
            private double scaleFactor = 1;

            public DurationScroller(Context context, Interpolator interpolator) {
                super(context, interpolator);
            }

            public void setScaleFactor(double factor) {
                scaleFactor = factor;
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
            }
        }

        private class ScrollTask implements MessageHandler.MessageInfo.OnMessageListener {
            @Override
            public void onMessage(MessageHandler.MessageInfo messageInfo, int msgId, int arg2) {
                // Timed steps run with the duration multiplied by durationDivisor, then the factor
                // goes back to durationMultiplier for user swipes. The next step is due after
                // the custom interval, or baseInterval if none is set, plus the last duration. For
                // example, 250 * 10 = 2500, so next at 3500 + 2500.
                scroller.setScaleFactor(durationDivisor);
                scrollToNext();
                scroller.setScaleFactor(durationMultiplier);
                scheduleMessage((customInterval == 0 ? baseInterval : customInterval) + scroller.getDuration());
            }
        }
    }

    public static class AccordionTransformerModify extends AccordionTransformer {
        @Override
        protected boolean hideOffscreenPages() {
            return false;
        }
    }
}
