/*
 * Cycles a list of child views in a ViewFlipper, switching every interval milliseconds with the in
 * and out animations loaded at construction. setViews replaces the children, wires each one to
 * report its position to an OnItemClickListener, and then starts flipping.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.yc.ycshop.R;

import java.util.List;

/**
 * 文本跑马灯效果
 */

public class UPMarqueeView extends ViewFlipper {
    private Context mContext;

    /**
     * Still false when init runs from the constructor, so the animations keep the durations from
     * their resource files and animDuration is not applied.
     */
    private boolean isSetAnimDuration = false;
    /**
     * Milliseconds between flips, applied once in init.
     */
    private int interval = 3000;
    private int animDuration = 500;

    public interface OnItemClickListener{
        void onItemClick(int position, View view);
    }

    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.mContext = context;
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    /**
     * 设置循环滚动的View数组
     * @param views
     */
    public void setViews(final List<View> views) {
        // Null or empty input returns early and leaves the current children and flipping state
        // unchanged.
        if (views == null || views.size() == 0) return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            // The listener field is read at tap time, so setOnItemClickListener may come before or
            // after setViews. position is the captured index, so the third view reports 2.
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null) {
                        onItemClickListener.onItemClick(position,views.get(position));
                    }

                }
            });
            // A view may have only one parent; addView throws IllegalStateException if the view is
            // still attached elsewhere.
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            if (parent != null) {
                parent.removeView(views.get(i));
            }
            addView(views.get(i));
        }
        // Starts only after every child has been added.
        startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
