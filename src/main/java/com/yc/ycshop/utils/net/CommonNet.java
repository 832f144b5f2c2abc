/*
 * Wraps a network request for a fragment: it hides the keyboard, optionally shows a progress
 * dialog, sends the request and routes the JSON reply by its code or status field. A reply of 200
 * goes to listener.onSuccess. A reply of 201, 403, 406 or 1100 sends the fragment to its main
 * entry screen and calls no listener. Any other reply optionally shows the msg field in a toast
 * and then goes to listener.onFailure. All methods are static and share no state.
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

/**
 * Description：网络请求
 */
public class
CommonNet {

    /**
     * Same flow as requestWithFiles, with the file map set to null.
     */
    public static void request(final BZNetFrag frag, final RequestListener listener, String extraUrl, int method, RequestParams params, int tips, final Boolean showProgress, final Boolean showToast, Object... tags) {
        requestWithFiles(frag, listener, extraUrl, method, params, null, tips, showProgress, showToast, tags);
    }

    public static void requestWithFiles(final BZNetFrag frag, final RequestListener listener, String extraUrl, int method, RequestParams params, Map<String, RequestFileParams.FileParams> files, int tips, final Boolean showProgress, final Boolean showToast, Object... tags) {

        frag.hideInput();
        if (showProgress) {
            frag.showProgress(tips);
        }


        BZNetworkRequestListener responseListener = new BZNetworkRequestListener() {

            @Override
            public void onResponse(String response, int requestCode, RequestParams params, Object... tags) {
                // Progress is dismissed before the attach check, so it is cleared even when a
                // reply reaches a detached fragment and is otherwise dropped.
                frag.dismissProgress();

                if (frag.isFragAttach()) {

                    Map<String, Object> map = BZJson.toMap(response);

                    if (isSuccessCode(map)) {
                        // A null tags array is replaced by an empty one, so onSuccess always
                        // receives a non-null array.
                        if (tags != null) {
                            listener.onSuccess(response, requestCode, params, tags);
                        } else {
                            listener.onSuccess(response, requestCode, params, new Object[0]);
                        }
                    } else {
                        // Redirect codes skip both the toast and onFailure, so the caller gets no
                        // callback at all.
                        if (isRedirectCode(map)) {
                            frag.startMainEntryAct();
                        } else {
                            if (showToast) {
                                toastIfError(map);
                            }
                            if (tags != null) {
                                listener.onFailure(response, requestCode, tags);
                            } else {
                                listener.onFailure(response, requestCode);
                            }

                        }

                    }

                }

            }
        };

        RequestNet.create(showProgress ? (Object) tips : (Object) frag, responseListener).setTags(tags).executeRequest(extraUrl, method, params, files, tips);

    }


    /**
     * A toast shows only when neither code nor status equals 200. For example, {code:500} shows
     * msg, while {code:500, status:200} shows nothing.
     */
    private static void toastIfError(Map<String, Object> map) {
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
     * When code is present, status is ignored. So {code:0, status:200} counts as a failure, and
     * toastIfError then stays silent because status is 200.
     */
    private static boolean isSuccessCode(Map<String, Object> map) {
        if (map.containsKey("code")) {
            return getSuccessCodes().contains(BZValue.toInt(map.get("code")));
        } else {
            return getSuccessCodes().contains(BZValue.toInt(map.get("status")));
        }
    }

    private static boolean isRedirectCode(Map<String, Object> map) {
        if (map.containsKey("code")) {
            return getRedirectCodes().contains(BZValue.toInt(map.get("code")));
        } else {
            return getRedirectCodes().contains(BZValue.toInt(map.get("status")));
        }
    }


    /**
     * Both code lists are rebuilt on every call, and contains matches the boxed Integer from
     * BZValue.toInt by equals.
     */
    private static List<Integer> getRedirectCodes() {
        List<Integer> codes = new ArrayList<>();
        codes.add(201);
        codes.add(403);
        codes.add(406);
        codes.add(1100);
        return codes;
    }

    private static List<Integer> getSuccessCodes() {
        List<Integer> codes = new ArrayList<>();
        codes.add(200);
        return codes;
    }

}
