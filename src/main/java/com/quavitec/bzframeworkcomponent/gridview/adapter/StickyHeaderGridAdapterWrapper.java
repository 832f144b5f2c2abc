/*
 * Lets a plain ListAdapter stand in where a sectioned StickyHeaderGridBaseAdapter is expected.
 * Item calls are forwarded to the wrapped adapter, while the section methods report zero sections,
 * zero items per section and no header view. Change and invalidation events from the wrapped
 * adapter are re-sent to this wrapper's own observers through one shared DataSetObserver.
 */
package com.quavitec.bzframeworkcomponent.gridview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class StickyHeaderGridAdapterWrapper extends BaseAdapter
        implements StickyHeaderGridBaseAdapter {
    
    private ListAdapter adapter;
    
    public StickyHeaderGridAdapterWrapper(ListAdapter adapter) {
        this.adapter = adapter;
        // Field initializers run before this constructor body, so observer is already set here; a
        // null adapter is simply never observed.
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
    }
    
    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }
    
    @Override
    public int getItemCountInSection(int section) {
        return 0;
    }
    
    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        return null;
    }
    
    @Override
    public Object getItem(int position) {
        return adapter == null ? null : adapter.getItem(position);
    }
    
    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }
    
    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }
    
    @Override
    public int getSectionCount() {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
    
    @Override
    public int getViewTypeCount() {
        // With no wrapped adapter this still reports one view type, because list views require at
        // least one.
        return adapter == null ? 1 : adapter.getViewTypeCount();
    }
    
    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }
    
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
        
        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };
}
