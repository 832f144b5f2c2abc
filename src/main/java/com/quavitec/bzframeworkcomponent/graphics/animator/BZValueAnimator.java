/*
 * Starts a ValueAnimator after first making sure the global duration scale is not zero. If the
 * scale is zero, meaning animations are switched off, it is reset to 1 so the animation actually
 * runs. API 26 and later check this with areAnimatorsEnabled(); older versions read the static
 * sDurationScale field of ValueAnimator through BZHacker.
 */
package com.quavitec.bzframeworkcomponent.graphics.animator;

import android.animation.ValueAnimator;
import android.os.Build;

import com.quavitec.bzframeworkfoundation.BZHacker;

public class BZValueAnimator {
    /** 启动动画，动画被禁用时先恢复动画时长 */
    public static void start(ValueAnimator ts) {
        if (ts != null) {
            ensureAnimatorsEnabled();
            ts.start();
        }
    }

    private static void ensureAnimatorsEnabled() {
        if (!isAnimationEnabled()) restoreDurationScale();
    }

    /** 将动画时长重置为原始值 */
    private static void restoreDurationScale() {
        // The static field belongs to ValueAnimator, so this change affects every animator in the
        // process.
        BZHacker.setField(null, ValueAnimator.class, "sDurationScale", 1);
    }

    /** 是否允许动画 */
    private static boolean isAnimationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ValueAnimator.areAnimatorsEnabled();
        } else {
            return BZHacker.getFloat(null, ValueAnimator.class, "sDurationScale") != 0.0f;
        }
    }
}
