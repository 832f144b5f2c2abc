/*
 * Base for BZAdapter-backed grids whose items carry sticky section headers: a subclass binds each
 * item in onBindView and derives its header id in computeHeaderId. getGridView takes a holder for
 * layoutId and the item's view type, runs the one-time setup only when no recycled view was
 * passed, then binds on every call. getHeaderId looks up the item and passes it with its position
 * to computeHeaderId.
 */
package com.quavitec.bzframeworkcomponent.gridview.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quavitec.bzframeworkcomponent.listview.adapter.BZAdapter;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * BZAdapter based grid adapter that supplies header ids for sticky section headers.
 *
 * @param <Data> from BZAdapter with data
 */
public abstract class StickyHeaderGridAdapter<Data> extends BZAdapter<Data> implements StickyHeaderGridSimpleAdapter {
    
    /**
     * Item layout handed to getViewHolder; the no-argument constructor leaves it 0.
     */
    private int layoutId;
    
    protected StickyHeaderGridAdapter() {
        super(null);
    }
    
    protected StickyHeaderGridAdapter(int layoutId) {
        super(null);
        this.layoutId = layoutId;
    }
    
    @Override
    public final View getGridView(int position, View convertView, ViewGroup parent) {
        Holder holder = getViewHolder(position, convertView, parent, layoutId, getItemViewType(position));
        View view = holder.getItemView();
        Data data = getItem(position);
        if (convertView == null) {
            onViewCreated(data, holder);
            AutoUtils.auto(view);
        }
        onBindView(data, holder, position);
        return view;
    }
    
    protected void onViewCreated(Data data, Holder holder) {
    }
    
    protected abstract void onBindView(Data data, Holder holder, int position);
    
    protected abstract long computeHeaderId(Data data, int position);
    
    @Override
    public final long getHeaderId(int position) {
        Data data = getItem(position);
        return computeHeaderId(data, position);
    }
}
