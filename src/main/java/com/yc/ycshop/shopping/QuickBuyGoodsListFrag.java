/*
 * Shows a category's goods as a paged two-column grid or one-column list under a four-entry sort
 * bar, fetching pages from the shop's goods list endpoint. initEvent builds the sort bar and the
 * list, then starts the first load. Sort-bar taps and load-more set the shared page, sortType and
 * isRefresh fields before each call to loadGoodsList. onConnComplete then either replaces or
 * appends to both goodsList and the adapter, and onConnError shows an empty view when the first
 * page fails or comes back empty.
 */
package com.yc.ycshop.shopping;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.yc.ycshop.weight.ToolBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuickBuyGoodsListFrag extends BZNetFrag implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshListener
        , BZRecycleAdapter.OnItemClickListener {
    private ToolBar tb_toolBar;
    private String categoryId;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page number sent with each request; it advances only after a non-empty reply and
     * goes back to 1 whenever the sort changes.
     */
    protected int page = 1;
    /**
     * Kept equal to the adapter's rows so the grid/list toggle can hand the same data to a freshly
     * built adapter.
     */
    private List<Goods> goodsList;
    private ImageView type;
    private GoodsAdapter adapter;
    private final int GRIP_TYPE = 10;
    private final int LIST_TYPE = 11;
    private int layoutType = GRIP_TYPE;
    /**
     * Value sent as goods_state in loadGoodsList; always one of the codes returned by the sort
     * getters below.
     */
    protected String sortType;
    /**
     * Must be set before each load, because onConnComplete reads it when the reply arrives to
     * decide between replacing and appending.
     */
    private Boolean isRefresh = false;
    private Map<String, Object> arguments;
    private RecyclerView rv_goods;


    /**
     * 价格排序（升序）
     */
    private String getPriceTopSortType() {
        return "6";
    }

    /**
     * 销量排序（降序）
     */
    private String getSalesBelowSortType() {
        return "3";
    }

    /**
     * 销量排序（升序）
     */
    private String getSalesTopSortType() {
        return "4";
    }

    /**
     * 新品
     */
    private String getNewSortType() {
        return "2";
    }

    /**
     * 综合排序
     */
    private String getComprehensiveSortType() {
        return "1";
    }

    /** Same screen as the category goods list (toolbar, sort bar, goods list, empty view). */
    @Override
    protected int setContentView() {
        return R.layout.lay_goods_class_list;
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Both keys are read again in initEvent, so this must run first; s_params doubles as the
        // toolbar title.
        arguments = getArgument(new String[]{"s_category_id", "s_params"});
        tb_toolBar = findViewById(R.id.toolbar);
        tb_toolBar.setTitle(BZValue.stringValue(arguments.get("s_params"))).bind(this).
                setRightIvDrawable(R.drawable.ic_bar_search_n).setOnRightClickListener(new ToolBar.OnRightClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key",
                                "ultimate_jump_class"},
                        new Object[]{"key_ultimate_frag_jump", SearchFragNew.class}, false);
            }
        });
        Tools.addCartBadgeByCache(this, getRootView());
    }




    @Override
    public void onClick(View v) {

        // Returns to the previous screen only when the fragment was opened with s_showType
        // "search" and s_clicksearch is empty; in every other case a new search fragment replaces
        // this one.
        if (getArguments().get("s_showType").equals("search") && TextUtils.isEmpty(getArguments().getString("s_clicksearch"))) {
            popViewFragmentAnimated(true);

        } else {
            replaceFragment(new SearchFragNew(), false);
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // String.valueOf turns the stored argument into text; the "-1" fallback applies only when
        // that text is empty.
        categoryId = String.valueOf(arguments.get("s_category_id"));
        if (TextUtils.isEmpty(categoryId))
            categoryId = "-1";
        goodsList = new ArrayList<>();
        // 排序选择栏
        GridView gridView = findViewById(R.id.gv_selection_bar);
        // The order of these entries fixes their grid positions: 0 and 1 are fixed sorts, while 2
        // (sales) and 3 (price) toggle direction in onItemClick, which relies on those indexes.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("text", "\u7efc\u5408\u6392\u5e8f");
        sortType = getComprehensiveSortType();
        map.put("sort_type", sortType);
        list.add(map);
        map = new HashMap<>();
        map.put("text", "\u65b0\u54c1");
        map.put("sort_type", getNewSortType());
        list.add(map);
        map = new HashMap<>();
        map.put("text", "\u9500\u91cf");
        // Sales and price carry no sort_type yet; onItemClick picks sort_top or sort_below on each
        // tap and stores the result.
        map.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
        map.put("sort_top", getSalesTopSortType());
        map.put("sort_below", getSalesBelowSortType());
        list.add(map);
        map = new HashMap<>();
        map.put("text", "\u4ef7\u683c");
        map.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
        map.put("sort_top", getPriceTopSortType());
        map.put("sort_below", getPriceBelowSortType());
        list.add(map);
        gridView.setAdapter(new GoodsHeaderAdapter(getContext(), list));
        gridView.setOnItemClickListener(this);
        // 数据源
        rv_goods = findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new GoodsAdapter(this, R.layout.lay_quickbuy_goods_grid_content_item);
        adapter.bindToRecyclerView(rv_goods);

        mRefreshLayout = findViewById(R.id.refreshlayout);
        // Pull-down refresh is off, so more rows arrive only through load-more; a new first page
        // is requested only by a sort change.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current page and sortType, so the reply is appended.
                isRefresh = false;
                loadGoodsList();
            }
        });
        type = findViewById(R.id.iv_type);
        findViewById(R.id.ll_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle builds a new adapter with the other item layout and a matching
                // layout manager, then refills it from goodsList, so the rows already loaded stay
                // on screen.
                if (layoutType == LIST_TYPE) {
                    type.setImageResource(R.drawable.ic_quickbuy_list);
                    adapter = new GoodsAdapter(QuickBuyGoodsListFrag.this, R.layout.lay_quickbuy_goods_grid_content_item);
                    layoutType = GRIP_TYPE;
                    rv_goods.setLayoutManager(new GridLayoutManager(getContext(), 2));
                } else {
                    type.setImageResource(R.drawable.ic_quickbuy_gird);
                    adapter = new GoodsAdapter(QuickBuyGoodsListFrag.this, R.layout.lay_quickbuy_goods_list_content_item);
                    layoutType = LIST_TYPE;
                    rv_goods.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                adapter.replaceData(goodsList);
                adapter.bindToRecyclerView(rv_goods);
            }

        });
        // The first page must replace the list, not append to it.
        isRefresh = true;
        loadGoodsList();
    }

    /**
     * 价格排序（降序）
     */
    private String getPriceBelowSortType() {
        return "5";
    }

    /**
     * 排序栏Adapter
     */
    private class GoodsHeaderAdapter extends SingleChooseAdapter {

        GoodsHeaderAdapter(Context context, List<Map<String, Object>> objects) {
            super(context);
            addAllData(objects);
        }

        @Override
        protected void onBindViewHolder(Object o, Holder holder, int position, boolean checked) {
            bindHeaderItem((Map<String, Object>) o, holder, position, checked);
        }

        @Override
        protected void onCreateViewHolder(Object o, Holder holder) {
            initHeaderItem((Map<String, Object>) o, holder);
        }

        /**
         * Runs once per created item: fixes the row height and the title size, then lets AutoUtils
         * scale the title and icon views.
         */
        protected void initHeaderItem(Map<String, Object> map, Holder holder) {
            LinearLayout view = (LinearLayout)
                    holder.getItemView();
            view.setLayoutParams(new AbsListView.LayoutParams(-1, 83));
            holder.setTextSize2(R.id.ttv_title, 28.0F);
            AutoUtils.auto(holder.findView(R.id.ttv_title));
            AutoUtils.auto(holder.findView(R.id.iv_icon));
        }

        protected void bindHeaderItem(Map<String, Object> map, Holder holder, int position, boolean checked) {
            holder.setText2(R.id.ttv_title, map.get("text"));
            // Only the sales and price entries have a sort_icon, so the icon is hidden for the
            // first two.
            if (map.get("sort_icon") != null) {
                holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                holder.setBackground(R.id.iv_icon, (Drawable) map.get("sort_icon"));
            } else {
                holder.setVisibility(R.id.iv_icon, View.GONE);
            }
            TextView title = (TextView) holder.findView(R.id.ttv_title);
            // The chosen entry is drawn bold in color_d83d1f; every other entry is drawn plain in
            // color_6c6c6c.
            if (checked) {
                title.getPaint().setFakeBoldText(true);
                holder.setTextColor2(R.id.ttv_title, QuickBuyGoodsListFrag.this.getColor(R.color.color_d83d1f));
            } else {
                title.getPaint().setFakeBoldText(false);
                holder.setTextColor2(R.id.ttv_title, QuickBuyGoodsListFrag.this.getColor(R.color.color_6c6c6c));
            }
        }

        @Override
        protected int getItemViewResource(int position) {
            return R.layout.lay_head_text_img_item;
        }
    }

    @Override
    public void onConnComplete(String path, int action, Object... args) {
        switch (action) {

            // Action 4 is the add-to-cart reply; it shows a toast and posts an event to
            // ShoppingCartFrag instead of touching the list.
            case 4:
                toast("\u52a0\u5165\u8d2d\u7269\u7bee\u6210\u529f");
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));

                break;
            default:
                BaseResponse<List<Goods>> baseResponse = GsonBinder.fromJsonType(path, new TypeToken<BaseResponse<List<Goods>>>() {
                }.getType());
                // An empty page goes through the error path with the same action; for action 0
                // that shows the empty view on a first page, or just ends load-more.
                if (BZUtils.isEmptyCollection(baseResponse.getData())) {
                    onConnError(path, action, args);
                    return;
                }
                // Both goodsList and the adapter are updated together so the layout toggle never
                // loses rows.
                if (isRefresh) {
                    goodsList = baseResponse.getData();
                    adapter.replaceData(baseResponse.getData());
                } else {
                    goodsList.addAll(baseResponse.getData());
                    adapter.addData(baseResponse.getData());
                }
                mRefreshLayout.finishLoadMore();
                // Advancing only here means a failed or empty load-more asks for the same page
                // again next time.
                page++;
                break;

        }

    }


    @Override
    public void onConnError(String path, int action, Object... args) {
        // Only action 0, the list request, gets custom handling; every other action uses the base
        // class's error behaviour.
        if (action != 0) {
            super.onConnError(path, action, args);
            return;
        } else {
            // A failed first page clears the list and shows an empty goods view; a failed
            // load-more only stops the footer spinner.
            if (isRefresh) {
                goodsList = new ArrayList<>();
                adapter.replaceData(goodsList);
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.lay_empty_view, null);
                ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.ic_empty_goods);
                ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("\u6682\u65e0\u76f8\u5173\u5546\u54c1~");
                adapter.setEmptyView(emptyView);
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public boolean isShowProgress(int action) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are the maps built in initEvent, and the direction state for sales and price lives
        // in those same maps.
        Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
        SingleChooseAdapter headerAdapter = (SingleChooseAdapter) parent.getAdapter();
        // Sales and price always restart from page 1, even when tapped again, because each tap
        // flips the direction; the fixed sorts restart only when a different entry is tapped.
        if (position == 3 || position == 2 || headerAdapter.getCurrentChooseItemPosition() != position) {
            isRefresh = true;
            page = 1;
        }
        if (position == 3 || position == 2) {
            boolean isSortTop;
            // The first tap has no is_sort_top and picks sort_top; after that each tap flips it.
            // For price, the first tap sends "6" with the ascending icon, the second sends "5"
            // with the descending icon, and the third sends "6" again.
            if (map.containsKey("is_sort_top")
                    && (boolean) map.get("is_sort_top")) {
                isSortTop = false;
            } else {
                isSortTop = true;
            }
            map.put("is_sort_top", isSortTop);
            String sortType = String.valueOf(isSortTop ? map.get("sort_top") : map.get("sort_below"));
            map.put("sort_type", sortType);
            this.sortType = sortType;
            map.put("sort_icon", (isSortTop) ? getDrawable(R.drawable.ic_sort_asc) : getDrawable(R.drawable.ic_sort_desc));
            headerAdapter.chooseItem(position);
            loadGoodsList();
            // Resets the other toggling column so that when it is next tapped it starts again from
            // sort_top with the neutral icon.
            if (position == 3) {
                Map<String, Object> item = (Map<String, Object>) headerAdapter.getItem(2);
                item.put("is_sort_top", false);
                item.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
            } else {
                Map<String, Object> item = (Map<String, Object>) headerAdapter.getItem(3);
                item.put("is_sort_top", false);
                item.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
            }
        } else {
            // Tapping the fixed sort that is already chosen does nothing; switching to it resets
            // both toggling columns and loads its fixed sort_type.
            if (headerAdapter.getCurrentChooseItemPosition() != position) {
                Map<String, Object> item = (Map<String, Object>) headerAdapter.getItem(2);
                item.put("is_sort_top", false);
                item.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
                item = (Map<String, Object>) headerAdapter.getItem(3);
                item.put("is_sort_top", false);
                item.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
                sortType = (String) map.get("sort_type");
                headerAdapter.chooseItem(position);
                loadGoodsList();
            }
        }
    }

    @Override
    protected PopupWindow onCreatePopup(int action, Bundle paramBundle, Object paramObject) {
        return new GoodsSpecificationPopup(getContext(), null);
    }

    /**
     * paramObject must be the Map that GoodsSpecificationPopup.setArgument expects; the popup is
     * shown over the fragment's root view.
     */
    @Override
    protected void onPreparePopup(int action, PopupWindow window, Bundle paramBundle, Object paramObject) {
        ((GoodsSpecificationPopup) window).setArgument((Map<String, Object>) paramObject);
        ((GoodsSpecificationPopup) window).show(getRootView());

    }

    /**
     * The node is treated as a Map and its goods_id is passed to GoodsFrag.
     */
    @Override
    public void onItemClick2(Object node, View v, int position, long id, int type) {
        // 商品详情
        replaceFragment(new GoodsFrag().setArgument(new String[]{"s_goods_id"}, new Object[]{((Map<String, Object>) node).get("goods_id")}), true);


    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh2() {
        // Resets to page 1 and sets isRefresh, so the reply replaces the current rows.
        page = 1;
        isRefresh = true;
        loadGoodsList();
    }

    protected void loadGoodsList() {

        // Requests 10 goods per page for the current category; the sort code travels under the
        // goods_state key, and replies come back to onConnComplete as action 0.
        openUrl(API.buildShopUrl("goods/item/list"), 0,
                new BBCRequestParams(new String[]{"pre_page", "category_id", "page", "goods_state"},
                        new String[]{"10", categoryId, String.valueOf(page), sortType}));
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        // A CarNum event rebuilds the cart badge from the cached count.
        if (message.getName2().equals("CarNum")) {
            Tools.addCartBadgeByCache(this, getRootView());
        }
    }
}
