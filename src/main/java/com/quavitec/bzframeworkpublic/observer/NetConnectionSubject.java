package com.quavitec.bzframeworkpublic.observer;

/**
 * Keeps NetConnectionObservers and tells them when the network type changes.
 */
public interface NetConnectionSubject {

    void addNetObserver(NetConnectionObserver observer);

    void removeNetObserver(NetConnectionObserver observer);

    void notifyNetObserver(int netType);
}
