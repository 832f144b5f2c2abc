package com.yc.ycshop.mvp.model;

import com.quavitec.bzframeworkpublic.log.BZLogger;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class NetworkBoundResource$4 implements Observer {
    NetworkBoundResource resource;

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull Object o) {
        // Decides for each cached value whether to refetch from the network, or to publish the
        // cached value and complete. Errors of the source are passed on; its completion is ignored.
        if (resource.shouldFetch(o))
            resource.fetchFromNetwork();
        else {
            //数据从数据库获取
            //重新发布数据
            BZLogger.logIfDebug("我来自数据库");
            resource.emitter.onNext(o);
            resource.emitter.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        resource.emitter.onError(e);
    }

    @Override
    public void onComplete() {

    }
}
