/*
 * Receives a routed reply: onSuccess for code 200, onFailure for non-redirect error codes.
 */
package com.yc.ycshop.utils.net;

import com.quavitec.bzframeworknetwork.RequestParams;

public interface RequestListener {
    void onSuccess(String response, int requestCode, RequestParams params, Object... tags);

    void onFailure(String response, int requestCode, Object... tags);
}
