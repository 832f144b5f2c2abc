/*
 * Base presenter that sends requests through RequestNet with itself as the listener and routes
 * each reply. A success code goes to handleResponse and then onResult; any other code goes to
 * handleError, which toasts the reply's msg field. The view is held through a WeakReference, so
 * the presenter does not keep it reachable. attachView must run before any request or getView
 * call.
 */
package com.yc.ycshop.mvp;

import android.content.Context;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.BZNetworkRequestListener;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求presenter
 *
 * @param <V>
 */
public abstract class BasePresenter<V extends IView> implements
        BZNetworkRequestListener, IPresenter {
    private Context context;
    private WeakReference<V> viewRef;

    @Override
    public <V extends IView> void attachView(Context context, V view) {
        this.context = context;
        bindView(view);
    }

    public <V extends IView> void bindView(V view) {
        viewRef = new WeakReference(view);
    }

    public V getView() {
        // Needs attachView to have run first; returns null once the view has been collected.
        return viewRef.get();
    }

    public void get2(String url, RequestParams params, int flag, Object... tags) {
        // The view must still be alive here. get2 and post differ only in the method code passed
        // to executeRequest.
        getView().showLoading();
        RequestNet.create(false, this).setTags(tags).executeRequest(url, 0, params, null, flag);
    }

    public void post(String url, RequestParams params, int flag, Object... tags) {
        getView().showLoading();
        RequestNet.create(false, this).setTags(tags).executeRequest(url, 1, params, null, flag);
    }

    @Override
    public void onResponse(String response, int flag, RequestParams param, Object... tags) {
        V view = getView();
        // If the view is gone, the reply is dropped without calling any handler or hideLoading.
        if (view == null) return;
        if (isSuccess(BZJson.toMap(response))) {//判断是否成功
            // The no-varargs call still passes an empty tags array, so handlers never receive null
            // tags from this path.
            if (tags != null)
                handleResponse(response, flag, param, tags);
            else
                handleResponse(response, flag, param);
        } else {
            if (tags != null) handleError(response, flag, tags);
            else
                handleError(response, flag);
        }
        view.hideLoading();
    }

    /*判断返回码是否为成功状态*/
    protected boolean isSuccess(Map<String, Object> response) {
        boolean flag = false;
        {
            // "code" wins when present; otherwise "status" is read. For example, with the default
            // list {"status":200} succeeds, while {"code":500,"status":200} fails.
            boolean hasCode = response.containsKey("code");
            List<Integer> successList = getSuccessCodes();
            if (hasCode) {
                flag = successList.contains(BZValue.intValue(response.get("code")));
            } else
                flag = successList.contains(BZValue.intValue(response.get("status")));
        }
        return flag;
    }

    /*成功状态码集合*/
    protected List<Integer> getSuccessCodes() {
        // Override to accept more codes; the default accepts only 200.
        List<Integer> list = new ArrayList<>();
        list.add(200);
        return list;
    }

    /*网络请求返回成功调用的方法*/
    public void handleResponse(String response, int flag, RequestParams param, Object... tags) {
        // param is dropped here; onResult receives only the body, flag and tags.
        onResult(response, flag, tags);
    }

    public abstract void onResult(String response, int flag, Object... tags);

    /*出现错误时候调用的方法*/
    public void handleError(String response, int flag, Object... tags) {
        BZToast.showString(BZValue.stringValue(BZJson.toMap(response).get("msg")));
    }


}
