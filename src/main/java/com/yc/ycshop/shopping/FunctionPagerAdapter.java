/*
 * Splits a flat list of map items into ViewPager pages of ten, each shown as a five-column
 * RecyclerView grid, which gives two rows per full page. The page count is fixed in the
 * constructor from the list size at that moment. Each page gets its own list adapter over a
 * sublist of the items. An optional click listener is handed to each page as it is created.
 */
package com.yc.ycshop.shopping;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.yc.ycshop.utils.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

/**
 * Description：功能
 */
public class FunctionPagerAdapter extends PagerAdapter {


    private Context context;
    List<Map<String, Object>> items;
    BZRecycleAdapter.OnItemClickListener itemClickListener;
    int pageCount;

    public FunctionPagerAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        // This is ceiling division by 10. For example, 23 items gives 23 / 10 + 1 = 3 pages, 20
        // items gives 2 pages and an empty list gives 0 pages.
        pageCount = this.items.size() % 10 != 0 ? this.items.size() / 10 + 1 : this.items.size() / 10;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page key returned by instantiateItem is the inflated view itself, so identity
        // comparison matches them.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * The listener is applied only when a page is instantiated, so pages already created keep
     * whatever listener they were built with.
     */
    public void setItemClickListener(BZRecycleAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.lay_index_function_rv, null);
        AutoUtils.auto(view);
        RecyclerView functionRecycleView = (RecyclerView) view.findViewById(R.id.recyclerview);
        functionRecycleView.setLayoutManager(new GridLayoutManager(context, 5));
        // The end index is clamped to the list size. For example, page 2 of 23 items covers
        // subList(20, 23).
        int end = (position + 1) * 10 > items.size() ? items.size() : (position + 1) * 10;
        FunctionListAdapter adapter = new FunctionListAdapter(context, items.subList(position * 10, end));
        if (null != itemClickListener) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        functionRecycleView.setAdapter(adapter);
        // The view is both added to the container and returned as the key, which is what
        // destroyItem removes later.
        container.addView(view);
        return view;
    }

    private class FunctionListAdapter extends BZRecycleAdapter<Map<String, Object>> {


        protected FunctionListAdapter(Context context, List<Map<String, Object>> maps) {
            super(context);
            insertAll(maps);
        }

        @Override
        protected int getItemViewResource(int i) {
            return R.layout.item_index_function;
        }

        @Override
        protected void onBindViewHolder(Map<String, Object> stringObjectMap, BZRecycleHolder holder, int position) {
            // Each item map is read by the keys "image", converted to a string, and "text".
            ImageLoader.loadImage(((ImageView) holder.findView(R.id.iv_img)), BZValue.stringValue(stringObjectMap.get("image")));
            holder.setText2(android.R.id.text1, stringObjectMap.get("text"));
        }
    }
}
