/*
 * Shows a category browser made of a horizontal strip of top-level categories, a list of
 * second-level categories, an optional grid of third-level ones, and a paged goods list that can
 * switch between list and grid layouts. openUrl() fetches the whole category tree, and
 * onConnComplete splits it by level into topClasses, secondLevelMap and thirdLevelMap. It then
 * selects the first top class and requests its first goods page. Later choices come from the top
 * strip, the second and third levels, the category popup or event flag 13, and each requests page
 * 1 for the chosen category. Those responses refill the shared contentAdapter, whose quick-add
 * button either puts one SKU in the cart or opens a specification popup.
 */
package com.yc.ycshop.shopping;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.gridview.ReloadGridView;
import com.quavitec.bzframeworkcomponent.listview.ReloadAbsListView;
import com.quavitec.bzframeworkcomponent.listview.adapter.BZAdapter;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.GoodsProcess;
import com.yc.ycshop.common.UtilsPrice;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.DrawableBuilder;
import com.yc.ycshop.weight.GoodsCategoryPopup;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.yc.ycshop.weight.ToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件功能描述：分类
 */
public class QuickBuyFrag11 extends BZNetFrag implements View.OnClickListener,
        AdapterView.OnItemClickListener, UltimateRecyclerView.OnLoadMoreListener {

    /**
     * Horizontal strip of top-level categories, driven by topClassAdapter.
     */
    private RecyclerView topClassView;
    /**
     * Map of the currently selected top-level category; its category_id keys secondLevelMap in
     * onItemClick.
     */
    private Map<String, Object> topClassItem;
    /**
     * Last second-level entry picked in the list; grid clicks read its category_id to find the
     * third-level list.
     */
    private Map<String, Object> secondClassItem;
    private ToolBar toolBar;
    private SmartRefreshLayout refreshLayout;
    /**
     * One adapter instance is moved between list_content and grid_content when the layout is
     * toggled, so both views share the same data.
     */
    private BZAdapter contentAdapter; // 点击分类条目以后的列表
    private TopClassAdapter topClassAdapter;
    /**
     * Adapter of the third-level grid; the global layout listener reads its count to size the
     * grid.
     */
    private CategoryHeaderAdapter headerAdapter;


    /**
     * Category whose goods are being shown; pull-to-refresh and load-more requests reuse it, so
     * every selection sets it before requesting.
     */
    private String categoryId;

    /**
     * Layout codes returned as item view types; viewType holds one of them and starts as listType,
     * matching the list view that initEvent wires up.
     */
    final private int gridType = 10;
    final private int listType = 11;
    private int viewType = 11;
    /**
     * Next goods page to request, 1-based. A non-empty page response increments it, so after page
     * 1 arrives the next load-more asks for page 2; every new selection resets it to 1.
     */
    private int pageNo = 1;

    /**
     * Level-1 entries of the category tree in server order; its indices match the positions of
     * topClassAdapter and of selectTopClass.
     */
    private List<Map<String, Object>> topClasses = new ArrayList<>();
    /**
     * 存储二级分类{pid:[二级分类]}
     */
    private Map<String, ArrayList> secondLevelMap = new HashMap<String, ArrayList>();
    /**
     * 存储三级分类{pid:[三级分类]}
     */
    private Map<String, ArrayList> thirdLevelMap = new HashMap<String, ArrayList>();
    /**
     * Category id asked for before the tree had loaded; 0 means none. onConnComplete replays it
     * once the top classes exist.
     */
    private int pendingCategoryId;

    @Override
    public void openUrl() {
        // Requests the full category tree; its response carries none of the position constants
        // below, so onConnComplete handles it in the default branch.
        openUrl(API.buildUrl("goods/category/list"), 0, new BBCRequestParams());
    }

    /**
     * Tags passed with requests so that onConnComplete and onConnError can tell which response
     * arrived.
     */
    private final static int POSITION_CATEGORY_LIST_BY_ID = 2;
    private final static int POSITION_ADD_CART = 4;
    private final static int POSITION_UPDATE_CART = 5;
    private final static int POSITION_QUIETLY_ADD_CART = 6;


    /**
     * 显示二级/三级分类顶级
     */
    @Override
    public void onConnComplete(String result, int position, Object... t) {
        // Dispatches on the tag given to openUrl; the goods page and the category tree are the two
        // responses that change the screen.
        switch (position) {
            case 1:
                break;
            // The three cart outcomes differ only in their toast: each resets pageNo and posts an
            // event addressed to ShoppingCartFrag by its simple class name so that the cart screen
            // can react.
            case POSITION_UPDATE_CART:
                toast("更新购物篮成功");
                pageNo = 1;
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                break;
            case POSITION_QUIETLY_ADD_CART:
                toast("删除购物篮成功");
                pageNo = 1;
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                break;
            case POSITION_ADD_CART:
                toast("加入购物篮成功");
                pageNo = 1;
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                break;
            case POSITION_CATEGORY_LIST_BY_ID:/**商品列表展示*/
                // Stops the pull-to-refresh spinner whether this page came from a refresh or from
                // load-more.
                refreshLayout.finishRefresh();
                Map<String, Object> maps = BZJson.toMap(result);
                List<Map<String, Object>> maps1 = (List<Map<String, Object>>) maps.get("data");
                // Page 1 replaces the list; later pages append below what is already shown.
                if (pageNo == 1) {
                    contentAdapter.clear();
                }
                // An empty page tells whichever content view is active that paging has ended;
                // otherwise the view's load-more state is finished and pageNo moves on.
                if (BZUtils.isEmpty(maps1)) {
                    if (viewType == 10) {
                        ((ReloadAbsListView) findViewById(R.id.grid_content)).notifyNoMoreData();
                    } else {
                        ((ReloadAbsListView) findViewById(R.id.list_content)).notifyNoMoreData();
                    }
                } else {
                    if (viewType == 10) {
                        ((ReloadAbsListView) findViewById(R.id.grid_content)).finishLoadMore();
                    } else {
                        ((ReloadAbsListView) findViewById(R.id.list_content)).finishLoadMore();
                    }
                    pageNo += 1;
                }
                // pageNo is still 1 only when the first page came back empty, because a non-empty
                // page has already incremented it; that case shows the empty placeholder.
                if (maps1.size() == 0 && pageNo == 1) {
                    findViewById(R.id.quick_buy_null).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.quick_buy_null).setVisibility(View.GONE);
                }
                contentAdapter.addAllData(maps1);
                break;
            default:
                // Category tree response: a flat list in which each entry has a level of 1, 2 or 3
                // and, below level 1, a pid naming its parent.
                Map<String, Object> map = BZJson.toMap(result);
                List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("data");
                // The three collections are rebuilt from scratch so that a reload triggered by an
                // event leaves no stale categories.
                topClasses.clear();
                secondLevelMap.clear();
                thirdLevelMap.clear();

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).get("level").toString().equals("1")) {
                        topClasses.add(data.get(i));
                    } else if (data.get(i).get("level").toString().equals("2")) {
                        // The first child seen for a parent creates its list with a synthetic "全部"
                        // entry at index 0. For example, a top class 5 with children 9 and 12 gets
                        // secondLevelMap["5"] = [全部, 9, 12], so list position 0 means the whole
                        // parent and position n maps to index n.
                        if (secondLevelMap.get(data.get(i).get("pid").toString()) == null) {
                            ArrayList<Map<String, Object>> maps2 = new ArrayList<Map<String, Object>>();
                            Map<String, Object> stringObjectMap = new HashMap<>();
                            stringObjectMap.put("category_name", "全部");
                            maps2.add(stringObjectMap);
                            secondLevelMap.put(data.get(i).get("pid").toString(), maps2);
                        }
                        secondLevelMap.get(data.get(i).get("pid").toString()).add(data.get(i));
                    } else if (data.get(i).get("level").toString().equals("3")) {
                        // Third-level lists follow the same layout as second-level ones, keyed by
                        // the second-level parent's id.
                        if (thirdLevelMap.get(data.get(i).get("pid").toString()) == null) {
                            ArrayList<Map<String, Object>> maps3 = new ArrayList<Map<String, Object>>();
                            Map<String, Object> stringObjectMap = new HashMap<>();
                            stringObjectMap.put("category_name", "全部");
                            maps3.add(stringObjectMap);
                            thirdLevelMap.put(data.get(i).get("pid").toString(), maps3);
                        }
                        thirdLevelMap.get(data.get(i).get("pid").toString()).add(data.get(i));
                    }
                }
                /**防止展示空白，为二级分类设置默认全部*/
                for (int j = 0; j < topClasses.size(); j++) {
                    // Top classes without children still get a list holding only "全部", so
                    // selecting them shows one row instead of an empty list.
                    if (secondLevelMap.get(topClasses.get(j).get("category_id")) == null || secondLevelMap.get(topClasses.get(j).get("category_id")).size() == 0) {
                        ArrayList<Map<String, Object>> maps4 = new ArrayList<Map<String, Object>>();
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("category_name", "全部");
                        maps4.add(stringObjectMap);
                        secondLevelMap.put(topClasses.get(j).get("category_id").toString(), maps4);
                    }
                }
                /**默认全部代码实现*/
                ((BZRecycleAdapter) ((RecyclerView) findViewById(R.id.topclass)).getAdapter()).insertAll(topClasses, true);
                // Starts the screen on the first top class: its second-level list is loaded, it
                // becomes topClassItem and categoryId, and its first 10 goods are requested.
                if (topClasses.size() != 0) {
                    if (secondLevelMap.get(topClasses.get(0).get("category_id")) != null) {
                        ((BZAdapter) ((ListView) findViewById(R.id.lv_category_two)).getAdapter())
                                .addAllData(
                                        secondLevelMap.get(topClasses.get(0).get("category_id")),
                                        true);
                    }
                    topClassItem = topClasses.get(0);
                    categoryId = topClasses.get(0).get("category_id").toString();
                    if (secondLevelMap.get(topClasses.get(0).get("category_id")) != null && secondLevelMap.get(topClasses.get(0).get("category_id")).size() != 0) {
                        ((BZAdapter) ((GridView) findViewById(R.id.gv_three_menu)).getAdapter())
                                .addAllData(
                                        secondLevelMap.get(topClasses.get(0).get("category_id")),
                                        true);
                    }
                    // The third-level grid stays hidden until a second-level entry that has
                    // children is chosen.
                    findViewById(R.id.gv_three_menu).setVisibility(View.GONE);
                    openUrl(API.buildUrl("goods/item/list"), 0,
                            new BBCRequestParams(new String[]{"category_id", "page", "pre_page"}, new String[]{topClasses.get(0).get("category_id").toString(), "1", "10"}),
                            POSITION_CATEGORY_LIST_BY_ID);
                    findViewById(R.id.quick_buy_null).setVisibility(View.GONE);
                } else {
                    // With no top-level categories there is nothing to browse, so only the empty
                    // placeholder is shown.
                    findViewById(R.id.quick_buy_null).setVisibility(View.VISIBLE);
                }
                // Applies a selection that arrived through event flag 13 while the tree was still
                // loading.
                if (pendingCategoryId != 0) {
                    selectCategoryById(pendingCategoryId);
                }
                break;
        }
    }


    @Override
    public boolean isShowProgress(int position) {
        // Every request shows the progress indicator.
        return true;
    }

    @Override
    public void onConnError(String error, int position, Object... t) {
        // A failed cart add or update still resets pageNo, the same way a success does; every
        // failure also stops the refresh spinner before the base class handles the error.
        switch (position) {
            case POSITION_ADD_CART:
            case POSITION_UPDATE_CART:
                pageNo = 1;
                break;
        }
        refreshLayout.finishRefresh();
        super.onConnError(error, position, t);
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_quick_buy;
    }

    @Override
    protected void initView() {
        toolBar = (ToolBar) findViewById(R.id.toolbar);
        // The title carries a down-arrow icon drawn at its right edge.
        toolBar.setTitle("鸡产品").goneBack();
        Drawable icon = getDrawable(R.drawable.ic_arrow_down);
        toolBar.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        toolBar.setOnRightClickListener(new ToolBar.OnRightClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two layout codes. Because getItemViewType returns viewType,
                // the adapter inflates the matching item layout once it is attached to the newly
                // visible view.
                viewType = viewType == gridType ? listType : gridType;
                // The adapter is created here only if initEvent has not created it yet.
                if (contentAdapter == null) contentAdapter = new CategoryContentAdapter(getContext());
                // Grid mode: the adapter moves to grid_content, list_content gets none, and the
                // grid gets a load-more listener that requests page pageNo of categoryId.
                if (viewType == gridType) {
                    setViewVisible(R.id.list_content, View.GONE);
                    setViewVisible(R.id.grid_content, View.VISIBLE);
                    ((ReloadAbsListView) findViewById(R.id.grid_content)).setAdapter(contentAdapter);
                    ((ReloadAbsListView) findViewById(R.id.list_content)).setAdapter(null);
                    ((ReloadAbsListView) findViewById(R.id.grid_content)).setOnLoadMoreListener(new ReloadAbsListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Reads categoryId and pageNo when it fires, so it always pages the
                            // current selection.
                            openUrl(API.buildUrl("goods/item/list"), 0,
                                    new BBCRequestParams(
                                            new String[]{"category_id", "page", "pre_page"},
                                            new String[]{categoryId, "" + pageNo, "10"}),
                                    POSITION_CATEGORY_LIST_BY_ID);
                        }
                    });
                    // In grid mode the right icon is ic_grid; in list mode it is ic_list.
                    toolBar.setRightIvDrawable(R.drawable.ic_grid);
                } else {
                    // List mode mirrors the grid branch with the two views swapped.
                    setViewVisible(R.id.list_content, View.VISIBLE);
                    setViewVisible(R.id.grid_content, View.GONE);
                    ((ReloadAbsListView) findViewById(R.id.grid_content)).setAdapter(null);
                    ((ReloadAbsListView) findViewById(R.id.list_content)).setAdapter(contentAdapter);
                    ((ReloadAbsListView) findViewById(R.id.list_content)).setOnLoadMoreListener(new ReloadAbsListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            openUrl(API.buildUrl("goods/item/list"), 0,
                                    new BBCRequestParams(
                                            new String[]{"category_id", "page", "pre_page"},
                                            new String[]{categoryId, "" + pageNo, "10"}),
                                    POSITION_CATEGORY_LIST_BY_ID);
                        }
                    });
                    toolBar.setRightIvDrawable(R.drawable.ic_list);
                }
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        // Paging is handled by the ReloadAbsListView views, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always goes back to page 1 of the current category; the response then
                // clears the adapter.
                pageNo = 1;
                openUrl(API.buildUrl("goods/item/list"), 0,
                        new BBCRequestParams(
                                new String[]{"category_id", "page", "pre_page"},
                                new String[]{categoryId, "1", "10"}),
                        POSITION_CATEGORY_LIST_BY_ID);
            }
        });
        ((ReloadAbsListView) findViewById(R.id.list_content)).setVerticalScrollBarEnabled(false);
        ((ReloadAbsListView) findViewById(R.id.grid_content)).setVerticalScrollBarEnabled(false);
        // Limits the height of the third-level grid each time layout runs: with more than 12 items
        // it shows only three rows, otherwise it wraps its content.
        final GridView gridView = (GridView) findViewById(R.id.gv_three_menu);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Does nothing before initEvent has created headerAdapter, or while the
                        // grid is hidden.
                        if (headerAdapter == null || headerAdapter != null && gridView.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        // The grid is kept invisible while its height is being adjusted and made
                        // visible again at the end of the same callback.
                        gridView.setVisibility(View.INVISIBLE);
                        final int totalHeight;
                        View item;
                        int itemCount = headerAdapter.getCount();
                        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                        // Kept so that setLayoutParams is called only when the height actually
                        // changes.
                        final int oldHeight = layoutParams.height;
                        if (itemCount > 12) {
                            // 超过12个时只显示三行的高度
                            if (headerAdapter.getCount() > 0
                                    && (item = headerAdapter.getView(0, null, gridView)) != null) {
                                // Measures the first cell with unspecified size specs to get its
                                // natural height; with a 40 px cell the grid becomes 120 px high.
                                // If no cell view is returned, the height stays as it was.
                                item.measure(0, 0);
                                totalHeight = item.getMeasuredHeight() * 3;
                                layoutParams.height = totalHeight;
                            }

                        } else {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        // re-laying out an unchanged height would call this listener again, endlessly
                        if (layoutParams.height != oldHeight)
                            gridView.setLayoutParams(layoutParams);
                        gridView.setVisibility(View.VISIBLE);

                    }
                });
        // The flexible app bar is made transparent, given no elevation, and then hidden, so the
        // screen uses its own toolbar.
        getFlexibleBar().setBackgroundColor(0);
        getFlexibleAppBarLayout().setBackgroundColor(0);
        getFlexibleAppBarLayout().setElevationStateListAnimator(0);
        getFlexibleBar().setVisibility(View.GONE);
    }

    @Override
    protected boolean isEnableAbnormalView() {
        return true;
    }


    @Override
    public void onClick(View view) {
        // Opens SearchFragNew inside ShoppingAct.
        startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", SearchFragNew.class}, false);
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    /**
     * Wires the three category levels and the goods views; this runs before any response can
     * arrive, and onConnComplete depends on these adapters being in place.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        topClassView = (RecyclerView) findViewById(R.id.topclass);
        topClassView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topClassAdapter = new TopClassAdapter(getContext());
        topClassView.setAdapter(topClassAdapter);
        // A tap on a top-level category goes through selectTopClass, the same path that the popup
        // and event flag 13 use.
        topClassAdapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {
            @Override
            public void onItemClick2(Map<String, Object> object, View v, int p, long id, int viewType) {
                selectTopClass(p);
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_category_two);
        // Second-level and third-level clicks share this fragment's onItemClick, which tells them
        // apart by the type of the AdapterView.
        listView.setAdapter(new CategoryTwoAdapter(getContext(), new ArrayList<Map<String, String>>()));
        listView.setOnItemClickListener(this);
        // setNestedScrollingEnabled exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            listView.setNestedScrollingEnabled(false);
        GridView gridView = (GridView) findViewById(R.id.gv_three_menu);
        headerAdapter = new CategoryHeaderAdapter(getContext(), new ArrayList<Map<String, String>>());
        gridView.setAdapter(headerAdapter);
        gridView.setOnItemClickListener(this);
        ((ReloadAbsListView) findViewById(R.id.list_content)).setLoadMoreEnable(true);
        ((ReloadAbsListView) findViewById(R.id.grid_content)).setLoadMoreEnable(true);
        ReloadGridView gv = (ReloadGridView) findViewById(R.id.grid_content);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(1);
        // The first child of the ReloadGridView is taken to be its inner GridView, which gets the
        // scrollbar and background settings.
        GridView g = (GridView) gv.getChildAt(0);
        g.setVerticalScrollBarEnabled(false);
        g.setBackgroundColor(ColorUtil.getColor(R.color.color_f7f7f7));
        ((ReloadAbsListView) findViewById(R.id.list_content)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                // Opens the goods detail screen for the tapped item, passing its goods_id; the
                // grid listener below does the same.
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, ((Map) adapterView.getItemAtPosition(i)).get("goods_id")}, false);
            }
        });
        ((ReloadAbsListView) findViewById(R.id.grid_content)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, ((Map) adapterView.getItemAtPosition(i)).get("goods_id")}, false);
            }
        });
        // The content adapter starts on list_content because viewType starts as listType.
        contentAdapter = new CategoryContentAdapter(getContext());
        ((ReloadAbsListView) findViewById(R.id.list_content)).setAdapter(contentAdapter);
        ((ReloadAbsListView) findViewById(R.id.list_content)).setOnLoadMoreListener(new ReloadAbsListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                openUrl(API.buildUrl("goods/item/list"), 0,
                        new BBCRequestParams(
                                new String[]{"category_id", "page", "pre_page"},
                                new String[]{categoryId, "" + pageNo, "10"}),
                        POSITION_CATEGORY_LIST_BY_ID);
            }
        });
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" control opens the category popup, which is anchored in
                // onPreparePopup.
                showPopupWindow(CATEGORY_MENU);
            }
        }, findViewById(R.id.tv_more));
    }

    /**
     * Makes position p of topClasses the current top class: it highlights and scrolls the strip,
     * refills the second-level list with that class's entries, selects "全部" at index 0, hides the
     * third-level grid and requests page 1. Positions at or beyond the adapter's size are ignored.
     */
    private void selectTopClass(int p) {
        if (p < topClassAdapter.getAdapterData().size()) {
            topClassAdapter.setSelectedPosition(p);
            topClassView.scrollToPosition(p);
            ((BZAdapter) ((ListView) findViewById(R.id.lv_category_two)).getAdapter()).clear();
            ((BZAdapter) ((ListView) findViewById(R.id.lv_category_two)).getAdapter()).addAllData(secondLevelMap.get(topClasses.get(p).get("category_id")), true);
            ((CategoryTwoAdapter) ((ListView) findViewById(R.id.lv_category_two)).getAdapter()).chooseItem(0);
            pageNo = 1;
            // The top class is read back from the adapter's selection, while categoryId comes from
            // topClasses; both use the same index.
            topClassItem = (Map<String, Object>) topClassAdapter.getSelectedItem();
            categoryId = topClasses.get(p).get("category_id").toString();

            findViewById(R.id.gv_three_menu).setVisibility(View.GONE);
            openUrl(API.buildUrl("goods/item/list"), 0,
                    new BBCRequestParams(
                            new String[]{"category_id", "page", "pre_page"},
                            new String[]{topClasses.get(p).get("category_id").toString(), "1", "10"}),
                    POSITION_CATEGORY_LIST_BY_ID);
        }
    }


    /**
     * Handles clicks from both the second-level ListView and the third-level GridView. Each click
     * first highlights the chosen row and resets pageNo, then requests page 1 for the category it
     * stands for.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        BZLogger.logIfDebug("开始");
        Map<String, Object> item = (Map<String, Object>) parent
                .getItemAtPosition(position);
        ((SingleChooseAdapter) parent.getAdapter()).chooseItem(position);
        pageNo = 1;
        if (parent instanceof ListView) {
            // Row 0 is the synthetic "全部" entry, so the whole top class is loaded.
            if (position == 0) {
                categoryId = BZValue.stringOf(topClassItem.get("category_id"));
                openUrl(API.buildUrl("goods/item/list"), 0,
                        new BBCRequestParams(
                                new String[]{"category_id", "page", "pre_page"},
                                new String[]{BZValue.stringOf(topClassItem.get("category_id")), "1", "10"}),
                        POSITION_CATEGORY_LIST_BY_ID);
                findViewById(R.id.gv_three_menu).setVisibility(View.GONE);
            } else {
                // Remembered so that later clicks on the third-level grid know their parent.
                secondClassItem = item;
                categoryId = ((Map) secondLevelMap.get(topClassItem.get("category_id").toString()).get(position)).get("category_id").toString();
                openUrl(API.buildUrl("goods/item/list"), 0,
                        new BBCRequestParams(
                                new String[]{"category_id", "page", "pre_page"},
                                new String[]{((Map) secondLevelMap.get(topClassItem.get("category_id").toString()).get(position)).get("category_id").toString(), "1", "10"}),
                        POSITION_CATEGORY_LIST_BY_ID);
                // The grid is shown only when this second-level entry has a non-empty list of
                // third-level children; it is then filled with that list and its "全部" cell is
                // selected.
                if (thirdLevelMap.get(BZValue.stringOf(((Map) secondLevelMap.get(BZValue.stringOf(topClassItem.get("category_id"))).get(position)).get("category_id"))) == null
                        || thirdLevelMap.get(((Map) secondLevelMap.get(topClassItem.get("category_id").toString()).get(position)).get("category_id").toString()).size() == 0) {
                    findViewById(R.id.gv_three_menu).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.gv_three_menu).setVisibility(View.VISIBLE);
                }
                ((BZAdapter) ((GridView) findViewById(R.id.gv_three_menu)).getAdapter())
                        .addAllData(
                                thirdLevelMap.get(((Map) secondLevelMap.get(topClassItem
                                        .get("category_id").toString())
                                        .get(position)).get("category_id").toString()), true);
                ((SingleChooseAdapter) ((GridView) findViewById(R.id.gv_three_menu)).getAdapter())
                        .chooseItem(0);
            }
        } else if (parent instanceof GridView) {
            // Grid cell 0 is "全部" of the remembered second-level entry, so that entry itself is
            // loaded.
            if (position == 0) {
                categoryId = BZValue.stringOf(secondClassItem.get("category_id"));
                openUrl(API.buildUrl("goods/item/list"), 0,
                        new BBCRequestParams(
                                new String[]{"category_id", "page", "pre_page"},
                                new String[]{BZValue.stringOf(secondClassItem.get("category_id")), "1", "10"}),
                        POSITION_CATEGORY_LIST_BY_ID);
            } else {
                ArrayList<Map<String, Object>> maps = thirdLevelMap.get(BZValue.stringOf(secondClassItem.get("category_id")));
                // Cells are looked up by index in the third-level list. In [全部, 31, 32], position
                // 2 loads 32, and positions past the end are ignored.
                if (position < maps.size()) {
                    categoryId = maps.get(position).get("category_id").toString();
                    openUrl(API.buildUrl("goods/item/list"), 0,
                            new BBCRequestParams(
                                    new String[]{"category_id", "page", "pre_page"},
                                    new String[]{((Map) thirdLevelMap.get(secondClassItem.get("category_id").toString()).get(position)).get("category_id").toString(), "1", "10"}),
                            POSITION_CATEGORY_LIST_BY_ID);
                }
            }
        } else {
            // For any other adapter view, position indexes topClasses directly and reloads both
            // lower levels from secondLevelMap.
            topClassItem = item;
            categoryId = topClasses.get(position).get("category_id").toString();
            openUrl(API.buildUrl("goods/item/list"), 0,
                    new BBCRequestParams(
                            new String[]{"category_id", "page", "pre_page"},
                            new String[]{topClasses.get(position).get("category_id").toString(), "1", "10"}),
                    POSITION_CATEGORY_LIST_BY_ID);
            ((BZAdapter) ((ListView) findViewById(R.id.lv_category_two)).getAdapter()).addAllData(secondLevelMap.get(topClasses.get(position).get("category_id")), true);
            ((BZAdapter) ((GridView) findViewById(R.id.gv_three_menu)).getAdapter())
                    .addAllData(
                            secondLevelMap.get(topClasses.get(position).get("category_id")), true);
            ((SingleChooseAdapter) ((GridView) findViewById(R.id.gv_three_menu)).getAdapter())
                    .chooseItem(0);
        }
        BZLogger.logIfDebug("结束");
    }


    @SuppressWarnings("unused")
    @Override
    public void loadMore(int top, int bottom) {
    }


    /**
     * Popup ids, passed to showPopupWindow and received again in onCreatePopup and onPreparePopup.
     */
    private final static int SHOP_GOOD_STANDARDS = 1;
    private final static int CATEGORY_MENU = 2;

    @Override
    protected PopupWindow onCreatePopup(int popupId, Bundle data, Object obj) {
        // Creates the popup for an id; an unknown id returns null.
        BZPopupWindow popup = null;
        switch (popupId) {
            case SHOP_GOOD_STANDARDS:
                popup = new GoodsSpecificationPopup(getContext(), null);
                break;
            case CATEGORY_MENU:
                popup = new GoodsCategoryPopup(getContext());
                ((GoodsCategoryPopup) popup)
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // The popup's item position is used directly as the index into
                                // topClasses.
                                selectTopClass(position);
                            }
                        });
                break;
        }

        return popup;
    }

    @Override
    protected void onPreparePopup(int popupId, PopupWindow popup, Bundle data,
                                  Object obj) {
        // Shows a popup once it exists. The specification popup is shown only when a goods item
        // was passed; the category popup opens at v_anchor with the current top class marked.
        Map item;
        switch (popupId) {
            case SHOP_GOOD_STANDARDS:
                if (obj != null) {
                    item = (Map) obj;
                    ((GoodsSpecificationPopup) popup).setArgument(item);
                    ((GoodsSpecificationPopup) popup).show(getRootView());
                }
                break;
            case CATEGORY_MENU:
                ((GoodsCategoryPopup) popup).show(findViewById(R.id.v_anchor),
                        topClassAdapter.getSelectedPosition());
                break;
        }

    }

    /**
     * Binds goods rows for both list and grid layouts; the layout follows the fragment's current
     * viewType.
     */
    private class CategoryContentAdapter extends BZAdapter {
        @Override
        protected void onBindViewHolder(Object item, Holder holder, int p, int vt) {
            bindItem((Map<String, Object>) item, holder, p, vt);
        }

        CategoryContentAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return viewType == gridType ? R.layout.lay_quick_buy_grid_content_item
                    : R.layout.lay_quick_buy_list_content_item;
        }

        @SuppressWarnings("unchecked")
        protected void bindItem(final Map<String, Object> item, final Holder holder, int p, int vt) {
            // Each row shows the image, the name with its extended name appended, and the price,
            // and gets a quick-add handler whose shape depends on is_sync_erp.
            ImageLoader.setImage((ImageView) holder.findView(R.id.iv_img), item.get("image"));
            holder.setText2(R.id.tv_name, item.get("goods_name") + " " + BZValue.stringOf(item.get("goods_extend_name")));/**给商品增加后缀*/
            // When is_sync_erp is "1", sku is read as a list: exactly one SKU is added to the cart
            // with quantity 1, and more than one leads to the specification popup.
            if (BZValue.stringOf(item.get("is_sync_erp")).equals("1")) {
                holder.setClickListener(R.id.iv_quick_add, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (BZValue.intOf(((List) item.get("sku")).size()) == 1) {
                            int skuId = BZValue.intOf(((Map) ((List) item.get("sku")).get(0)).get("sku_id"));
                            // The holder goes along as an extra argument and comes back in
                            // onConnComplete's t array; each direct add is also reported to
                            // MonitorFactory.
                            openUrl(API.buildUrl("cart/add"), new BBCRequestParams(new String[]{"sku_id", "num"}, new String[]{BZValue.stringOf(skuId), "1"}), POSITION_ADD_CART, holder);
                            MonitorFactory.reportGoodsShopBehavior(String.valueOf(item.get("shop_id")), String.valueOf(item.get("goods_id")));
                        } else {
                            // Once several SKUs are found, the button is rebound to open the popup
                            // straight away, and the popup also opens for this click.
                            holder.setClickListener(R.id.iv_quick_add, new View.OnClickListener() {

                                @SuppressWarnings("unused")
                                @Override
                                public void onClick(View arg0) {
                                    showPopupWindow(SHOP_GOOD_STANDARDS, null, item);
                                }
                            });
                            showPopupWindow(SHOP_GOOD_STANDARDS, null, item);
                        }
                    }
                });
            } else {
                holder.setClickListener(R.id.iv_quick_add, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // In the other case sku is read as a map, and only an entry under
                        // item.noattr allows a direct add of its sku_id; a missing sku or a
                        // missing noattr opens the specification popup.
                        if (BZUtils.anyEmpty(item.get("sku")) || ((Map) ((Map) item.get("sku")).get("item")).get("noattr") == null) {
                            showPopupWindow(SHOP_GOOD_STANDARDS, null, item);
                        } else {
                            int skuId = BZValue.intOf(((Map) ((Map) ((Map) item.get("sku")).get("item")).get("noattr")).get("sku_id"));
                            openUrl(API.buildUrl("cart/add"), new BBCRequestParams(new String[]{"sku_id", "num"}, new String[]{BZValue.stringOf(skuId), "1"}), POSITION_ADD_CART, holder);
                            MonitorFactory.reportGoodsShopBehavior(String.valueOf(item.get("shop_id")), String.valueOf(item.get("goods_id")));
                        }
                    }
                });
            }

            UtilsPrice.setPriceText(QuickBuyFrag11.this.getContext(), (TextView) holder.findView(R.id.tv_price), String.format("¥%s", item.get("real_price")));
            // Tag icons on the row are switched on or off from the item's iconv map.
            GoodsProcess.setTagVisibility((Map<String, Object>) item.get("iconv"), holder.getItemView());
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one type, the current layout code, so getItemViewResource picks the
            // grid or list layout for the whole adapter.
            return viewType;
        }
    }

    /**
     * Second-level list rows, single choice: the chosen row has red text, a visible marker and a
     * white background, and the others have grey text on the light background.
     */
    private class CategoryTwoAdapter extends
            SingleChooseAdapter {
        @Override
        protected void onBindViewHolder(Object o, Holder holder, int p, boolean isChoose) {
            bindItem((Map<String, String>) o, holder, p, isChoose);
        }

        CategoryTwoAdapter(Context context,
                           List<Map<String, String>> data) {
            super(context);
            addAllData(data);
        }

        protected void bindItem(Map<String, String> item, Holder holder, int p, boolean isChoose) {

            if (isChoose) {
                holder.setTextColor2(android.R.id.text1, QuickBuyFrag11.this.getColor(R.color.color_d83d1f));
                holder.setVisibility(R.id.v_select, View.VISIBLE);
                holder.setBackgroundColor(R.id.ll_content, QuickBuyFrag11.this.getColor(R.color.color_ffffff));
            } else {
                holder.setTextColor2(android.R.id.text1, QuickBuyFrag11.this.getColor(R.color.color_6c6c6c));
                holder.setVisibility(R.id.v_select, View.INVISIBLE);
                holder.setBackgroundColor(R.id.ll_content, QuickBuyFrag11.this.getColor(R.color.color_f7f7f7));
            }

            holder.setText2(android.R.id.text1, item.get("category_name"));
        }

        @Override
        protected int getItemViewResource(int position) {
            return R.layout.lay_icon_textview;
        }

    }

    /**
     * Third-level grid cells, single choice: the chosen cell has white text on an amber pill, and
     * the others have grey text on a light pill.
     */
    private class CategoryHeaderAdapter extends
            SingleChooseAdapter {

        private Drawable selectedDrawable;
        private Drawable normalDrawable;

        @Override
        protected void onBindViewHolder(Object o, Holder holder, int p, boolean isChoose) {
            bindItem((Map<String, String>) o, holder, p, isChoose);
        }

        CategoryHeaderAdapter(Context context,
                              List<Map<String, String>> data) {
            super(context);
            addAllData(data);
            // Both pill backgrounds are built once here and shared by every cell this adapter
            // binds.
            selectedDrawable = new DrawableBuilder()
                    .color(ColorUtil.getColor(R.color.color_FFAE00))
                    .radius(46)
                    .builder();
            normalDrawable = new DrawableBuilder()
                    .color(ColorUtil.getColor(R.color.color_f7f7f7))
                    .radius(46)
                    .builder();
        }

        protected void bindItem(Map<String, String> item, Holder holder, int p, boolean isChoose) {
            holder.setText2(R.id.tv_name, item.get("category_name"));
            if (isChoose) {
                holder.setTextColor2(R.id.tv_name, QuickBuyFrag11.this.getColor(R.color.color_ffffff));
                holder.setBackground(R.id.tv_name, selectedDrawable);
            } else {
                holder.setTextColor2(R.id.tv_name, QuickBuyFrag11.this.getColor(R.color.color_999999));
                holder.setBackground(R.id.tv_name, normalDrawable);
            }
        }

        @Override
        protected int getItemViewResource(int position) {
            return R.layout.quickbuy_three_menu_item;
        }

    }

    @Override
    public void onReceivedEventMessageWithBackground(BZEventMessage event) {
        // 13 是跳转分类的消息，在主线程处理
        if (event.matches(this) && event.getFlag() != 13) {
            pageNo = 1;
            openUrl();
        }
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage event) {
        super.onReceivedEventMessageWithMain(event);
        // Flag 13 carries the target category id as its first extra; a missing or empty extras
        // array is ignored.
        if (event.getFlag() == 13) {
            Object[] extras = event.getExtras();
            if (extras != null && extras.length > 0) {
                int categoryId = BZValue.intOf(extras[0]);
                selectCategoryById(categoryId);
            }
        }
    }

    /**
     * Selects the top class with this id when the strip already has data, and clears any pending
     * id. When the strip is still empty the id is stored and onConnComplete replays it after the
     * tree loads. If the strip has data but no entry matches, nothing changes.
     */
    public void selectCategoryById(int categoryId) {
        final List<Map<String, Object>> adapterData = topClassAdapter.getAdapterData();
        if (adapterData != null && adapterData.size() > 0) {
            for (int i = 0; i < adapterData.size(); i++) {
                if (BZValue.intOf(adapterData.get(i).get("category_id")) == categoryId) {
                    selectTopClass(i);
                    pendingCategoryId = 0;
                    break;
                }
            }
        } else {
            pendingCategoryId = categoryId;
        }

    }
}
