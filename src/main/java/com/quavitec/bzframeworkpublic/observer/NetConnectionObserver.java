/*
 * Callback through which a NetConnectionSubject passes an int network status.
 */
package com.quavitec.bzframeworkpublic.observer;

public interface NetConnectionObserver {

    void onConnectionChanged(int netStatus);
}
