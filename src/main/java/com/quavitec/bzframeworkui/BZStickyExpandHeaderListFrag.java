/*
 * Sticky-header list fragment with an animator that expands or collapses an item view by animating
 * its layout height over 200 ms. The first height seen for each view is cached in a weak map.
 * Every later expand and collapse of that view uses the cached height, and a view's entry drops
 * once the view is collected.
 */
package com.quavitec.bzframeworkui;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.quavitec.bzframeworkcomponent.listview.adapter.StickyHeaderListAdapter;

import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

abstract public class BZStickyExpandHeaderListFrag<Adapter extends StickyHeaderListAdapter<Data>, Data> extends BZStickyHeaderListFrag<Adapter, Data> {
    private class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {
        BZStickyExpandHeaderListFrag outer;

        // animType: 0 expands, 1 collapses
        @Override
        public void executeAnim(final View target, final int animType) {
            // Does nothing when the view is already in the target state: expanding a visible view,
            // or collapsing one that isn't visible.
            if ((0 == animType && target.getVisibility() == View.VISIBLE) ||
                    (1 == animType && target.getVisibility() != View.VISIBLE)) {
                return;
            }
            // The height is recorded only on the first call, so a view later shrunk to 0 by a
            // collapse doesn't overwrite its full height.
            if (outer.heightCache.get(target) == null) {
                outer.heightCache.put(target, target.getHeight());
            }
            final int height = (Integer) outer.heightCache.get(target);

            // With a cached height of 300, expanding animates 0 to 300 and collapsing animates 300
            // to 0.
            final float start = animType == 0 ? 0 : height;
            final float end = animType == 0 ? height : 0;

            final ViewGroup.LayoutParams lp = target.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(start, end);
            animator.setDuration(200);

            // The view is made visible in both directions so the height change can be seen; a
            // collapse hides it only at the end.
            target.setVisibility(View.VISIBLE);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animType == 0) {
                        target.setVisibility(View.VISIBLE);
                    } else {
                        target.setVisibility(View.GONE);
                    }

                    // Restore the original height after the visibility change
                    target.getLayoutParams().height = height;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame truncates the animated float to an int pixel height and requests
                    // a new layout.
                    lp.height = ((Float) animation.getAnimatedValue()).intValue();
                    target.setLayoutParams(lp);
                    target.requestLayout();
                }
            });
            animator.start();
        }
    }

    /**
     * Weak keys let views that are no longer in use be collected along with their cached heights.
     */
    private final WeakHashMap<View, Integer> heightCache =
            new WeakHashMap<>();
}
