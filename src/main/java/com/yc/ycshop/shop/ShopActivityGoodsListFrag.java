/*
 * Shows a paged list of one shop's activity goods, with a search box in the title bar and a
 * two-cell sort grid above the list. openUrl builds each list request from the search text, the
 * chosen sort value, the page counter and the activity, shop and range arguments. A refresh resets
 * the counter and load-more reuses it, while onConnComplete clears on the first page, appends rows
 * and advances the counter. Each row's quick-add button either posts a cart add (action 4) for a
 * goods with one choosable sku or opens the specification popup, which onCreatePopup builds and
 * onPreparePopup fills and shows.
 */
package com.yc.ycshop.shop;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.GoodsHolder;
import com.yc.ycshop.common.UtilsPrice;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * # 店铺活动商品列表页面
 */

public class ShopActivityGoodsListFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> implements AdapterView.OnItemClickListener, UltimateRecyclerView.OnLoadMoreListener, OnRefreshListener {

    /**
     * sort_type of the chosen sort cell, sent as goods_state; it stays null until the user taps a
     * cell.
     */
    private String goodsState;
    /**
     * Created in initView; openUrl reads its text, so a list request needs initView to have run
     * first.
     */
    private EditText searchEdit;

    /**
     * Number of the next page to request: it starts at 1, onRefresh2 resets it, and only a
     * non-empty list response advances it.
     */
    private int page = 1;

    @Override
    public int getItemViewResource2(int position) {
        return R.layout.lay_shop_activity_goods_list_item;
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    protected int setContentView() {
        return R.layout.lay_goods_list;
    }

    @Override
    public void openUrl() {
        // Activity type, shop id and range type come from the fragment arguments and are passed
        // through BZValue.stringValue before being sent.
        Map<String, Object> map = getArgument("s_activity_type", "s_shop_id", "s_range_type");
        BBCRequestParams params = new BBCRequestParams();
        params.put("goods_name", getTextViewText(searchEdit));
        params.put("goods_state", goodsState);
        params.put("page", String.valueOf(page));
        // Each request asks for 10 goods.
        params.put("pre_page", "10");
        params.put("activity_type", BZValue.stringValue(map.get("s_activity_type")));
        params.put("shop_id", BZValue.stringValue(map.get("s_shop_id")));
        params.put("range_type", BZValue.stringValue(map.get("s_range_type")));
        // Action id 0 marks a list response, which lets onConnComplete tell it apart from the cart
        // add sent with action 4.
        openUrl(API.buildShopUrl("activity/goods/list"), 0, params);
    }

    @Override
    public void onRefresh2() {
        // Going back to page 1 makes onConnComplete clear the old rows before it appends the new
        // ones.
        page = 1;
        openUrl();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // The item count and position arguments are ignored; the page counter alone picks which
        // page comes next.
        openUrl();
    }

    @Override
    public void onConnComplete(String info, int actionId, Object... obj) {
        // Action 4 is the quick cart add; on success an event addressed to ShoppingCartFrag's
        // simple name is posted.
        if (actionId == 4) {
            toast("加入购物篮成功");
            EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
        } else {
            Map<String, Object> map = BZJson.toMap(info);
            List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("data");
            // Missing or empty data is routed to onConnError and the page counter is not advanced,
            // so the next load-more asks for the same page again.
            if (BZUtils.isEmptyCollection(data)) {
                onConnError(info, actionId, obj);
                return;
            }
            finishRefresh();
            // Example: a refresh sets page to 1, the response clears the list and appends 10 rows,
            // page becomes 2, and the next load-more requests page 2.
            if (page == 1) {
                clearData();
            }
            page++;
            setListData(data, false);
        }
    }

    @Override
    protected boolean isShowProgress(int actionId) {
        // The cart add always shows progress; every other action follows the base class.
        return actionId == 4 ? true : super.isShowProgress(actionId);
    }

    @Override
    protected void bindItemView(Map<String, Object> item, BZRecycleHolder bzRecycleHolder, int position) {
        GoodsHolder.bindItem(getContext(), item, bzRecycleHolder, position);
        TextView tv_price = (TextView) bzRecycleHolder.findView(R.id.tv_price);
        // The price is prefixed with a yuan sign: a real_price of 12.5 is shown as "¥12.5".
        UtilsPrice.setPriceText(getContext(), tv_price, String.format("¥%s", item.get("real_price")));
        bzRecycleHolder.loadImage(item.get("image"), R.id.iv_img, BZImageLoader.LoadType.HTTP);
        // The image and the name share this listener, which opens GoodsFrag for the row's
        // goods_id.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new GoodsFrag().setArgument(new String[]{"s_goods_id"}, item.get("goods_id")), true);
            }
        };

        bzRecycleHolder.setClickListener(R.id.iv_img, l);
        bzRecycleHolder.setClickListener(R.id.tv_name, l);
        bzRecycleHolder.setClickListener(R.id.iv_quick_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ERP-synced goods carry a sku list, others a sku map with an "item" entry
                String sync = BZValue.stringValue(item.get("is_sync_erp"));
                // A goods synced with "1" keeps its skus as a list. Exactly one sku is added
                // straight to the cart with quantity 1; any other count opens the specification
                // popup.
                if (sync.equals("1")) {
                    int size = BZValue.intValue(((List) item.get("sku")).size());
                    if (size == 1) {
                        int skuId = BZValue.intValue(((Map) ((List) item.get("sku")).get(0)).get("sku_id"));
                        openUrl(API.buildShopUrl("cart/add"), new BBCRequestParams(new String[]{"sku_id", "num"}, new String[]{BZValue.stringValue(skuId), "1"}), 4);
                        // After the add request is sent, the shop id and goods id are reported as
                        // a shop behaviour.
                        MonitorFactory.reportGoodsShopBehavior(String.valueOf(item.get("shop_id")), String.valueOf(item.get("goods_id")));
                    } else {
                        showPopupWindow(1, null, item);
                    }
                } else {
                    // For other goods, sku is a map whose "item" entry holds a "noattr" entry when
                    // the goods has no attributes to choose. That entry's sku_id is added
                    // directly; otherwise the popup opens so the user can choose.
                    if (!BZUtils.anyEmpty(item.get("sku")) && ((Map) ((Map) item.get("sku")).get("item")).get("noattr") != null) {
                        int skuId = BZValue.intValue(((Map) ((Map) ((Map) item.get("sku")).get("item")).get("noattr")).get("sku_id"));
                        openUrl(API.buildShopUrl("cart/add"), new BBCRequestParams(new String[]{"sku_id", "num"}, new String[]{BZValue.stringValue(skuId), "1"}), 4);
                        MonitorFactory.reportGoodsShopBehavior(String.valueOf(item.get("shop_id")), String.valueOf(item.get("goods_id")));
                    } else {
                        showPopupWindow(1, null, item);
                    }
                }
            }
        });
        bindDescribe(bzRecycleHolder);
    }

    /**
     * Gives the badge a rounded red background and sets its text from the activity type. Type "1"
     * reads 限时折扣 and "2" reads 满减; any other type leaves the text as it was, which may be a
     * recycled holder's earlier text.
     */
    private void bindDescribe(BZRecycleHolder bzRecycleHolder) {
        UltimateViewHelper.setBackground(bzRecycleHolder.findView(R.id.tv_describe), getColor(R.color.color_fe4e4e), 5f);
        // getArgument is called with the single key it reads, and the value is turned into a
        // string so it can be used in the switch.
        String activityType = BZValue.stringValue(getArgument("s_activity_type").get("s_activity_type"));
        switch (activityType) {
            case "1":
                bzRecycleHolder.setText2(R.id.tv_describe, "限时折扣");
                break;
            case "2":
                bzRecycleHolder.setText2(R.id.tv_describe, "满减");
                break;
        }
    }

    @Override
    protected void initView() {
        // Builds the title-bar search pill in raw pixel sizes, 450 by 70 with a corner radius of
        // 60, and pads it on the left by 32 so the icon does not touch the edge.
        RelativeLayout rl_search = new RelativeLayout(getContext());
        rl_search.setLayoutParams(new ViewGroup.LayoutParams(450, 70));
        rl_search.setPadding(32, 0, 0, 0);
        UltimateViewHelper.setBackground(rl_search, getColor(R.color.color_eeeeee), 60f);

        searchEdit = new EditText(getContext());
        searchEdit.setHint("搜索品牌内商品");
        searchEdit.setTextColor(getColor(R.color.color_333333));
        // The size is given in pixels; AutoUtils.auto below rescales the edit text for the screen.
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setPadding(0, 0, 0, 0);
        searchEdit.setGravity(Gravity.CENTER);
        searchEdit.setBackgroundDrawable(null);
        searchEdit.setSingleLine();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action restarts the list; any other action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startRefresh();
                    return true;
                }
                return false;
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_search.addView(searchEdit, lp);
        AutoUtils.auto(searchEdit);

        // The icon is added after the edit text, so it is drawn above it, vertically centred and
        // placed at the padded left edge.
        ImageView ic_search = new ImageView(getContext());
        ic_search.setImageResource(R.drawable.ic_search);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_search.addView(ic_search, lp2);
        // The pill takes the place of the normal title.
        setCustomFlexTitle(rl_search);
    }

    @Override
    protected void initEvent(Bundle bundle) {
        super.initEvent(bundle);
        // The grid shows two sort cells side by side, each map holding its label and the sort_type
        // that onItemClick copies into goodsState.
        GridView gv = (GridView) findViewById(R.id.gv);
        gv.setNumColumns(2);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> listHeaderData1 = new HashMap<>();
        listHeaderData1.put("text", "综合排序");
        listHeaderData1.put("sort_type", "1");
        data.add(listHeaderData1);
        Map<String, String> listHeaderData2 = new HashMap<>();
        listHeaderData2.put("text", "销量优先");
        listHeaderData2.put("sort_type", "2");
        data.add(listHeaderData2);
        gv.setAdapter(new GoodsListHeaderAdapter(getContext(), data));
        gv.setOnItemClickListener(this);
        // This fragment handles both pull-to-refresh and load-more itself.
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> shopCategory = (Map<String, String>) parent.getItemAtPosition(position);
        SingleChooseAdapter adapter = (SingleChooseAdapter) parent.getAdapter();
        // Tapping the cell that is already chosen does nothing. Any other cell stores its
        // sort_type, moves the highlight and restarts the list from page 1.
        if (adapter.getCurrentChooseItemPosition() != position) {
            goodsState = shopCategory.get("sort_type");
            adapter.chooseItem(position);
            startRefresh();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds a single always-visible icon item with id 1 and no title.
        MenuItem menuItem = menu.add(Menu.NONE, 1, Menu.NONE, "");
        menuItem.setIcon(R.drawable.ic_shop_act).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is passed to the base class; every other item opens the shop index page for this
        // shop's id.
        switch (item.getItemId()) {
            case android.R.id.home:
                return super.onOptionsItemSelected(item);
        }
        Map<String, Object> map = getArgument("s_shop_id");
        replaceFragment(new ShopIndexFrag().setArgument(new String[]{"s_shop_id"}, BZValue.stringValue(map.get("s_shop_id"))), true);
        return true;
    }

    @Override
    protected PopupWindow onCreatePopup(int id, Bundle args, Object data) {
        // Only popup id 1 is built here, as a specification popup; any other id yields null.
        PopupWindow popupWindow = null;
        switch (id) {
            case 1:
                popupWindow = new GoodsSpecificationPopup(getContext(), null);
                break;
        }
        return popupWindow;
    }

    @Override
    protected void onPreparePopup(int id, PopupWindow popup, Bundle args, Object data) {
        switch (id) {
            // The goods map given to showPopupWindow is handed to the popup, which is then shown
            // over the fragment's root view.
            case 1:
                ((GoodsSpecificationPopup) popup).setArgument((Map) data);
                ((GoodsSpecificationPopup) popup).show(getRootView());
                break;
        }
    }

    /**
     * Adapter for the sort grid; the chosen cell is drawn in the theme colour and the others in
     * dark grey.
     */
    private class GoodsListHeaderAdapter extends SingleChooseAdapter {

        @Override
        protected void onBindViewHolder(Object data, Holder holder, int position, boolean isChosen) {
            bindHeaderView((Map<String, String>) data, holder, position, isChosen);
        }

        @Override
        protected void onCreateViewHolder(Object data, Holder holder) {
            createHeaderView((Map<String, String>) data, holder);
        }

        GoodsListHeaderAdapter(Context context, List<Map<String, String>> data) {
            super(context);
            addAllData(data);
        }

        protected void createHeaderView(Map<String, String> data, Holder holder) {
            LinearLayout itemView = (LinearLayout) holder.getItemView();
            // Each sort cell is 86 pixels tall, with its label and its sort icon text laid out
            // side by side.
            itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 86));
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            holder.setTextSize2(android.R.id.text1, 26f);
            holder.setTextSize2(android.R.id.text2, 15f);
            holder.setPadding(android.R.id.text2, 10, 0, 0, 0);
            AutoUtils.auto(holder.findView(android.R.id.text1));
            AutoUtils.auto(holder.findView(android.R.id.text2));
        }

        protected void bindHeaderView(Map<String, String> data, Holder holder, int position, boolean isChosen) {
            holder.setText2(android.R.id.text1, data.get("text"));
            holder.setText2(android.R.id.text2, data.get("sort_icon"));
            if (isChosen) {
                holder.setTextColor2(android.R.id.text1, getColor(R.color.color_theme));
                holder.setTextColor2(android.R.id.text2, getColor(R.color.color_theme));
            } else {
                holder.setTextColor2(android.R.id.text1, getColor(R.color.color_333333));
                holder.setTextColor2(android.R.id.text2, getColor(R.color.color_333333));
            }
        }

        @Override
        protected int getItemViewResource(int viewType) {
            // The two-text layout provides the android.R.id.text1 and text2 views that the methods
            // above size and fill.
            return R.layout.lay_two_text_item;
        }
    }
}
