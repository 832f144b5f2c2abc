package com.tencent.soter.wrapper;

import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessKeyPreparationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessResultBase;
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam;

/**
 * Stand-in for the SOTER fingerprint API (com.tencent.soter.wrapper.SoterWrapperApi): this host
 * has no fingerprint device, so every step answers ERR_SOTER_NOT_SUPPORTED at once.
 */
public class SoterWrapperApi {
    private static final String NOT_SUPPORTED = "fingerprint (SOTER) not supported on this device";

    /**
     * autoDeleteIfExists, autoPrepareAppKey: how the keys are made; appKeyUpload, authKeyUpload:
     * the network parts that would send the keys to a server (may be null).
     */
    public static void prepareAuthKey(SoterProcessCallback<SoterProcessKeyPreparationResult> callback,
                                      boolean autoDeleteIfExists, boolean autoPrepareAppKey, int scene,
                                      Object authKeyUpload, Object appKeyUpload) {
        callback.onResult(new SoterProcessKeyPreparationResult(SoterProcessResultBase.ERR_SOTER_NOT_SUPPORTED, NOT_SUPPORTED));
    }

    public static void requestAuthorizeAndSign(SoterProcessCallback<SoterProcessAuthenticationResult> callback,
                                               AuthenticationParam param) {
        callback.onResult(new SoterProcessAuthenticationResult(SoterProcessResultBase.ERR_SOTER_NOT_SUPPORTED, NOT_SUPPORTED));
    }
}
