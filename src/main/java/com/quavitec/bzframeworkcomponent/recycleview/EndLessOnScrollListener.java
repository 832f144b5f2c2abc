/*
 * An abstract scroll listener that calls onLoadMore when the list reaches its end. It checks only
 * on scroll-state changes and allows one pending load until the item count changes.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavitec.bzframeworkpublic.log.BZLogger;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;
    private int visibleThreshold = 0;
    /**
     * This starts true, so the first trigger waits until the item count differs from previousTotal
     * 0.
     */
    private boolean loading = true;
    private LinearLayoutManager layoutManager;

    EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // This counts the attached child views, which may include partly visible rows.
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // A pending load ends once the item count changes.
        if (loading && totalItemCount != previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // This runs on every change into idle or dragging; onLoadMore fires only when no load is pending.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            BZLogger.log(totalItemCount+">>>>>"+visibleItemCount+">>>>>"+firstVisibleItem);
            // For example, 20 items with 8 visible and the first at 12 gives 20 - 8 = 12 <= 12, so
            // a load starts.
            if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem) {
                loading = true;
                onLoadMore();
            }
        }
    }

    public abstract void onLoadMore();
}
