/*
 * Message center screen: a four-entry category grid sits above a pageable list of messages, with
 * pull to refresh, load more, mark-read on tap and delete in edit mode. All network replies come
 * back through onConnComplete, keyed by reqType. reqType 1 (read or delete done) refreshes the
 * list, 2 dials the service phone once it is fetched, 3 caches that phone number at start-up, and
 * any other value is a list page. Grid entries open a list screen for their message type through
 * OwnAct, and the list refreshes when that screen returns. editMode decides whether each row shows
 * its delete button, and it is forced off when the list comes back empty.
 */
package com.yc.ycshop.own.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.adapter.BZAdapter;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZDateUtil;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCLoadMoreRequestParams;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.help.HelpCenterListFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic adapter and item type are both raw string-keyed maps parsed from the server JSON, so
 * every field is read by key in bindItemView.
 */
public class MessageFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> implements UltimateRecyclerView.OnLoadMoreListener, OnRefreshListener, BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {

    /**
     * Paging state for the message list; refresh, loadMore and loadComplete all go through it, so
     * the page position is kept here.
     */
    private BBCLoadMoreRequestParams requestParams = new BBCLoadMoreRequestParams(10);
    /**
     * When true, rows show their delete button; toggled only through toggleEditMode.
     */
    private boolean editMode;
    /**
     * Customer service number; stays empty until the reqType 3 preload or a reqType 2 fetch fills
     * it.
     */
    private String phone;

    @Override
    public void onStart2() {
        setFlexTitle("消息");
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_message;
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
        super.initEvent(savedInstanceState);
        setOnRefreshListener((OnRefreshListener) this);
        setOnItemClickListener((BZRecycleAdapter.OnItemClickListener) this);
        setOnLoadMoreListener((UltimateRecyclerView.OnLoadMoreListener) this);
        setListBackgroundColor(getColor(R.color.color_f7f7f7));
        // The listeners are registered before the recycler is set up, so the first refresh and
        // load-more events reach this fragment.
        initRecyclerView();
        GridView gv = (GridView) findViewById(R.id.gv);
        gv.setAdapter(new Adapter(getContext()));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> data = (Map<String, Object>) parent.getItemAtPosition(position);
                // Only the service-call entry has a tag; every other entry carries an activity
                // class to launch instead.
                if ("service_call".equals(data.get("tag"))) {
                    // If the preload has not filled the number yet, it is fetched with reqType 2,
                    // and onConnComplete then dials it, so one tap still ends in a call.
                    if (BZUtils.anyEmpty(phone)) {
                        loadServicePhone(2);
                    } else {
                        BZService.dialPhone(getContext(), phone);
                    }
                } else {
                    // Starts the entry's activity with request code 1, handing over the list
                    // fragment class to show, the title and the message type; the help center
                    // entry has no message_type, so its s_type is null.
                    MessageFrag.this.startActivityForResult((Class) data.get("act")
                            , new String[]{"what_ultimate_key", "ultimate_jump_class", "s_flex_title", "s_type"}
                            , new Object[]{"key_ultimate_frag_jump", data.get("controller"), data.get("text"), data.get("message_type")}
                            , 1
                    );
                }
            }
        });
        // Preloads the service number silently, so a later tap can dial without a request.
        loadServicePhone(3);
    }

    /**
     * Every request here passes 0 as the second openUrl argument, and reqType picks the branch in
     * onConnComplete: 2 dials on arrival, 3 only stores the number.
     */
    private void loadServicePhone(int reqType) {
        RequestParams params = new BBCRequestParams();
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("system/info/%s", "pifabbc"));
        openUrl(API.buildBaseInfoUrl(builder.toString()), 0, params, reqType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result code, so read or delete changes made in the opened list screen
        // show up here on return.
        startRefresh();
    }

    @Override
    public void onConnComplete(String result, int reqType, RequestParams params, Object... obj) {
        switch (reqType) {
            // reqType 1 is used by both mark-read and delete, so either one reloads the list from
            // the first page.
            case 1:
                startRefresh();
                break;
            // The reply is expected to carry a data map with a phone key; the number is cached and
            // dialed right away.
            case 2:
                Object data = BZJson.parseMap(result).get("data");
                phone = BZValue.asString(((Map) data).get("phone"));
                BZService.dialPhone(getContext(), phone);
                break;
            case 3:
                // Same parse as case 2, but it only caches the number without dialing, because
                // this reply is the start-up preload.
                data = BZJson.parseMap(result).get("data");
                phone = BZValue.asString(((Map) data).get("phone"));
                break;
            default:
                // List pages go through requestParams so it can add or replace adapter rows and
                // move its page state.
                requestParams.loadComplete(this, result, reqType, params, obj);
                // isSelected is true when the adapter holds at least one message; the menu item at
                // index 0 is enabled only then.
                boolean isSelected = !BZUtils.isEmptyCollection(getAdapter().getAdapterData());
                getFlexibleBar().getMenu().getItem(0).setEnabled(isSelected);
                // Setting editMode to true and toggling it leaves editMode false with the title
                // reset to 编辑, so an empty list never stays in edit mode whatever state it had
                // before.
                if (!isSelected) {
                    editMode = true;
                    toggleEditMode();
                }
                // Runs after loadComplete when a list response leaves the list empty.
                if (!isSelected) {
                    getMaterialRecyclerView().disableLoadmore();
                }
                break;
        }
    }

    @Override
    public boolean isShowProgress(int reqType) {
        return reqType == 2;
    }

    @Override
    protected void bindItemView(final Map<String, Object> item, BZRecycleHolder holder, int position) {
        holder.setText(R.id.tv_name, item.get("message_name"));
        holder.setText(R.id.tv_content, item.get("message_content"));
        holder.setText(R.id.tv_date, BZDateUtil.format(BZValue.asLong(item.get("create_time")), "yy-MM-dd"));
        // is_read 0 marks an unread message; INVISIBLE rather than GONE hides the unread dot but
        // keeps its space, so the row layout does not shift.
        int isRead = BZValue.asInt(item.get("is_read"));
        if (isRead == 0) {
            holder.setVisibility(R.id.iv_img, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_img, View.INVISIBLE);
        }
        // The delete button follows editMode at bind time, which is why an edit toggle must rebind
        // all rows.
        holder.setVisibility(R.id.tv_add_cart, editMode ? View.VISIBLE : View.GONE);
        // Tapping delete opens dialog 1 with this row's map as its data; onPrepareDialog sets it
        // as the dialog tag and OnDelListener later reads message_id from it.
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
        // Marks the message as read with reqType 1, so the refresh that follows clears its unread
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

    /**
     * Empty state shows the 暂无消息 text with the empty-message icon inside the shared empty layout.
     */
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
        // The edit item starts disabled and is enabled only once a list reply shows at least one
        // message.
        menu.add(0, 1, 0, "编辑").setEnabled(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Flips editMode and sets the title to match: 完成 while editing, 编辑 otherwise.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        getFlexibleBar().getMenu().getItem(0).setTitle(editMode ? "完成" : "编辑");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // After the toggle every row is rebound, so the delete buttons appear or vanish at
            // once.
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

    /**
     * Fixed grid entries in display order: system messages, order messages, help center and
     * service call; the grid click handler reads their text, image, act, controller, message_type
     * and tag keys.
     */
    private class Adapter extends BZAdapter {
        Adapter(Context context) {
            super(context);
            List<Map<String, Object>> adapterData = new ArrayList<>();

            // message_type 1 and 2 are passed to MessageListFrag as s_type, which it sends as the
            // type filter on the list request.
            Map<String, Object> systemMessage = new HashMap<>();
            systemMessage.put("text", "系统消息");
            systemMessage.put("image", R.drawable.ic_system_message);
            systemMessage.put("act", OwnAct.class);
            systemMessage.put("controller", MessageListFrag.class);
            systemMessage.put("message_type", "1");
            adapterData.add(systemMessage);

            Map<String, Object> orderMessage = new HashMap<>();
            orderMessage.put("text", "订单信息");
            orderMessage.put("image", R.drawable.ic_order_message);
            orderMessage.put("act", OwnAct.class);
            orderMessage.put("controller", MessageListFrag.class);
            orderMessage.put("message_type", "2");
            adapterData.add(orderMessage);

            Map<String, Object> feedbackMessage = new HashMap<>();
            feedbackMessage.put("text", "帮助中心");
            feedbackMessage.put("image", R.drawable.ic_feedback_message);
            feedbackMessage.put("act", OwnAct.class);
            feedbackMessage.put("controller", HelpCenterListFrag.class);
            adapterData.add(feedbackMessage);

            // Has no act or controller, only the service_call tag, so the click handler dials
            // instead of opening a screen.
            Map<String, Object> serviceMessage = new HashMap<>();
            serviceMessage.put("text", "客服电话");
            serviceMessage.put("image", R.drawable.ic_service_call);
            serviceMessage.put("tag", "service_call");
            adapterData.add(serviceMessage);
            addAllData(adapterData, true);
        }

        @Override
        protected int getItemViewResource(int position) {
            return R.layout.lay_message_label_item;
        }

        @Override
        protected void onBindViewHolder(Object item, Holder holder, int position, int viewType) {
            bindLabelView((Map<String, Object>) item, holder, position, viewType);
        }

        /**
         * Each cell shows only the icon resource and label text from its map.
         */
        protected void bindLabelView(Map<String, Object> item, Holder holder, int position, int viewType) {
            holder.loadImage(item.get("image"), R.id.iv_img, BZImageLoader.LoadType.DRAWABLE);
            holder.setText(android.R.id.text1, item.get("text"));
        }
    }

    private class OnDelListener implements BZAlertDialog.OnIOSAlertClickListener {
        @Override
        public void onButtonClick(View v, Object data, int position) {
            // Only the positive button deletes; the request uses reqType 1, so the list refreshes
            // when it completes.
            if (v.getId() == R.id.btn_positive) {
                final Map<String, Object> item = (Map<String, Object>) data;
                openUrl(API.buildShopUrl("message/del/" + item.get("message_id")), 3, new BBCRequestParams(), 1);
            }
        }
    }
}
