/*
 * Lists help-center articles page by page and opens one in HelpCenterFrag when it is tapped. The
 * first openUrl and each load-more call go through loadList, which requests help/center/list with
 * the page number from a shared LoadMoreDelegate. Responses and pull-to-refresh are handed to that
 * same delegate. When an opened article returns, the list is refreshed and any returned data is
 * passed on as this fragment's own OK result.
 */
package com.yc.ycshop.own.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.LoadMoreDelegate;

import java.util.Map;

/**
 * 主要完成的功能是：帮助中心
 */

public class HelpCenterListFrag
        extends BZMaterialRecyclerFrag
        <BZRecycleAdapter <Map<String, Object>>, Map<String, Object>>
        implements UltimateRecyclerView.OnLoadMoreListener, OnRefreshListener,
        BZRecycleAdapter.OnItemClickListener<Map<String, Object>>{

    /**
     * Holds the paging state that is shared by loadList, onConnComplete and onRefresh2.
     */
    protected LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate();

    @Override
    public void onStart2() {
        setFlexTitle("帮助中心");
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_help_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        setOnItemClickListener((BZRecycleAdapter.OnItemClickListener) this);
        setOnLoadMoreListener((UltimateRecyclerView.OnLoadMoreListener) this);
        setOnRefreshListener((OnRefreshListener) this);

        getMaterialRecyclerView().startRefresh();
    }

    @Override
    public void openUrl() {
        loadList(false);
    }

    /**
     * more is false for the first load and true when called from loadMore. The page comes from
     * loadMoreDelegate, and pre_page is fixed at "10".
     */
    private void loadList(boolean more) {
        BBCRequestParams params = new BBCRequestParams();
        params.put("page", loadMoreDelegate.getPage());
        params.put("pre_page", "10");
        openUrl(API.buildShopUrl("help/center/list"), 0, params, 1, more);
    }

    @Override
    public void onConnComplete(String url, int rspCode, RequestParams params, Object[] ext) {
        // Paging and list updates are left to loadMoreDelegate, which receives this fragment
        // together with the response.
        loadMoreDelegate.handleFirstResponse(this, url, rspCode, params, ext);
    }

    @Override
    protected void bindItemView(Map<String, Object> entity, BZRecycleHolder holder, int position) {
        // Each row shows only the item's title.
        holder.setText2(R.id.tv_name, entity.get("title"));
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_help_item;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is refreshed on every return, whatever resultCode is, but data is forwarded
        // only when it is present.
        refreshList();
        if (data != null) {
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onRefresh2() {
        loadMoreDelegate.reload(this);
    }

    @Override
    public void onItemClick2(Map<String, Object> map, View view,
                            int position, long itemId, int type) {
        // Only the title and article_id are passed, with no s_content, so HelpCenterFrag fetches
        // the article. Request code 1 brings control back to onActivityResult.
        startFragmentForResult(new HelpCenterFrag()
                .setArgument(
                        new String[]{"s_title", "s_id"},
                        new Object[]{map.get("title"), map.get("article_id")}), 1);
    }

    /**
     * The dialog's extra is stored as its tag. The cast assumes that every dialog prepared here is
     * a BZAlertDialog.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object extra) {
        ((BZAlertDialog)dialog).setTag(extra);
    }

    @Override
    public void initEmptyView() {
        setEmptyView(R.layout.lay_empty_view);
        showEmptyView();
        // The empty-list message is set on the view whose id is iv_empty.
        setText(getRootView().findViewById(R.id.iv_empty), "暂无热门问题");
    }

    /**
     * Both page arguments are ignored, because the next page comes from loadMoreDelegate.
     */
    @Override
    public void loadMore(int i, int i1) {
        loadList(true);
    }
}
