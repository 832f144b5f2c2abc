package com.yc.ycshop.weight;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner page transformer: side pages shrink to 85% and fade a little.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(0.5f + (scale - MIN_SCALE) / (1 - MIN_SCALE) * 0.5f);
    }
}
