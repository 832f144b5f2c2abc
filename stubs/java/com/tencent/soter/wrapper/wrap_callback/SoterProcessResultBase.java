package com.tencent.soter.wrapper.wrap_callback;

/** Stand-in for a fingerprint (SOTER) step's result (soter.wrapper.wrap_callback.SoterProcessResultBase): errCode 0 is success. */
public class SoterProcessResultBase {
    public static final int ERR_OK = 0;
    /** The device has no SOTER fingerprint support. */
    public static final int ERR_SOTER_NOT_SUPPORTED = 2;

    public int errCode;
    public String errMsg;

    public SoterProcessResultBase(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return errCode == ERR_OK;
    }
}
