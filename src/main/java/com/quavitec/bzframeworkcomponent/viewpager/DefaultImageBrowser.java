/*
 * Opens a full-screen image browser through MNImageBrowser, starting at the given position. It
 * uses the default transition, a visible number indicator and the default screen orientation, and
 * loads images through GlideImageEngine. Tapping any image finishes the browser's activity, which
 * closes it.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class DefaultImageBrowser implements ImageBrowserInterface {

    @Override
    public void browseImages(Context context, int position, ArrayList<String> imageUrls, View view) {
        ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;//过场动画类型
        ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
        //屏幕方向
        ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;


        // The settings are chained on a builder and take effect when show is called; position is
        // passed through unchanged, so it should index into imageUrls.
        MNImageBrowser.with(context)
                //当前位置
                .setCurrentPosition(position)
                //图片加载引擎
                .setImageEngine(new GlideImageEngine())
                //图片集合
                .setImageList(imageUrls)
                //过场动画
                .setTransformType(transformType)
                //指示器类型
                .setIndicatorType(indicatorType)
                //指示器是否隐藏
                .setIndicatorHide(false)
                //屏幕方向类型
                .setScreenOrientationType(screenOrientationType)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final FragmentActivity activity, ImageView view, final int position, String url) {   //Activity、点击的ImageView、位置、图片地址
                        // Clicking an image in the browser closes the browser.
                        activity.finish();
                    }
                })
                .show(view);
    }
}
