package com.yc.ycshop.mvp;

import java.util.List;

/**
 * 用于带有列表的Fragment {@link BaseEasyRefreshFrag}
 *
 * @param <T>
 */
public interface IRecyclerView<T> extends IView {

    /**
     * 显示数据
     *
     * @param list
     * @param hasMore
     */
    void showData(List<T> list, boolean hasMore);

    /**
     * 没有数据的回调
     */
    void applySystemBar();

    /**
     * 加载后没有新数据的回调
     */
    void popChildFragment();

    void onRefresh();

    /**
     * BaseRefreshPresenter calls this after each response whose code is 200.
     */
    void onLoadComplete();
}
