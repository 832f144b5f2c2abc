package com.tencent.soter.wrapper.wrap_fingerprint;

/** Stand-in for the SOTER fingerprint scan's state callback (soter.wrapper.wrap_fingerprint.SoterFingerprintStateCallback). */
public interface SoterFingerprintStateCallback {
    void onStartAuthentication();

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onAuthenticationSucceed();

    void onAuthenticationFailed();

    void onAuthenticationCancelled();

    void onAuthenticationError(int errorCode, CharSequence errorString);
}
