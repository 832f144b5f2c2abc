/*
 * Shows a store listing in two sticky-header sections: one header record (section 0) and a paged
 * list of items (section 1). The subclass supplies the request URL, code, params, add-store action
 * and empty text, and must fill headerNames and listKeys before a response arrives. A refresh
 * resets paging through loadMoreDelegate and replaces the rows. A load-more advances the page and
 * appends rows. The isLoadMore flag travels with the request and comes back as object[0] in the
 * callbacks, which is how one handler serves both cases.
 */
package com.yc.ycshop.own.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.ReloadStickyHeaderListView;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkui.BZStickyHeaderListFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.LoadMoreDelegate;
import com.yc.ycshop.utils.net.OpenNet;
import com.yc.ycshop.utils.net.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseStoreStickyHeaderList extends BZStickyHeaderListFrag implements View.OnClickListener,
        OnRefreshListener, ReloadStickyHeaderListView.OnLoadMoreListener {
    protected LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate();
    protected String[] headerNames;
    /**
     * listKeys[0] is the "data" key of the header record and listKeys[1] the key of the item list;
     * both arrays need at least two entries or handleResponse throws.
     */
    protected String[] listKeys;//header和list的键
    /**
     * Stays -1 until initEvent reads "s_is_owner"; only a value of exactly 0 hides the add-store
     * button.
     */
    protected int storeOwnerFlag = -1;
    /**
     * Refreshed from the header's "is_owner" on every non-load-more response that carries a
     * header.
     */
    protected int userOwnerFlag;

    @Override
    protected long headerIdOf(Object item, int section) {
        // The cast holds because every row passed to setListData is a map built in handleResponse.
        return getHeaderId((Map<String, Object>) item, section);
    }

    @Override
    protected void bindHeader(Object item, Holder holder, int section) {
        bindHeader((Map<String, Object>) item, holder, section);
    }

    public int setContentView() {
        return R.layout.lay_store_manager;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void initView() {
        super.initView();
        getListView().setVerticalScrollBarEnabled(false);
        setRefreshEnabled(true);
        setOnRefreshListener((OnRefreshListener) this);
        setOnLoadMoreListener((ReloadStickyHeaderListView.OnLoadMoreListener) this);
        setListBackgroundColor(getColor(R.color.color_fafafa));
        setHeaderBackgroundColor(getColor(R.color.color_fafafa));
        setOnClick(this, R.id.bt_add_store);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        storeOwnerFlag = BZValue.intValue(getArguments().getString("s_is_owner"));
        if (storeOwnerFlag == 0) {
            setViewVisible(R.id.bt_add_store, View.GONE);
        }
        super.initEvent(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_store://添加门店
                onAddStore();
                break;
        }
    }

    @Override
    public void initEmptyView() {
        setEmptyView(R.layout.lay_empty_view);
        View view = getEmptyView();
        setText(view.findViewById(R.id.tv_empty), getEmptyText());
        BZImageLoader.getInstance().loadImage(Integer.valueOf(R.drawable.ic_empty_message),
                (ImageView) view.findViewById(R.id.iv_empty), BZImageLoader.LoadType.DRAWABLE);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.lay_store_list_header_item;
    }

    protected long getHeaderId(Map<String, Object> item, int section) {
        // handleResponse writes header_id 0 for the header record and 1 for every list item, so
        // rows group into exactly those two sections.
        return BZValue.intValue(item.get("header_id"));
    }

    protected void bindHeader(Map<String, Object> item, Holder holder, int section) {
        holder.setText2(android.R.id.text1, item.get("header_name"));
    }

    @Override
    public void openUrl() {
        // The first load goes through the refresh path, so it shows progress and replaces the
        // rows.
        requestList(false);
    }

    @Override
    public void onRefresh2() {
        loadMoreDelegate.reload(this);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent, which is why onFailure steps it back
        // with previousPage.
        loadMoreDelegate.nextPage();
        requestList(true);
    }

    private void requestList(final boolean isLoadMore) {
        // The last argument of requestWithType (isLoadMore) is what the callbacks read back as
        // object[0]; the progress indicator is shown only for refreshes.
        OpenNet.newInstance(this, 1, new RequestListener() {
            @Override
            public void onSuccess(String url, int requestCode, RequestParams params, Object... object) {
                if (object != null && object.length > 0 && object[0] != null) {
                    boolean isLoadMore = (Boolean) object[0];
                    handleResponse(url, isLoadMore);
                }
            }

            @Override
            public void onFailure(String url, int requestCode, Object... object) {
                if (object != null && object.length > 0 && object[0] != null) {
                    boolean isLoadMore = (Boolean) object[0];
                    if (isLoadMore) {
                        // The failed page is asked for again on the next load-more.
                        loadMoreDelegate.previousPage();
                        stopLoadMore();
                    } else {
                        finishRefresh();
                    }
                }
            }
        }).setShowProgress(!isLoadMore).requestWithType(getRequestUrl(), getRequestCode(), createRequestParams(), isLoadMore);
    }

    protected void handleResponse(String url, boolean isLoadMore) {
        // The first callback argument is parsed as the JSON response, and its "data" object is
        // expected to be present.
        Map<String, Object> map = (Map<String, Object>) BZJson.toMap(url).get("data");
        Object object = map.get(listKeys[0]);
        Object object2 = map.get(listKeys[1]);
        Map<String, Object> headerMap = null;
        // The header may arrive as a single object or as a list; a list contributes its first
        // element, and an empty list gives no header.
        if (object instanceof Map) {
            headerMap = (Map<String, Object>) object;
        } else if (object instanceof List) {
            List<Map<String, Object>> headers = (List<Map<String, Object>>) object;
            if (headers.size() > 0) {
                headerMap = headers.get(0);
            }
        }
        List<Map<String, Object>> list2;
        // Any non-list value, including a missing key, is treated as an empty page.
        if (object2 instanceof List) {
            list2 = (List<Map<String, Object>>) object2;
        } else {
            list2 = new ArrayList<>();
        }

        List<Map<String, Object>> list = new ArrayList<>();
        // The header is added only on refresh, so a load-more page of 3 items appends exactly 3
        // rows.
        if (!isLoadMore && headerMap != null) {
            headerMap.put("header_name", headerNames[0]);
            headerMap.put("header_id", 0);
            userOwnerFlag = BZValue.intValue(headerMap.get("is_owner"));
            list.add(headerMap);
        }
        for (Map<String, Object> map2 : list2) {
            map2.put("header_name", headerNames[1]);
            map2.put("header_id", 1);
            list.add(map2);
        }
        if (isLoadMore) {
            // An empty load-more page ends paging without adding rows.
            if (list2.size() == 0) {
                setNoMoreData();
            } else {
                stopLoadMore();
                setListData(list, false);
            }
        } else {
            finishRefresh();
            // Clearing before setListData makes a refresh replace the rows rather than append to
            // them.
            clearData();
            setListData(list, false);
        }
        onResponseHandled();
    }

    /**
     * Hook run after each successful response, once the rows are set.
     */
    protected void onResponseHandled() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Any RESULT_OK from a child screen, such as after adding a store, reloads the
                // list.
                autoRefresh();
                break;

            default:
                break;
        }
    }

    @Override
    public void onConnComplete(String url, int requestCode, Object... object) {

    }

    protected abstract String getRequestUrl();

    protected abstract int getRequestCode();

    protected abstract BBCRequestParams createRequestParams();

    protected abstract void onAddStore();

    @NonNull
    protected abstract String getEmptyText();
}
