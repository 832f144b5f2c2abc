/*
 * Header that drives a Lottie animation by hand. On refresh begin it plays progress 0 to 0.4 over
 * 900 ms. When the frame completes a refresh, the hook installed by setPtrFrame plays 0.4 back to
 * 0 over 900 ms and then calls resume(). CompatPtrFrame registers it as both header and UI handler
 * and calls setPtrFrame, so both halves run. The other callbacks only log.
 */
package com.quavitec.bzframeworkcomponent.listview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.zhy.autolayout.AutoLinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrUIHandlerHook;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 动画图加载
 */
public class LottieHeader extends AutoLinearLayout implements PtrUIHandler {
    /**
     * Set by initView; the animator listeners look it up by id if it is still null.
     */
    private LottieAnimationView animationView;
    private PtrFrameLayout ptrFrame;
    /**
     * Replaced on each refresh begin.
     */
    private ValueAnimator refreshAnimator;

    public LottieHeader(Context context) {
        super(context);
        initView(context);
    }

    public LottieHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPtrFrame(PtrFrameLayout ptrFrameLayout) {
        // The frame must be non-null; the hook replaces any completion hook already set on that
        // frame.
        this.ptrFrame = ptrFrameLayout;
        // While the hook runs, the frame holds back the rest of the completion until resume() is
        // called, so the header stays until the reverse animation ends.
        ptrFrame.setRefreshCompleteHook(new PtrUIHandlerHook() {
            @Override
            public void run() {
                // Starts from 0.4, where onUIRefreshBegin's animation stops, and returns to
                // progress 0 in the same 900 ms.
                ValueAnimator animator = ValueAnimator.ofFloat(0.4f, 0).setDuration(900);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animationView == null) {
                            animationView = (LottieAnimationView) findViewById(R.id.animation_view);
                        }
                        animationView.setProgress((Float) animation.getAnimatedValue());
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hands control back to the frame; resume() is called only on a normal
                        // end, not on cancel.
                        resume();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            }
        });
    }

    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(android.R.color.white));
        // Inflated without a parent, so the layout_ attributes on the layout's root are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_header_lottie, null);
        animationView = (LottieAnimationView) view.findViewById(R.id.animation_view);
        addView(view);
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
        // Progress is a fraction of the whole animation, so only the first 40% plays; it holds at
        // 0.4 until completion reverses it.
        refreshAnimator = ValueAnimator.ofFloat(0, 0.4f).setDuration(900);
        refreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animationView == null) {
                    animationView = (LottieAnimationView) findViewById(R.id.animation_view);
                }
                animationView.setProgress((Float) animation.getAnimatedValue());
            }
        });
        refreshAnimator.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        BZLogger.logIfDebug("onUIRefreshComplete");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

}
