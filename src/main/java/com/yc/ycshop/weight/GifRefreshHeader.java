/*
 * Acts as the pull-to-refresh header for a SmartRefreshLayout by inflating a GIF layout into
 * itself and slowing the GIF to half speed. The header slides along with the content as it is
 * pulled. Its callbacks for drag progress, release, state changes and colors do nothing, so the
 * animation runs the same regardless of pull distance or refresh state. When a refresh finishes,
 * the header asks the layout to wait 500 milliseconds before closing it.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.yc.ycshop.R;
import com.zhy.autolayout.AutoLinearLayout;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifRefreshHeader extends AutoLinearLayout implements RefreshHeader {

    private GifImageView gifImageView;

    public GifRefreshHeader(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GifRefreshHeader(Context context){
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // add view item
        View gifView = inflater.inflate(R.layout.loading_gif,this);
        gifImageView = (GifImageView) gifView.findViewById(R.id.loading_gif);
        // The cast requires the layout's image to be a GIF drawable. Any other drawable type
        // throws ClassCastException while the header is being constructed.
        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
        gifDrawable.setSpeed(0.5f);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The layout waits this many milliseconds before closing the header after a refresh ends,
        // whether or not the refresh succeeded.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
