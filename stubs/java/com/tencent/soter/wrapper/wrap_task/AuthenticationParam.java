/*
 * This stub keeps only scene, context, canceller, challenge and state callback, and none of the
 * network parts that SOTER's param holds for fetching the challenge and uploading the signature.
 */
package com.tencent.soter.wrapper.wrap_task;

import android.content.Context;

import com.tencent.soter.wrapper.wrap_fingerprint.SoterFingerprintCanceller;
import com.tencent.soter.wrapper.wrap_fingerprint.SoterFingerprintStateCallback;

/** Stand-in for a SOTER authorisation request (soter.wrapper.wrap_task.AuthenticationParam), made by its builder. */
public class AuthenticationParam {
    int scene;
    Context context;
    SoterFingerprintCanceller canceller;
    String challenge;
    SoterFingerprintStateCallback stateCallback;

    public static class AuthenticationParamBuilder {
        private final AuthenticationParam param = new AuthenticationParam();

        public AuthenticationParamBuilder setScene(int scene) {
            param.scene = scene;
            return this;
        }

        public AuthenticationParamBuilder setContext(Context context) {
            param.context = context;
            return this;
        }

        public AuthenticationParamBuilder setFingerprintCanceller(SoterFingerprintCanceller canceller) {
            param.canceller = canceller;
            return this;
        }

        public AuthenticationParamBuilder setPrefilledChallenge(String challenge) {
            param.challenge = challenge;
            return this;
        }

        public AuthenticationParamBuilder setSoterFingerprintStateCallback(SoterFingerprintStateCallback callback) {
            param.stateCallback = callback;
            return this;
        }

        public AuthenticationParam build() {
            return param;
        }
    }
}
