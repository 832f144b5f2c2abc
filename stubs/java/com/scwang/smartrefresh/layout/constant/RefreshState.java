/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the layout's states, named as the
 * served 2.x kernel names them (converted by name).
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish;

    public static RefreshState of(com.scwang.smart.refresh.layout.constant.RefreshState state) {
        return state == null ? null : valueOf(state.name());
    }
}
