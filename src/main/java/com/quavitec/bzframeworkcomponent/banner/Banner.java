/*
 * Wraps the youth banner view with a Glide image loader and a fixed style and indicator gravity,
 * and can turn on a scale mode. When banner_scale is true, pages get ScaleTransformer. The inner
 * ViewPager is also narrowed by equal left and right margins, and its children are left unclipped
 * so neighbouring pages show at the sides.
 */
package com.quavitec.bzframeworkcomponent.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.quavitec.bzframeworkcomponent.R;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class Banner extends com.youth.banner.Banner {

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.Banner);
        boolean isScale = typedArray.getBoolean(R.styleable.Banner_banner_scale, false);
        // Side margin for scale mode; defaults to 30 when the attribute is absent. It is passed
        // through AutoUtils.getPercentWidthSize before use.
        int scaleDistance = typedArray.getInt(R.styleable.Banner_banner_scale_padding_left_right, 30);
        typedArray.recycle();

        // Runs after the attributes are read and before the scale setup, so scale mode only adds
        // to the default loader, style and gravity.
        initBanner();

        if (isScale) {
            setBannerAnimation(ScaleTransformer.class);

            ViewPager viewPager = (ViewPager) findViewById(R.id.bannerViewPager);
            // Without this, neighbouring pages drawn into the margin area would be cut off at the
            // ViewPager bounds.
            viewPager.setClipChildren(false);
            // The cast needs the ViewPager's parent to supply AutoRelativeLayout.LayoutParams; any
            // other parent type throws ClassCastException.
            AutoRelativeLayout.LayoutParams lp = (AutoRelativeLayout.LayoutParams) viewPager.getLayoutParams();
            int px = AutoUtils.getPercentWidthSize(scaleDistance);
            lp.setMargins(px, 0, px, 0);
            viewPager.setLayoutParams(lp);
        }

    }

    private void initBanner() {
        setImageLoader(new GlideImageLoader());
        setBannerStyle(1);
        setIndicatorGravity(6);
    }
}
