/*
 * Wraps the Soter fingerprint API for one screen. It prepares an auth key for a fixed scene, runs
 * a fingerprint authorization that signs a fixed challenge, and shows an AlertDialog while the
 * sensor is listening. requestAuthorization keeps one live SoterFingerprintCanceller in a field,
 * and each new request cancels the previous one. The state callbacks clear that field and close
 * the dialog only when they belong to the current request. Outcomes reach an optional AuthListener
 * through notifyAuthSuccess and notifyAuthFailure, which callers such as PrepareCallback invoke.
 */
package com.yc.ycshop.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.tencent.soter.wrapper.SoterWrapperApi;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessKeyPreparationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessResultBase;
import com.tencent.soter.wrapper.wrap_fingerprint.SoterFingerprintCanceller;
import com.tencent.soter.wrapper.wrap_fingerprint.SoterFingerprintStateCallback;
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam;
import com.quavitec.bzframeworkpublic.BZToast;

public class SoterManager {
    private Context context;
    private AuthListener listener;
    /**
     * Tip line inside the dialog's custom view; updateTip writes to it only when view is non-null.
     */
    private TextView tipView;
    private View view;
    /**
     * Built once by showDialog and then reused; dismissDialog hides it without clearing the
     * reference.
     */
    private Dialog dialog;
    /**
     * Canceller of the authorization currently in progress, or null once that request has
     * succeeded, errored or been cancelled.
     */
    private SoterFingerprintCanceller fingerprintCanceller;
    /**
     * Static, so every instance uses the value 1, and prepareAuthKey and requestAuthorization both
     * read it, so key preparation and authorization always name the same scene.
     */
    private static int scene = 1;

    interface IOnAuthKeyPrepared {
        void onPrepared(boolean success);
    }

    /**
     * Turns the Soter key-preparation result into a boolean: errCode 0 gives true and any other
     * code gives false. A null callback means the result is dropped.
     */
    void prepareAuthKey(final IOnAuthKeyPrepared prepared) {
        SoterWrapperApi.prepareAuthKey(new SoterProcessCallback() {
            @Override
            public void onResult(@NonNull SoterProcessResultBase result) {
                handleResult((SoterProcessKeyPreparationResult) result);
            }

            public void handleResult(@NonNull SoterProcessKeyPreparationResult result) {
                if (result.errCode == 0) {
                    if (prepared != null) {
                        prepared.onPrepared(true);
                    }
                } else {
                    if (prepared != null) {
                        prepared.onPrepared(false);
                    }
                }
            }
        }, false, true, scene, null, null);
    }


    void requestAuthorization(SoterProcessCallback<SoterProcessAuthenticationResult> callback, final String title) {
        // Any earlier dialog is hidden and the previous request is cancelled before starting, so
        // the field only ever tracks the newest fingerprint session.
        dismissDialog();
        if (fingerprintCanceller != null) {
            fingerprintCanceller.asyncCancelFingerprintAuthentication();
        }
        final SoterFingerprintCanceller canceller = new SoterFingerprintCanceller();
        // The local copy lets each callback below check whether it still owns the field. For
        // example, request A starts, then request B replaces fingerprintCanceller. When A's
        // cancellation callback arrives late, the field holds B's canceller, so A leaves B's state
        // and dialog alone.
        fingerprintCanceller = canceller;
        SoterWrapperApi.requestAuthorizeAndSign(callback,
                new AuthenticationParam.AuthenticationParamBuilder()
                        .setScene(scene)
                        .setContext(context)
                        .setFingerprintCanceller(canceller)
                        .setPrefilledChallenge("youxian")
                        .setSoterFingerprintStateCallback(new SoterFingerprintStateCallback() {
                            @Override
                            public void onStartAuthentication() {
                                // The dialog appears only once the sensor has started listening,
                                // not when the request is made.
                                showDialog(title);
                            }

                            @Override
                            public void onAuthenticationHelp(int helpCode, CharSequence helpStr) {
                            }

                            @Override
                            public void onAuthenticationSucceed() {
                                if (fingerprintCanceller == canceller) {
                                    fingerprintCanceller = null;
                                    dismissDialog();
                                }
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                // A non-matching finger keeps the session and dialog open and only
                                // shows a retry hint in the tip line.
                                updateTip("再试一次", true);
                            }

                            @Override
                            public void onAuthenticationCancelled() {
                                if (fingerprintCanceller == canceller) {
                                    fingerprintCanceller = null;
                                    dismissDialog();
                                }
                            }

                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                // The platform's error text is shown even for a stale request;
                                // only the cleanup below is guarded by ownership.
                                BZToast.showLong(errString.toString());
                                if (fingerprintCanceller == canceller) {
                                    fingerprintCanceller = null;
                                    dismissDialog();
                                }
                            }
                        }).build());
    }

    /**
     * The title given to the builder applies only on first creation. Later calls clear the tip and
     * set the title directly, and every call ends by showing the dialog.
     */
    private void showDialog(String title) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // A cancel gesture and the cancel button take the same path: request
                            // asynchronous cancellation, then hide the dialog. The field is
                            // cleared later by the matching onAuthenticationCancelled callback.
                            cancelFingerprint();
                            dismissDialog();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelFingerprint();
                            dismissDialog();
                        }
                    }).setView(view).create();
        } else {
            updateTip("", false);
            dialog.setTitle(title);
        }
        dialog.show();
    }

    private void updateTip(String tipStr, boolean shake) {
        // The text is written only when the custom view is set, so calls made before a view exists
        // change nothing.
        if (view != null) {
            tipView.setText(tipStr);
        }
    }

    private void cancelFingerprint() {
        // Cancellation is asynchronous and leaves fingerprintCanceller set; the owning state
        // callback clears it.
        if (fingerprintCanceller != null) {
            fingerprintCanceller.asyncCancelFingerprintAuthentication();
        }
    }

    final void dismissDialog() {
        // Does nothing when no dialog was built or it is already hidden, so callers can invoke it
        // unconditionally.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public interface AuthListener{
        void onAuthSuccess();
        void onAuthFailure();
    }

    final void notifyAuthSuccess(){
        // Both notify methods do nothing while no listener is set.
        if (listener != null){
            listener.onAuthSuccess();
        }
    }

    final void notifyAuthFailure(){
        if (listener != null){
            listener.onAuthFailure();
        }
    }
}
