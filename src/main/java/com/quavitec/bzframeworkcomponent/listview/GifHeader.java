/*
 * Header view holding a GIF image. The one-argument constructor inflates the GIF layout on a white
 * background and keeps its GifImageView, which CompatPtrFrame sizes and fills. The pull-to-refresh
 * callbacks only call BZLogger.logIfDebug, and position changes are ignored.
 */
package com.quavitec.bzframeworkcomponent.listview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.zhy.autolayout.AutoLinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import pl.droidsonroids.gif.GifImageView;

public class GifHeader extends AutoLinearLayout implements PtrUIHandler {

    /**
     * Set only by initView; stays null for instances built with the attribute constructors.
     */
    private GifImageView gifImageView;

    public GifHeader(Context context) {
        super(context);
        initView(context);
    }

    public GifHeader(Context context, @Nullable AttributeSet attrs) {
        // Does not call initView, so nothing is inflated and getGifImageView returns null.
        super(context, attrs);
    }

    public GifHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(android.R.color.white));
        // Inflated without a parent, so the layout_ attributes on the layout's root are dropped
        // when it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_header_gif, null);
        gifImageView = (GifImageView) view.findViewById(R.id.gifdrawable);
        addView(view);
    }

    /**
     * Null unless the one-argument constructor was used.
     */
    public GifImageView getGifImageView() {
        return gifImageView;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        BZLogger.logIfDebug("onUIReset");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        BZLogger.logIfDebug("onUIRefreshPrepare");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        BZLogger.logIfDebug("onUIRefreshBegin");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        BZLogger.logIfDebug("onUIRefreshComplete");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

}
