/*
 * Extends the refresh frame with a list made by the subclass, added as the frame's content. This
 * object becomes the list's scroll listener and forwards events to the listeners added to it.
 * Reaching the last item while scrolling comes to rest starts a load-more: the footer shows a
 * spinner and loading text, is attached to a ListView, and the load listener is called. Callers
 * end a load with finishLoadMore, which detaches the footer, or with notifyNoMoreData, which keeps
 * the footer and shows the no-more text. No load starts while a pull refresh is in progress.
 */
package com.quavitec.bzframeworkcomponent.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉刷新，添加滚动到底部时加载
 */
public abstract class ReloadAbsListView extends CompatPtrFrame implements AbsListView.OnScrollListener {

    /**
     * 底部自动加载更多功能是否开启
     */
    private boolean loadMoreEnabled;
    /**
     * 加载更多监听
     */
    private OnLoadMoreListener loadMoreListener;
    /**
     * Created once by createAbsListView during construction and never replaced.
     */
    private AbsListView listView;
    /**
     * 是否在加载更多 / 是否已无更多数据
     */
    private boolean loadingMore, noMoreData;
    /**
     * 最后一个可见条目之后的位置
     */
    private int lastVisiblePosition;
    /**
     * item的总数量
     */
    private int totalItemCount;
    /**
     * 滚动监听
     */
    private final List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * 底部加载更多的布局
     */
    private View loadMoreFooter;
    /**
     * 已加入的底部
     */
    private final ArrayList<View> footerViewList = new ArrayList<>();
    /**
     * 已加入的头部
     */
    private final ArrayList<View> headerViewList = new ArrayList<>();
    /**
     * 绑定的头部
     */
    private View absHeaderView;
    /**
     * 绑定的底部
     */
    private View absFooterView;
    /**
     * Must be true, together with a non-null absHeaderView, for onScroll to move the header.
     */
    private boolean headerParallaxEnabled;
    /**
     * Found in the footer layout by setOnLoadMoreListener; null until then, which showNoMoreText
     * tolerates.
     */
    private TextView footerText;
    private ProgressBar footerProgress;
    /**
     * "加载中/无更多内容"文本
     */
    private String loadMoreText, noMoreText;

    public ReloadAbsListView(Context context) {
        this(context, null);
    }

    public ReloadAbsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReloadAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list is created before subclass attributes are read, so initListViewAttributes can
        // already use getAbsListView.
        initListView();
        initListViewAttributes(attrs, defStyle);
    }

    protected abstract void initListViewAttributes(AttributeSet attrs, int defStyleAttr);

    /**
     * 创建列表控件
     */
    protected abstract AbsListView createAbsListView();

    private void initListView() {
        listView = createAbsListView();
        listView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // -1 is the colour int 0xFFFFFFFF, opaque white.
        setAbsListViewBackgroundColor(-1);
        addView(listView);
    }

    /**
     * 设置适配器
     */
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * 得到适配器
     */
    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    /**
     * 设置空布局
     */
    public void setEmptyView(int resId) {
        // Inflated against this view for its layout params but not attached; the View overload
        // does the attaching.
        setEmptyView(LayoutInflater.from(getContext()).inflate(resId, this, false));
    }

    /**
     * 设置空布局
     */
    public void setEmptyView(View emptyView) {
        // Requires this view to already have a ViewGroup parent; the empty view is added to that
        // parent as a sibling and given this view's layout params.
        ViewGroup group = (ViewGroup) getParent();
        emptyView.setLayoutParams(this.getLayoutParams());
        group.addView(emptyView);
        // AbsListView then switches visibility between itself and the empty view as the adapter
        // becomes empty or not.
        listView.setEmptyView(emptyView);
    }

    /**
     * 得到空布局
     */
    public View getEmptyView() {
        return listView.getEmptyView();
    }

    /**
     * 设置是否显示滚动条
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        // Forwarded so the setting lands on the list instead of on the frame.
        listView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
    }

    /**
     * 设置滚动条风格
     */
    @Override
    public void setScrollBarStyle(int style) {
        listView.setScrollBarStyle(style);
    }

    /**
     * 添加一个滚动监听
     */
    public void addScrollListener(AbsListView.OnScrollListener scrollListener) {
        // Registers this object with the list only while no listener is stored, because the list
        // holds a single OnScrollListener and this object forwards to each stored one. Passing
        // this is not stored, which keeps this object from forwarding events to itself. The
        // argument must be non-null.
        if (BZUtils.isEmptyCollection((Object) scrollListeners)) {
            listView.setOnScrollListener(this);
        }
        if (!scrollListener.equals(this)) {
            this.scrollListeners.add(scrollListener);
        }
    }

    public void setAbsListViewBackgroundColor(int color) {
        listView.setBackgroundColor(color);
    }

    @SuppressWarnings("unchecked")
    public <ALV extends AbsListView> ALV getAbsListView() {
        // Unchecked cast: the caller's target type must match the list's runtime class, or a
        // ClassCastException is thrown at the call site.
        return (ALV) listView;
    }

    /**
     * 滚动至最后一条监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Enabled even for a null listener, but onScrollStateChanged skips loading while the
        // listener is null.
        setLoadMoreEnable(true);

        this.loadMoreListener = loadMoreListener;
        addScrollListener(this);

        // Inflated against this view but not attached; onScrollStateChanged attaches it when a
        // load starts.
        loadMoreFooter = LayoutInflater.from(getContext()).inflate(R.layout.lay_load_more, this, false);
        footerText = (TextView) loadMoreFooter.findViewById(R.id.tv_footer);
        footerProgress = (ProgressBar) loadMoreFooter.findViewById(R.id.pro_bar);
    }

    private void showNoMoreText() {
        if (footerProgress != null) {
            footerProgress.setVisibility(View.GONE);
        }
        if (footerText != null) {
            // Read from resources once and then cached.
            if (noMoreText == null) {
                noMoreText = getContext().getString(R.string.text_no_more);
            }
            footerText.setText(noMoreText);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    /**
     * 加载更多完成
     */
    public void finishLoadMore() {
        // removeLoadMoreFooter acts only while noMoreData is false, so after notifyNoMoreData the
        // footer stays with its no-more text.
        loadingMore = false;
        removeLoadMoreFooter();
    }

    /**
     * 标记已无更多数据
     */
    public void notifyNoMoreData() {
        // Does nothing while load-more is disabled. The flag does not stop a later scroll to the
        // end from starting another load, and that load clears it again.
        if (loadMoreEnabled) {
            noMoreData = true;
            loadingMore = false;
            showNoMoreText();
        }
    }

    public ArrayList<View> getHeaderViewList() {
        return headerViewList;
    }

    /**
     * 得到已加入的FooterView
     */
    public ArrayList<View> getFooterViewList() {
        return footerViewList;
    }

    /**
     * 得到绑定的footerView
     */
    public View getAbsFooterView() {
        return absFooterView;
    }

    /**
     * 得到绑定的headerView
     */
    public View getAbsHeaderView() {
        return absHeaderView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动至最后一个时加载更多
        if (loadMoreEnabled) {
            // Example: first visible 15 with 5 visible gives lastVisiblePosition 20; with 20 items
            // that equals totalItemCount, so the list is at its end, while 4 visible would give 19
            // and no load. Both values come from the latest onScroll.
            boolean scrollEnd = totalItemCount == lastVisiblePosition;
            // A load starts only when the list has come to rest at the end, no load is running, no
            // pull refresh is in progress and a listener is set; loadingMore blocks repeats until
            // finishLoadMore or notifyNoMoreData.
            if (scrollEnd && scrollState == SCROLL_STATE_IDLE && !loadingMore && !isRefreshInProgress() && loadMoreListener != null) {
                footerProgress.setVisibility(View.VISIBLE);
                // The loading text is read from resources on first use and cached in loadMoreText.
                footerText.setText(loadMoreText == null ? loadMoreText = getContext().getString(R.string.text_load_more) : loadMoreText);
                loadingMore = true;
                // The footer is attached while a load runs; finishLoadMore takes it off again.
                if (listView instanceof ListView) {
                    ((ListView) listView).removeFooterView(loadMoreFooter);
                    ((ListView) listView).addFooterView(loadMoreFooter, null, false);
                }
                noMoreData = false;
                // Called last, so a listener that calls finishLoadMore or notifyNoMoreData at once
                // finds the footer attached and the flags already set.
                loadMoreListener.onLoadMore();
            }
        }
        //通知所有滚动监听
        for (AbsListView.OnScrollListener l : scrollListeners) {
            // Other listeners are notified after any load has started.
            l.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored for onScrollStateChanged, which receives only the scroll state.
        this.lastVisiblePosition = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        //处理headerView
        if (absHeaderView != null && headerParallaxEnabled && firstVisibleItem == 0) {
            // Runs only while the first item is at the top; past that, the header keeps its last
            // translation.
            translateHeader(getFirstChildTop(view));
        }
        //通知所有滚动监听
        for (AbsListView.OnScrollListener l : scrollListeners) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private int getFirstChildTop(AbsListView listView) {
        View firstChild = listView.getChildAt(0);
        // No children, as in an empty list, counts as top 0.
        return firstChild != null ? firstChild.getTop() : 0;
    }

    /**
     * ListView HeaderView与AbsListView HeaderView联动
     */
    private void translateHeader(int offset) {
        float ratio = 3.0f;
        // Example: height 300 and a first-child top of -90 give a final translation of -(-90)/3 =
        // 30; a top of -450 is clamped to -300, giving 100.
        float newOffset = Math.max(offset, -absHeaderView.getHeight());
        absHeaderView.setTranslationY(newOffset);
        absHeaderView.setTranslationY(-newOffset / ratio);
    }

    /**
     * 移除底部加载更多布局
     */
    private void removeLoadMoreFooter() {
        // Only a ListView ever has the footer attached; for other AbsListView types there is
        // nothing to remove.
        if (!noMoreData && listView instanceof ListView) {
            ((ListView) listView).removeFooterView(loadMoreFooter);
        }
    }

    /**
     * 设置自动加载功能开启或关闭
     */
    public void setLoadMoreEnable(boolean enable) {
        // Also switched on by setOnLoadMoreListener; turning it off stops new loads and makes
        // notifyNoMoreData do nothing.
        this.loadMoreEnabled = enable;
    }

    /**
     * 滚动到底部的监听
     */
    public interface OnLoadMoreListener {
        /**
         * 加载更多
         */
        void onLoadMore();
    }
}
