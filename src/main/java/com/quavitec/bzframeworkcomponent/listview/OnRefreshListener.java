/*
 * Called for each registered listener when CompatPtrFrame starts a refresh.
 */
package com.quavitec.bzframeworkcomponent.listview;

/**
 * 刷新监听器
 */
public interface OnRefreshListener {
    void onRefresh2();
}
