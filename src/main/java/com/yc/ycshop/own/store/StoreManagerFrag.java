/*
 * Lists the user's stores in two sticky-header sections, the current store and the other stores,
 * with pull-to-refresh and paged load-more. requestStoreList posts store/lists with the page held
 * by mLoadMoreDelegate and passes a loadMore flag that comes back in the callback's ext array.
 * parseStoreList then tags each row with header_id and header_name, which headerIdOf and
 * bindStoreHeader read back. Tapping a non-current store asks for confirmation and posts
 * store/change_store, and four areas in each row open StoreAllDetailFrag on tabs 0 to 3. A
 * successful switch, or a result code of -1 returned to onActivityResult, refreshes the list.
 */
package com.yc.ycshop.own.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.ReloadStickyHeaderListView;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZStickyHeaderListFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.LoadMoreDelegate;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.utils.net.OpenNet;
import com.yc.ycshop.utils.net.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreManagerFrag extends BZStickyHeaderListFrag implements View.OnClickListener, OnRefreshListener, ReloadStickyHeaderListView.OnLoadMoreListener {
    /**
     * Holds the page counter shared by request building, load-more and the rollback after a failed
     * page.
     */
    private LoadMoreDelegate mLoadMoreDelegate = new LoadMoreDelegate();

    private final int listType = 1;


    @Override
    protected long headerIdOf(Object o, int i) {
        return getStoreHeaderId((Map<String, Object>) o,i);
    }

    @Override
    protected void bindItemView(Object o, Holder holder, int position) {
        bindStoreItem((Map<String, Object>) o,holder,position);
    }

    @Override
    protected void bindHeader(Object o, Holder holder, int position) {
          bindStoreHeader((Map<String, Object>) o,holder,position);
    }

    @Override
    public int setContentView() {
        return R.layout.lay_store_manager;
    }

    @Override
    public void onStart2() {
        setFlexTitle("商户信息");
    }

    @Override
    public void initView() {
        super.initView();
        getListView().setVerticalScrollBarEnabled(false);
        setRefreshEnabled(true);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setListBackgroundColor(getColor(R.color.color_fafafa));
        setHeaderBackgroundColor(getColor(R.color.color_fafafa));
        setOnClick(this, R.id.bt_add_store);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_store:
                // Started for result with request code 10; onActivityResult refreshes on result
                // -1, whatever the request code was.
                startFragmentForResult(new AddStoreFrag().setArgument(
                        new String[]{"b_add_by_user"},
                        new Object[]{true}),
                        10);
                break;
            default:
                break;
        }
    }

    @Override
    public void initEmptyView() {
        setEmptyView(R.layout.lay_empty_view);
        View emptyView = getEmptyView();
        setText(emptyView.findViewById(R.id.tv_empty), "暂无商户");
        BZImageLoader.getInstance().load(R.drawable.ic_empty_message,
                (ImageView) emptyView.findViewById(R.id.iv_empty), BZImageLoader.LoadType.DRAWABLE);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.lay_store_list_header_item;
    }

    protected long getStoreHeaderId(Map<String, Object> a, int position) {
        // header_id is the Integer written by parseStoreList; BZValue.toInt turns it into the long
        // that the sticky header list groups by.
        long headerId = BZValue.toInt(a.get("header_id"));
        return headerId;
    }


    protected void bindStoreHeader(Map<String, Object> a, Holder holder, int position) {
        holder.setText2(android.R.id.text1, a.get("header_name"));
    }

    @Override
    public int getItemViewResource2(int position) {
        return R.layout.lay_store_list_item;
    }

    protected void bindStoreItem(final Map<String, Object> a, Holder holder, int position) {
        int id = BZValue.toInt(a.get("header_id"));
        BZValue.toInt(a.get("is_owner"));
        // The current store (header 0) shows the selected icon and loses its info click, while
        // other stores open switch dialog 1 with their id as moreData; rows are reused, so both
        // branches set the listener.
        if (id == 0) {
            ((ImageView) holder.findView(R.id.select_radio_shop)).setImageDrawable(getDrawable(R.drawable.ic_select));
            holder.setClickListener(R.id.layout_info, (View.OnClickListener) null);
        } else {
            ((ImageView) holder.findView(R.id.select_radio_shop)).setImageDrawable(getDrawable(R.drawable.ic_select_no));
            holder.setClickListener(R.id.layout_info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(1, null, a.get("id"));
                }
            });
        }
        holder.setText2(R.id.tv_name, a.get("store_name"));
        holder.setText2(R.id.tv_address, a.get("store_address"));
        // This and the three click areas below all open StoreAllDetailFrag inside OwnAct with the
        // same keys and differ only in i_position, 0 to 3, which must match that fragment's tab
        // order.
        holder.setClickListener(R.id.layout_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商户详情页
                startActivity(OwnAct.class,
                        new String[]{
                                "what_ultimate_key",
                                "ultimate_jump_class",
                                "i_position",
                                "s_store_id",
                                "s_is_owner"},
                        new Object[]{
                                "key_ultimate_frag_jump",
                                StoreAllDetailFrag.class,
                                0,
                                a.get("id"),
                                a.get("is_owner")}, false);
            }
        });
        holder.setClickListener(R.id.layout_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商户地址
                startActivity(OwnAct.class,
                        new String[]{
                                "what_ultimate_key",
                                "ultimate_jump_class",
                                "i_position",
                                "s_store_id",
                                "s_is_owner"},
                        new Object[]{
                                "key_ultimate_frag_jump",
                                StoreAllDetailFrag.class,
                                1,
                                a.get("id"),
                                a.get("is_owner")}, false);
            }
        });
        // layout_edit leads to the staff tab at position 2, not to an edit screen.
        holder.setClickListener(R.id.layout_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 人员信息
                startActivity(OwnAct.class,
                        new String[]{
                                "what_ultimate_key",
                                "ultimate_jump_class",
                                "i_position",
                                "s_store_id",
                                "s_is_owner"},
                        new Object[]{
                                "key_ultimate_frag_jump",
                                StoreAllDetailFrag.class,
                                2,
                                a.get("id"),
                                a.get("is_owner")}, false);
            }
        });
        holder.setClickListener(R.id.layout_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商户订单
                startActivity(OwnAct.class,
                        new String[]{
                                "what_ultimate_key",
                                "ultimate_jump_class",
                                "i_position",
                                "s_store_id",
                                "s_is_owner"},
                        new Object[]{
                                "key_ultimate_frag_jump",
                                StoreAllDetailFrag.class,
                                3,
                                a.get("id"),
                                a.get("is_owner")}, false);
            }
        });
    }

    @Override
    public void openUrl() {
       // The first load runs with loadMore false, so it shows progress and replaces the list.
       requestStoreList(false);
    }

    @Override
    public void onRefresh2() {
        // The refresh is handed to the delegate along with this fragment.
        mLoadMoreDelegate.reload(this);
    }

    @Override
    public void onLoadMore() {
        BZLogger.logIfDebug("onLoadMore");
        // The page is advanced before the request so that the params carry the new page; onFailure
        // steps it back if the request fails.
        mLoadMoreDelegate.nextPage();
        requestStoreList(true);
    }

    /**
     * setShowProgress(!loadMore) shows the progress indicator only for first loads and refreshes,
     * not for load-more pages.
     */
    private void requestStoreList(final boolean loadMore) {
        BBCRequestParams p = new BBCRequestParams();
        p.put("page", mLoadMoreDelegate.getPage());
        p.put("pre_page", "10");
        OpenNet.newInstance(this, 1, new RequestListener() {

            @Override
            public void onSuccess(String url, int requestCode, RequestParams requestParam, Object... ext) {
                // The flag is read from ext, the Object[] passed to requestWithType, not from the
                // enclosing parameter; a reply without the flag is dropped.
                if (ext != null && ext.length > 0) {
                    if (ext[0] != null) {
                        boolean loadMore = (boolean) ext[0];
                        parseStoreList(url, loadMore);
                    }
                }
            }

            @Override
            public void onFailure(String url, int requestCode, Object... ext) {
                if (ext != null && ext.length > 0 && ext[0] != null) {
                    boolean loadMore = (boolean) ext[0];
                    // A failed page load marks the footer as failed and is asked for again on the
                    // next load-more. A failed refresh only stops the spinner and keeps the old rows.
                    if (loadMore) {
                        mLoadMoreDelegate.previousPage();
                        stopLoadMore();
                    } else {
                        finishRefresh();
                    }
                }
            }


        }).setShowProgress(!loadMore).requestWithType(API.buildShopUrl("store/lists"), 0, p, new Object[]{loadMore});

    }

    protected void parseStoreList(String url, boolean loadMore) {
        Map<String, Object> data = BZJson.toMap(url);
        Map<String, Object> d = (Map<String, Object>) data.get("data");
        // data.now and data.other must both be lists; if either is missing, a null access throws
        // here or in the loop below.
        List<Map<String, Object>> nowData = (List<Map<String, Object>>) d.get("now");
        List<Map<String, Object>> otherData = (List<Map<String, Object>>) d.get("other");
        List<Map<String, Object>> listData = new ArrayList<>();
        // Only the first entry of now is added, and only on a first load or refresh, so load-more
        // pages never repeat it. For example, a refresh with now=[A] and other=[B, C] puts A under
        // 当前商户 and B and C under 其他商户.
        if (!loadMore && nowData.size() > 0) {

            Map<String, Object> temp = nowData.get(0);
            temp.put("header_name", "当前商户");
            temp.put("header_id", 0);
            listData.add(temp);
        }
        for (Map<String, Object> to : otherData) {
            to.put("header_name", "其他商户");
            to.put("header_id", 1);
            listData.add(to);
        }
        if (loadMore) {
            // A load-more page with no other stores marks the end of the data and appends nothing;
            // otherwise its rows are added to the list.
            if (otherData.size() == 0) {
                setNoMoreData();
            } else {
                stopLoadMore();
                setListData(listData, false);
            }
        } else {
            // A refresh clears the old rows before setting the new ones, so the list holds only
            // this reply's rows.
            finishRefresh();
            clearData();
            setListData(listData, false);
        }
    }

    @Override
    public void onConnComplete(String url, int resultCode, Object... ext) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so RESULT_OK (-1) coming back from any started
        // fragment refreshes the list.
        switch (resultCode) {
            case -1:
                autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Builds dialog 1; onPrepareDialog then sets its tag to the store id on each showing, and
     * OnStoreChangeListener sends that tag as store_id.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object moreData) {
        BZAlertDialog d = null;
        switch (id) {
            case 1:
                d = new BZAlertDialog(getContext()).setImageTitle(R.drawable.ic_dialog_change, (int) ScreenInfo.dpToPx(54), (int) ScreenInfo.dpToPx(54)).setMessage("您是否要切换店铺?").setOnIOSAlertClickListener(new OnStoreChangeListener());
                break;
            default:
                break;
        }
        return d;
    }


    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object moreData) {
        ((BZDialog) dialog).setTag(moreData);
        BZAlertDialog mDialog = (dialog instanceof BZAlertDialog) ? (BZAlertDialog) dialog : null;
        switch (id) {
            case 1:
                if (mDialog != null) {
                    mDialog.setPositiveText("是");
                    mDialog.setNegativeText("否");
                }
                break;
            default:
                break;
        }
    }


    private class OnStoreChangeListener implements BZAlertDialog.OnIOSAlertClickListener {

        @Override
        public void onButtonClick(View view, Object tag, int whichDialog) {
            // Only the Yes button posts store/change_store, and on success autoRefresh reloads the
            // list so the chosen store moves into the current section; onFailure is empty, so a
            // failed switch changes nothing.
            if (view.getId() == R.id.btn_positive) {
                BBCRequestParams params = new BBCRequestParams();
                params.put("store_id", tag);
                OpenNet.newInstance(StoreManagerFrag.this, 2, new RequestListener() {

                    @Override
                    public void onSuccess(String url, int requestCode, RequestParams requestParam, Object... ext) {
                        StoreManagerFrag.this.autoRefresh();
                    }

                    @Override
                    public void onFailure(String url, int requestCode, Object... ext) {

                    }


                }).withProgress().request(API.buildShopUrl("store/change_store"), params);
            }
        }
    }
}
