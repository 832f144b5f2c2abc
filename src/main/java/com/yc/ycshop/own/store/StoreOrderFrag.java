/*
 * Shows a paged list of one store's orders, each row a card with status, order number, buyer, a
 * nested list of shops with their goods, a summed goods count and the order total. initEvent reads
 * the store id, wires refresh, load-more and row clicks to this fragment, then starts a refresh.
 * Refresh goes through the delegate's reload, while openUrl and loadMore both call loadOrders,
 * whose response comes back under request code 1 and is handed to the same delegate. Tapping a
 * row, or any shop inside it, opens the same order detail page.
 */
package com.yc.ycshop.own.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateItemDecoration;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.yc.ycshop.PageRouter;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.BaseMaterialFragment;
import com.yc.ycshop.common.LoadMoreDelegate;
import com.yc.ycshop.own.order.OrderShopAdapter;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.weight.DrawableBuilder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreOrderFrag extends BaseMaterialFragment
        implements UltimateRecyclerView.OnLoadMoreListener, OnRefreshListener, BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {
    private String storeId;
    /**
     * Holds the current page for requests and processes each code 1 response, so paging state
     * lives here rather than in this fragment.
     */
    LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate();

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // storeId must be set before startRefresh, because loadOrders builds the request path from
        // it; if the argument is missing the path ends in "null".
        storeId = (String) getArgument(new String[]{"s_store_id"}).get("s_store_id");
        super.initEvent(savedInstanceState);
        getRecyclerView().setVerticalScrollBarEnabled(false);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnItemClickListener(this);
        setListBackgroundColor(getColor(R.color.color_f7f7f7));
        startRefresh();
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void initHolder(BZRecycleHolder holder) {
        // The divider on the nested shop list is added here, once per holder, so that rebinding a
        // recycled row does not stack extra dividers.
        new DrawableBuilder().radius(10).color(getColor(R.color.color_ffffff))
                .builder(holder.findView(R.id.ll_content));
        ((RecyclerView) holder.findView(R.id.rv_shop)).addItemDecoration(new UltimateItemDecoration(getContext(), 1, AutoUtils.getPercentHeightSize(6), getColor(R.color.color_f7f7f7)));
    }

    @Override
    protected void bindItemView(final Map<String, Object> order, BZRecycleHolder holder, int position) {
        RecyclerView goodsRecyclerView = (RecyclerView) holder.findView(R.id.rv_shop);
        // The nested list gets its own layout manager each time a row is bound. Its divider is
        // added once per holder in initHolder.
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The nested list is made non-interactive and non-focusable so it does not take focus or
        // clicks meant for the outer row.
        goodsRecyclerView.setEnabled(false);
        goodsRecyclerView.setFocusable(false);
        goodsRecyclerView.setClickable(false);

        // Each entry of "orderList" is a shop of this order; the click listener captures the outer
        // order, so tapping any shop opens the detail of the whole order with the same extras as a
        // row tap.
        final List<Map<String, Object>> shopList = (List<Map<String, Object>>) order.get("orderList");
        OrderShopAdapter orderShopAdapter = new OrderShopAdapter(this, shopList);
        orderShopAdapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {
            @Override
            public void onItemClick2(Map<String, Object> map, View view, int adapterPosition, long itemId, int itemViewType) {
                HashMap<String, Object> extras = new HashMap<>();
                extras.put("orderNo", order.get("orderNo"));
                extras.put("only", true);
                PageRouter.openPage(getContext(), "yc://f_orderDetailPage", extras);
            }
        });
        goodsRecyclerView.setAdapter(orderShopAdapter);

        bindOrder(order, holder);
    }

    /**
     * Reads "orderStatus" as an int and maps it to a label, then sums goods over every
     * "orderGoodsList" of every shop. A null orderList, or a null goods list in any shop, throws a
     * NullPointerException.
     */
    private void bindOrder(Map<String, Object> order, BZRecycleHolder holder) {
        //订单状态
        holder.setText2(R.id.order_status,
                AppUtils.getOrderStatusName(BZValue.toInt(order.get("orderStatus"))));

        holder.setText2(R.id.tv_order_num, order.get("orderNo"));
        holder.setText2(R.id.tv_order_buyer, order.get("buyerName"));
        List<Map<String, Object>> orderList = (List<Map<String, Object>>) order.get("orderList");
        int goodsCount = 0;
        for (int i = 0; i < orderList.size(); i++) {
            Map<String, Object> shop = orderList.get(i);
            List<Map<String, Object>> goodsList = (List<Map<String, Object>>) shop.get("orderGoodsList");
            for (int j = 0; j < goodsList.size(); j++) {
                Map<String, Object> goods = goodsList.get(j);
                // Each "num" is read as a double, and the compound assignment truncates the
                // running int after each add. For nums 2 and 1.5 the total goes 2, then (int) 3.5
                // = 3.
                goodsCount += BZValue.toDouble(goods.get("num"));
            }
        }
        holder.setText2(R.id.tv_order_goods_count, String.format("共%s件商品，合计", goodsCount));
        // orderMoney must already be a String, or the cast throws ClassCastException; "99.00"
        // shows as "¥ 99.00".
        holder.setText2(R.id.tv_order_money, String.format("¥ %s", (String) order.get("orderMoney")));
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_store_order_item;
    }

    @Override
    public void openUrl() {
        loadOrders(false);
    }

    /**
     * Reads the page from the delegate at call time, asks for 10 records under the key "pre_page",
     * and passes the loadMore flag through to the base openUrl. Request code 1 must match the case
     * in onConnComplete.
     */
    private void loadOrders(boolean loadMore) {
        BBCRequestParams params = new BBCRequestParams();
        params.put("page", loadMoreDelegate.getPage());
        params.put("pre_page", "10");
        openUrl(API.buildHostUrl("app/order/storeList/" + storeId), 1, params, 1, loadMore);
    }

    @Override
    public void onConnComplete(String resString, int requestCode, Object... params) {
        // Only code 1 is handled; a response under any other code is dropped.
        switch (requestCode) {
            case 1:
                loadMoreDelegate.handleRecords(this, resString, requestCode, params);
                break;
        }
    }

    @Override
    public void onRefresh2() {
        loadMoreDelegate.reload(this);
    }

    @Override
    public void loadMore(int maxPage, int wantPage) {
        loadOrders(true);
    }

    @Override
    public void initEmptyView() {
        // Replaces the default empty view with a layout whose text and image are filled in here.
        setEmptyView(R.layout.lay_empty_view);
        View emptyView = getEmptyView();
        setText(emptyView.findViewById(R.id.tv_empty), "门店暂无订单");
        BZImageLoader.getInstance().loadImage(R.drawable.ic_empty_message, (ImageView) emptyView.findViewById(R.id.iv_empty), BZImageLoader.LoadType.DRAWABLE);
    }

    @Override
    public void onItemClick2(Map<String, Object> order, View view, int adapterPosition, long itemId, int itemViewType) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("orderNo", order.get("orderNo"));
        extras.put("only", true);
        PageRouter.openPage(getContext(), "yc://f_orderDetailPage", extras);
    }
}
