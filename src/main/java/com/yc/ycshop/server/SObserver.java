/*
 * Simplifies BaseObserver for callers: each item goes to onSuccess, and a ResponseThrowable is
 * reduced to its message for onError(String), which is empty by default.
 */
package com.yc.ycshop.server;

/**
 * <p>
 * 描述  方便处理逻辑
 */

public abstract class SObserver<T> extends BaseObserver<T> {

    @Override
    public void onError(ExceptionHandle.ResponseThrowable e) {
        if (e.code == 1008) {
        }
        onError(e.getMessage());
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T data);

    public  void onError(String msg) {

    }
}
