/*
 * An instance-based form of the request-and-route flow in CommonNet. Each request gets a fresh
 * object that holds the fragment, the progress message, the listener and the progress and toast
 * flags. The constructor hides the keyboard. The flag setters return this so they can be chained
 * before one of the request methods. One response listener per instance routes the reply: 200 goes
 * to onSuccess, 201, 403, 406 or 1100 open the main entry screen, any other code optionally toasts
 * msg and calls onFailure, and a detached fragment only gets its progress dismissed.
 */
package com.yc.ycshop.utils.net;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.BZNetworkRequestListener;
import com.quavitec.bzframeworknetwork.RequestFileParams;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkui.BZNetFrag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenNet {

    /**
     * Each call returns a new object, so the flags set for one request never carry over to
     * another.
     */
    public static synchronized OpenNet newInstance(BZNetFrag frag, int tips, RequestListener listener) {
        return new OpenNet(frag, tips, listener);
    }

    private BZNetFrag frag;
    private int tips;

    private boolean showProgress;
    /**
     * By default toasts are on and progress is off.
     */
    private boolean showToast = true;

    private RequestListener listener;

    private OpenNet(BZNetFrag frag, int tips, RequestListener listener) {
        this.frag = frag;
        this.tips = tips;
        this.listener = listener;
        frag.hideInput();
    }

    public OpenNet withProgress() {
        showProgress = true;
        return this;
    }

    public OpenNet setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    /**
     * Uses method 1 when the caller gives none.
     */
    public void request(String extraUrl, RequestParams params, Object... tags) {
        requestWithType(extraUrl, 1, params, tags);
    }

    public void requestWithType(String extraUrl, int method, RequestParams params, Object... tags) {
        requestWithFiles(extraUrl, method, params, null, tags);
    }

    public void requestWithFiles(String extraUrl, int method, RequestParams params, Map<String, RequestFileParams.FileParams> files, Object... tags) {
        if (responseListener == null) throw new IllegalArgumentException("BZNetworkRequestListener不能为null");

        // showProgress is read here, at send time, so it must be set before a request method is
        // called.
        if (showProgress) frag.showProgress(tips);
        RequestNet.create(showProgress ? (Object) tips : (Object) this, responseListener)
                  .setTags(tags)
                  .executeRequest(extraUrl, method, params, files, tips);
    }

    /**
     * showToast is read when the reply arrives, not when the request is sent, so calling this
     * after the request still affects a pending reply.
     */
    public OpenNet setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }


    /**
     * This field initializer runs before the constructor body. It reads frag, listener and
     * showToast only when a reply arrives.
     */
    private BZNetworkRequestListener responseListener = new BZNetworkRequestListener() {
        @Override
        public void onResponse(String response, int requestCode, RequestParams params, Object... tags) {
            frag.dismissProgress();

            if (frag.isFragAttach()) {
                Map<String, Object> map = BZJson.toMap(response);

                if (isSuccessCode(map)) {
                    // A null tags array becomes an empty one before it reaches onSuccess.
                    if (tags != null) {
                        listener.onSuccess(response, requestCode, params, tags);
                    } else listener.onSuccess(response, requestCode, params, new Object[0]);
                } else {
                    if (isRedirectCode(map)) {
                        frag.startMainEntryAct();
                    } else {
                        if (showToast) toastIfError(map);
                        if (tags != null) {
                            listener.onFailure(response, requestCode, tags);
                        } else listener.onFailure(response, requestCode);
                    }
                }
            }
        }
    };

    /**
     * A toast shows only when neither code nor status equals 200. For example, {code:403} is
     * handled as a redirect and never reaches here, while {code:500} shows msg.
     */
    private void toastIfError(Map<String, Object> map) {
        Boolean isError = true;
        if (map.containsKey("code")) {
            if (BZValue.toInt(map.get("code")) == 200) isError = false;
        }
        if (map.containsKey("status")) {
            if (BZValue.toInt(map.get("status")) == 200) isError = false;
        }

        //code和status都不为200时提示
        if (isError) BZToast.showString(BZValue.toStr(map.get("msg")));
    }

    /**
     * When code is present, status is ignored. For example, {code:0, status:200} is routed as a
     * failure.
     */
    private boolean isSuccessCode(Map<String, Object> map) {
        if (map.containsKey("code")) {
            return getSuccessCodes().contains(BZValue.toInt(map.get("code")));
        } else {
            return getSuccessCodes().contains(BZValue.toInt(map.get("status")));
        }
    }

    private boolean isRedirectCode(Map<String, Object> map) {
        if (map.containsKey("code")) {
            return getRedirectCodes().contains(BZValue.toInt(map.get("code")));
        } else {
            return getRedirectCodes().contains(BZValue.toInt(map.get("status")));
        }
    }

    /**
     * Rebuilt on every call. A value matches only by Integer equality with the result of
     * BZValue.toInt.
     */
    private List<Integer> getRedirectCodes() {
        List<Integer> codes = new ArrayList<>();
        codes.add(201);
        codes.add(403);
        codes.add(406);
        codes.add(1100);
        return codes;
    }

    private List<Integer> getSuccessCodes() {
        List<Integer> codes = new ArrayList<>();
        codes.add(200);
        return codes;
    }
}
