/*
 * Show and hide hooks that NNetworkBoundResource calls around a request for a loading indicator.
 */
package com.yc.ycshop.server;

/**
 * <p>
 * 描述  这个是用于显示加载框的接口，有加载框显示加载框
 */

public interface IProgressDialog {
    void showProgress();

    void dismissProgress();
}
