package com.tencent.soter.wrapper.wrap_callback;

/** Stand-in for a SOTER step's callback (soter.wrapper.wrap_callback.SoterProcessCallback). */
public interface SoterProcessCallback<T extends SoterProcessResultBase> {
    void onResult(T result);
}
