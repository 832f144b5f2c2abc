/*
 * Shows the goods of one category as a paged, sortable list or two-column grid, with a banner
 * header. initView reads the arguments into params, which initEvent needs, and sets up the toolbar
 * and the back-to-top button. initEvent builds the sort tabs, the adapter with its header and the
 * refresh and load-more hooks, then calls onStart2 to request the first page as request code 1. In
 * onConnComplete, code 1 either replaces or appends a page depending on isRefresh, and a refresh
 * also requests the banner as code 2. pageIndex, sortType and isRefresh are shared by tab clicks,
 * refresh callbacks and responses, so they must be set before each onStart2.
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
import android.view.ViewGroup;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.bean.BannerItem;
import com.yc.ycshop.mvp.bean.CategoryChildren;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.bean.JoinType;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.mvp.coupon.center.CouponCenterFrag;
import com.yc.ycshop.own.help.HelpCenterFrag;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.utils.GlideImageLoader;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.yc.ycshop.weight.ToolBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Sort-tab clicks arrive through onItemClick. Pull-to-refresh arrives through onRefresh. Goods
 * item clicks arrive through onItemClick2.
 */
public class GoodsClassListFrag extends BZNetFrag implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, BZRecycleAdapter.OnItemClickListener {
    //监听器相关
    private ToolBar toolBar;

    /**
     * A running sum of dy from the scroll listener. It is reset to 0 only by the back-to-top
     * button.
     */
    private int scrollY;//记录RecyclerView滑动距离

    //数据相关
    private RecyclerView goodsRecyclerView;
    /**
     * Inflated once. It is moved to each new adapter when the list/grid layout is switched.
     */
    private View headView;
    /**
     * Shown only when the code 2 response carries banner items.
     */
    private AutoConstraintLayout headParent;
    private Banner banner;
    /**
     * Filled by the code 2 response in the same order as the banner images, so a banner click
     * position indexes this list directly.
     */
    private List<BannerItem> bannerItems;
    private SmartRefreshLayout refreshLayout;
    private AutoConstraintLayout emptyLayout;
    /**
     * Always the next page to request. It is reset to 1 on refresh or a tab change, and it
     * advances only after a non-empty page: once pages 1 and 2 have loaded it is 3.
     */
    protected int pageIndex = 1;
    /**
     * Sent as pre_page in both the goods request and the banner request.
     */
    private final int pageSize = 10;
    /**
     * Sent as goods_state by onStart2. It holds one of the codes from the sort getters below.
     */
    protected String sortType;//排序
    /**
     * When true, the next code 1 response replaces the list and fetches the banner. When false,
     * the response is appended.
     */
    private Boolean isRefresh = false;//是否刷新还是加载更多
    /**
     * Mirrors the loaded pages so a freshly built adapter can be refilled when the layout is
     * switched.
     */
    private List<Goods> goodsList;
    private GoodsAdapter goodsAdapter;
   
    //列表或者九宫格切换
    private final int listLayoutMode = 11;
    /**
     * Starts in grid mode, matching the two-column GridLayoutManager set in initEvent.
     */
    private int layoutMode = 10;
    private ImageView typeIcon;

    /**
     * Falls back to "-1" when the argument string is empty.
     */
    private String categoryId;
    /**
     * Arguments read in initView. initEvent reads s_category_id from this map and the toolbar
     * title comes from s_params.
     */
    private Map<String, Object> params;

    @Override
    protected int setContentView() {
        return R.layout.lay_goods_class_list;
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    /**
     * Order matters here: the adapter must be bound before the header and listeners are attached,
     * and onStart2 runs last to load page 1 with isRefresh already true.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // params is set in initView, so that method must have run first.
        categoryId = String.valueOf(params.get("s_category_id"));

        typeIcon = (ImageView) findViewById(R.id.iv_type);

        // The item layout is fixed when a GoodsAdapter is built, so each switch creates a new
        // adapter instead of changing the existing one.
        findViewById(R.id.ll_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the single headView from the old adapter before it is added to the new
                // one.
                goodsAdapter.removeAllHeaderView();
                // Switching from list goes to a two-column grid. Switching from grid goes to a
                // vertical list.
                if (layoutMode == listLayoutMode) {
                    typeIcon.setImageResource(R.drawable.ic_quickbuy_list);//显示九宫格
                    goodsAdapter = new GoodsAdapter(GoodsClassListFrag.this, R.layout.lay_quickbuy_goods_grid_content_item);
                    layoutMode = 10;
                    goodsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                } else {
                    typeIcon.setImageResource(R.drawable.ic_quickbuy_gird);//显示list
                    goodsAdapter = new GoodsAdapter(GoodsClassListFrag.this, R.layout.lay_quickbuy_goods_list_content_item);
                    layoutMode = listLayoutMode;
                    goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                goodsAdapter.addHeaderView(headView);
                // Refills the new adapter from goodsList so the pages already loaded survive the
                // switch, and pageIndex stays valid.
                goodsAdapter.replaceData(goodsList);
                goodsAdapter.bindToRecyclerView(goodsRecyclerView);
            }
        });

        // An empty category id is sent as "-1".
        if (TextUtils.isEmpty(categoryId)) {
            categoryId = "-1";
        }
        goodsList = new ArrayList<>();

        // Tab positions are fixed as 0 default, 1 new, 2 sales and 3 price, and onItemClick
        // depends on them. The first two tabs carry a fixed sort_type. Sales and price carry a
        // top/below pair and an icon.
        GridView tabs = (GridView) findViewById(R.id.gv_selection_bar);
        List<Map<String, Object>> tabsList = new ArrayList<>();
        Map<String, Object> item1 = new HashMap<>();
        item1.put("text", "综合排序");
        // The default sort is the one in effect before any tab is tapped.
        sortType = getDefaultSortType();
        item1.put("sort_type", sortType);
        tabsList.add(item1);

        Map<String, Object> item2 = new HashMap<>();
        item2.put("text", "新品");
        item2.put("sort_type", getNewSortType());
        tabsList.add(item2);

        Map<String, Object> item3 = new HashMap<>();
        item3.put("text", "销量");
        // Having a sort_icon is what makes bindItemView show the arrow for this tab.
        item3.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
        item3.put("sort_top", getSalesDescSortType());
        item3.put("sort_below", getSalesBelowSortType());
        tabsList.add(item3);

        Map<String, Object> item4 = new HashMap<>();
        item4.put("text", "价格");
        item4.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
        item4.put("sort_top", getPriceTopSortType());
        item4.put("sort_below", getPriceBelowSortType());
        tabsList.add(item4);


        GoodsHeaderAdapter tabsAdapter = new GoodsHeaderAdapter(getContext(), tabsList);
        tabs.setAdapter(tabsAdapter);
        tabs.setOnItemClickListener(this);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rv_goods);
        // Matches the initial layoutMode of 10, which is grid.
        goodsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        goodsAdapter = new GoodsAdapter(this, R.layout.lay_quickbuy_goods_grid_content_item);
        goodsAdapter.bindToRecyclerView(goodsRecyclerView);

        goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                BZLogger.logIfDebug("dx:" + dx + "  dy:" + dy);
                scrollY += dy;
                // The button appears once the total exceeds 300. For example, three scrolls of 120
                // give 360 and show it, and scrolling back under 300 hides it again.
                if (scrollY > 300) {
                    Tools.setBackToTopVisibility(getRootView(), View.VISIBLE);
                } else {
                    Tools.setBackToTopVisibility(getRootView(), View.GONE);
                }
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // Load-more only clears isRefresh. pageIndex already points at the next page because it
        // advanced after the last successful response.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                onStart2();
            }
        });

        //初始化headerview
        isRefresh = true;
        // Inflated with no parent because the adapter attaches it as a header.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.lay_goods_class_head, null);
        headParent = (AutoConstraintLayout) headView.findViewById(R.id.head_parent);
        banner = (Banner) headView.findViewById(R.id.banner_top);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner样式
        banner.setBannerStyle(1);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //设置轮播动画效果
        banner.setBannerAnimation(Transformer.Default);


        // The banner is only filled when the code 2 response has items.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Skips clicks whose position is outside the current bannerItems.
                if (bannerItems != null && bannerItems.size() > position) {
                    BannerItem bitem = bannerItems.get(position);
                    JoinType type = bitem.getJoin_type();
                    String id = BZValue.stringValue(type.getId()); //banner对应跳转类型为id
                    String name = BZValue.stringValue(type.getName());
                    // join_id picks the target. "1" opens a category goods list, "2" a goods
                    // detail, "3" a shop, "4" the help centre with the ad name and link, and "5"
                    // the coupon centre. Any other value does nothing.
                    if (bitem.getJoin_id().equals("1")) {
                        if (id != null && name != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                            // When both values are non-empty, only the last comma-separated
                            // segment of each is kept. For example, id "3,17,42" becomes "42" and
                            // name "A,B,C" becomes "C".
                            id = id.split(",")[id.split(",").length - 1];
                            name = name.split(",")[name.split(",").length - 1];
                        }
                        // The id and name go to QuickBuyGoodsListFrag as s_category_id and
                        // s_params, the same keys this fragment reads.
                        startActivity(ShoppingAct.class,
                                new String[]{"what_ultimate_key", "ultimate_jump_class", "s_category_id", "s_params"},
                                new Object[]{"key_ultimate_frag_jump", QuickBuyGoodsListFrag.class, id, name}, false);

                    } else if (bitem.getJoin_id().equals("2")) {
                        startActivity(ShoppingAct.class,
                                new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"},
                                new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, id}, false);
                    } else if (bitem.getJoin_id().equals("3")) {
                        startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"},
                                new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, id}, false);
                    } else if (bitem.getJoin_id().equals("4")) {
                        // Opened for a result with request code 1.
                        startFragmentForResult(new HelpCenterFrag().setArgument(new String[]{"s_title", "s_content"},
                                new Object[]{bitem.getAd_name(), bitem.getLink_url()}), 1);
                    } else if (bitem.getJoin_id().equals("5")) {
                        startActivity(ShoppingAct.class,
                                new String[]{"what_ultimate_key", "ultimate_jump_class"},
                                new Object[]{"key_ultimate_frag_jump", CouponCenterFrag.class}, false);
                    }
                }
            }
        });

        // Added after the banner is configured. headParent stays as inflated until the code 2
        // response shows or hides it.
        goodsAdapter.addHeaderView(headView);
        emptyLayout = (AutoConstraintLayout) findViewById(R.id.empty_al);
        // This layout is toggled in onConnComplete. onConnError sets a separate empty view on the
        // adapter instead.
        setText(R.id.tv_empty, "抱歉!没有找到相关产品");
        ImageView imageView = (ImageView) findViewById(R.id.iv_empty);
        imageView.setImageResource(R.drawable.ic_empty_goods);

        // First load. isRefresh is true here, so the response replaces the list and also triggers
        // the banner request.
        onStart2();
    }

    @Override
    public void onResume() {
        //开始轮播
        super.onResume();
        // Autoplay runs while the fragment is resumed and is stopped in onStop.
        if (banner != null) {
            banner.startAutoPlay();
        }

    }

    @Override
    public void onStop() {
        //结束轮播
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Fills params before initEvent reads it. Sets up the toolbar title from s_params, the search
     * button, the cart badge and the back-to-top button.
     */
    @Override
    protected void initView() {
        params = getArgument(new String[]{"s_category_id", "s_params"});
        toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(BZValue.stringValue(params.get("s_params"))).bind(this).
                setRightIvDrawable(R.drawable.ic_bar_search_n)
                .setOnRightClickListener(new ToolBar.OnRightClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ShoppingAct.class,
                                new String[]{"what_ultimate_key", "ultimate_jump_class"},
                                new Object[]{"key_ultimate_frag_jump", SearchFragNew.class}, false);
                    }
                });
        Tools.addCartBadgeByCache(this, getRootView());
        // Resets scrollY along with the position, so the listener's running total again measures
        // the distance from the top.
        Tools.addBackToTopButton(this, getRootView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.setBackToTopVisibility(getRootView(), View.GONE);
                scrollY = 0;
                goodsRecyclerView.scrollToPosition(0);
            }
        });
        // Starts hidden until the list is scrolled past 300.
        Tools.setBackToTopVisibility(getRootView(), View.GONE);

    }

    @Override
    public boolean isShowProgress(int requestCode) {
        // A progress indicator is requested for every request code.
        return true;
    }

    @Override
    public void onConnComplete(String res, int requestCode, Object... params) {
        switch (requestCode) {
            case 1: {
                BaseResponse<List<Goods>> goods = (BaseResponse<List<Goods>>) GsonBinder.fromJsonType(res, new TypeToken<BaseResponse<List<Goods>>>() {
                }.getType());
                // On a refresh, including the first load, the category banner is requested as code
                // 2 with the same page size, page and category. It is sent before the emptiness
                // check, so the banner loads even when the goods page is empty.
                if (isRefresh) {
                    String url3 = API.buildShopUrl("goods/item/category/list");
                    BBCRequestParams params3 = new BBCRequestParams(new String[]{"pre_page", "page", "category_id"}, new String[]{String.valueOf(pageSize), BZValue.stringValue(pageIndex), BZValue.stringValue(categoryId)});
                    openUrl(url3, 0, params3, 2);
                }
                // An empty page goes to onConnError with code 1. pageIndex stays the same.
                if (BZUtils.isEmptyCollection(goods.getData())) {
                    onConnError(res, requestCode, params);
                    return;
                }

                // A refresh replaces both goodsList and the adapter data. A load-more appends the
                // page to both, keeping them aligned.
                if (isRefresh) {
                    goodsList = goods.getData();
                    goodsAdapter.replaceData(goods.getData());
                } else {
                    goodsList.addAll(goods.getData());
                    goodsAdapter.addData(goods.getData());
                }
                // Both are called so whichever indicator is running, refresh or load-more, stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Advances only after a non-empty page. For example, a refresh loads page 1 and
                // sets this to 2, so the next load-more requests page 2.
                pageIndex++;
                if (goodsAdapter.getData().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 2: {
                // The banner images are built in the same order as bannerItems, so a click
                // position maps straight back to its item.
                BaseResponse<CategoryChildren> goods = (BaseResponse<CategoryChildren>) GsonBinder.fromJsonType(res, new TypeToken<BaseResponse<CategoryChildren>>() {
                }.getType());
                bannerItems = goods.getData().getBanner();
                // Without banner items the whole header area is hidden, not just the banner.
                if (bannerItems != null && bannerItems.size() > 0) {
                    headParent.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>(bannerItems.size());
                    for (int i = 0; i < bannerItems.size(); i++) {
                        images.add(bannerItems.get(i).getImage());
                    }
                    banner.setImages(images).start();
                } else {
                    headParent.setVisibility(View.GONE);
                }
            }
            break;
            // Code 4 marks a successful cart add. The event is addressed by ShoppingCartFrag's
            // simple class name.
            case 4: {
                toast("加入购物篮成功");
                //发送一条通知到购物篮,更新数量
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
            }
            break;
        }
    }

    @Override
    public void onConnError(String res, int requestCode, Object... params) {
        // Only the goods list (code 1) gets the list-specific handling. Every other code goes to
        // the superclass.
        if (requestCode == 1) {
            // A failed or empty refresh shows an empty view and clears the list. A failed
            // load-more only stops the indicator, keeping the loaded items and pageIndex, so the
            // next load-more asks for the same page again.
            if (isRefresh) {
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.lay_empty_view, null);
                ImageView iconView = (ImageView) emptyView.findViewById(R.id.iv_empty);
                iconView.setImageResource(R.drawable.ic_empty_goods);
                TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty);
                textView.setText("暂无相关商品~");
                goodsAdapter.setEmptyView(emptyView);
                // goodsList is reset too, so a later layout switch does not bring back items from
                // before the refresh.
                goodsList = new ArrayList<>();
                goodsAdapter.replaceData(goodsList);
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            super.onConnError(res, requestCode, params);
        }
    }

    /**
     * When the s_showType argument is "search" and s_clicksearch is empty, this fragment is
     * popped. Otherwise it is replaced with SearchFragNew.
     */
    @Override
    public void onClick(View v) {
        if (getArguments().get("s_showType").equals("search") && TextUtils.isEmpty(getArguments().getString("s_clicksearch"))) {
            popViewFragmentAnimated(true);
        } else {
            replaceFragment(new SearchFragNew(), false);
        }
    }

    /**
     * The sort codes are sent as goods_state: price uses "5" for below and "6" for top, sales uses
     * "3" for below and "4" for top, new uses "2" and default uses "1".
     */
    private String getPriceBelowSortType() {
        return "5";
    }

    private String getPriceTopSortType() {
        return "6";
    }

    private String getSalesBelowSortType() {
        return "3";
    }

    private String getSalesDescSortType() {
        return "4";
    }

    private String getNewSortType() {
        return "2";
    }

    private String getDefaultSortType() {
        return "1";
    }

    /**
     * The sales and price tabs flip direction on every tap and always reload. The default and new
     * tabs reload only when a different tab is chosen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> params = (Map<String, Object>) parent.getItemAtPosition(position);
        SingleChooseAdapter adapter = (SingleChooseAdapter) parent.getAdapter();
        boolean top;
        // Resets only when a reload follows, so the next response replaces the list. Tapping the
        // default or new tab that is already chosen keeps the current paging.
        if (position == 3 || position == 2 || adapter.getCurrentChooseItemPosition() != position) {
            isRefresh = true;
            pageIndex = 1;
        }
        // A tab with no is_sort_top yet starts at top. For example, the first tap on price gives
        // top, code "6" and the ascending icon, and a second tap gives below, code "5" and the
        // descending icon.
        if (position == 3 || position == 2) {
            if (params.containsKey("is_sort_top") && (boolean) params.get("is_sort_top")) {
                top = false;
            } else {
                top = true;
            }
            params.put("is_sort_top", top);
            Object sortType = top ? params.get("sort_top") : params.get("sort_below");
            params.put("sort_type", String.valueOf(sortType));
            // Set before onStart2, which reads this field and not the tab map.
            this.sortType = String.valueOf(sortType);
            params.put("sort_icon", top ? getDrawable(R.drawable.ic_sort_asc) : getDrawable(R.drawable.ic_sort_desc));
            adapter.chooseItem(position);
            onStart2();

            // The other sortable tab is reset to unsorted with the normal icon, so its next tap
            // starts at top again.
            if (position == 3) {
                Map<String, Object> item3 = (Map<String, Object>) adapter.getItem(2);
                item3.put("is_sort_top", false);
                item3.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
            } else {
                Map<String, Object> item4 = (Map<String, Object>) adapter.getItem(3);
                item4.put("is_sort_top", false);
                item4.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
            }
        } else {
            // Tapping the tab that is already chosen does nothing. Switching tabs resets both
            // sortable tabs and takes the tab's fixed sort_type.
            int currentItemPosition = adapter.getCurrentChooseItemPosition();
            if (currentItemPosition != position) {
                Map<String, Object> item3 = (Map<String, Object>) adapter.getItem(2);
                item3.put("is_sort_top", false);
                item3.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));

                Map<String, Object> item4 = (Map<String, Object>) adapter.getItem(3);
                item4.put("is_sort_top", false);
                item4.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
                this.sortType = (String) params.get("sort_type");
                adapter.chooseItem(position);
                onStart2();
            }
        }
    }

    //获取商品详情跳转
    @Override
    public void onItemClick2(Object data, View view, int position, long id, int tag) {
        // Each item is a map. Its goods_id is passed to a new GoodsFrag as s_goods_id.
        Map<String, Object> params = (Map<String, Object>) data;
        replaceFragment(new GoodsFrag()
                .setArgument(new String[]{"s_goods_id"}, new Object[]{params.get("goods_id")}), true);
    }

    /**
     * The page is reset to 1 and the response replaces the list, which also refetches the banner.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        pageIndex = 1;
        isRefresh = true;
        onStart2();
    }


    /**
     * A single-choice adapter for the four sort tabs. Each item map holds the text and an optional
     * sort_icon, and the chosen tab is drawn bold in the selected colour.
     */
    private class GoodsHeaderAdapter extends SingleChooseAdapter {

        @Override
        protected void onBindViewHolder(Object item, Holder holder, int position, boolean isSelected) {
            Map<String, Object> entry = (Map<String, Object>) item;
            bindItemView(entry, holder, position, isSelected);
        }

        @Override
        protected void onCreateViewHolder(Object item, Holder holder) {
            Map<String, Object> entry = (Map<String, Object>) item;
            setupItemView(entry, holder);

        }

        GoodsHeaderAdapter(Context context, List<Map<String, Object>> data) {
            super(context);
            addAllData(data);
        }


        /**
         * Each tab row gets a fixed height of 83. AutoUtils then scales the title and icon.
         */
        protected void setupItemView(Map<String, Object> item, Holder holder) {
            LinearLayout itemView = (LinearLayout) holder.getItemView();
            itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 83));
            holder.setTextSize2(R.id.ttv_title, 28f);
            AutoUtils.auto(holder.findView(R.id.ttv_title));
            AutoUtils.auto(holder.findView(R.id.iv_icon));
        }

        @Override
        protected int getItemViewResource(int position) {
            return R.layout.lay_head_text_img_item;
        }


        protected void bindItemView(Map<String, Object> item, Holder holder, int position, boolean isSelected) {

            holder.setText2(R.id.ttv_title, item.get("text"));

            // Only the sales and price tabs carry sort_icon, so only they show the arrow.
            if (item.get("sort_icon") != null) {
                holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                holder.setBackground(R.id.iv_icon, (Drawable) item.get("sort_icon"));
            } else {
                holder.setVisibility(R.id.iv_icon, View.GONE);
            }

            TextView tv = ((TextView) holder.findView(R.id.ttv_title));
            // The fake-bold flag and colour are set in both branches because rows are reused
            // across positions.
            if (isSelected) {
                tv.getPaint().setFakeBoldText(true);
                holder.setTextColor2(R.id.ttv_title, GoodsClassListFrag.this.getColor(R.color.color_d83d1f));
            } else {
                tv.getPaint().setFakeBoldText(false);
                holder.setTextColor2(R.id.ttv_title, GoodsClassListFrag.this.getColor(R.color.color_6c6c6c));
            }

        }
    }


    @Override
    protected PopupWindow onCreatePopup(int id, Bundle args, Object data) {
        return new GoodsSpecificationPopup(getContext(), null);
    }

    @Override
    protected void onPreparePopup(int id, PopupWindow w, Bundle args, Object data) {
        ((GoodsSpecificationPopup) w).setArgument((Map<String, Object>) data);
        ((GoodsSpecificationPopup) w).show(getRootView());
    }

    /**
     * Requests page pageIndex as code 1, with pageSize as pre_page, categoryId and sortType as
     * goods_state. Callers set isRefresh and pageIndex before calling it.
     */
    protected void onStart2() {
        String url2 = API.buildShopUrl("goods/item/list");
        BBCRequestParams params2 = new BBCRequestParams(new String[]{"pre_page", "category_id", "page", "goods_state"},
                new String[]{String.valueOf(pageSize), categoryId, String.valueOf(pageIndex), sortType});
        openUrl(url2, 0, params2, 1);
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage param) {
        // A "CarNum" event refreshes the cart badge from the cache.
        if (param.getName2().equals("CarNum")) {
            Tools.addCartBadgeByCache(this, getRootView());
        }
    }
}
