package com.tencent.soter.wrapper.wrap_callback;

/** Stand-in for the SOTER result of fingerprint authorisation and signing (soter.wrapper.wrap_callback.SoterProcessAuthenticationResult). */
public class SoterProcessAuthenticationResult extends SoterProcessResultBase {
    public SoterProcessAuthenticationResult(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
