package com.tencent.soter.wrapper.wrap_callback;

/** Stand-in for the SOTER result of key preparation (soter.wrapper.wrap_callback.SoterProcessKeyPreparationResult). */
public class SoterProcessKeyPreparationResult extends SoterProcessResultBase {
    public SoterProcessKeyPreparationResult(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
