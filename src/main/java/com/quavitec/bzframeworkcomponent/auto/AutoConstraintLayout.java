/*
 * Each child inflated from XML gets LayoutParams that keep the AutoLayout info parsed from its own
 * attributes. On every measure pass the helper applies that info to the children, and then
 * ConstraintLayout measures them as usual.
 */
package com.quavitec.bzframeworkcomponent.auto;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

/**
 * ConstraintLayout whose children's sizes, margins and paddings are scaled by AutoLayout.
 */
public class AutoConstraintLayout extends ConstraintLayout {

    /**
     * The helper is bound to this layout and finds each child's info through
     * AutoLayoutHelper.AutoLayoutParams.
     */
    private final AutoLayoutHelper helper = new AutoLayoutHelper(this);

    public AutoConstraintLayout(Context context) {
        super(context);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in the layout editor preview, where children keep their unscaled XML values.
        if (!isInEditMode()) {
            // Runs before super.onMeasure so the constraint solver measures with the adjusted
            // values.
            helper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Without this override, XML children would get plain ConstraintLayout params that carry
        // no AutoLayoutInfo.
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ConstraintLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        private final AutoLayoutInfo autoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // The info is parsed once, from the same attributes as the constraints, when the child
            // is inflated.
            autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return autoLayoutInfo;
        }
    }
}
