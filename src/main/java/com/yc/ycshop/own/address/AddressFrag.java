/*
 * Lists the user's shipping addresses and lets them be picked, edited or deleted. The list
 * response fills the adapter and enables the menu's edit toggle only when data exists. In edit
 * mode each row shows a delete button that opens a confirm dialog carrying the address id, and
 * confirming sends a delete on tag 1 whose response reloads the list. Tapping a row returns its
 * JSON as the result in pick mode, otherwise it opens AddAddressFrag to modify that address. Any
 * screen result reloads the list.
 */
package com.yc.ycshop.own.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 地址列表
 */
public class AddressFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> implements
        View.OnClickListener, OnRefreshListener, BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {
    /**
     * From the b_pick_address argument; when true, a row tap outside edit mode returns that row.
     */
    private boolean pickMode;
    /**
     * When true, rows show their delete button and taps open the editor even in pick mode.
     */
    private boolean editMode = false;

    @Override
    public void onStart2() {
        setFlexTitle("收货地址");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 1 is matched in onOptionsItemSelected; it starts disabled and is enabled only by
        // a list response with data.
        menu.add(0, 1, 0, "编辑").setEnabled(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_address_list;
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_address_item;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        pickMode = (Boolean) getArgument("b_pick_address").get("b_pick_address");
        setOnItemClickListener((BZRecycleAdapter.OnItemClickListener) this);
        setOnRefreshListener((OnRefreshListener) this);
        setOnClick(this, R.id.addaddress);
        setListBackgroundColor(getColor(R.color.color_F0F0F0));
        getMaterialRecyclerView().disableLoadmore();
    }

    private void toggleEditMode() {
        editMode = !editMode;
        // Assumes the edit toggle is the first menu item, as added in onCreateOptionsMenu.
        getFlexibleBar().getMenu().getItem(0).setTitle(editMode ? "完成" : "编辑");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == 1) {
            toggleEditMode();
            // Rebinds every row so each delete button follows the new mode.
            getAdapter().notifyDataSetChanged();
            handled = true;
        } else
            handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    public void openUrl() {
        openUrl(API.buildBaseInfoUrl("address/list"), 0, new BBCRequestParams(), new Object[0]);
    }

    @Override
    public void onConnComplete(String json, int gsonTag, Object[] paramVarArgs) {
        switch (gsonTag) {
            case 1:
                refreshList();
                break;
            default:
                finishRefresh();
                List<Map<String, Object>> datas = (List<Map<String, Object>>) BZJson.parse(json).get("data");
                boolean hasData = !BZUtils.isEmptyCollection(datas);
                getFlexibleBar().getMenu().getItem(0).setEnabled(hasData);
                // An empty list sets editMode to true and then toggles it, which always ends in
                // normal mode titled 编辑, whatever the mode was before.
                if (!hasData) {
                    editMode = true;
                    toggleEditMode();
                }
                setListData(datas, true);
        }
    }

    @Override
    public boolean isShowProgress(int gsonTag) {
        // Only the delete request, tag 1, shows progress.
        return gsonTag == 1;
    }

    @Override
    protected void bindItemView(final Map<String, Object> data, BZRecycleHolder holder, int position) {
        // Divider lines depend on position: a single row shows top and bottom. With three rows,
        // row 0 shows top and middle, row 1 only middle, and row 2 only bottom. The single-row
        // case is tested first because row 0 is then also the last row.
        if (position == 0) {
            if (getAdapter().getItemCount() == 1) {
                holder.findView(R.id.line_top).setVisibility(View.VISIBLE);
                holder.findView(R.id.common_line).setVisibility(View.GONE);
                holder.findView(R.id.lin_bottom).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.line_top).setVisibility(View.VISIBLE);
                holder.findView(R.id.common_line).setVisibility(View.VISIBLE);
                holder.findView(R.id.lin_bottom).setVisibility(View.GONE);
            }
        } else if (position == getAdapter().getItemCount() - 1) {
            holder.findView(R.id.line_top).setVisibility(View.GONE);
            holder.findView(R.id.common_line).setVisibility(View.GONE);
            holder.findView(R.id.lin_bottom).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.line_top).setVisibility(View.GONE);
            holder.findView(R.id.common_line).setVisibility(View.VISIBLE);
            holder.findView(R.id.lin_bottom).setVisibility(View.GONE);
        }
        holder.findView(R.id.ico_default).setVisibility(BZValue.intValue(data.get("is_default")) == 1 ? View.VISIBLE : View.GONE);
        holder.setText2(R.id.tv_mobile, data.get("mobile"));
        holder.setText2(R.id.tv_name, data.get("consigner"));
        // Joins the three area names and the street address with single spaces.
        String format = String.format("%s %s %s %s", data.get("province_name"), data.get("city_name"), data.get("district_name"), data.get("address"));
        holder.setText2(R.id.tv_address, format);
        holder.setVisibility(R.id.tv_add_cart, !editMode ? View.GONE : View.VISIBLE);
        holder.setClickListener(R.id.tv_add_cart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the address id as the dialog's data; onPrepareDialog stores it as the tag
                // the delete listener builds its URL from.
                showDialog(1, null, data.get("id"));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the add view is registered for clicks; the editor opens without a b_modify
        // argument, with request code 10.
        startFragmentForResult(new AddAddressFrag(), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every request code and result, so both add and modify refresh the list.
        refreshList();
        if (data != null)
            setResult(-1, data);
    }

    @Override
    public void onRefresh2() {
        openUrl();
    }

    @Override
    public void onItemClick2(final Map<String, Object> data, View view, int position, long itemCode, int holderType) {
        // In pick mode the whole row map is serialised with JSONObject and returned under the data
        // key.
        if (pickMode && !editMode) {
            Intent intent = new Intent();
            intent.putExtra("data", new JSONObject(data).toString());
            setResult(-1, intent);
        } else
            startFragmentForResult(new AddAddressFrag().setArgument(new String[]{"s_address_id", "b_modify"}, new Object[]{data.get("id"), true}), 1);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle, Object data) {
        return new BZAlertDialog(getContext()).setTitle("确定删除此地址?").setOnIOSAlertClickListener(new OnAddressDelListener());
    }

    @Override
    protected void onPrepareDialog(int id, Dialog d, Bundle args, Object data) {
        ((BZAlertDialog) d).setTag(data);
    }

    private class OnAddressDelListener implements BZAlertDialog.OnIOSAlertClickListener {
        @Override
        public void onButtonClick(View view, Object tag, int which) {
            // Only the positive button deletes; the response on tag 1 reloads the list.
            if (view.getId() == R.id.btn_positive)
                openUrl(API.buildShopUrl("address/del/" + tag), 3, new BBCRequestParams(), 1, new Object[0]);
        }
    }

    @Override
    public void initEmptyView() {
        setEmptyView(R.layout.lay_empty_view_address);
        showEmptyView();
    }
}
