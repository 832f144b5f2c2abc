/*
 * Minimal view contract: presenters call showLoading before a request and hideLoading after.
 */
package com.yc.ycshop.mvp;

public interface IView {

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();
}
