/*
 * Extends UltimateRecyclerView with a tracked list of item decorations, a refreshing flag, a
 * load-more footer and access to adapter headers and footers. Several private fields of
 * UltimateRecyclerView (the header wrapper and the load-running flag) are reached through
 * reflection. A SwipeRefreshLayout pull goes through RefreshListener, which sets refreshing,
 * starts a timeout and calls the stored OnRefreshListener, while updateRefreshing keeps the flag
 * and indicator in step. Load-more needs an adapter first: setOnLoadMoreListener installs the
 * footer views that finishLoadMore later updates.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UltimateRefreshRecyclerView extends UltimateRecyclerView {
    /**
     * Only gates setRefreshListeners; changing it later does not undo a listener already
     * installed.
     */
    protected boolean refreshEnabled = true;
    protected boolean refreshing;
    private OnRefreshListener refreshListener;
    /**
     * The decoration most recently added, or after a removal the last one left in itemDecorations.
     */
    private RecyclerView.ItemDecoration currentItemDecoration;
    /**
     * Mirrors what was passed to addItemDecoration, created on the first add, so it stays null
     * until then.
     */
    private List<RecyclerView.ItemDecoration> itemDecorations;
    private TextView loadMoreTextView;
    private ProgressBar loadMoreProgressBar;

    public UltimateRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimateRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The divider is added after the base views exist, so it lands on the list built by
        // super.initViews.
        addItemDividerDecoration(getContext());
    }

    @Override
    public void addItemDividerDecoration(Context context) {
        // The context argument is not used; orientation 1 is LinearLayoutManager.VERTICAL.
        addItemDecoration(new UltimateItemDecoration(getContext(), 1));
    }

    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
        // An index below zero appends, matching RecyclerView's own convention, and the mirror list
        // uses the same index so both orders agree.
        super.addItemDecoration(decor, index);
        if (itemDecorations == null) {
            itemDecorations = new ArrayList<>();
        }
        if (index < 0) {
            itemDecorations.add(decor);
        } else {
            itemDecorations.add(index, decor);
        }
        // The newest decoration becomes current even when inserted at an earlier index.
        currentItemDecoration = decor;
    }

    public RecyclerView.ItemDecoration getCurrentItemDecoration() {
        return currentItemDecoration;
    }

    public List<RecyclerView.ItemDecoration> getItemDecorations() {
        return itemDecorations;
    }

    public void removeCurrentItemDecoration() {
        RecyclerView.ItemDecoration decor = getCurrentItemDecoration();
        removeItemDecoration(decor);
        if (itemDecorations != null) {
            itemDecorations.remove(decor);
            // After removal the current one becomes the list tail: with A, B, C added and C
            // current, removing it makes B current, and removing the only entry leaves null.
            currentItemDecoration = itemDecorations.isEmpty()
                    ? null : itemDecorations.get(itemDecorations.size() - 1);
        }
    }

    @Override
    public View getEmptyView() {
        return mEmptyView;
    }

    public void setSelection(int position) {
        // Needs a layout manager already set.
        getLayoutManager().scrollToPosition(position);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        RecyclerView.Adapter recyclerAdapter = getAdapter();
        // Without a UltimateViewAdapter the call does nothing at all, so the adapter must be set
        // before the listener.
        if (!(recyclerAdapter instanceof UltimateViewAdapter)) {
            return;
        }
        UltimateViewAdapter adapter = (UltimateViewAdapter) recyclerAdapter;
        if (listener == null) {
            super.setOnLoadMoreListener(null);
            disableLoadmore();
        } else {
            // The caller's listener is wrapped so it receives a position adjusted for the header
            // rather than the raw item count.
            super.setOnLoadMoreListener(new LoadMoreWrapper(listener));
            View loadMoreView = LayoutInflater.from(getContext())
                    .inflate(R.layout.lay_load_more, null);
            setLoadMoreView(loadMoreView);
            // These two views are kept for finishLoadMore, which changes them when a page load
            // ends.
            loadMoreProgressBar = (ProgressBar) loadMoreView.findViewById(R.id.pro_bar);
            loadMoreTextView = (TextView) loadMoreView.findViewById(R.id.tv_footer);
            adapter.setCustomLoadMoreView(loadMoreView);
            reenableLoadmore();
            // The custom footer is enabled and the data refreshed so the adapter shows the new
            // load-more view straight away.
            adapter.enabled_custom_load_more_view = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setParallaxHeader(View parallaxHeader) {
        super.setParallaxHeader(parallaxHeader);
        RecyclerView.Adapter adapter = getAdapter();
        // The wrapper exists only after super.setParallaxHeader, which is why it is read
        // afterwards and handed to the adapter as its header view.
        CustomRelativeWrapper headerWrapper = getHeaderWrapperView();
        if (headerWrapper == null || !(adapter instanceof UltimateViewAdapter)) {
            return;
        }
        ((UltimateViewAdapter) adapter).setCustomHeaderView(headerWrapper);
    }

    /**
     * @return 获取HeaderWrapperView
     */
    private CustomRelativeWrapper getHeaderWrapperView() {
        CustomRelativeWrapper headerWrapper = null;
        try {
            // mHeader is private in UltimateRecyclerView; any lookup or cast failure is printed
            // and null is returned.
            Field fieldMHeader = UltimateRecyclerView.class.getDeclaredField("mHeader");
            fieldMHeader.setAccessible(true);
            headerWrapper = (CustomRelativeWrapper) fieldMHeader.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerWrapper;
    }


    /**
     * @return 获取LoadMoreView，可以直接获取上面的TextView和ProgressBar
     */
    public View getLoadMoreView() {
        final RecyclerView.Adapter adapter = getAdapter();
        // Null unless the adapter is a UltimateViewAdapter.
        return adapter instanceof UltimateViewAdapter ? ((UltimateViewAdapter) adapter).getCustomLoadMoreView() : null;
    }

    /**
     * @param textView 添加反馈文字(Footer位置)
     */
    public void addFooterView2(View textView) {
        final RecyclerView.Adapter adapter = getAdapter();
        // Footer views are only supported by BZRecycleAdapter; other adapters ignore the call.
        if (!(adapter instanceof BZRecycleAdapter)) {
            return;
        }
        BZRecycleAdapter bzRecycleAdapter = (BZRecycleAdapter) adapter;
        bzRecycleAdapter.addFooterView(textView);
    }

    /**
     * @return 获取Footer 所有View
     */
    public ArrayList<View> getFooterViewList() {
        final RecyclerView.Adapter adapter = getAdapter();
        if (!(adapter instanceof BZRecycleAdapter)) {
            return null;
        }
        BZRecycleAdapter bzRecycleAdapter = (BZRecycleAdapter) adapter;
        return bzRecycleAdapter.getFooterViewList();
    }

    /**
     * @return 获取ParallaxHeader
     */
    public View getHeaderView() {
        final RecyclerView.Adapter adapter = getAdapter();
        // The adapter's header is the wrapper, so its first child is the view originally given to
        // setParallaxHeader.
        return adapter instanceof UltimateViewAdapter
                && ((UltimateViewAdapter) adapter).getCustomHeaderView() != null
                ? ((UltimateViewAdapter) adapter).getCustomHeaderView().getChildAt(0) : null;
    }

    /**
     * @param text 加载结束后 反馈内容的变化
     */
    public void finishLoadMore(String text) {
        try {
            // UltimateRecyclerView 0.7 keeps "a load is running" in automaticLoadMoreEnabled
            Field field = UltimateRecyclerView.class.getDeclaredField("automaticLoadMoreEnabled");
            field.setAccessible(true);
            // Only while the flag is set is it cleared and the footer changed, so a second call
            // for the same load does nothing; a null or empty text shows text_no_more.
            if (field.getBoolean(this)) {
                field.setBoolean(this, false);
                loadMoreProgressBar.setVisibility(View.GONE);
                loadMoreTextView.setText(BZUtils.anyEmpty(new Object[]{text}) ? getResources().getString(R.string.text_no_more) : text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(BZRecycleAdapter.OnItemClickListener listener) {
        if (getAdapter() instanceof BZRecycleAdapter) {
            ((BZRecycleAdapter) getAdapter()).setOnItemClickListener(listener);
        }
    }

    @Override
    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        // Passing no OnRefreshListener makes setRefreshListeners install the swipe listener
        // unwrapped, without the timeout.
        this.setRefreshListeners(null, refreshListener);
    }

    public void setRefreshListeners(OnRefreshListener onRefreshListeners, SwipeRefreshLayout.OnRefreshListener... onRefreshListener) {
        // Nothing happens when refresh is disabled or there is no swipe layout, as in subclasses
        // that clear it.
        if (refreshEnabled && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
            // Caller colours take priority; otherwise the c_array_light palette is applied.
            if (defaultSwipeToDismissColors != null && defaultSwipeToDismissColors.length > 0) {
                mSwipeRefreshLayout.setColorSchemeColors(defaultSwipeToDismissColors);
            } else {
                setDefaultSwipeToRefreshColorScheme(getResources().getIntArray(R.array.c_array_light));
            }
            // A non-null OnRefreshListener wins and is wrapped in RefreshListener; otherwise the
            // first swipe listener is used, or none, which clears any previous one.
            refreshListener = onRefreshListeners;
            SwipeRefreshLayout.OnRefreshListener listener = null;
            if (refreshListener == null) {
                if (onRefreshListener.length > 0) {
                    listener = onRefreshListener[0];
                }
            } else {
                listener = new RefreshListener();
            }
            mSwipeRefreshLayout.setOnRefreshListener(listener);
        }
    }

    public void setFloatingButtonRes(int floatingButtonId2) {
        mFloatingButtonId = floatingButtonId2;
        // The id is stored and set on the stub before showing, so the button appears with the new
        // layout.
        mFloatingButtonViewStub.setLayoutResource(floatingButtonId2);
        showFloatingButtonView();
    }

    /**
     * 注意，此方法不允许调用。请调用updateRefreshing()方法.
     *
     * @param refreshing 此方法不允许调用。请调用updateRefreshing()方法.
     */
    @Override
    @Deprecated
    public final void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
    }

    public void updateRefreshing(final boolean refreshing) {
        this.refreshing = refreshing;
        // Setting the flag next to the indicator keeps isRefreshing and the spinner in agreement.
        super.setRefreshing(refreshing);
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnable(boolean enableRefresh) {
        refreshEnabled = enableRefresh;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void startRefresh() {
        refreshing = true;
        if (refreshListener != null) {
            // Calls the stored listener directly, without the swipe indicator or timeout.
            refreshListener.onRefresh2();
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * new Handler() binds to the looper of the thread creating this listener, so the timeout
         * runs on that thread.
         */
        private final Handler handler = new Handler();
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    updateRefreshing(false);
                }
            }
        };

        @Override
        public void onRefresh() {
            refreshing = true;
            // Stop the refresh indicator after 10 seconds if it is still running
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, 10000);
            // refreshListener is non-null here because setRefreshListeners creates this class only
            // when one was given.
            refreshListener.onRefresh2();
        }
    }

    private class LoadMoreWrapper implements OnLoadMoreListener {
        private final OnLoadMoreListener listener;

        public LoadMoreWrapper(OnLoadMoreListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            // The adjusted value is the last item index minus one for a header: itemsCount 11 with
            // a header gives 9; a result of 0 or below, such as itemsCount 1, skips the call.
            int position = itemsCount - 1;
            RecyclerView.Adapter adapter = getAdapter();
            if ((adapter instanceof UltimateViewAdapter) && ((UltimateViewAdapter) adapter).getCustomHeaderView() != null) {
                position -= 1;
            }
            if (position > 0) {
                listener.loadMore(position, maxLastVisiblePosition);
            }
        }
    }
}
