/*
 * Pull-to-refresh frame that picks one header style at construction: a Lottie animation when the
 * static flag is set, a GIF when the styled "custom" attribute is true, and a Material spinner
 * otherwise. It then installs a handler that allows a pull only while refreshEnabled is true. When
 * a pull starts, the handler schedules a timeout and calls notifyRefreshBegin, which marks
 * refreshing and calls the registered OnRefreshListeners in the order they were added. Callers end
 * the refresh with finishRefresh, which clears the flag and lets the superclass close the header;
 * the timeout calls the same method. Subclasses read isRefreshInProgress to keep other loading
 * from overlapping a refresh.
 */
package com.quavitec.bzframeworkcomponent.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.zhy.autolayout.utils.AutoUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 自定义下拉刷新组件，集成了gif、lottie及material下拉刷新样式
 */
public class CompatPtrFrame extends PtrFrameLayout {

    /**
     * 刷新监听
     */
    private final List<OnRefreshListener> refreshListeners = new ArrayList<>();
    /**
     * 是否启用lottie效果
     */
    private static boolean useLottieHeader = false;
    /**
     * Set only through setRefreshEnable or addOnRefreshListener; while false, checkCanDoRefresh
     * refuses every pull, so a frame with no listener cannot be pulled into a refresh.
     */
    private boolean refreshEnabled;
    /**
     * True from notifyRefreshBegin until finishRefresh; read through isRefreshInProgress.
     */
    private boolean refreshing;
    /**
     * Kept as one instance so onRefreshBegin can cancel the pending post by identity before
     * posting it again.
     */
    private final Runnable refreshTimeout = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
        }
    };

    public CompatPtrFrame(Context context) {
        this(context, null);
    }

    public CompatPtrFrame(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.defaultCompatPtrFrameAttr);
    }

    public CompatPtrFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The two shorter constructors already pass the default attr, and ReloadAbsListView passes
        // 0, which is swapped for the same default so the library style still applies.
        initAttributes(context, attrs, defStyle == 0 ? R.attr.defaultCompatPtrFrameAttr : defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DefaultCompatPtrFrameAttr, defStyleAttr, R.style.DefaultCompatPtrFrameStyle);
        // Attribute defaults are no GIF header, height 160 before AutoUtils scaling, resource -1,
        // speed 1.0 and a 1000 ms minimum loading time; all are read for every branch, but only
        // the GIF branch uses them.
        boolean isGifHeader = a.getBoolean(R.styleable.DefaultCompatPtrFrameAttr_custom, false);
        int gifHeight = a.getInt(R.styleable.DefaultCompatPtrFrameAttr_gif_height, 160);
        int gifResId = a.getResourceId(R.styleable.DefaultCompatPtrFrameAttr_gif_resource, -1);
        float gifSpeed = a.getFloat(R.styleable.DefaultCompatPtrFrameAttr_gif_speed, 1.0f);
        int loadingMinTime = a.getInt(R.styleable.DefaultCompatPtrFrameAttr_loading_min_time, 1000);
        setPtrFrameBackgroundColor(getResources().getColor(R.color.c_e5e5e5));

        // The static flag is checked before the attribute, so when it is set the GIF attribute is
        // ignored for every instance.
        if (useLottieHeader) {
            applyLottieConfig();
            setupLottieHeader();
        } else if (isGifHeader) {
            // Same settings as applyLottieConfig except the minimum loading time, which comes from
            // the attribute.
            setPullToRefresh(false);
            setKeepHeaderWhenRefresh(true);
            setDurationToCloseHeader(900);
            setLoadingMinTime(loadingMinTime);
            setupGifHeader(gifResId, gifHeight, gifSpeed);
        } else {//material下拉刷新
            applyDefaultConfig();
            setupMaterialHeader();
        }
        // Installed after the header so every style shares the same refresh gate and timeout.
        setupPtrHandler();
        disableWhenHorizontalMove(true);//处理左右滑动冲突
        try {
            // Overwrites the superclass's private paging slop with the platform's scaled touch
            // slop; if the field is absent or inaccessible, the stack trace is printed and the
            // library's own value stays.
            Field field = PtrFrameLayout.class.getDeclaredField("mPagingTouchSlop");
            field.setAccessible(true);
            int defaultSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            field.setInt(this, defaultSlop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认配置
     */
    private void applyDefaultConfig() {
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
        setResistance(3.1f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setLoadingMinTime(100);
    }

    /**
     * 配置动画加载配置
     */
    private void applyLottieConfig() {
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
        setDurationToCloseHeader(900);
        // Matches the 900 ms progress animation started in LottieHeader.onUIRefreshBegin, so a
        // quick finishRefresh still waits out that animation.
        setLoadingMinTime(900);
    }

    /**
     * 设置GIF加载头部
     */
    private void setupGifHeader(int gifRes, int gifHeight, float gifSpeed) {
        GifHeader header = new GifHeader(getContext());
        // Header and image are both given the screen width and the same scaled attribute height,
        // so the pulled area matches the GIF.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenInfo.getWidth(), AutoUtils.getPercentHeightSize(gifHeight));
        header.setLayoutParams(lp);
        GifImageView gif = header.getGifImageView();
        ViewGroup.LayoutParams gifLp = gif.getLayoutParams();
        gifLp.height = AutoUtils.getPercentHeightSize(gifHeight);
        gifLp.width = ScreenInfo.getWidth();
        gif.setLayoutParams(gifLp);
        // The cast on the next line requires gifRes to yield a GifDrawable; any other drawable
        // throws ClassCastException.
        gif.setImageResource(gifRes);
        GifDrawable gifDrawable = (GifDrawable) gif.getDrawable();
        gifDrawable.setSpeed(gifSpeed);
        // Only set as the header view; unlike the Lottie and Material headers, it is not added
        // with addPtrUIHandler.
        setHeaderView(header);
    }

    /**
     * 设置动画图加载头部
     */
    private void setupLottieHeader() {
        LottieHeader header = new LottieHeader(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenInfo.getWidth(), AutoUtils.getPercentHeightSize(160));
        header.setLayoutParams(lp);
        // Installs LottieHeader's completion hook on this frame, which plays the reverse animation
        // before the header closes.
        header.setPtrFrame(this);
        // Registering as a UI handler is what makes onUIRefreshBegin start the forward animation.
        addPtrUIHandler(header);
        setHeaderView(header);
    }

    /**
     * 设置Material下拉刷新
     */
    private void setupMaterialHeader() {
        MaterialHeader header = new MaterialHeader(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        header.setPtrFrameLayout(this);
        int[] colors = getResources().getIntArray(R.array.c_array_light);
        header.setColorSchemeColors(colors);
        // Registered as a UI handler so the header receives pull and refresh callbacks; its
        // spinner colours come from the light colour array.
        addPtrUIHandler(header);
        setHeaderView(header);
    }

    private void setupPtrHandler() {
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Both checks must pass: refreshing is enabled, and PtrDefaultHandler finds the
                // content unable to scroll further up, so a list in mid-scroll cannot start a
                // refresh.
                return refreshEnabled && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Calls finishRefresh 10000 ms later whether or not the refresh has already ended.
                // A timeout left from an earlier refresh is cancelled first. The runnable is
                // posted before listeners run.
                frame.removeCallbacks(refreshTimeout);
                frame.postDelayed(refreshTimeout, 10000);
                notifyRefreshBegin();
            }
        });
    }

    /**
     * @deprecated 使用addOnRefreshListener
     */
    @Deprecated
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // Adds rather than replaces: listeners registered earlier stay registered.
        addOnRefreshListener(refreshListener);
    }

    public void addOnRefreshListener(OnRefreshListener refreshListener) {
        // Null is ignored without enabling; any non-null listener, even a duplicate found by
        // equals, switches refresh on again.
        if (refreshListener != null) {
            setRefreshEnable(true);
            if (!refreshListeners.contains(refreshListener)) {
                this.refreshListeners.add(refreshListener);
            }
        }
    }

    /**
     * 通知下拉刷新
     */
    public void notifyRefreshBegin() {
        // Set before listeners run, so a listener that checks isRefreshInProgress sees true;
        // called directly, it notifies listeners without moving the header or scheduling the
        // timeout.
        refreshing = true;
        for (OnRefreshListener l : refreshListeners) {
            l.onRefresh2();
        }
    }

    /**
     * 主动调用结束刷新
     */
    public void finishRefresh() {
        // Does not cancel refreshTimeout, so a pending timeout still calls this method later.
        refreshing = false;
        super.refreshComplete();
    }

    /**
     * 设置是否可刷新
     */
    public void setRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
    }

    public void setPtrFrameBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public boolean isRefreshInProgress() {
        return refreshing;
    }
}
