/*
 * Lists one store's addresses under two sticky headers, the default address and the others, loaded
 * page by page from store/address/list/{storeId} through the base list class. Each row shows its
 * address text. When storeOwnerFlag is not 0, tapping a row outside header 0 opens a confirm
 * dialog whose Yes button posts store/address/set/default and then refreshes the list. When
 * storeOwnerFlag is 1, an edit area opens ModifyStoreAddressFrag; the add button opens the same
 * screen without an address id, and both are started from the parent fragment. The row map goes
 * from bindAddressItem through showDialog's moreData into the dialog tag, where
 * OnStoreChangeListener reads it back.
 */
package com.yc.ycshop.own.store;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.utils.net.OpenNet;
import com.yc.ycshop.utils.net.RequestListener;

import java.util.Map;

public class StoreAddressFrag extends BaseStoreStickyHeaderList {

    private final int type = 1;
    protected String storeId;


    @Override
    protected void bindItemView(Object o, Holder holder, int position) {
        bindAddressItem((Map<String, Object>) o, holder, position);

    }

    @Override
    public void initView() {
        super.initView();
        setViewVisible(R.id.bt_add_store, View.VISIBLE);
        setText(R.id.bt_add_store, "新增地址");
        // listKeys and headerNames are parallel arrays: "now" pairs with the default-address title
        // and "other" with the other-address title, so their order must stay aligned.
        listKeys = new String[]{"now", "other"};
        headerNames = new String[]{"默认地址", "其他地址"};
    }

    @Override
    public void initEvent(Bundle bundle) {
        // storeId is assigned before super.initEvent because getRequestUrl appends it, so it is
        // already in place if the base class starts the first request during that call.
        storeId = getArguments().getString("s_store_id");
        super.initEvent(bundle);

    }


    @Override
    protected BBCRequestParams createRequestParams() {
        BBCRequestParams p = new BBCRequestParams();
        // Takes the same s_store_id argument that is held in storeId, with the page number from
        // the shared loadMoreDelegate and pre_page fixed at 10, the same value StoreManagerFrag
        // sends.
        p.put("store_id", getArguments().getString("s_store_id"));
        p.put("page", loadMoreDelegate.getPage());
        p.put("pre_page", "10");
        return p;
    }

    @Override
    protected int getRequestCode() {
        return 0;
    }

    @Override
    protected String getRequestUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        // For a store id of 12 the path is store/address/list/12, which API.buildShopUrl turns
        // into the full shop URL.
        stringBuilder.append("store/address/list").append("/").append(storeId);
        return API.buildShopUrl(stringBuilder.toString());
    }

    @Override
    protected void onAddStore() {
        ((BZFragment) getParentFragment()).startFragmentForResult(
                new ModifyStoreAddressFrag().setArgument(
                        new String[]{"s_store_id"},
                        new Object[]{storeId}),
                10);
    }

    @NonNull
    @Override
    protected String getEmptyText() {
        return "暂无地址信息";
    }

    protected void bindAddressItem(final Map<String, Object> a, Holder holder, final int position) {
        // header_id decides the row's state: 0 shows the selected icon, and any other value shows
        // the unselected icon.
        int id = BZValue.toInt(a.get("header_id"));

        if (id == 0) {
            ((ImageView) holder.findView(R.id.select_radio_address)).setImageDrawable(getDrawable(R.drawable.ic_select));
        } else {
            ((ImageView) holder.findView(R.id.select_radio_address)).setImageDrawable(getDrawable(R.drawable.ic_select_no));
        }
        // With storeOwnerFlag 0 the radio is hidden and the row click is cleared; rows are
        // recycled, so every branch has to reset the listener left by an earlier binding.
        if (storeOwnerFlag == 0) {
            holder.setVisibility(R.id.select_radio_address, View.GONE);
            holder.setViewClickListener(holder.getItemView(), null);
        } else {
            holder.setVisibility(R.id.select_radio_address, View.VISIBLE);
            // Only rows outside header 0 get a click, and it opens dialog 1 with the whole row
            // map; tapping the default row does nothing.
            if (id != 0) {
                holder.setViewClickListener(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog(1, null, a);
                    }
                });
            } else {
                holder.setViewClickListener(holder.getItemView(), null);
            }
        }


        holder.setText2(R.id.tv_address_name, a.get("address"));
        // The edit area is shown only when storeOwnerFlag is exactly 1, while the radio above is
        // shown for any nonzero flag.
        if (storeOwnerFlag == 1) {
            holder.setVisibility(R.id.layout_edit, View.VISIBLE);
            // Opens ModifyStoreAddressFrag in modify mode with request code 11, passing this row's
            // id as s_address_id.
            holder.setClickListener(R.id.layout_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BZFragment) getParentFragment()).startFragmentForResult(
                            new ModifyStoreAddressFrag().setArgument(
                                    new String[]{
                                            "b_modify",
                                            "s_store_id",
                                            "s_address_id",
                                    },
                                    new Object[]{
                                            true,
                                            getArguments().getString("s_store_id"),
                                            a.get("id")
                                    }),
                            11);
                }
            });
        } else {
            holder.setVisibility(R.id.layout_edit, View.GONE);
            holder.setClickListener(R.id.layout_edit, (View.OnClickListener) null);
        }

    }


    @Override
    public int getItemViewResource2(int position) {
        return R.layout.lay_store_address_list_item;
    }

    /**
     * Builds only dialog 1; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object moreData) {
        BZAlertDialog d = null;
        switch (id) {
            case 1:
                d = new BZAlertDialog(getContext()).setImageTitle(R.drawable.ic_dialog_change, (int) ScreenInfo.dpToPx(54), (int) ScreenInfo.dpToPx(54)).setMessage("您是否要切换地址?").setOnIOSAlertClickListener(new OnStoreChangeListener());
                break;
            default:
                break;
        }
        return d;
    }

    /**
     * Runs on each showing: the tag is replaced with the current moreData, so a reused dialog
     * carries the row that was tapped last, and the Yes/No texts are set.
     */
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

            // Only the positive button sends a request; other buttons do nothing here.
            if (view.getId() == R.id.btn_positive) {
                BBCRequestParams params = new BBCRequestParams();
                Map<String, Object> data = (Map<String, Object>) tag;
                // is_default is flipped, so a row holding "0" sends "1"; because only rows outside
                // header 0 open this dialog, the usual result is that the tapped address is set as
                // default.
                String setDefault = "1".equals((String) data.get("is_default")) ? "0" : "1";

                params.put("store_id", data.get("store_id"));
                params.put("id", data.get("id"));
                params.put("is_default", setDefault);
                OpenNet.newInstance(StoreAddressFrag.this, 2, new RequestListener() {

                    @Override
                    public void onSuccess(String url, int requestCode, RequestParams requestParam, Object... ext) {
                        // Reloads the list so the new default moves under the first header;
                        // onFailure is empty, so a failed request leaves the list unchanged.
                        StoreAddressFrag.this.autoRefresh();
                    }

                    @Override
                    public void onFailure(String url, int requestCode, Object... ext) {

                    }


                }).withProgress().request(API.buildShopUrl("store/address/set/default"), params);
            }
        }
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

}
