/*
 * Scales each banner page by its distance from the middle of the pager, so the centered page is
 * drawn largest.
 */
package com.quavitec.bzframeworkcomponent.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @desc: 处理 item 缩放方法
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    /**
     * Taken from the first page's parent and kept for later calls, which assumes every page shares
     * that parent.
     */
    private ViewPager viewPager;

    @Override
    public void transformPage(View page, float position) {

        if (viewPager == null) {
            viewPager = (ViewPager) page.getParent();
        }

        // 越靠近中间，越大
        float scaleY = position < 0 ? 1 + position * 0.19999999f : 1 - position * 0.19999999f;
        // scaleX shrinks by 0.05 per pager width that the page center lies from the visible
        // center: 1 when centered, 0.95 one width away. scaleY shrinks with position at about 0.2
        // per page, so position -1 gives about 0.8.
        float scaleX = 1 - Math.abs((page.getLeft() + page.getMeasuredWidth() / 2 - viewPager.getScrollX() - viewPager.getMeasuredWidth() / 2) * 0.05f / viewPager.getMeasuredWidth());

        // scaleX stays positive only within 20 pager widths of the center; farther pages keep
        // their previous scales.
        if (scaleX > 0) {
            page.setScaleX(scaleX);
            page.setScaleY(scaleY);
        }
    }

}
