/*
 * Base fragment that sends network requests through RequestNet and turns the responses into
 * success or error callbacks. The openUrl overloads fill in defaults: method 1, request code 0 and
 * no files. They all end in one method that checks connectivity, may hide the keyboard and show a
 * shared progress dialog, then runs the request with this fragment as listener. onResponse parses
 * the result into a map and sorts it by its code or status against overridable code lists.
 * Requests are keyed either by the fragment or by a per-request-code tag object, so the dialog's
 * cancel listener and onDestroy can cancel them.
 */
package com.quavitec.bzframeworkui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZProgressDialog;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.Power.BZPower_StringKt;
import com.quavitec.bzframeworknetwork.BZNetworkRequestListener;
import com.quavitec.bzframeworknetwork.RequestFileParams;
import com.quavitec.bzframeworknetwork.RequestManager;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZApplication;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.observer.NetWorkUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需要实现网络请求的Fragment
 */
public abstract class BZNetFrag extends BZFragment implements BZNetworkRequestListener {

    /**
     * One dialog is created lazily and reused for every request code.
     */
    private BZDialog progressDialog;
    /**
     * Created together with progressDialog. It holds only the request code from the latest
     * showProgress call.
     */
    private NetCancelListener cancelListener;
    /**
     * One tag object per request code, kept for the fragment's lifetime, so a given code always
     * maps to the same request key. onDestroy cancels every entry.
     */
    private final Map<Integer, Object> progressTags = new HashMap<>();
    /**
     * When true, initEvent skips the first load and loading waits for setUserVisibleHint.
     */
    private boolean lazyLoad = false;
    /**
     * -1 loads on every visible hint and is never decremented. A count of 2 loads on the first two
     * visible hints, falling to 1 and then 0. At 0, no further loads happen.
     */
    private int lazyLoadCount = -1;

    /**
     * Loads at once unless lazy loading was turned on before this runs.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        if (!lazyLoad)
            openUrl();
    }

    /**
     * 重载该方法
     */
    public void openUrl() {
    }

    /**
     * These overloads default the request code to 0, the method to 1 and files to null, then reach
     * the full openUrl at the end.
     */
    public void openUrl(String url, RequestParams params, Object... tag) {
        openUrl(url, params, 0, tag);
    }

    public void openUrl(String url, RequestParams params, Integer requestCode, Object... tag) {
        openUrl(url, 1, params, requestCode, tag);
    }

    public void openUrl(String url, int requestMethod, RequestParams params, Object... tag) {
        openUrl(url, requestMethod, params, 0, tag);
    }

    public void openUrl(String url, RequestParams params, Map<String, RequestFileParams.FileParams> files) {
        openUrl(url, params, files, 0, new Object[0]);
    }

    public void openUrl(String url, RequestParams params, Map<String, RequestFileParams.FileParams> files, Object... tag) {
        openUrl(url, 1, params, files, 0, tag);
    }

    public void openUrl(String url, RequestParams params, Map<String, RequestFileParams.FileParams> files, Integer requestCode, Object... tag) {
        openUrl(url, 1, params, files, requestCode, tag);
    }

    public void openUrl(String url, int requestMethod, RequestParams params, Integer requestCode, Object... tag) {
        openUrl(url, requestMethod, params, null, requestCode, tag);
    }

    public void openUrl(String url, int requestMethod, RequestParams params, Map<String, RequestFileParams.FileParams> files, Integer requestCode, Object... tag) {
        // Connectivity is checked only when the abnormal view is enabled. Otherwise the request is
        // sent without a check.
        if (isEnableAbnormalView()) {
            if (!NetWorkUtil.isNetworkConnected(BZApplication.getAppInstance())) {
                BZToast.showLong("请检查您的网络设置");
                showAbnormalView();
                // The reload button retries through the parameterless openUrl, not with this
                // call's url and params.
                setReloadClick(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl();
                    }
                });
                // While offline, no progress dialog is shown and no request is sent.
                return;
            } else {
                dissAbnormalView();
            }
        }

        // The keyboard is hidden for every request code by default.
        if (isNeedHideInput(requestCode))
            hideInput();
        // This flag decides both whether the dialog shows and which key the request is registered
        // under for cancelling.
        boolean isProgress = isShowProgress(requestCode);
        if (isProgress) {
            showProgress(requestCode);
        }
        // The first argument matches what RequestManager.cancel is later given: this fragment's
        // tag for the requestCode from the dialog's cancel listener, or this fragment from
        // onDestroy, which also cancels the tags.
        RequestNet.create(isProgress ? progressTag(requestCode) : this, this)
                .setTags(tag)
                .executeRequest(url, requestMethod, params, files, requestCode);
    }

    @Override
    public void onResponse(String result, int requestCode, RequestParams params, Object... tag) {
        // The dialog is dismissed before the attach check, so it closes even when the fragment is
        // detached and the callbacks are skipped.
        if (isDismissProgress(requestCode))
            dismissProgress();
        if (isFragAttach()) {
            // isSuccess and isNeedLogin both read the "code" entry if it exists, otherwise
            // "status".
            Map<String, Object> map = BZPower_StringKt.toMap(result);
            boolean isSuccess = isSuccess(map);
            if (isSuccess) {
                // With a null tag, the overload without tags is called, so onConnComplete receives
                // an empty tag array.
                if (tag != null)
                    onConnComplete(result, requestCode, params, tag);
                else
                    onConnComplete(result, requestCode, params);
            } else {
                if (tag != null)
                    onConnError(result, requestCode, tag);
                else
                    onConnError(result, requestCode);

                // On a login code, the error callback runs first and then the main entry activity
                // is started.
                if (isNeedLogin(map)) {
                    startMainEntryAct();
                }
            }
        }
    }

    /**
     * Subclasses must implement this. The params overload below forwards here unless it is
     * overridden.
     */
    abstract public void onConnComplete(String result, int requestCode, Object... tag);

    public void onConnComplete(String result, int requestCode, RequestParams params, Object... tag) {
        onConnComplete(result, requestCode, tag);
    }

    /**
     * Shows the response's "msg" as a toast. It stays silent for login codes, when toasts are off
     * for this request code, or when the map counts as success.
     */
    public void onConnError(String result, int requestCode, Object... tag) {
        Map<String, Object> map = BZPower_StringKt.toMap(result);
        boolean isShowToast = isShowToast(requestCode);
        if (!isSuccess(map) & isShowToast & !isNeedLogin(map)) {
            BZToast.showString(BZValue.stringValue(map.get("msg")));
        }
    }

    /**
     * The "code" key takes priority whenever it is present. Examples: {"code":200} gives true,
     * {"status":200} gives true, and {"code":500,"status":200} gives false.
     */
    protected boolean isSuccess(Map<String, Object> map) {
        boolean isSuccess;
        boolean code = map.containsKey("code");
        List<Integer> successCodes = getSuccessCode();
        if (code) {
            isSuccess = successCodes.contains(BZValue.intValue(map.get("code")));
        } else {
            isSuccess = successCodes.contains(BZValue.intValue(map.get("status")));
        }
        return isSuccess;
    }

    /**
     * Same key lookup as isSuccess, checked against getLoginCode. For example, {"status":403}
     * counts as needing login with the default list.
     */
    protected boolean isNeedLogin(Map<String, Object> map) {
        boolean isNeedLogin;
        boolean code = map.containsKey("code");
        List<Integer> loginCodes = getLoginCode();
        if (code) {
            isNeedLogin = loginCodes.contains(BZValue.intValue(map.get("code")));
        } else {
            isNeedLogin = loginCodes.contains(BZValue.intValue(map.get("status")));
        }
        return isNeedLogin;
    }

    /**
     * 默认登陆状态码
     *
     * @return 登陆状态码列表
     */
    protected List<Integer> getLoginCode() {
        // A new list is built on each call. Default login codes are 201, 403, 406, 510 and 1100.
        List<Integer> loginCodes = new ArrayList<>();
        loginCodes.add(201);
        loginCodes.add(403);
        loginCodes.add(406);
        loginCodes.add(510);
        loginCodes.add(1100);
        return loginCodes;
    }

    /**
     * 默认成功状态码
     *
     * @return 成功状态码列表
     */
    protected List<Integer> getSuccessCode() {
        List<Integer> successCodes = new ArrayList<>();
        // By default only 200 counts as success.
        successCodes.add(200);
        return successCodes;
    }

    public final void showProgress(final int requestCode) {
        // Runs on the UI thread. Each call re-targets the cancel listener to this request code, so
        // cancelling the dialog cancels only the latest code shown.
        maskRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    try {
                        // The app's custom loading dialog class is built through its (Context)
                        // constructor.
                        Class msgbox = BZApplication.getAppInstance().getCustomLoadingDialog();
                        Constructor constructor = msgbox.getDeclaredConstructor(Context.class);
                        // Lets a non-public constructor be used.
                        constructor.setAccessible(true);
                        progressDialog = (BZDialog) constructor.newInstance(getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure, including a null class that makes getDeclaredConstructor
                        // throw, falls back to BZProgressDialog.
                        progressDialog = new BZProgressDialog(getContext());
                    }
                    // The listener is attached once, with the dialog. Keeping the reference lets
                    // later calls change its request code.
                    progressDialog.addOnCancelListener(cancelListener = new NetCancelListener());
                }
                cancelListener.setRequestCode(requestCode);
                onShowProgress(progressDialog, requestCode);
                // A dialog already showing for an earlier request stays up; only its cancel target
                // changes.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * 控制显示对话框
     *
     * @param requestCode 请求参数
     */
    protected void onShowProgress(BZDialog progressDialog, int requestCode) {

    }

    /**
     * 是否显示进度框
     *
     * @return
     */
    protected boolean isShowProgress(int requestCode) {
        // Progress is off by default, so requests use the fragment as their key.
        return false;
    }

    /**
     * 是否隐藏键盘
     *
     * @return
     */
    protected boolean isNeedHideInput(int requestCode) {
        return true;
    }

    /**
     * 连接成功后是否取消取消对话框
     *
     * @return
     */
    protected boolean isDismissProgress(int requestCode) {
        // By default any response, for any request code, closes the single shared dialog.
        return true;
    }

    /**
     * 是否弹出失败提示
     *
     * @return
     */
    protected boolean isShowToast(int requestCode) {
        return true;
    }

    public final void dismissProgress() {
        maskRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if no dialog was ever shown.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Called after the dialog's cancel has cancelled the request for this code.
     */
    protected void onCancel(int requestCode) {

    }

    /**
     * Must be set before initEvent runs to suppress the first load.
     */
    public BZNetFrag setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
        return this;
    }

    public BZNetFrag setLazyLoadCount(int lazyLoadCount) {
        this.lazyLoadCount = lazyLoadCount;
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && lazyLoad) {
            if (lazyLoadCount != 0)
                openUrl();
            if (lazyLoadCount != -1 && lazyLoadCount != 0)
                --lazyLoadCount;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog and cancels requests keyed by this fragment or by its progress
        // request codes before the base class tears down.
        dismissProgress();
        // The tags are cancelled one by one because requests shown with progress are keyed by
        // their tag object, not by the fragment.
        RequestManager.cancel(this);
        for (Object tag : progressTags.values())
            RequestManager.cancel(tag);
        super.onDestroy();
    }

    /**
     * Creates the tag on first use. The int request code is boxed as the map key, so equal codes
     * share one tag.
     */
    private Object progressTag(int requestCode) {
        Object tag = progressTags.get(requestCode);
        if (tag == null)
            progressTags.put(requestCode, tag = new Object());
        return tag;
    }

    private class NetCancelListener implements DialogInterface.OnCancelListener {

        private int requestCode;

        private void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancels through the same tag object openUrl registered, then notifies the subclass.
            RequestManager.cancel(progressTag(requestCode));
            BZNetFrag.this.onCancel(requestCode);
        }
    }

}
