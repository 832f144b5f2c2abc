/*
 * Shows a two-pane category browser: a list of top-level categories on the left and, on the right,
 * a grid of category headings with three-column tiles under them and a banner header above.
 * openUrl() requests the full category list, and any response whose id is not 2 goes to the
 * default branch of onConnComplete. That branch fills the left list and applies any category
 * selection that was waiting. Choosing a left row or pulling to load more requests a page of that
 * category's children under id 2. onConnComplete and onConnError turn that result into grid rows
 * and banner images. page, categoryId and lastCategoryId are shared across these callbacks, and
 * setCanCheck(false) blocks left-row taps until an id-2 request answers.
 */
package com.yc.ycshop.shopping;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.bean.BannerItem;
import com.yc.ycshop.mvp.bean.Category;
import com.yc.ycshop.mvp.bean.CategoryChildren;
import com.yc.ycshop.mvp.bean.JoinType;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.mvp.coupon.center.CouponCenterFrag;
import com.yc.ycshop.own.help.HelpCenterFrag;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.adapter.CategoryMultipleItem;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.utils.QuickBuyImageLoader;
import com.yc.ycshop.weight.BaseSingleQuickAdapter;
import com.yc.ycshop.weight.DrawableBuilder;
import com.yc.ycshop.weight.ToolBar;
import com.yc.ycshop.weight.XWebViewFrag;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickBuyFrag extends BZNetFrag implements View.OnClickListener, UltimateRecyclerView.OnLoadMoreListener {


    /**
     * Page number sent with the next id-2 request. It is reset to 1 for a new category or a full
     * reload, and incremented after every successful id-2 response, even an empty one.
     */
    private int page = 1;
    private CategoryOneAdapter categoryAdapter;
    private CategoryThreeAdapter gridAdapter;
    /**
     * Category whose children are being paged, and the one sent with each load-more request; it is
     * set before the request is made.
     */
    private int categoryId;
    /**
     * Written by getItemViewResource2 only while the left list is still empty, and read again once
     * the category list has arrived; it is 0 until then.
     */
    private int pendingCategoryId;//滞后初始化的分类id
    /**
     * Category of the previous id-2 response, compared with the current one when a response has no
     * children.
     */
    private int lastCategoryId;//上一个分类
    /**
     * Grid rows built from the latest id-2 response. The list object is reused and cleared before
     * each build.
     */
    private ArrayList<CategoryMultipleItem> items;
    private List<Category> topCategories = new ArrayList<>();//一级分类集合数据
    /**
     * Keyed by parent category id (pid); each parent's list is created when its first child is
     * met.
     */
    private Map<Integer, ArrayList> secondLevelMap = new HashMap<>();//二级分类数据
    private Map<Integer, ArrayList> thirdLevelMap = new HashMap<>();//三级分类数据

    private ToolBar toolbar;
    private SmartRefreshLayout refreshLayout;

    private List<BannerItem> banners;
    private Banner banner;//头部banner
    private ImageView topBgImage;
    private TextView topTitle;

    /**
     * Four white backgrounds built in initView that differ only in their corner radii;
     * CategoryThreeAdapter picks one per row from its type or layoutType.
     */
    private GradientDrawable topRoundedBg;
    private GradientDrawable plainBg;
    private GradientDrawable bottomLeftRoundedBg;
    private GradientDrawable topRightRoundedBg;
    /**
     * Corner radius of 12 design units, scaled to the screen width by AutoUtils.
     */
    private int cornerRadius = AutoUtils.getPercentWidthSize(12);



    /**
     * Two kinds of response share this handler: the default branch parses the full category list,
     * and case 2 parses one page of a category's children plus its banners.
     */
    @Override
    public void onConnComplete(String rootData, int mId, Object[] objects) {
        switch (mId) {
            default:
                // A fresh category list means paging of children starts over.
                page = 1;
                BaseResponse<List<Category>> parsed = GsonBinder.fromJsonType(rootData, new TypeToken<BaseResponse<List<Category>>>() {
                }.getType());
                List<Category> categories = parsed.getData();
                // Cleared before refilling so that a reload does not duplicate the left-hand
                // entries.
                topCategories.clear();
                for (int i = 0; i < categories.size(); i++) {
                    Category category = categories.get(i);
                    // Level 1 entries feed the left list, while levels 2 and 3 are grouped under
                    // their parent id; other levels are ignored.
                    switch (category.getLevel()) {
                        case 1:
                            topCategories.add(categories.get(i));
                            break;
                        case 2:
                            if (secondLevelMap.get(category.getPid()) == null) {
                                secondLevelMap.put(category.getPid(), new ArrayList<Category>());
                            }
                            secondLevelMap.get(category.getPid()).add(category);
                            break;
                        case 3:
                            if (thirdLevelMap.get(category.getPid()) == null) {
                                thirdLevelMap.put(category.getPid(), new ArrayList<Category>());
                            }
                            thirdLevelMap.get(category.getPid()).add(category);
                            break;
                    }
                }
                categoryAdapter.replaceData(topCategories);
                // The first top-level category becomes current, so the list is expected to be
                // non-empty here.
                categoryId = topCategories.get(0).getCategory_id();
                lastCategoryId = categoryId;
                // Looks up the waiting id in the list that was just filled and checks the matching
                // row; if no row matches, nothing is checked here.
                getItemViewResource2(pendingCategoryId);
                break;
            case 2:
                // Taken when the response arrives, so the empty-result and header checks below use
                // the category this page was requested for.
                int newCategoryId =categoryId;
                Log.e("123","结果跳转到"+categoryId);
                BaseResponse<CategoryChildren> parsed2 = GsonBinder.fromJsonType(rootData, new TypeToken<BaseResponse<CategoryChildren>>() {
                }.getType());
                if (items==null)
                items = new ArrayList<>();
                items.clear();
                List<Category> goods = parsed2.getData().getCategorys();
                // Rows are built only when the response holds child categories.
                boolean empty = BZUtils.anyEmpty(goods);
                if (!empty) {
                    for (Category category : goods) {
                        items.add(new CategoryMultipleItem(1, category));
                        List<Category> children = category.getChildren();
                        if (children != null) {
                            // Pads each heading's tiles up to a multiple of three so the last grid
                            // row is full. For 4 children, 3 - 4 % 3 = 2, so size = 6 with two
                            // placeholders. For 6 children the remainder is 0, size stays 6 and
                            // there is no padding; for 0 children size is 0.
                            int size = 3 - children.size() % 3;
                            if (size == 3) {
                                size = children.size();
                            } else {
                                size = size + children.size();
                            }
                            // Reset to null after every tile, so each index past the real children
                            // gets a new placeholder marked with setNull(true).
                            Category data = null;
                            for (int i = 0; i < size; i++) {
                                if (i < children.size()) {
                                    data = children.get(i);
                                }
                                if (data == null) {
                                    data = new Category();
                                    data.setNull(true);
                                }
                                // Every tile starts as type 2, and tiles in the last row of three
                                // are overridden with (i + 1) % 3. For size 6, i = 3, 4 and 5 give
                                // 1, 2 and 0, which select bottomLeftRoundedBg, plainBg and
                                // topRightRoundedBg in CategoryThreeAdapter.
                                data.setLayoutType(2);
                                if (i >= (size - 3)) {
                                    int i1 = (i + 1) % 3;
                                    data.setLayoutType(i1);
                                }
                                // Item type 2 renders as a tile, and type 1 (added above for the
                                // parent) renders as a heading; these match the layouts registered
                                // in CategoryThreeAdapter.
                                items.add(new CategoryMultipleItem(2, data));
                                data = null;
                            }
                        }
                    }
                    Log.e("123",page+"这个节奏");
                    // The first page replaces the grid and later pages append to it.
                    if (page == 1) {
                        gridAdapter.replaceData(items);
                    } else {
                        gridAdapter.addData(items);
                    }
                } else {
                    // An empty page clears the grid only when the category changed since the last
                    // response. When paging past the end of the same category, the rows already
                    // shown stay.
                    if (newCategoryId != lastCategoryId) {
                        gridAdapter.replaceData(items);
                    }
                }
                lastCategoryId = newCategoryId;
                refreshLayout.finishLoadMore();
                // Advanced even when the page was empty, so the next load-more asks for the page
                // after it.
                page++;
                banners = parsed2.getData().getBanner();
                // Only the first banner's background image goes to the header backdrop, while
                // every banner's image is handed to the carousel.
                if (banners != null&&banners.size()>0) {
                    banner.setVisibility(View.VISIBLE);
                    List<String> bannerImgs = new ArrayList<>(banners.size());
                    for (int i = 0; i < banners.size(); i++) {
                        BannerItem bannerItem = banners.get(i);
                        if (i == 0) ImageLoader.loadImage(topBgImage, bannerItem.getBackground());
                        bannerImgs.add(bannerItem.getImage());
                    }
                    //设置轮播要显示的项目
                    banner.setImages(bannerImgs)
                            .start();
                } else {
                    banner.setVisibility(View.GONE);
                }
                // The header title and backdrop appear only for category id 0 and are hidden for
                // every other category.
                if (newCategoryId == 0) {
                    topTitle.setVisibility(View.VISIBLE);
                    topBgImage.setVisibility(View.VISIBLE);
                } else {
                    topTitle.setVisibility(View.GONE);
                    topBgImage.setVisibility(View.GONE);
                }
                // Lets the left list accept taps again now that this request has finished.
                categoryAdapter.setCanCheck(true);
                Log.e("123","true"+"这个节奏");

                break;
        }
    }

    @Override
    public boolean isShowProgress(int mId) {
        return true;
    }

    @Override
    public void onConnError(String rootData, int mId, Object[] objects) {
        // A failed children request on page 1 empties the grid so that rows from the old category
        // do not remain. Both load-more and left-row taps are released either way.
        switch (mId) {
            case 2:
                Log.e("123","错误跳转到"+categoryId);
                if (page == 1) {
                    gridAdapter.getData().clear();
                    gridAdapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoadMore();
                categoryAdapter.setCanCheck(true);
                break;
            case 4:
            case 5:
                // Request ids 4 and 5 only reset paging on failure.
                page = 1;
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay follows the fragment lifecycle: it starts on resume and stops on stop.
        if (banner != null) banner.startAutoPlay();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) banner.stopAutoPlay();
    }
    @Override
    protected int setContentView() {
        return R.layout.lay_quick_buy;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        // Tapping the toolbar search opens SearchFragNew inside ShoppingAct, the same target used
        // by onClick.
        EditText searchEt = toolbar.centerSearchStyle()
                .goneBack()
                .setSearchClik(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到搜索页面
                        startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", SearchFragNew.class}, false);
                    }
                })
                .getSearchEt();
        searchEt.setTextColor(getColor(R.color.color_6c6c6c));
        searchEt.setText("搜索商品或品牌...");
        toolbar.setOnRightClickListener(new ToolBar.OnRightClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's right button opens QuickBuyFrag11 inside ShoppingAct.
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", QuickBuyFrag11.class}, false);
            }
        });
        refreshLayout = findViewById(R.id.smartrefreshlayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Left-row taps are disabled until the response or error handler for this id-2
                // request runs.
                categoryAdapter.setCanCheck(false);
                // Requests 10 items per page for the current page and categoryId. The response
                // arrives as id 2 and advances page.
                openUrl(API.buildShopUrl("goods/item/category/list"), 0, new BBCRequestParams(
                        new String[]{"pre_page", "page", "category_id"}, new String[]{10 + "", BZValue.stringValue(page), BZValue.stringValue(categoryId)}), 2);
            }
        });
        // The builder's radii arguments decide which corners are rounded; all four share
        // cornerRadius and a white color.
        topRoundedBg = new DrawableBuilder().radii(cornerRadius,cornerRadius,0,0).color(getColor(R.color.color_ffffff)).builder();
        plainBg = new DrawableBuilder().radii(0,0,0,0).color(getColor(R.color.color_ffffff)).builder();
        bottomLeftRoundedBg =new DrawableBuilder().radii(0,0,0,cornerRadius).color(getColor(R.color.color_ffffff)).builder();
        topRightRoundedBg = new DrawableBuilder().radii(0,0,cornerRadius,0).color(getColor(R.color.color_ffffff)).builder();
    }

    @Override
    protected boolean isEnableAbnormalView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        startActivity(ShoppingAct.class,
                new String[]{"what_ultimate_key", "ultimate_jump_class"},
                new Object[]{"key_ultimate_frag_jump", SearchFragNew.class}, false);
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Left list of top-level categories with a single checked row.
        RecyclerView rvLeft = findViewById(R.id.rv_category_one);
        rvLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryAdapter = new CategoryOneAdapter();
        categoryAdapter.bindToRecyclerView(rvLeft);
        // Choosing a left row resets paging to 1, switches categoryId, empties the current rows
        // and requests page 1 of the new category's children.
        categoryAdapter.setOnCheckedListener(new BaseSingleQuickAdapter.OnCheckedListener<Category>() {
            @Override
            public void onChecked(int position, Category target) {
                categoryAdapter.setCanCheck(false);
                page =1;
                categoryId = target.getCategory_id();
                if (items != null) {
                    items.clear();
                }
                gridAdapter.notifyDataSetChanged();
                Log.e("123","点击跳转到"+target.getCategory_name());
                openUrl(API.buildShopUrl("goods/item/category/list"), 0, new BBCRequestParams(
                        new String[]{"pre_page", "page", "category_id"}, new String[]{10 + "", 1 + "", BZValue.stringValue(target.getCategory_id())}), 2);
            }
        });
        RecyclerView rvRight = findViewById(R.id.rv_category_three);

        // Three-column grid; each row's span width comes from the item itself in the lookup below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rvRight.setLayoutManager(layoutManager);
        gridAdapter = new CategoryThreeAdapter(new ArrayList<>());
        rvRight.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a top gap of 24 percent-height units above heading rows (type 1) only,
                // separating one heading's block from the previous one.
                int position = parent.getChildAdapterPosition(view);
                int itemViewType = gridAdapter.itemTypeAt(position);
                if (itemViewType == 1) {
                    outRect.top = AutoUtils.getPercentHeightSize(24);
                }
            }
        });
        gridAdapter.bindToRecyclerView(rvRight);

        //头部广告
        View header = LayoutInflater.from(getContext()).inflate(R.layout.lay_quickbuy_head, null);
        topBgImage = header.findViewById(R.id.iv_top_bg);
        topTitle = header.findViewById(R.id.tv_top_title);
        banner = header.findViewById(R.id.banner_top);
        //设置图片加载器
        banner.setImageLoader(new QuickBuyImageLoader ());
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerAnimation(Transformer.Default);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position is checked against banners so that a click after the list has
                // changed cannot index past its end.
                if (banners != null && banners.size() > position) {
                    BannerItem bannerItem = banners.get(position);
                    JoinType join_type = bannerItem.getJoin_type();
                    String id = BZValue.stringValue(join_type.getId());
                    String text = BZValue.stringValue(join_type.getName());
                    // join_id chooses the target: "1" opens a category goods list, "2" a goods
                    // page, "3" a shop, "4" the help center with the ad name and link, "5" the
                    // coupon center, and "6" a web page. Any other value does nothing.
                    if (bannerItem.getJoin_id().equals("1")) {
                        if (id != null && text != null
                                && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(text)) {
                            // Keeps only the last comma-separated segment of the id and the name;
                            // for example "3,17,42" becomes "42". This runs only when both values
                            // are non-empty.
                            id = id.split(",")[id.split(",").length - 1];
                            text = text.split(",")[text.split(",").length - 1];
                        }
                        startActivity(ShoppingAct.class,
                                new String[]{"what_ultimate_key", "ultimate_jump_class", "s_category_id", "s_params"},
                                new Object[]{"key_ultimate_frag_jump", QuickBuyGoodsListFrag.class, id, text}, false);
                    } else if (bannerItem.getJoin_id().equals("2")) {
                        startActivity(ShoppingAct.class,
                                new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"},
                                new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, id}, false);
                    } else if (bannerItem.getJoin_id().equals("3")) {
                        startActivity(ShoppingAct.class,
                                new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"},
                                new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, id}, false);
                    } else if (bannerItem.getJoin_id().equals("4")) {
                        startFragmentForResult(new HelpCenterFrag().setArgument(new String[]{"s_title", "s_content"}, new Object[]{bannerItem.getAd_name(), bannerItem.getLink_url()}), 1);
                    } else if (bannerItem.getJoin_id().equals("5")) {
                        startActivity(ShoppingAct.class,
                                new String[]{"what_ultimate_key", "ultimate_jump_class"},
                                new Object[]{"key_ultimate_frag_jump", CouponCenterFrag.class}, false);
                    } else if (bannerItem.getJoin_id().equals("6")) {
                        String url = bannerItem.getJoin_type().getUrl();
                        // The area token and user token are read from the "app_info" preferences
                        // and appended to the link as the token and AreaToken parameters. Because
                        // they are joined with "&", the link is expected to already carry a query
                        // string.
                        String area_token = BZValue.stringValue(BZPreferenceHelper.getPreference("app_info", new String[]{"s_user_areatoken"}).get("s_user_areatoken"));
                        String string = (String) getPreference("app_info", new String[]{"s_user_token"}).get("s_user_token");
                        String str = url + "&token=" + string+"&AreaToken="+area_token;
                        startActivity(ShoppingAct.class,
                                new String[]{"what_ultimate_key", "ultimate_jump_class", "s_web_load_url", "s_web_title"},
                                new Object[]{"key_ultimate_frag_jump", XWebViewFrag.class, str, text}, false);
                    }

                }
            }
        });
        gridAdapter.addHeaderView(header);
        gridAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span comes from the CategoryMultipleItem at this position.
                return gridAdapter.getData().get(position).getSpanSize();
            }
        });

        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Category data = ((CategoryMultipleItem) adapter.getItem(position)).getCategory();
                // Padding placeholders do nothing when tapped; real tiles open the goods list for
                // their category id and name.
                if (!data.isNull()) {
                    //跳转到列表页
                    startActivity(ShoppingAct.class,
                            new String[]{"what_ultimate_key", "ultimate_jump_class", "s_category_id", "s_params"},
                            new Object[]{"key_ultimate_frag_jump", QuickBuyGoodsListFrag.class, data.getCategory_id(), data.getCategory_name()}, false);
                }
            }
        });
    }


    @Override
    public void openUrl() {
        // Requests the full category list with no parameters, and the result is handled by the
        // default branch of onConnComplete.
        openUrl(API.buildShopUrl("goods/category/list"), 0, new BBCRequestParams());
    }

    @Override
    public void loadMore(int start, int end) {

    }

    @Override
    public void onReceivedEventMessageWithBackground(BZEventMessage result) {
        // Handles only messages addressed to this fragment. Flag 13 is left to
        // onReceivedEventMessageWithMain, and every other flag resets paging and reloads the
        // category list.
        if (result.matches(this)) {
            switch (result.getFlag()) {
                case 13:
                    break;
                default:
                    page = 1;
                    openUrl();
                    break;
            }
        }
    }

    /**
     * Checks the left row whose category id equals the argument. If the left list is still empty,
     * the id is saved in pendingCategoryId so the category-list response can apply it. If the list
     * is loaded but no row matches, nothing changes.
     */
    public void getItemViewResource2(int categoryId) {
        List<Category> data = categoryAdapter.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Category ids are converted with BZValue.intValue before comparing.
                if (BZValue.intValue(data.get(i).getCategory_id()) == categoryId) {
                    categoryAdapter.checked(i);
                    break;
                }
            }
        } else {
            pendingCategoryId = categoryId;
        }
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage result) {
        super.onReceivedEventMessageWithMain(result);
        switch (result.getFlag()) {
            case 13:
                // The first extra carries the category id to select; a message without extras is
                // ignored.
                Object[] extras = result.getExtras();
                if (extras != null && extras.length > 0)
                    getItemViewResource2(BZValue.intValue(extras[0]));
                break;
            default:
                break;

        }
    }


    /**
     * Left-hand adapter; each row shows its category name, with the checked state driving the
     * styling.
     */
    private class CategoryOneAdapter extends BaseSingleQuickAdapter<Category> {


        CategoryOneAdapter() {
            super(R.layout.lay_icon_textview);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item, boolean isChecked) {
            setCheckedStyle(helper, item, isChecked);
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            // Scales the inflated row to the screen with AutoUtils before the holder is created.
            AutoUtils.auto(view);
            return super.createBaseViewHolder(view);
        }

        protected void setCheckedStyle(BaseViewHolder helper, Category item, boolean isChecked) {

            // A checked row gets highlight text, a visible selection marker and a white
            // background. An unchecked row gets grey text, a hidden marker and a light-grey
            // background, so that it stands out from the white grid.
            if (isChecked) {
                helper.setTextColor(android.R.id.text1, getColor(R.color.color_d83d1f));
                helper.setVisible(R.id.v_select, true);
                helper.setBackgroundColor(R.id.ll_content, getColor(R.color.color_ffffff));
            } else {
                helper.setTextColor(android.R.id.text1, getColor(R.color.color_6c6c6c));
                helper.setVisible(R.id.v_select, false);
                helper.setBackgroundColor(R.id.ll_content, getColor(R.color.color_f0f0f0));
            }
            helper.setText(android.R.id.text1, item.getCategory_name());
        }
    }


    /**
     * 右边三个
     */
    class CategoryThreeAdapter extends BaseMultiItemQuickAdapter<CategoryMultipleItem, BaseViewHolder> {
        /**
         * Type 1 maps to the heading layout and type 2 to the tile layout; these are the same
         * numbers used when building rows in onConnComplete.
         */
        public CategoryThreeAdapter(List<CategoryMultipleItem> data) {
            super(data);
            addItemType(1, R.layout.lay_category_two_item);
            addItemType(2, R.layout.lay_category_three_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryMultipleItem item) {
            Category data = item.getCategory();
            switch (helper.getItemViewType()) {
                case 1:
                    // Headings get a top-rounded background, so a heading and the tiles under it
                    // read as one card.
                    helper.getView(R.id.tv_name).setBackground(topRoundedBg);

                    helper.setText(R.id.tv_name, data.getCategory_name());
                    break;
                case 2:
                    /*
                     * 三个
                     */
                    //背景
                    if (data.getLayoutType() == 2) {
                        helper.itemView.setBackground(plainBg);
                    } else if (data.getLayoutType() == 1) {
                        helper.itemView.setBackground(bottomLeftRoundedBg);
                    } else if (data.getLayoutType() == 0) {
                        helper.itemView.setBackground(topRightRoundedBg);
                    }

                    // 内容
                    if (!data.isNull()) {
                        helper.setVisible(R.id.tv_name, true);
                        helper.setText(R.id.tv_name, data.getCategory_name());
                        helper.setVisible(R.id.iv_img, true);
                        ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_img), data.getCover_img());
                    } else {
                        helper.setVisible(R.id.iv_img, false);
                        helper.setVisible(R.id.tv_name, false);
                    }
                    break;
            }
        }


        /**
         * Exposes the row's view type so the grid's item decoration can tell headings from tiles.
         */
        public int itemTypeAt(int position) {
            return getItemViewType(position);
        }
    }
}
