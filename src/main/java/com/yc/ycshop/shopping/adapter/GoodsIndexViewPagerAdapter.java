/*
 * Turns each page made by the base image adapter into a 508 by 508 image, centered horizontally at
 * the top of a full-size vertical LinearLayout with the color_f7f7f7 background, and returns that
 * wrapper as the page.
 */
package com.yc.ycshop.shopping.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavitec.bzframeworkcomponent.viewpager.UltimatePagerImageAdapter;
import com.yc.ycshop.R;
import com.zhy.autolayout.utils.AutoUtils;

public class GoodsIndexViewPagerAdapter extends UltimatePagerImageAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) super.instantiateItem(container, position);
        // The base call has already added the image to the container, so it is detached here to
        // let the wrapper become its single parent.
        container.removeView(imageView);
        // The width of 200 is overwritten just below, so the image is laid out 508 by 508.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 508);
        lp.height = 508;
        lp.width = 508;
        imageView.setLayoutParams(lp);
        //外面再包裹一个View
        LinearLayout jiLayout = new LinearLayout(container.getContext());
        jiLayout.setOrientation(LinearLayout.VERTICAL);
        jiLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        jiLayout.setBackgroundColor(container.getResources().getColor(R.color.color_f7f7f7));
        jiLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        jiLayout.addView(imageView);
        AutoUtils.auto(jiLayout);
        container.addView(jiLayout);
        return jiLayout;
    }

    protected GoodsIndexViewPagerAdapter() {
        super(null);
    }

}
