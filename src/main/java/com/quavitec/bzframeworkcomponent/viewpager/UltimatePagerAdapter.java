/*
 * Pages a caller-supplied list of views, with each view serving as its own page key.
 * instantiateItem adds the view at a position to the container, and destroyItem removes it. A
 * click listener, if set before a page is created, is attached to that page's view.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class UltimatePagerAdapter extends PagerAdapter {

    private final List<View> views;
    private OnPageItemClickListener itemClickListener;

    public UltimatePagerAdapter(List<View> views) {
        // The list is kept by reference, not copied; getCount treats a null list as zero pages.
        this.views = views;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate every page, so changes to the list
        // show up.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        List<View> list = getViews();
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = getView(position);
        container.addView(view);
        // The listener is read when the page is created, so setting it later affects only pages
        // created afterwards.
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onPageItemClick(position, view, container, null);
                }
            });
        }
        return view;
    }

    private View getView(final int position) {
        return getViews().get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public List<View> getViews() {
        return views;
    }

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
