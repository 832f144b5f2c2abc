/*
 * Holds a private list of items and shows each one through a RecyclerViewHolder:
 * onCreateViewHolder inflates the layout that getLayoutId picks for the view type, and
 * onBindViewHolder passes the item at that position to the subclass's convert together with the
 * holder.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple RecyclerView adapter: one layout per view type (getLayoutId) and convert() binding each
 * item into a RecyclerViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final Context context;
    /**
     * This list belongs to the adapter; setData copies the caller's elements into it, so later
     * changes to the caller's list are not seen here.
     */
    private final List<T> data = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the items; null clears them.
     */
    public void setData(List<T> list) {
        // Clearing first makes this a replace rather than an append, and notifyDataSetChanged then
        // rebinds every visible row.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // This is the live list, so changes made through it show on screen only after a notify
        // call.
        return data;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(T item, RecyclerViewHolder holder, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The position must be below getItemCount, which is always the size of this same list.
        convert(data.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
