/*
 * Base RxJava Observer that sorts incoming errors into one typed callback,
 * onError(ResponseThrowable), which subclasses must implement. Subscription and completion do
 * nothing by default, so subclasses only override what they need.
 */
package com.yc.ycshop.server;

import android.net.ParseException;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {

        // A ResponseThrowable is passed through unchanged, while a NoFetchNetException ends the
        // stream through onComplete instead of being reported as an error.
        if (e instanceof ExceptionHandle.ResponseThrowable) {
            onError((ExceptionHandle.ResponseThrowable) e);
        } else if (e instanceof NoFetchNetException) {
            //没有请求网络，直接完成
            onComplete();
        } else if (e instanceof JsonSyntaxException || e instanceof JSONException ||
                e instanceof ParseException) {
            // JSON and parse failures are classified by ExceptionHandle.handleException.
            onError(ExceptionHandle.handleException(e));
        } else {
            // Any other failure is wrapped with the fixed code 1000.
            onError(new ExceptionHandle.ResponseThrowable(e, 1000));
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onError(ExceptionHandle.ResponseThrowable error);


}
