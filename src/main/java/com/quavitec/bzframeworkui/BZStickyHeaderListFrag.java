/*
 * Drives a sticky-header list page from network loads. initEvent builds the adapter once and
 * attaches it before BZNetFrag's first load. Refresh resets the shared page counter and load-more
 * raises it, then both call openUrl, so anything read through getPage during the request sees the
 * new page. A completed request only stops the refresh indicator, and rows reach the list through
 * setListData. The adapter calls back into the page's abstract hooks for layouts, header ids and
 * binding, and it applies a fragment-held header colour to each header view it hands out.
 */
package com.quavitec.bzframeworkui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.ReloadStickyHeaderListView;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.StickyHeaderListAdapter;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * List page with sticky section headers over a ReloadStickyHeaderListView (id sticky_list_view):
 * pull-to-refresh (onRefresh2), load more (onLoadMore, page counter), empty page and binding
 * through SimpleListAdapter, which hands getItemViewResource2 / bindItemView / getHeaderLayoutId /
 * headerIdOf / bindHeader to the page.
 */
public abstract class BZStickyHeaderListFrag<Adapter extends StickyHeaderListAdapter<Data>, Data> extends BZNetFrag
        implements HeaderListFragImp<Data>, OnRefreshListener, ReloadStickyHeaderListView.OnLoadMoreListener {

    /**
     * Cached after the first lookup in getListView.
     */
    private ReloadStickyHeaderListView listView;
    /**
     * Null until initEvent runs, so setListData, clearData and getAdapter give nothing usable
     * before then.
     */
    private Adapter adapter;
    /**
     * Starts at 1; onRefresh2 sets it back to 1 and onLoadMore adds one, each before calling
     * openUrl.
     */
    private int page = 1;
    /**
     * Boxed so that null means no override: header views are left as the adapter built them until
     * setHeaderBackgroundColor is called.
     */
    private Integer headerBackgroundColor;

    /**
     * Adapter that forwards rows and headers to the page.
     */
    protected class SimpleListAdapter extends StickyHeaderListAdapter<Data> {
        public SimpleListAdapter(Context context) {
            // getHeaderLayoutId is a page hook called while the adapter is constructed, so the
            // page must be able to answer it by the time initEvent runs.
            super(context, getHeaderLayoutId());
        }

        @Override
        protected void onBindViewHolder(Data data, Holder vh, int position, int type) {
            // The view type is dropped here; a page that needs it must work it out from the data
            // or position.
            bindItemView(data, vh, position);
        }

        @Override
        protected int getItemViewResource(int type) {
            return getItemViewResource2(type);
        }

        @Override
        protected void bindHeader(Data data, Holder vh, int position) {
            // Qualified with the outer class so the call reaches the fragment's hook instead of
            // recursing into this adapter method of the same name.
            BZStickyHeaderListFrag.this.bindHeader(data, vh, position);
        }

        @Override
        protected long headerIdOf(Data data, int position) {
            // Rows that return the same id are grouped under one sticky header, so the page's
            // headerIdOf decides the sections.
            return BZStickyHeaderListFrag.this.headerIdOf(data, position);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            View header = super.getHeaderView(position, convertView, parent);
            // Applied on every call, recycled convertViews included, so a colour set later reaches
            // headers as they are next produced.
            if (headerBackgroundColor != null) header.setBackgroundColor(headerBackgroundColor);
            return header;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_sticky_header_list;
    }

    @Override
    protected void initView() {
    }

    /**
     * List first, then the page's onStart2 (title), then BZNetFrag's first load.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void initEvent(Bundle savedInstanceState) {
        // The guard keeps one adapter per fragment instance if initEvent runs again; initEmptyView
        // then also runs only once.
        if (adapter == null) {
            adapter = (Adapter) new SimpleListAdapter(getContext());
            // Attached before onStart2 and the base initEvent, so a first load started there has
            // an adapter to receive its rows.
            getListView().setAdapter(adapter);
            initEmptyView();
        }
        onStart2();
        super.initEvent(savedInstanceState);
    }

    // ----------------------------- hooks -----------------------------

    @Override
    public void onStart2() {
    }

    /**
     * Called once the list is set up; pages set their empty page here.
     */
    public void initEmptyView() {
    }

    protected abstract int getHeaderLayoutId();

    protected abstract long headerIdOf(Data data, int position);

    protected abstract void bindHeader(Data data, Holder holder, int position);

    protected abstract void bindItemView(Data data, Holder holder, int position);

    @Override
    public void onRefresh2() {
        page = 1;
        // Set to 1 first, so the request sees page 1 through getPage.
        openUrl();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request: the first load-more asks for page 2.
        page++;
        openUrl();
    }

    @Override
    public void onConnComplete(String result, int requestCode, Object... tag) {
        // Does not touch the rows; the list changes only through setListData.
        finishRefresh();
    }

    // ----------------------------- list -----------------------------

    public ReloadStickyHeaderListView getListView() {
        if (listView == null) listView = findViewById(R.id.sticky_list_view);
        return listView;
    }

    public StickyListHeadersListView getStickyListView() {
        return getListView().getStickyHeaderListView();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public int getPage() {
        return page;
    }

    public void setListBackgroundColor(int color) {
        getStickyListView().setBackgroundColor(color);
    }

    public void setHeaderBackgroundColor(int color) {
        // Takes effect only for headers produced after this call.
        headerBackgroundColor = color;
    }

    public void setRefreshEnabled(boolean enabled) {
        getListView().setRefreshEnable(enabled);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        getListView().setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(ReloadStickyHeaderListView.OnLoadMoreListener listener) {
        getListView().setOnLoadMoreListener(listener);
    }

    /**
     * Puts the rows in (clear = replace, else append) and ends the refresh.
     */
    public void setListData(List<Data> data, boolean clear) {
        finishRefresh();
        // clear true replaces the rows, false appends the next page; unlike
        // BZRecyclerFrag.setListData, this does not show or hide the empty page.
        adapter.addAllData(data, clear);
    }

    public void clearData() {
        adapter.clear();
    }

    public void finishRefresh() {
        getListView().finishRefresh();
    }

    public void autoRefresh() {
        getListView().notifyRefreshBegin();
    }

    /**
     * Load more finished; the footer goes back to "pull up for more".
     */
    public void stopLoadMore() {
        getListView().setupMaterialHeader();
    }

    /**
     * No further pages: the footer says so and loading stops until the next refresh.
     */
    public void setNoMoreData() {
        getListView().setupPtrHandler();
    }

    // ----------------------------- empty page -----------------------------

    public void setEmptyView(int layoutRes) {
        // Only the layout id is passed; showing and hiding the empty page is left to the list
        // view.
        getListView().setEmptyView(layoutRes);
    }

    public View getEmptyView() {
        return getListView().getEmptyView();
    }
}
