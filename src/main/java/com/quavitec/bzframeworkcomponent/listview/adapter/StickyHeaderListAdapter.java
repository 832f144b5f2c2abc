/*
 * Adds sticky section headers to BZAdapter: header views come from the same holder factory using a
 * header layout given at construction, and the subclass supplies the header binding and the id
 * that groups rows under one header.
 */
package com.quavitec.bzframeworkcomponent.listview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class StickyHeaderListAdapter<Data> extends BZAdapter<Data> implements StickyListHeadersAdapter{
    private final int headerLayoutRes;

    public StickyHeaderListAdapter(Context context, int headerLayout) {
        super(context);
        headerLayoutRes = headerLayout;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The row's view type is stamped on the header holder, and a recycled header's tag must be
        // a BZHolder; unlike rows, headers skip onCreateViewHolder and AutoUtils scaling.
        Holder vh = getViewHolder(position, convertView, parent, headerLayoutRes, type);
        bindHeader(getItem(position), vh, position);
        return vh.getItemView();
    }

    protected abstract void bindHeader(Data data, Holder vh, int position);

    @Override
    public long getHeaderId(int position) {
        // Rows that return the same id share one header in the StickyListHeaders library.
        return headerIdOf(getItem(position),position);
    }

    protected abstract long headerIdOf(Data data, int position);
}
