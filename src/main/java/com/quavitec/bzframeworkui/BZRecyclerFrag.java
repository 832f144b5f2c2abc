package com.quavitec.bzframeworkui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateMaterialRecyclerView;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateRefreshRecyclerView;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List page over an UltimateRefreshRecyclerView (id ultimate_recycler_view in the content):
 * pull-to-refresh (onRefresh2), load more (loadMore, page counter), empty page (initEmptyView /
 * setEmptyView / showEmptyView) and item binding through SimpleRecyclerAdapter, which hands
 * getItemViewResource2 / bindItemView / initHolder / getItemViewType to the page.
 */
public abstract class BZRecyclerFrag<Adapter extends BZRecycleAdapter<Data>, Data> extends BZNetFrag
        implements RecyclerFragImp<Adapter, Data>, OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener {

    private UltimateRefreshRecyclerView listView;
    private Adapter adapter;
    private int page = 1;
    private final List<View> headerViews = new ArrayList<>();

    /**
     * Adapter that forwards layout, binding and holder set-up to the page.
     */
    protected class SimpleRecyclerAdapter extends BZRecycleAdapter<Data> {
        public SimpleRecyclerAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindViewHolder(Data data, BZRecycleHolder holder, int position) {
            bindItemView(data, holder, position);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return getItemViewResource2(viewType);
        }

        @Override
        protected void onCreateViewHolder(BZRecycleHolder holder) {
            initHolder(holder);
        }

        @Override
        protected int getViewType(int position) {
            return BZRecyclerFrag.this.getItemViewType(position, getItem(position));
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_simple_ultimate_refresh_recycle_view;
    }

    @Override
    protected void initView() {
    }

    /**
     * List first, then the page's onStart2 (title), then BZNetFrag's first load.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        initRecyclerView();
        onStart2();
        super.initEvent(savedInstanceState);
    }

    /**
     * Sets the layout manager (linear unless one is set) and adapter once, then initEmptyView (a
     * plain "no data" page when the page sets none). Calling it again keeps what is there.
     */
    @SuppressWarnings("unchecked")
    public void initRecyclerView() {
        UltimateRefreshRecyclerView list = getUltimateRecyclerView();
        if (adapter != null) return;
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        adapter = createAdapter();
        list.setAdapter(adapter);
        initEmptyView();
        // The list inflates its empty stub on the first empty notify, so it needs a layout.
        if (getEmptyView() == null) setEmptyView(R.layout.lay_bz_list_empty);
    }

    @SuppressWarnings("unchecked")
    protected Adapter createAdapter() {
        return (Adapter) new SimpleRecyclerAdapter(getContext());
    }

    // ----------------------------- hooks -----------------------------

    @Override
    public void onStart2() {
    }

    protected void bindItemView(Data data, BZRecycleHolder holder, int position) {
    }

    protected void initHolder(BZRecycleHolder holder) {
    }

    protected int getItemViewType(int position, Data data) {
        return 0;
    }

    /**
     * Called once the list is set up; pages set and show their empty page here.
     */
    public void initEmptyView() {
    }

    /**
     * Pull-to-refresh: back to page 1 and load.
     */
    @Override
    public void onRefresh2() {
        refreshList();
    }

    /**
     * Scrolled to the end: next page.
     */
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        page++;
        openUrl();
    }

    /**
     * Called after each finishRefresh.
     */
    public void onRefreshComplete() {
    }

    /**
     * Called after clearData emptied the list.
     */
    public void onDataCleared() {
    }

    @Override
    public void onConnComplete(String result, int requestCode, Object... tag) {
        finishRefresh();
    }

    /**
     * Ends the refresh and a running page load (an empty next page comes here too): the footer
     * then says "no more".
     */
    @Override
    public void onConnError(String result, int requestCode, Object... tag) {
        super.onConnError(result, requestCode, tag);
        finishRefresh();
        getUltimateRecyclerView().finishLoadMore(null);
    }

    // ----------------------------- list -----------------------------

    public UltimateRefreshRecyclerView getUltimateRecyclerView() {
        if (listView == null) {
            listView = findViewById(R.id.ultimate_recycler_view);
        }
        return listView;
    }

    public RecyclerView getRecyclerView() {
        return getUltimateRecyclerView().mRecyclerView;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getUltimateRecyclerView().setLayoutManager(layoutManager);
    }

    public void setListBackgroundColor(int color) {
        getRecyclerView().setBackgroundColor(color);
    }

    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(BZRecycleAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        UltimateRefreshRecyclerView list = getUltimateRecyclerView();
        if (list instanceof UltimateMaterialRecyclerView) {
            ((UltimateMaterialRecyclerView) list).setOnRefreshListener(listener);
        } else {
            list.setRefreshListeners(listener);
        }
    }

    public void setOnLoadMoreListener(UltimateRecyclerView.OnLoadMoreListener listener) {
        getUltimateRecyclerView().setOnLoadMoreListener(listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        getUltimateRecyclerView().setRefreshEnable(enabled);
    }

    public void addFooterView(View view) {
        adapter.addFooterView(view);
    }

    public List<View> getFooterViews() {
        return adapter.getFooterViewList();
    }

    /**
     * The list shows one header row: the latest view added. All added views stay in getHeaderViews.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        getUltimateRecyclerView().setNormalHeader(view);
    }

    public List<View> getHeaderViews() {
        return headerViews;
    }

    /**
     * Puts the rows in (clear = replace, else append) and ends the refresh; an empty append ends
     * load more with "no more".
     */
    public void setListData(List<Data> data, boolean clear) {
        finishRefresh();
        if (!clear && (data == null || data.isEmpty())) {
            getUltimateRecyclerView().finishLoadMore(null);
        }
        adapter.insertAll(data, clear);
        if (isDataEmpty()) {
            showEmptyView();
        } else {
            getUltimateRecyclerView().hideEmptyView();
        }
    }

    public void clearData() {
        adapter.clear();
        onDataCleared();
    }

    public boolean isDataEmpty() {
        return adapter == null || adapter.getAdapterItemCount() == 0;
    }

    public int getPage() {
        return page;
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    /**
     * Back to page 1 and load again.
     */
    public void refreshList() {
        page = 1;
        openUrl();
    }

    public void startRefresh() {
        getUltimateRecyclerView().startRefresh();
    }

    public boolean isRefreshing() {
        return getUltimateRecyclerView().isRefreshing();
    }

    public void finishRefresh() {
        UltimateRefreshRecyclerView list = getUltimateRecyclerView();
        if (list instanceof UltimateMaterialRecyclerView) {
            ((UltimateMaterialRecyclerView) list).finishRefresh();
        } else {
            list.updateRefreshing(false);
        }
        onRefreshComplete();
    }

    // ----------------------------- empty page -----------------------------

    public void setEmptyView(int layoutRes) {
        getUltimateRecyclerView().setEmptyView(layoutRes, UltimateRecyclerView.EMPTY_CLEAR_ALL);
    }

    public void showEmptyView() {
        getUltimateRecyclerView().showEmptyView();
    }

    public View getEmptyView() {
        return getUltimateRecyclerView().getEmptyView();
    }
}
