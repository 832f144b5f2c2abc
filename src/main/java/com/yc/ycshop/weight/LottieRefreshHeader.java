/*
 * Supplies a pull-to-refresh header for the SmartRefreshLayout library that plays a Lottie
 * animation while a refresh runs. When refreshing starts, onStartAnimator drives the animation's
 * progress from 0 to 1 over four seconds. onFinish cancels that animator and plays a second one
 * from 1 back to 0. The start animator is kept in a field only so onFinish can stop it. The drag,
 * color and state callbacks are empty, so nothing animates while the user is still pulling.
 */
package com.yc.ycshop.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.yc.ycshop.R;
import com.zhy.autolayout.AutoLinearLayout;

public class LottieRefreshHeader extends AutoLinearLayout implements RefreshHeader {
    LottieAnimationView mAnimationView;

    public LottieRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public LottieRefreshHeader(Context context) {
        super(context);
        initView(context);

    }

    /**
     * Inflates loading_lottie with this view as the root, so its children attach directly to the
     * header; both animators later write to mAnimationView without a null check, so it must be
     * found here.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loading_lottie,this);
        mAnimationView = (LottieAnimationView) view.findViewById(R.id.loading_lottie);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style tells the layout to move this header along with the content offset.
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
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    private ValueAnimator stratAnimator;

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Each refresh creates a fresh animator and overwrites the field. The 4000 ms duration
        // sets the speed: about two seconds in, the progress is near 0.5.
        stratAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(4000);
        stratAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat yields boxed Float values, which is why the cast holds; setProgress
                // takes 0 to 1 across the whole composition.
                mAnimationView.setProgress((Float) animation.getAnimatedValue());
            }
        });
        stratAnimator.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The null check covers onFinish arriving with no earlier onStartAnimator.
        if (stratAnimator != null) {
            stratAnimator.cancel();
        }
        // This reverse animator is a local, so nothing here cancels it and it always runs its full
        // four seconds.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(4000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimationView.setProgress((Float) animation.getAnimatedValue());
            }
        });

        animator.start();
        // The returned value is the delay in milliseconds before the layout closes the header; at
        // 2000 ms the reverse animation is only about halfway, with progress near 0.5.
        return 2000;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Declaring no horizontal-drag support matches the empty onHorizontalDrag.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
