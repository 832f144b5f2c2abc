/*
 * Drives the enable-fingerprint-login flow on top of SoterManager. When the first Soter step
 * reports success, it asks the manager to prepare an auth key. It then requests a fingerprint
 * authorization under a dialog titled for enabling fingerprint login, and reports the outcome
 * through the manager's listener and a toast. A non-zero error code or a failed key preparation
 * ends the flow early with a failure notification.
 */
package com.yc.ycshop.mvp;

import android.support.annotation.NonNull;

import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessNoExtResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessResultBase;
import com.quavitec.bzframeworkpublic.BZToast;

class PrepareCallback implements SoterProcessCallback {
    /**
     * Must be assigned before any result arrives, because every branch below dereferences it
     * without a null check.
     */
    SoterManager manager;

    @Override
    public void onResult(@NonNull SoterProcessResultBase result) {
        // The cast assumes the caller delivers a SoterProcessNoExtResult; any other result type
        // throws ClassCastException here.
        handleResult((SoterProcessNoExtResult) result);
    }

    public void handleResult(@NonNull SoterProcessNoExtResult result) {
        if (result.errCode == 0) {
            // prepare the auth key, then ask for a fingerprint to enable fingerprint login
            manager.prepareAuthKey(new SoterManager.IOnAuthKeyPrepared() {
                @Override
                public void onPrepared(boolean success) {
                    // Authorization is requested only once key preparation reported success, so
                    // the fingerprint prompt never appears without a prepared key.
                    if (success){
                        manager.requestAuthorization(new SoterProcessCallback() {
                            @Override
                            public void onResult(@NonNull SoterProcessResultBase result) {
                                handleAuthResult((SoterProcessAuthenticationResult) result);
                            }
                            public void handleAuthResult(@NonNull SoterProcessAuthenticationResult result) {
                                // The dialog is closed before either outcome is reported, so the
                                // listener and the toast see it already gone.
                                manager.dismissDialog();
                                if (result.isSuccess()){
                                    manager.notifyAuthSuccess();
                                    BZToast.showLong("open success");
                                }else {
                                    manager.notifyAuthFailure();
                                    BZToast.showLong("open failed");
                                }
                            }
                        },"开通指纹登录");
                    }else {
                        // Key preparation failed, so no fingerprint prompt is shown and the
                        // failure is reported straight away.
                        manager.notifyAuthFailure();
                        BZToast.showLong("开通指纹登录失败");
                    }
                }
            });
        } else {
            // errCode 0 is the only success value checked; every other code lands here.
            manager.notifyAuthFailure();
            BZToast.showLong("开通指纹登录失败");
        }
    }
}
