/*
 * Shows a swipeable guide of four full-screen local images. The last page also has a rounded
 * "立即体验" button that opens MainActivity. setCustomContentView creates the ViewPager before
 * initEvent fills it, so initEvent depends on that order. Each page is built as a view up front
 * and handed to UltimatePagerAdapter as a fixed list. WelcomeFrag replaces itself with this
 * fragment only while its stored guidance flag is 0.
 */
package com.yc.ycshop.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavitec.bzframeworkcomponent.textview.TypefaceTextView;
import com.quavitec.bzframeworkcomponent.viewpager.UltimatePagerAdapter;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.yc.ycshop.R;
import com.yc.ycshop.common.BaseFragment;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in setCustomContentView and given its adapter in initEvent; it is null until the
     * content view exists.
     */
    private ViewPager pager; //滑动

    @Override
    protected boolean getFlexibleVisibility() {
        return false;
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected View setCustomContentView() {
        pager=new ViewPager(getContext());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no fading edge and no overscroll glow, the images meet the screen edges when
        // swiping past the first or last page.
        pager.setFadingEdgeLength(0);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return pager;
    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {
        //图片
        int[] guideImages = new int[]{R.drawable.ic_guide1, R.drawable.ic_guide2, R.drawable.ic_guide3, R.drawable.ic_guide4};
        //存放view的列表
        ArrayList<View> views=new ArrayList<>(guideImages.length);
        // Pages keep the array order. Only the last index (3 for four images) gets the wrapping
        // layout and button, so adding an image moves the button to the new last page.
        for(int i=0;i<guideImages.length;i++){ //循环图片数量
            ImageView image=new ImageView(getContext());
            //布局参数大小
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //类型
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //加载本地资源
            BZImageLoader.getInstance().loadImage(guideImages[i],image, BZImageLoader.LoadType.DRAWABLE);
            //如果是最后一张图片  则执行
           if(i == guideImages.length-1) {
               // The last image is nested in a relative layout so the button can be pinned over
               // it. The image is added first, so the button draws on top of it.
               AutoRelativeLayout relativeLayout=new AutoRelativeLayout(getContext());
               relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //添加第四张图片
               relativeLayout.addView(image);
                //初始化文字 立即体验
                TypefaceTextView text = new TypefaceTextView(getContext());
               UltimateViewHelper.setRoundedBackground(text, getColor(R.color.color_ff4724), 20.0f);
               text.setText("立即体验");
               //字体颜色
               text.setTextColor(Color.WHITE);
               //字体大小
               text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f);
               //点击事件
               text.setOnClickListener(this);
               //居中
               text.setGravity(Gravity.CENTER);
               //添加底部内边距
                text.setPadding(0, 0, 0, 6);
                // The button is a fixed 326 by 80 pixels. It is centred horizontally (-1 is
                // RelativeLayout.TRUE), aligned to the bottom, and sits 60 pixels above it.
                AutoRelativeLayout.LayoutParams params=new AutoRelativeLayout.LayoutParams(326,80);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
                params.bottomMargin=60;
                text.setLayoutParams(params);
                //添加立即体验按钮
                relativeLayout.addView(text);
                // Adapts the button's fixed pixel values to the screen. It runs after
                // setLayoutParams so the final params are the ones adapted.
                AutoUtils.auto(text);
                //装进整体
                views.add(relativeLayout);
            }else{
               //没到最后一张  则只装进单图
                views.add(image);
            }
        }
        //整体适配到vp
        pager.setAdapter(new UltimatePagerAdapter(views));
    }
    //点击事件
    @Override
    public void onClick(View v) {
        //过渡到主页面
       startActivity(MainActivity.class,true);
    }
}
