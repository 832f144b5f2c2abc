/*
 * Shows one shop's home page: a header with the shop's details and follow state, a coupon strip, a
 * centre ad banner, and a paged goods list that can be sorted and shown as a grid or a list. Each
 * request goes out through openUrl with an integer flag, and onConnComplete or onConnError
 * switches on that flag to update fields and views. Paging state lives in page and isRefreshing: a
 * reset sets page to 1 and isRefreshing to true so the next reply replaces the list, and load-more
 * clears isRefreshing so the reply is appended. Sharing the shop runs behind a storage-permission
 * check done by the generated dispatcher class.
 */
package com.yc.ycshop.shop;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworksharebase.BZShare;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.mvp.coupon.center.CouponCenterFrag;
import com.yc.ycshop.mvp.coupon.dialogGoods.CouponDialogFrag;
import com.yc.ycshop.mvp.coupon.shop.ShopIndexCouponAdapter;
import com.yc.ycshop.own.help.HelpCenterFrag;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.shopping.GoodsAdapter;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.QuickBuyGoodsListFrag;
import com.yc.ycshop.shopping.SearchInShopFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.GlideImageLoader;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.CouponReceiveDialog;
import com.yc.ycshop.weight.DrawableBuilder;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.yc.ycshop.weight.HorizontalDecoration;
import com.yc.ycshop.weight.ScaleTransformer;
import com.yc.ycshop.weight.SortView;
import com.yc.ycshop.weight.ToolBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates ShopIndexFragPermissionsDispatcher from this annotation. That
 * class calls shareShop once storage access is granted and routes a refusal to the two annotated
 * callbacks near the end of this class.
 */
@RuntimePermissions
public class ShopIndexFrag extends BZNetFrag implements View.OnClickListener,
        OnRefreshListener, BZRecycleAdapter.OnItemClickListener {
    private final String TAG = ShopIndexFrag.class.getSimpleName();
    private Banner bannerView;
    /**
     * Raw ad records from the flag 10 reply, kept in the same order as the image list given to the
     * banner, so a click position indexes straight into it.
     */
    private List<Map<String, Object>> bannerData;
    private ToolBar toolBar;
    /**
     * An empty value asks for the default order; the sort handlers set "new_desc",
     * "price_desc"/"price_asc" or "sales_desc"/"sales_asc", which go out as sort_type.
     */
    private String sortType = "";
    /**
     * Set from the s_shop_id argument in initView, then used for the goods list path, coupon
     * requests, follow, in-shop search and the share link.
     */
    private String shopId = "";
    /**
     * Sent as category_id; it comes from the s_params argument and can later be replaced by a
     * 74040 event.
     */
    private String categoryParams = "";
    private String shopName;
    private String shopDescription;
    private String shopAvatar;
    /**
     * Filled by the shop detail reply and only used as referrer_store in the share link.
     */
    private int storeId;


    /**
     * Number of the next goods page to ask for; it starts at 1 and grows after each goods reply.
     */
    protected int page = 1;
    private RecyclerView goodsRecycler;
    private RecyclerView activityRecycler;
    private RecyclerView couponRecycler;

    private List<Goods> goodsList = new ArrayList<Goods>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Milliseconds between banner slides.
     */
    private int bannerDelay = 5000;
    private final int pageSize = 10;
    /**
     * viewMode is 10 for the two-column grid and equals listViewMode (11) for the single-column
     * list.
     */
    private final int listViewMode = 11;
    private int viewMode = 10;

    private int goodsCount;
    private int attentionCount;

    private GoodsAdapter goodsAdapter;
    private ShopIndexCouponAdapter couponAdapter;

    private SortView priceSortView;
    private SortView salesSortView;
    private TextView sortAllView;
    private TextView sortNewView;
    private TextView sortPriceView;
    private TextView sortSalesView;
    private ImageView backTopView;
    private ImageView viewTypeIcon;
    /**
     * True means the next goods reply replaces the list, false means it is appended. It starts
     * true so the first page fills an empty list.
     */
    private Boolean isRefreshing = true;

    /**
     * Builds a tag such as "12件在售商品 | 3人关注". A negative count prints "0", so unfollowing when
     * attentionCount is 0 (giving -1) still shows 0.
     */
    private void updateShopTag() {
        setText(R.id.tv_shop_tag, new StringBuffer()
                .append((goodsCount >= 0 ? goodsCount : "0"))
                .append("件在售商品").append(" | ")
                .append((attentionCount >= 0 ? attentionCount : "0"))
                .append("人关注")
                .toString());

    }

    @Override
    protected boolean isShowToast(int msgCode) {
        // Answers false only for message code 0 and true for every other code.
        return msgCode != 0;
    }

    @Override
    public void onConnComplete(String responseString, int i, Object... objects) {
        // Flags in use: 1 shop detail, 2 goods page, 4 add to cart, 5 cart count, 6 coupon list, 7
        // coupon claim, 8 follow toggle, 10 centre banner.
        BZLogger.logIfDebug("flag:"+i+ "   result:"+responseString);

        switch (i) {
            case 1:
                Map<String, Object> resultMap = BZJson.toMap(responseString);
                Map<String, Object> data = (Map<String, Object>) resultMap.get("data");
                // Name, description, avatar and store id are kept in fields because shareShop
                // builds its share cards from them later.
                storeId = BZValue.toInt(data.get("store_id"));
                shopName = BZValue.toStr(data.get("shop_name"));
                shopDescription = BZValue.toStr(data.get("shop_description"));
                shopAvatar = BZValue.toStr(data.get("shop_avatar"));
                setText(R.id.shop_name, BZValue.toStr(data.get("shop_name")));
                setText(R.id.shop_name_desc, BZValue.toStr(data.get("shop_description")));
                setText(R.id.shop_fans_num, BZValue.toStr(data.get("shop_attention_count")));
                // Both counts are stored so the follow handler can adjust attentionCount and
                // redraw the tag without a new detail request.
                attentionCount = BZValue.toInt(data.get("shop_attention_count"));
                goodsCount = BZValue.toInt(data.get("goods_nums"));
                updateShopTag();
                // A value of 0 shows the follow button; any other value shows the followed button,
                // so only one of the pair is visible at a time.
                if (BZValue.toInt(data.get("is_collected")) == 0 ){
                    setViewVisible(R.id.tv_follow,View.VISIBLE);
                    setViewVisible(R.id.tv_followed,View.GONE);
                }else {
                    setViewVisible(R.id.tv_follow,View.GONE);
                    setViewVisible(R.id.tv_followed,View.VISIBLE);
                }
                BZImageLoader.getInstance().displayImage(data.get("shop_avatar"), (ImageView) findViewById(R.id.shop_logo));//头像
                break;
            case 2: {
                // The load-more footer is finished first, so it stops spinning whether this reply
                // replaces, appends or adds nothing.
                refreshLayout.finishLoadMore();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
                // BaseResponse<List<Goods>> rather than raw maps.
                Type tokenType = new TypeToken<BaseResponse<List<Goods>>>() {
                }.getType();
                BaseResponse<List<Goods>> listBaseResponse = (BaseResponse<List<Goods>>) GsonBinder.fromJsonType(responseString, tokenType);
                if (isRefreshing) {
                    // An empty first page swaps the list for the empty view; its text reads "no
                    // new items yet" under the new_desc sort and "no items yet" under any other
                    // sort.
                    if (BZUtils.isEmptyCollection(listBaseResponse.getData())) {
                        findViewById(R.id.empty_al).setVisibility(View.VISIBLE);
                        if (sortType.equals("new_desc"))
                            setText(R.id.tv_empty, "暂时还没有新品哦~");
                        else
                            setText(R.id.tv_empty, "暂时还没有商品哦~");
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.empty_al).setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    // goodsList keeps the current items so the view-mode toggle can refill a
                    // freshly built adapter.
                    goodsList = listBaseResponse.getData();
                    goodsAdapter.replaceData(listBaseResponse.getData());
                    // Load-more starts disabled in initView and is switched on only after a first
                    // page has been handled.
                    refreshLayout.setEnableLoadMore(true);
                } else if (!BZUtils.isEmptyCollection(listBaseResponse.getData())) {
                    goodsList.addAll(listBaseResponse.getData());
                    goodsAdapter.addData(listBaseResponse.getData());
                }
                // Runs after both branches. For example, after a reset the page 1 request comes
                // back and page becomes 2, so the next load-more asks for page 2.
                page++;
                break;
            }
            case 4:
                toast("加入购物篮成功");
                // After a successful add, the cart count is fetched again (flag 5) and the cart
                // fragment is notified with event flag 74040.
                requestCartGoodsNum();
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                break;
            case 5:
                Map<String, Object> camMap = BZJson.toMap(responseString);
                Map<String, Object> dataMap = (Map<String, Object>) camMap.get("data");
                // The count read from the data map drives the number on the cart badge.
                int notFailedCount = BZValue.toInt(dataMap.get("notFailded"));
                Tools.addCartBadgeWithCount(this, getRootView(), notFailedCount);
                break;

            case 6: {//优惠券
                // The data field is turned back into JSON text so GsonBinder can parse it as a
                // list of Coupon.
                String result = GsonBinder.toJson(BZJson.toMap(responseString).get("data"));
                coupons = new ArrayList<>(GsonBinder.fromJsonList(result, Coupon.class));
                // A non-empty list shows the coupon row and fills the adapter; an empty one hides
                // the row and gives the adapter its empty layout.
                if (coupons != null && coupons.size() > 0) {
                    findViewById(R.id.rl_coupon).setVisibility(View.VISIBLE);
                    couponAdapter.replaceData(coupons);
                }else {
                    findViewById(R.id.rl_coupon).setVisibility(View.GONE);
                    couponAdapter.setEmptyView(R.layout.shop_index_coupon_empty);
                }
                break;
            }
            case 7://领取优惠券
                // The code field is read as a string and parsed. A value of 200 shows the claim
                // dialog; any other value shows the server's msg as a toast.
                if (Integer.valueOf((String)BZJson.toMap(responseString).get("code")) == 200) {//领取成功
                    CouponReceiveDialog dialog = new CouponReceiveDialog(getContext(),R.style.CustomDialog);
                    dialog.show();
                }else
                BZToast.showLong((String)BZJson.toMap(responseString).get("msg"));
                break;
            case 8:
                String msg = (String) BZJson.toMap(responseString).get("msg");
                BZToast.showLong(msg);
                // The new follow state is chosen by the exact reply text "关注成功" (follow
                // succeeded). Any other message is treated as an unfollow and lowers
                // attentionCount by one.
                if (msg.equals("关注成功")) {
                    setViewVisible(R.id.tv_follow,View.GONE);
                    setViewVisible(R.id.tv_followed,View.VISIBLE);
                    attentionCount++;
                }else {
                    setViewVisible(R.id.tv_follow,View.VISIBLE);
                    setViewVisible(R.id.tv_followed,View.GONE);
                    attentionCount--;
                }
                updateShopTag();
                break;

            case 10:
                BZLogger.logIfDebug("中间广告轮播 flag:" + i  + "  :" + responseString);
                Map<String, Object> map = BZJson.toMap(responseString);
                bannerData = (List<Map<String, Object>>) map.get("data");
                List<String> imageStr = new ArrayList<>();
                // Collects ad_image from each record in order, so image i belongs to bannerData
                // entry i.
                for (Map<String, Object> shadow : bannerData) {
                    imageStr.add(BZValue.toStr(shadow.get("ad_image")));
                }
                // With no images the banner is hidden rather than started empty.
                if (imageStr.size() > 0) {
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setImages(imageStr).start();
                } else
                    bannerView.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_shop_index_fragment;
    }

    @Override
    protected boolean getFlexibleVisibility() {
        return false;
    }

    @Override
    protected void initView() {
        goodsRecycler = (RecyclerView) findViewById(R.id.rv_goods);
        // The goods list starts as a two-column grid, matching the initial viewMode of 10.
        goodsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        goodsRecycler.setVerticalScrollBarEnabled(false);

        goodsAdapter = new GoodsAdapter(this, R.layout.shop_index_goods_grid_item);
        goodsAdapter.bindToRecyclerView(goodsRecycler);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        // Pull-to-refresh stays off, and load-more stays off until the first goods reply turns it
        // on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Clearing the flag makes the reply append; the request uses the page value that
                // the last reply advanced.
                isRefreshing = false;
                requestGoodsList();
            }
        });
        DrawableBuilder builder = new DrawableBuilder();
        // Gives v_bottom a white background with its two top corners rounded by 20 and square
        // bottom corners.
        builder.radii(20, 20, 0, 0)
                .color(ColorUtil.getColor(R.color.color_ffffff)).builder(findViewById(R.id.v_bottom));

        backTopView = (ImageView) findViewById(R.id.iv_back_top);
        toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar
                .noBottomLine()
                .searchCenterStyle()
                .setBackDrawable(R.drawable.ic_back_dark)
                .searchHint("搜索品牌内商品…")
                .setSearchTextColor(ColorUtil.getColor(R.color.color_99ffffff))
                .setSearchDrawable(R.drawable.ic_bar_search_home)
                .setSearchClik(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens ShoppingAct hosting SearchInShopFrag. shopId is read when the
                        // click happens, so it is the value set from the arguments below.
                        startActivity(ShoppingAct.class,
                                new String[]{
                                        "what_ultimate_key",
                                        "ultimate_jump_class",
                                        "s_shopid"},
                                new Object[]{
                                        "key_ultimate_frag_jump",
                                        SearchInShopFrag.class,
                                        shopId

                                }, false);
                    }
                })
                .setRightVisiable(View.INVISIBLE)
                .bind(this);

        Map<String, Object> bundleObjectMap;
        // Of the two keys read, only s_params is used here.
        bundleObjectMap = getArgument(new String[]{"s_showType", "s_params"});
        shopId = getArguments().getString("s_shop_id");
        // A missing s_params sends an empty category_id (no category filter).
        categoryParams = BZValue.stringValue(bundleObjectMap.get("s_params"));

        // Shop detail is requested with flag 1 and its reply fills the header.
        loadShopDetail();
        couponRecycler = (RecyclerView) findViewById(R.id.rv_coupon);
        couponRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Coupons are set up only for a user with a token; without one, couponAdapter is never
        // created and no coupon request goes out from here.
        if (!isEmpty(getUserToken()))
            initCoupons();
        activityRecycler = (RecyclerView) findViewById(R.id.rv_activity);
        activityRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Items in the activity list are split by a divider one scaled unit high.
        activityRecycler.addItemDecoration(new HorizontalDecoration(AutoUtils.getPercentHeightSize(1)));
        // The activity title and list are hidden, and nothing in this class shows them again.
        setViewVisible(R.id.tv_activity, View.GONE);
        setViewVisible(R.id.rv_activity, View.GONE);

        bannerView = (Banner) findViewById(R.id.banner_center);
        // Slides change every bannerDelay ms, images load through Glide, clicks go to
        // CenterBannerListener, and pages move with ScaleTransformer.
        bannerView.setDelayTime(bannerDelay);
        bannerView.setImageLoader(new GlideImageLoader());
        bannerView.setBannerStyle(1);
        bannerView.setIndicatorGravity(6);
        bannerView.setOnBannerListener(new CenterBannerListener());
        bannerView.setBannerAnimation(ScaleTransformer.class);
        ViewPager viewPager = (ViewPager) bannerView.findViewById(R.id.bannerViewPager);
        // Turning off clipping on the banner's inner pager lets pages scaled by ScaleTransformer
        // draw past the pager's bounds.
        viewPager.setClipChildren(false);

        ViewTreeObserver vto = findViewById(R.id.appbar).getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) findViewById(R.id.appbar).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    if (((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() != 0) {
                        ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
                    }
                }
            }

        });

        sortNewView = (TextView) findViewById(R.id.tv_sort_new);
        sortAllView = (TextView) findViewById(R.id.tv_sort_all);
        // Marks "all" as selected to match the empty starting sortType.
        sortAllView.setSelected(true);
        setOnClick(this, R.id.tv_coupon, R.id.go_coupon,R.id.tv_follow,R.id.tv_followed,
                R.id.tv_sort_all, R.id.tv_sort_new,
                R.id.tv_sort_price, R.id.tv_sort_sales);
        sortSalesView = (TextView) findViewById(R.id.tv_sort_sales);
        sortPriceView = (TextView) findViewById(R.id.tv_sort_price);
        priceSortView = (SortView) findViewById(R.id.tyt_sort_price);
        salesSortView = (SortView) findViewById(R.id.tyt_sort_sales);
        // Both sort arrows begin in their neutral state.
        salesSortView.none();
        priceSortView.none();
        viewTypeIcon = (ImageView) findViewById(R.id.iv_type);
        findViewById(R.id.ll_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap switches mode. Because an adapter is bound to one item layout, a new
                // adapter is built with the other layout, and the layout manager changes between a
                // two-column grid and a single column.
                if (viewMode == listViewMode) {
                    viewTypeIcon.setImageResource(R.drawable.ic_quickbuy_list);
                    goodsAdapter = new GoodsAdapter(ShopIndexFrag.this, R.layout.shop_index_goods_grid_item);
                    viewMode = 10;
                    goodsRecycler.setLayoutManager(new GridLayoutManager(ShopIndexFrag.this.getContext(), 2));
                } else {
                    viewTypeIcon.setImageResource(R.drawable.ic_quickbuy_gird);
                    goodsAdapter = new GoodsAdapter(ShopIndexFrag.this, R.layout.shop_index_goods_list_item);
                    viewMode = listViewMode;
                    goodsRecycler.setLayoutManager(new LinearLayoutManager(ShopIndexFrag.this.getContext()));
                }
                // The new adapter is filled from goodsList before binding, so the items on screen
                // survive the switch without a new request.
                goodsAdapter.replaceData(goodsList);
                goodsAdapter.bindToRecyclerView(goodsRecycler);
            }
        });
        // First goods request: page 1, empty sortType, and isRefreshing still true, so the reply
        // fills the list.
        requestGoodsList();
    }

    /**
     * Latest coupon list from the flag 6 reply. It is null until that reply arrives, and until
     * then both ways of opening the coupon dialog do nothing.
     */
    private ArrayList<Coupon> coupons;

    public void initCoupons() {
        // Tapping a coupon opens the full coupon dialog; the detail callback only shows a toast
        // saying the coupon was already claimed.
        couponAdapter = new ShopIndexCouponAdapter(new ShopIndexCouponAdapter.CouponClickListener() {
            @Override
            public void onCouponClick(Coupon coupon) {
                showCouponDialog();
            }

            @Override
            public void onCouponDetail(Coupon coupon) {
                BZToast.showString("Hi，您已经领取过了");
            }
        });
        couponAdapter.bindToRecyclerView(couponRecycler);
        // Reports a view of this shop to the monitor, then loads the coupons.
        MonitorFactory.reportShopView(shopId);
        loadCoupons();
    }

    private void showCouponDialog() {
        if (coupons != null)
            CouponDialogFrag.newInstance(shopId, coupons, 1).show(getChildFragmentManager(), "");
    }

    /**
     * Asks for the first page of up to 10 coupons for this shop; the reply comes back as flag 6.
     */
    public void loadCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("page", "1");
        params.put("pre_page", "10");
        BBCRequestParams requestParams = new BBCRequestParams();
        requestParams.putAll(params);
        openUrl(API.buildShopUrl("collar/coupons/list"),
                0, requestParams, 6);

    }

    @Override
    public void onConnError(String responseString, int i, Object... objects) {
        // A failed goods request marks load-more as failed so the footer can be retried. Every
        // error then shows the msg field of the reply as a toast.
        if (i == 2)
            refreshLayout.finishLoadMore(false);
        Map<String, Object> resultMap = BZJson.toMap(responseString);
        BZToast.showString(BZValue.toStr(resultMap.get("msg")));
    }

    /**
     * The shop id from the arguments is appended to the path; the reply is handled as flag 1. The
     * method is also called again when an event named ShopIndexFrag arrives.
     */
    public void loadShopDetail() {
        openUrl(API.buildShopUrl("shop/detail/") + getArguments().getString("s_shop_id"),
                0, new BBCRequestParams(), 1);

    }


    /**
     * Sends the current sort, category and page with a page size of 10 as flag 2. For example,
     * price_asc on page 3 with no category sends sort_type=price_asc, category_id empty, page=3,
     * pre_page=10.
     */
    private void requestGoodsList() {
        openUrl(API.buildShopUrl("shop/goods/list/" + shopId),
                0,
                new BBCRequestParams(
                        new String[]{
                                "sort_type",//排序方式
                                "category_id",
                                "page",
                                "pre_page"},
                        new String[]{sortType, categoryParams, "" + page, "" + pageSize}), 2);
    }

    /**
     * Skipped for a user without a token; otherwise the reply is handled as flag 5 and updates the
     * cart badge.
     */
    private void requestCartGoodsNum() {
        if (!isEmpty(getUserToken()))
            openUrl(API.buildShopUrl("cart/goodsNum"),
                    0, new BBCRequestParams(), 5);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_back_top: {
                // Expands the app bar by resetting its behaviour offset to 0, then scrolls the
                // goods list back to its first item.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) findViewById(R.id.appbar).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    if (((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() != 0) {
                        (  (AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
                    }
                }
                goodsRecycler.scrollToPosition(0);
                break;
            }

            case R.id.go_coupon:
            case R.id.tv_coupon: {
                showCouponDialog();
                break;
            }
            case R.id.iv_right:
                // Sharing needs a logged-in user and then storage permission; the dispatcher calls
                // shareShop once the permission is granted.
                if (isEmpty(getUserToken())) {
                    BZToast.showLong("请先登录");
                } else ShopIndexFragPermissionsDispatcher.checkAndRequestStorage(this);
                break;
            case R.id.rl_coupon: {
                if (coupons != null)
                    CouponDialogFrag.newInstance(shopId, coupons, 1).show(getChildFragmentManager(), "");
                break;
            }
            case R.id.tv_follow://关注
            case R.id.tv_followed:
                // Both buttons send the same request. The new state is decided from the reply
                // message in the flag 8 branch, not here.
                openUrl(API.buildBaseInfoUrl("user/attention/shop"),
                        new BBCRequestParams(new String[]{"shop_id"}, new String[]{shopId}), 8);
                break;
            case R.id.tv_sort: {
                showGoodsList();
                goodsRecycler.scrollToPosition(0);
                break;
            }
            case R.id.tv_sort_all:
                // Every sort tab resets the other tabs' selection and arrows, reloads from page 1
                // and shows only its own indicator.
                sortType = "";
                sortAllView.setSelected(true);
                sortNewView.setSelected(false);
                sortPriceView.setSelected(false);
                sortSalesView.setSelected(false);
                salesSortView.none();
                priceSortView.none();
                resetAndReloadGoods();
                setViewVisible(R.id.tv_sort_all_indicator, View.VISIBLE);
                setViewVisible(R.id.tv_sort_new_indicator, View.GONE);
                setViewVisible(R.id.sort_sales_indicator, View.GONE);
                setViewVisible(R.id.sort_price_indicator, View.GONE);
                break;
            case R.id.tv_sort_new:
                sortType = "new_desc";
                sortNewView.setSelected(true);
                sortAllView.setSelected(false);
                sortPriceView.setSelected(false);
                sortSalesView.setSelected(false);
                salesSortView.none();
                priceSortView.none();
                resetAndReloadGoods();
                setViewVisible(R.id.tv_sort_all_indicator, View.GONE);
                setViewVisible(R.id.tv_sort_new_indicator, View.VISIBLE);
                setViewVisible(R.id.sort_sales_indicator, View.GONE);
                setViewVisible(R.id.sort_price_indicator, View.GONE);
                break;
            case R.id.tv_sort_price:
                // Tapping price again while price sorting is active flips the direction and the
                // arrow; coming from any other sort starts with descending. Trace: "" gives
                // price_desc, a second tap gives price_asc, and a third gives price_desc.
                if (sortType.equals("price_desc") || sortType.equals("price_asc")) {

                    priceSortView.change();
                    if (sortType.equals("price_desc"))
                        sortType = "price_asc";
                    else
                        sortType = "price_desc";
                } else {
                    sortType = "price_desc";
                    priceSortView.desc();
                }
                sortNewView.setSelected(false);
                sortAllView.setSelected(false);
                sortPriceView.setSelected(true);
                sortSalesView.setSelected(false);
                // Only the sales arrow is cleared; the price arrow keeps the state that was just
                // set.
                salesSortView.none();
                resetAndReloadGoods();
                setViewVisible(R.id.tv_sort_all_indicator, View.GONE);
                setViewVisible(R.id.tv_sort_new_indicator, View.GONE);
                setViewVisible(R.id.sort_sales_indicator, View.GONE);
                setViewVisible(R.id.sort_price_indicator, View.VISIBLE);
                break;
            case R.id.tv_sort_sales:
                // Works like the price tab: a repeated tap flips between sales_desc and sales_asc,
                // and the first tap starts at sales_desc.
                if (sortType.equals("sales_desc") || sortType.equals("sales_asc")) {
                    salesSortView.change();
                    if (sortType.equals("sales_desc"))
                        sortType = "sales_asc";
                    else
                        sortType = "sales_desc";
                } else {
                    sortType = "sales_desc";
                    salesSortView.desc();
                }
                sortPriceView.setSelected(false);
                sortSalesView.setSelected(true);
                sortNewView.setSelected(false);
                sortAllView.setSelected(false);
                // Only the price arrow is cleared; the sales arrow keeps the state that was just
                // set.
                priceSortView.none();
                resetAndReloadGoods();
                setViewVisible(R.id.tv_sort_all_indicator, View.GONE);
                setViewVisible(R.id.tv_sort_new_indicator, View.GONE);
                setViewVisible(R.id.sort_sales_indicator, View.VISIBLE);
                setViewVisible(R.id.sort_price_indicator, View.GONE);
                break;
        }
    }

    /**
     * Used by every sort change. The next reply replaces the list instead of appending to results
     * from the old sort.
     */
    private void resetAndReloadGoods() {
        isRefreshing = true;
        page = 1;
        requestGoodsList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only while the fragment is resumed; onStop halts it.
        bannerView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay();
    }

    /**
     * Opens the target of a centre banner ad. The click position is used as an index into
     * bannerData.
     */
    private class CenterBannerListener implements OnBannerListener {

        @Override
        public void OnBannerClick(int position) {
            BZLogger.logIfDebug("点击：" + position);
            if (bannerData != null && bannerData.get(position) != null) {
                Map<String, Object> shadow = bannerData.get(position);
                // join_id selects the target: 1 a category list, 2 a product, 3 a shop, 4 a help
                // page built from the ad's own fields, 5 the coupon centre. Any other value does
                // nothing.
                int joinType = BZValue.toInt(shadow.get("join_id"));
                String jointId = "";
                String jointValue = "";

                // Kinds 4 and 5 never read join_type. For the other kinds, its id and name give
                // the target id and title.
                if (joinType != 4 && joinType != 5) {
                    Map<String, Object> jointTypeMap = (Map<String, Object>) shadow.get("join_type");
                    jointId = BZValue.toStr(jointTypeMap.get("id"));
                    jointValue = BZValue.toStr(jointTypeMap.get("name"));
                }


                switch (joinType) {
                    case 1:

                        String categoryId = jointId;
                        String categoryName = jointValue;
                        // Ids and names can be comma-separated paths, and only the last part is
                        // used. For example "3,17,42" with "Food,Snacks,Chips" gives "42" and
                        // "Chips". This is done only when both strings are non-empty.
                        if (!TextUtils.isEmpty(jointId) && !TextUtils.isEmpty(jointValue)) {
                            categoryId = jointId.split(",")[jointId.split(",").length - 1];
                            categoryName = jointValue.split(",")[jointValue.split(",").length - 1];
                        }
                        startActivity(ShoppingAct.class, new String[]{
                                        "what_ultimate_key",
                                        "ultimate_jump_class",
                                        "s_category_id",
                                        "s_params"},
                                new Object[]{
                                        "key_ultimate_frag_jump",
                                        QuickBuyGoodsListFrag.class,
                                        categoryId,
                                        categoryName,
                                }, false);
                        break;
                    case 2://product
                        startActivity(ShoppingAct.class, new String[]{
                                        "what_ultimate_key",
                                        "ultimate_jump_class",
                                        "s_goods_id"},
                                new Object[]{
                                        "key_ultimate_frag_jump",
                                        GoodsFrag.class,
                                        jointId

                                }, false);
                        break;
                    case 3://shop
                        startActivity(ShoppingAct.class, new String[]{
                                        "what_ultimate_key",
                                        "ultimate_jump_class",
                                        "s_shop_id"},
                                new Object[]{
                                        "key_ultimate_frag_jump",
                                        ShopIndexFrag.class,
                                        jointId

                                }, false);
                        break;
                    case 4:
                        // Opens the help page with the ad name as its title and link_url as its
                        // content, with request code 1.
                        startFragmentForResult(new HelpCenterFrag().setArgument(
                                new String[]{"s_title", "s_content"},
                                new Object[]{shadow.get("ad_name"), shadow.get("link_url")}), 1);
                        break;
                    case 5:
                        startActivity(ShoppingAct.class, new String[]{
                                        "what_ultimate_key",
                                        "ultimate_jump_class"},
                                new Object[]{
                                        "key_ultimate_frag_jump",
                                        CouponCenterFrag.class
                                }, false);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public void onItemClick2(Object item, View view, int position, long id, int pointX) {
        // The clicked item is read as a map, and its goods_id opens GoodsFrag in place of this
        // fragment.
        replaceFragment(new GoodsFrag().setArgument(
                new String[]{"s_goods_id"},
                new Object[]{((Map) item).get("goods_id")}), true);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Registers the back-to-top and coupon-row clicks before the base class sets up its
        // events, then draws the cart badge from the cached count.
        setOnClick(this, R.id.iv_back_top, R.id.rl_coupon);
        super.initEvent(savedInstanceState);
        Tools.addCartBadgeByCache(this, getRootView());
        // When the caller passes type "coupon", the coupon list is shown and the goods list is
        // hidden.
        if (getArguments().getString("type", "").equals("coupon")) {
            couponRecycler.setVisibility(View.VISIBLE);
            goodsRecycler.setVisibility(View.INVISIBLE);
        }
        // Queries the push alias with sequence number 0.
        JPushInterface.getAlias(getContext(), 0);

        DataBindingUtil.bind(findViewById(R.id.middle_layout));


        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later the app bar's state list animator is removed, so collapsing does
            // not animate its elevation.
            appBarLayout.setStateListAnimator(null);
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the app bar that is collapsed. For example, an offset of -150 with a
                // scroll range of 300 gives 0.5, so the toolbar alpha is 127.
                float total = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

                // The top shop background appears only when the bar is fully collapsed, that is
                // when the fraction is exactly 1.
                if (total == 1.0f) {
                    findViewById(R.id.iv_shop_bg_top).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_shop_bg_top).setVisibility(View.GONE);
                }

                // The background is set again on every callback before its alpha is applied, so it
                // fades in as the header collapses.
                toolBar.setBackgroundResource(R.drawable.shop_detail_top_bg);
                toolBar.getBackground().setAlpha((int) (total * 255));
                // The back-to-top button shows once the bar has moved more than one pixel.
                if (Math.abs(verticalOffset) > 1)
                    backTopView.setVisibility(View.VISIBLE);
                else backTopView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public boolean isShowProgress(int mask) {
        // Asks for a progress indicator on every request, whatever the flag.
        return true;
    }

    @Override
    protected boolean isDismissProgress(int mask) {
        // Progress is shown for every request; the goods list (flag 2), coupons (6) and follow (8)
        // replies dismiss it.
        return mask == 2 || mask == 6 || mask == 8;
    }

    @Override
    public void onRefresh2() {
        isRefreshing = true;
        requestGoodsList();
    }

    @Override
    public void openUrl() {
        BZLogger.logIfDebug("当前页数+" + page);
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected PopupWindow onCreatePopup(int which, Bundle mBundle, Object object) {
        // Popup 1 is the goods specification popup; any other value builds the shop goods list
        // popup.
        if (which == 1) {
            return new GoodsSpecificationPopup(getContext(), null);
        } else
            return new ShopGoodsListPopup(getContext());
    }

    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    public void shareShop() {
        // The referrer is the s_user_id stored in the user_info preferences.
        Map<String, Object> userInfo = BZPreferenceHelper.getValues("user_info", new String[]{"s_user_id"});
        StringBuffer uri = new StringBuffer(API.buildPathUrl("share/register?"));
        uri.append("shop_id=");
        uri.append(shopId);
        uri.append("&referrer_id=");
        uri.append(userInfo.get("s_user_id"));
        uri.append("&referrer_store=");
        uri.append(storeId);
        BZShare.BZShareMediaInfo info1 = new BZShare.BZShareMediaInfo(BZShare.BZShareMedia.WECHAT,
                uri.toString(),
                shopName,
                shopDescription,
                shopAvatar);
        BZShare.BZShareMediaInfo info2 = new BZShare.BZShareMediaInfo(BZShare.BZShareMedia.WECHAT_MOMENTS,
                uri.toString(),
                shopName,
                shopDescription,
                shopAvatar);
        BZShare.share2(getActivity(), info1, info2);
    }

    @OnPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE")
    void onStoragePermissionDenied() {
        // Formats the permission-denied text with "内存卡" (memory card) as the name of the refused
        // permission.
        toast(getString(R.string.BZText_format_permission_denied, "内存卡"));
    }

    @OnNeverAskAgain("android.permission.WRITE_EXTERNAL_STORAGE")
    void onStoragePermissionNeverAskAgain() {
        // Used after the user has chosen never to be asked again; the forbidden text carries the
        // same memory card label.
        toast(getString(R.string.BZText_format_permission_forbidden, "内存卡"));
    }

    // 更新Popup上的界面
    @Override
    protected void onPreparePopup(int which, PopupWindow popupWindow, Bundle mBundle, Object object) {
        // Popup 1 receives the object as its argument map and is shown over the root view; any
        // other popup is shown at the bottom of the root view.
        if (which == 1) {
            ((GoodsSpecificationPopup) popupWindow).setArgument((Map<String, Object>) object);
            ((GoodsSpecificationPopup) popupWindow).show(getRootView());
        } else
            ((ShopGoodsListPopup) popupWindow).showAtBottom(getRootView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which calls shareShop when access is
        // granted or one of the two callbacks above when it is not.
        ShopIndexFragPermissionsDispatcher.handleStoragePermissionResult(this, requestCode, grantResults);
    }

    private void showGoodsList() {
        // Brings the goods list forward and hides the coupon list behind it.
        couponRecycler.setVisibility(View.INVISIBLE);
        goodsRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        super.onReceivedEventMessageWithMain(message);
        BZLogger.logIfDebug("message.getFlag():" + message.getFlag());
        // For events addressed to this fragment, flag 74040 replaces the category filter with the
        // first extra without reloading. Flag 1 reloads the coupons and returns early, so the name
        // checks below are skipped.
        if (message.matches(this)) {
            if (message.getFlag() == 74040)
                categoryParams = BZValue.toStr(message.getExtras()[0]);
            if (message.getFlag() == 1) {
                BZLogger.logIfDebug("*************");
                loadCoupons();
                return;
            }
        }
        // An event named CarNum redraws the cart badge from the cache, and one named ShopIndexFrag
        // requests the shop detail again.
        if (message.getName2().equals("CarNum")) {
            Tools.addCartBadgeByCache(this, getRootView());
        }
        if(message.getName2().equals("ShopIndexFrag")){
            loadShopDetail();
        }
    }
}
