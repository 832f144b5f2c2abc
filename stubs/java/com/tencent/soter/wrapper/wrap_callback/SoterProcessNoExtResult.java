package com.tencent.soter.wrapper.wrap_callback;

/** Stand-in for the SOTER result of a step with no extra data (soter.wrapper.wrap_callback.SoterProcessNoExtResult). */
public class SoterProcessNoExtResult extends SoterProcessResultBase {
    public SoterProcessNoExtResult(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
