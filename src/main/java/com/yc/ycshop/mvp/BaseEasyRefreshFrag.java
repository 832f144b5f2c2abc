/*
 * Base list screen with pull-to-refresh and load-more around a RecyclerView, driven by an
 * IRefreshPresenter. initView wires the layout, the adapter from createAdapter and both gesture
 * listeners, then runs the afterInitViews and loadInitialData hooks. A pull calls the presenter's
 * refresh or loadMore, locks the other gesture and shows a loading dialog. The presenter then
 * pushes rows through showData and ends the cycle with onLoadComplete, which unlocks both
 * gestures. An empty-state view is shown whenever the adapter holds no rows.
 */
package com.yc.ycshop.mvp;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;
import com.yc.ycshop.weight.BZYCLoadingDIalog;
import com.yc.ycshop.weight.ToolBar;

import java.util.List;

public abstract class BaseEasyRefreshFrag<P extends IRefreshPresenter, Adapter extends BaseQuickAdapter<Data, BaseDataBindingViewHolder>, Data> extends BaseMVPFragment<P> implements IRecyclerView<Data> {

    private BZYCLoadingDIalog loadingDialog;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private Adapter adapter;
    private LinearLayout bottomLayout;

    @Override
    protected int setContentView() {
        return R.layout.lay_easyrefresh;
    }

    @Override
    protected void initView() {
        super.initView();
        loadingDialog = new BZYCLoadingDIalog(getContext());
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.easylayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // toolBar is declared at the bottom of the class; it is bound here so isToolBarHidden can
        // hide it below.
        toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.bind(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // createAdapter runs once per initView; getAdapter and setOnItemClickListener2 use this
        // instance, so they must not be called before initView.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                BaseEasyRefreshFrag.this.onRefresh();
            }
        });

        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        if (isToolBarHidden()) {
            toolBar.setVisibility(View.GONE);
        }
        // Both hooks run after every view and listener exists, so subclasses may use getAdapter,
        // getRecyclerView and getBottomLayout there.
        afterInitViews();
        loadInitialData();
    }

    protected boolean isToolBarHidden() {
        return false;
    }

    /**
     * Overrides must call super, because BaseMVPFragment creates, attaches and starts the
     * presenter there.
     */
    @CallSuper
    @Override
    protected void initEvent(Bundle saveInstanceState) {
        super.initEvent(saveInstanceState);
    }


    public abstract Adapter createAdapter();

    /**
     * Only returns the refresh layout; it is null before initView.
     */
    public SmartRefreshLayout onStart2() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener2(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void showData(List<Data> list, boolean hasMore) {
        // True replaces the list, false appends. For example, a refresh that returns 0 rows calls
        // replaceData with the empty list and applySystemBar (a no-op here), and ll_empty is then
        // shown.
        if (hasMore) {
            adapter.replaceData(list);
            if (list == null || list.size() == 0)
                applySystemBar();
        } else {
            adapter.addData(list);
        }

        // The empty state follows the adapter's total row count, not the size of this batch.
        if (adapter.getData().size() > 0) {
            findViewById(R.id.ll_empty).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applySystemBar() {

    }

    @Override
    public void popChildFragment() {
        // Called by BaseRefreshPresenter when a load brought no rows and isHasMore is false; the
        // footer stops offering load-more.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh() {
        BZLogger.logIfDebug("刷新");
        getPresenter().refresh();
        // Clearing the no-more flag lets load-more work again after a refresh; load-more stays
        // disabled until onLoadComplete.
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(false);
        loadingDialog.show();
    }

    private void loadMore() {
        BZLogger.logIfDebug("加载");
        getPresenter().loadMore();
        // Refresh stays locked until onLoadComplete, so a pull cannot start a second request while
        // this one runs.
        refreshLayout.setEnableRefresh(false);
        loadingDialog.show();
    }

    protected Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onConnComplete(String url, int flag, RequestParams param, Object... tags) {
        super.onConnComplete(url, flag, param, tags);
    }


    @Override
    public void onLoadComplete() {
        // Called from BaseRefreshPresenter.onResult; it undoes the locks set by onRefresh and
        // loadMore and stops both gesture animations.
        loadingDialog.dismiss();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    public void afterInitViews() {
    }

    public void loadInitialData() {
    }

    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    private ToolBar toolBar;

    public ToolBar getToolBar() {
        return toolBar;
    }
}
