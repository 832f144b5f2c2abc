/*
 * List of messages for one type, opened from the message center grid, with the type read from the
 * s_type argument and sent as a filter on every list request. It shares the message center's reply
 * handling: reqType 1 (read or delete done) refreshes, and any other reqType is a list page
 * handled by requestParams. An edit menu item turns edit mode on and off, and edit mode shows a
 * delete button on each row that asks for confirmation before sending the delete request. The edit
 * item is enabled only while the list has data.
 */
package com.yc.ycshop.own.message;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZDateUtil;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCLoadMoreRequestParams;
import com.yc.ycshop.common.BBCRequestParams;

import java.util.Map;

public class MessageListFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> implements UltimateRecyclerView.OnLoadMoreListener, OnRefreshListener, BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {

    /**
     * Paging state and filter for the list; unlike the message center it is built with the
     * no-argument constructor.
     */
    private BBCLoadMoreRequestParams requestParams = new BBCLoadMoreRequestParams();
    private boolean editMode;

    @Override
    public void onStart2() {
    }

    @Override
    public void openUrl() {
        openUrl(API.buildShopUrl("message/lists"), requestParams);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // The type filter is put into requestParams before super.initEvent and the recycler setup,
        // so every list request built from requestParams carries it.
        requestParams.put("type", getArgument(new String[]{"s_type"}).get("s_type"));
        super.initEvent(savedInstanceState);
        setOnRefreshListener((OnRefreshListener) this);
        setOnItemClickListener((BZRecycleAdapter.OnItemClickListener) this);
        setOnLoadMoreListener((UltimateRecyclerView.OnLoadMoreListener) this);
        setListBackgroundColor(getColor(R.color.color_f7f7f7));
        initRecyclerView();
    }

    @Override
    public void onConnComplete(String result, int reqType, RequestParams params, Object... obj) {
        switch (reqType) {
            // Both mark-read and delete complete with reqType 1 and reload the list from the first
            // page.
            case 1:
                startRefresh();
                break;
            default:
                // List replies go through requestParams so it can update the adapter rows and page
                // state.
                requestParams.loadComplete(this, result, reqType, params, obj);
                // The edit item is enabled only when at least one message is shown.
                boolean isSelected = !BZUtils.isEmptyCollection(getAdapter().getAdapterData());
                getFlexibleBar().getMenu().getItem(0).setEnabled(isSelected);

                // Setting editMode to true and toggling it leaves editMode false with the title
                // 编辑, so an empty result always ends edit mode; load-more is left as it is here.
                if (!isSelected) {
                    editMode = true;
                    toggleEditMode();
                }
                break;
        }
    }

    @Override
    protected void bindItemView(final Map<String, Object> item, BZRecycleHolder holder, int position) {
        holder.setText(R.id.tv_name, item.get("message_name"));
        holder.setText(R.id.tv_content, item.get("message_content"));
        holder.setText(R.id.tv_date, BZDateUtil.format(BZValue.asLong(item.get("create_time")), "yy-MM-dd"));
        // is_read 0 shows the unread dot; INVISIBLE keeps its space so rows line up.
        int isRead = BZValue.asInt(item.get("is_read"));
        if (isRead == 0) {
            holder.setVisibility(R.id.iv_img, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_img, View.INVISIBLE);
        }
        // Delete buttons follow editMode only at bind time; onOptionsItemSelected rebinds all rows
        // after each toggle.
        holder.setVisibility(R.id.tv_add_cart, editMode ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.tv_add_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(1, null, item);
            }
        });
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_message_item;
    }

    @Override
    public void onRefresh2() {
        requestParams.refreshData(this);
    }

    @Override
    public void onItemClick2(Map<String, Object> item, View v, int position, long id, int type) {
        RequestParams params = new BBCRequestParams();
        StringBuilder builder = new StringBuilder();
        builder.append("message/read/").append(item.get("message_id"));
        // Sends the read request with reqType 1; the refresh that follows clears this row's unread
        // dot.
        openUrl(API.buildShopUrl(builder.toString()), 2, params, 1);
        switch (BZValue.asString(item.get("type"))) {
            case "1": //系统消息
                break;
            case "2"://订单消息
                break;
        }
    }

    @Override
    public void loadMore(int itemsBeforeMore, int maxLastVisiblePosition) {
        requestParams.loadMore(this);
    }

    @Override
    protected boolean isShowToast(int reqType) {
        return false;
    }

    @Override
    public void initEmptyView() {
        setEmptyView(R.layout.lay_empty_view);
        showEmptyView();
        View emptyView = getEmptyView();
        View emptyMessage = emptyView.findViewById(R.id.tv_empty);
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.iv_empty);
        setText(emptyMessage, "暂无消息");
        BZImageLoader.getInstance().load(R.drawable.ic_empty_message, emptyImg, BZImageLoader.LoadType.DRAWABLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(0, 1, 0, "编辑").setEnabled(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Flips editMode and sets the edit item's title to 完成 while editing or 编辑 otherwise.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        getFlexibleBar().getMenu().getItem(0).setTitle(editMode ? "完成" : "编辑");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Rebinding after the toggle is what shows or hides the delete button on rows already
            // on screen.
            case 1:
                toggleEditMode();
                getAdapter().notifyDataSetChanged();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object data) {
        BZAlertDialog dialog1 = (BZAlertDialog) dialog;
        dialog1.setTag(data);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object data) {
        return new BZAlertDialog(getContext())
                .setTitle("确定删除此消息?")
                .setOnIOSAlertClickListener(new OnDelListener());
    }

    private class OnDelListener implements BZAlertDialog.OnIOSAlertClickListener {

        @Override
        public void onButtonClick(View v, Object data, int position) {
            // Only the positive button sends the delete; it uses reqType 1, so the list refreshes
            // afterward.
            if (v.getId() == R.id.btn_positive) {
                final Map<String, Object> item = (Map<String, Object>) data;
                openUrl(API.buildShopUrl("message/del/" + item.get("message_id")), 3, new BBCRequestParams(), 1);
            }
        }
    }
}
