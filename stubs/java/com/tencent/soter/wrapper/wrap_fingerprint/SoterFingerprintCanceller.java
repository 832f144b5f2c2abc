package com.tencent.soter.wrapper.wrap_fingerprint;

/** Stand-in for the SOTER fingerprint scan canceller (soter.wrapper.wrap_fingerprint.SoterFingerprintCanceller). */
public class SoterFingerprintCanceller {
    private volatile boolean cancelled;

    /** Asks the running scan to stop; no scan ever runs here. */
    public boolean asyncCancelFingerprintAuthentication() {
        cancelled = true;
        return true;
    }
}
