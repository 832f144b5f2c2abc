/*
 * A RecyclerView subclass that can call a load-more callback when the list is scrolled to its end,
 * and that declares listener interfaces for item, header and load-more events.
 * setOnLoadMoreListener attaches the endless scroll listener only if the layout manager is already
 * a LinearLayoutManager, so the layout manager must be set first.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class BZRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;

    public BZRecyclerView(Context context) {
        super(context);
    }

    public BZRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BZRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call adds one more scroll listener. Every listener added this way reads the field when
     * it fires, so all of them forward to the most recently set listener.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            addOnScrollListener(new EndLessOnScrollListener((LinearLayoutManager) getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }

    public interface OnItemClickListener<Data> {
        void onItemClick(Data data, View view, int position, long id, int type);
    }

    public interface OnItemLongClickListener<Data> {
        void onItemLongClick(Data data, View view, int position, long id, int type);
    }

    public interface OnHeaderClickListener<Data> {

    }

    public interface OnHeaderLongClickListener<Data> {

    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
