/*
 * Coordinates the shop home page's scrolling header for a CoordinatorLayout. Every child is laid
 * out at the top. Nested vertical scrolls then move the header's middle layout and the content
 * view together, through translation only, between 0 and minus the tab bar's top offset. The
 * toolbar background grows more opaque as they move up. onLayoutChild must run before any scroll
 * callback, because it caches the views and sizes the other methods read.
 */
package com.yc.ycshop.shop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.yc.ycshop.R;

public class ShopIndexBehavior extends CoordinatorLayout.Behavior {

    private View contentView;
    private View middleLayout;
    private int layoutHeight;
    /**
     * Y of v_bottom in the middle layout; it is the scroll distance at which the toolbar would
     * reach full opacity.
     */
    private float bottomY;
    private View toolbarView;
    private View tabLayout;
    /**
     * Top offset of the tab bar in the content view; its absolute value is the furthest the
     * content may move up.
     */
    private int tabTop;

    public ShopIndexBehavior() {
    }

    /**
     * This constructor is the one CoordinatorLayout uses when the behavior is named in a layout
     * attribute.
     */
    public ShopIndexBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置 CoordinatorLayout 的子 View 的位置
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            // All children start at the top with their measured height; their visible offset comes
            // only from translationY.
            childView.layout(0, 0,
                    parent.getWidth(),
                    Math.abs(childView.getMeasuredHeight()));
            if (i == 1) {
                contentView = childView;
            }
        }
        // Views and sizes are cached on the first layout only; the toolbar needs the "toolbar"
        // tag, the first child needs middle_layout with v_bottom, and the second child needs
        // ll_tab.
        if (middleLayout == null) {
            middleLayout = parent.getChildAt(0).findViewById(R.id.middle_layout);
            contentView = parent.getChildAt(1);
            bottomY = middleLayout.findViewById(R.id.v_bottom).getY();
            layoutHeight = parent.getHeight();
            toolbarView = parent.findViewWithTag("toolbar");
            tabLayout = contentView.findViewById(R.id.ll_tab);
            tabTop = tabLayout.getTop();
            parent.findViewById(R.id.iv_shop_bg);
            // mutate keeps the alpha change from reaching other users of the same drawable; the
            // toolbar starts fully transparent.
            toolbarView.getBackground().mutate().setAlpha(0);
        }
        return true;
    }

    //开始嵌套滚动
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        //判断是否是上下滚动
        Log.e("123", "这里是启动");
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    //嵌套滚动的的前面
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        Log.i("overScroll", "onNestedPreScroll: dx=" + dx + " dy=" + dy + "   " + contentView.getTranslationY());
        //手指向上滚动 dy大于零
        int translationY = (int) ((contentView.getTranslationY() + Math.abs(tabTop)));
        if (dy > 0 && translationY > 0) {

            //coordinatorLayout 的子控件个数
            int childCount = coordinatorLayout.getChildCount();
            //当前 view 在 coordinatorLayout 的下标
            int i = coordinatorLayout.indexOfChild(child);
            //最大的滚动的距离
            int scroll = dy;

            //如果往上滚动的距离大于剩余的range
            if (scroll > translationY) {
                // A larger upward scroll is cut to what is left, so with 400 remaining and dy 500,
                // only 400 is moved and consumed.
                scroll = translationY;
            }
            for (int i1 = 0; i1 < childCount; i1++) {
                View child1 = coordinatorLayout.getChildAt(i1);

                if (i1 <= i) { // 跳过前面的view
                    continue;
                }
                // translateViews sets an absolute offset for both moving views, so each child
                // after this one applies the same new value.
                translateViews(child1.getTranslationY() - scroll);
            }

            // Reporting the vertical amount consumed keeps the inner list from also scrolling by
            // it.
            consumed[1] = scroll;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                               View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed,
                               int type) {

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        Log.i("overScroll", contentView.getTranslationY() + "onNestedScroll: dxConsumed="
                + dxConsumed + " dyConsumed=" + dyConsumed + " dxUnconsumed=" + dxUnconsumed + " dyUnconsumed=" + dyUnconsumed);

        //没有消耗的距离，且还有向下未消耗的滚动
        if (dyConsumed <= 0 && dyUnconsumed < 0) {
            int childCount = coordinatorLayout.getChildCount();
            //当前 view 在 coordinatorLayout 的下标
            int indexOf = coordinatorLayout.indexOfChild(child);
            for (int i = 0; i < childCount; i++) {
                View child1 = coordinatorLayout.getChildAt(i);

                if (i <= indexOf) {
                    continue;
                }
                // Subtracting a negative dyUnconsumed raises translationY toward 0, where
                // translateViews stops it.
                translateViews(child1.getTranslationY() - dyUnconsumed);

            }
        }


    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        Log.e("123", "这里是飞速");
        // The current offset is reapplied; the velocity is not used as an offset. Returning false
        // leaves the fling to the child.
        translateViews(contentView.getTranslationY());
        return false;
    }


    //这里实现嵌套滚动
    private void translateViews(float dy) {
        //向下移动或超出 tab 顶部的距离时限制在范围内
        if (dy > 0) {
            dy = 0;
        } else if (Math.abs(dy) > Math.abs(tabTop)) {
            dy = -Math.abs(tabTop);
        }
        //移动 middleLayout和contentView
        middleLayout.setTranslationY(dy);
        contentView.setTranslationY(dy);

        //按移动距离调整标题栏背景透明度
        float alpha = Math.abs(dy / bottomY);
        toolbarView.getBackground().mutate().setAlpha((int) (255 * alpha));
    }

}
