/*
 * Base list adapter that keeps rows in its own list and builds row views through BZHolder. getView
 * asks the subclass for a layout per view type, gets a holder that either inflates a new row or
 * recovers the one tagged on a recycled view, runs onCreateViewHolder and AutoUtils scaling for
 * new rows, then binds every row through onBindViewHolder. The add, remove and clear methods
 * change the list and call notifyDataSetChanged.
 */
package com.quavitec.bzframeworkcomponent.listview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavitec.bzframeworkpublic.BZUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused"})
public abstract class BZAdapter<Data> extends BaseAdapter {
    private final List<Data> items = new ArrayList<>();
    private final LayoutInflater inflater;

    @SuppressWarnings("unused")
    protected BZAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return BZUtils.isEmptyCollection(items) ? 0 : items.size();
    }

    @Override
    public Data getItem(int position) {
        // Positions wrap around the list size: with 3 items, position 4 returns item 1. An empty
        // list gives null instead of throwing.
        return BZUtils.isEmptyCollection(items) ? null : items.get(position % items.size());
    }

    public void resetData(List<Data> newItems){
        // clear already notifies, so a reset sends two notifications; a null list leaves the
        // adapter empty.
        clear();
        if(newItems != null){
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void clear(){
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void addData(Data data){
        items.add(data);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void addData(int position, Data data){
        items.add(position,data);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void addAllData(List<Data> data){
        // Appends without clearing; a null list is ignored.
        addAllData(data,false);
    }

    @SuppressWarnings("unused")
    public void addAllData(int position, List<Data> data){
        // A null list throws here, and position must lie between 0 and the current size.
        items.addAll(position,data);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void addAllData(List<Data> data, boolean clear){
        if(data != null){
            if(clear){
                clear();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void itemRemove(int position){
        // The int argument removes by index; positions outside the list throw.
        items.remove(position);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void itemChange(int position, Data data){
        // Removing and reinserting at the same index replaces the element with two notifications;
        // position must be below the current size.
        itemRemove(position);
        addData(position, data);
    }

    @SuppressWarnings("unused")
    public List<Data> getData(){
        // Returns the backing list itself, so changes made through it skip notifyDataSetChanged.
        return items;
    }

    @SuppressWarnings("unused")
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        int layoutRes = getItemViewResource(type);
        // A recycled convertView must carry a BZHolder tag, which holds for rows this adapter
        // created because each holder tags its own view.
        Holder vh = getViewHolder(position, convertView, parent, layoutRes, type);
        Data item = getItem(position);
        View itemView = vh.getItemView();
        // Only newly inflated rows go through onCreateViewHolder and AutoUtils.auto. Recycled rows
        // reuse the holder in their tag and are only rebound.
        if(convertView == null){
            onCreateViewHolder(item, vh);
            AutoUtils.auto(itemView);
        }
        onBindViewHolder(item,vh,position, type);
        return itemView;
    }

    protected Holder getViewHolder(int position, View convertView, ViewGroup parent, int layoutRes, int type) {
        return BZHolder.obtain(position, inflater, convertView, parent, layoutRes, this, type);
    }

    // Wraps a caller-supplied view, reusing a BZHolder already in its tag or creating one that
    // tags the view.
    protected Holder getViewHolder(int position, View convertView, int type) {
        return BZHolder.obtainFromView(position, convertView, this, type);
    }

    /**
     * do find view
     */
    protected void onCreateViewHolder(Data data, Holder vh){

    }

    protected abstract void onBindViewHolder(Data data, Holder vh, int position, int type);

    @SuppressWarnings("unused")
    @LayoutRes
    protected abstract int getItemViewResource(int type);
}
