/*
 * Presenter contract: attachView binds a context and view before start runs.
 */
package com.yc.ycshop.mvp;

import android.content.Context;

public interface IPresenter {
    /**
     * 绑定View
     */
    <V extends IView> void attachView(Context context, V view);


    /**
     * 初始化方法
     */
    void start();
}
