/*
 * Base for data that comes from stored data or the network. Subclasses judge stored data with
 * shouldFetch, save network results with saveCallResult and supply the network observable. All
 * results leave through one shared emitter, set when a subscriber subscribes.
 */
package com.yc.ycshop.mvp.model;

import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.yc.ycshop.server.BaseObserver;
import com.yc.ycshop.server.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public abstract class NetworkBoundResource<ResultType> {
    /**
     * Set on subscription and shared by the stored-data and network paths; fetchFromNetwork must
     * not run before it is set.
     */
    ObservableEmitter<ResultType> emitter;

    //判断是否抓取远程数据
    protected abstract boolean shouldFetch(ResultType data);

    //存储远程数据到数据库
    protected abstract void saveCallResult(@NonNull ResultType items);

    //获取远程数据
    protected abstract Observable<ResultType> getNetResource();

    /**
     * Saves each network item before emitting it, then completes after the first item; errors go
     * to the emitter.
     */
    final void fetchFromNetwork() {
        getNetResource().doOnNext(new Consumer<ResultType>() {
            @Override
            public void accept(ResultType resultType) throws Exception {
                saveCallResult(resultType);
            }
        }).subscribe(new BaseObserver<ResultType>() {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                emitter.onError(e);
            }

            @Override
            public void onNext(@NonNull ResultType resultType) {
                BZLogger.logIfDebug("我来自网络");
                emitter.onNext(resultType);
                emitter.onComplete();
            }
        });
    }


}
