package com.quavitec.bzframeworkcomponent.app;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * App bar holding the BZFlexibleBar of every BZFragment page (lay_base).
 */
public class BZFlexibleAppBarLayout extends AppBarLayout {
    public BZFlexibleAppBarLayout(Context context) {
        super(context);
    }

    public BZFlexibleAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fixed elevation in px for every state (0 = flat bar without shadow); needs API 21.
     */
    public void setElevationStateListAnimator(float elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator animator = new StateListAnimator();
            animator.addState(new int[0], ObjectAnimator.ofFloat(this, "elevation", elevation).setDuration(0));
            setStateListAnimator(animator);
        }
    }
}
