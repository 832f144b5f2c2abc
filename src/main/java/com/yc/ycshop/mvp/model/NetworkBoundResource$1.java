/*
 * Subscription hook that stores each new subscriber's emitter in the resource, replacing any
 * earlier one, so later results reach that subscriber.
 */
package com.yc.ycshop.mvp.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class NetworkBoundResource$1 implements ObservableOnSubscribe {
    NetworkBoundResource resource;

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        resource.emitter = emitter;
    }
}
