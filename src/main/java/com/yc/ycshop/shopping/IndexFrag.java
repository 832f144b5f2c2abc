/*
 * Builds and fills a shopping home screen with banners, an ad strip, function icons, a timed
 * seckill row, flash-sale and popular goods, and a paged guess-you-like list. initView wires views
 * and adapters once; openUrl then fires one tagged request per section, and onConnComplete
 * switches on that tag to parse each JSON reply and bind it, hiding a section when its data is
 * empty. Pull-to-refresh reruns openUrl, while load-more asks only for the next like-list page;
 * pageManager's hasMore flag tells the like-list reply which of the two it answers. The class also
 * runs itself as a once-a-second Runnable that counts down the active seckill session and reloads
 * the seckill list when that session ends.
 */
package com.yc.ycshop.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.helpdesk.hx.ui.HXLoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.PageRouter;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.goods.ScrollViewListener;
import com.yc.ycshop.goods.SpikeFrag;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.bean.IndexIcon;
import com.yc.ycshop.mvp.bean.RecommendInfo;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.mvp.coupon.PageManager;
import com.yc.ycshop.mvp.ui.brand.BrandListFragment;
import com.yc.ycshop.mvp.ui.brand.BrandListNewFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.message.MessageFrag;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.shopping.adapter.FlashGoodsAdapter;
import com.yc.ycshop.shopping.adapter.HotGoodsListAdapter;
import com.yc.ycshop.shopping.adapter.RushGoodsListAdapter;
import com.yc.ycshop.utils.GlideImageLoader;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.utils.YCUtils;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.DotsIndicator;
import com.yc.ycshop.weight.DrawableBuilder;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.yc.ycshop.weight.IndexLikeListAdapter;
import com.yc.ycshop.weight.StickyScrollView;
import com.yc.ycshop.weight.ToolBar;
import com.yc.ycshop.weight.UPMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself serves as the click listener for toolbars and section links, the refresh and
 * load-more listener, the item listener of the function-icon pager, the top banner's listener and
 * the countdown task posted by showRushGoods.
 */
public class IndexFrag extends BZNetFrag implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,BZRecycleAdapter.OnItemClickListener<Map<String, Object>>, OnBannerListener,Runnable{

    private RecyclerView likeList;
    private IndexLikeListAdapter indexLikeAdapter;
    private LinearLayout likeLayout;
    private UPMarqueeView newsMarquee;
    private Banner topBanner,centerBanner;

    /**
     * Kept after each banner reply so a click position from OnBannerClick can be mapped back to
     * the ad map that was shown at that index.
     */
    private List<Map<String, Object>> topBannerList;
    /**
     * Same role for the center banner, read by CenterBannerListener.
     */
    private List<Map<String, Object>> centerBannerList;

    /**
     * Source strings for the marquee rows that applySystemBar inflates; nothing in this class adds
     * to it, so the marquee gets one view per entry present when onFailure runs.
     */
    private List<String> newsText = new ArrayList<>();
    private List<View> newsviews = new ArrayList<View>();
    /**
     * Two toolbars with the same setup: toolbar is shown while the page sits at the top, toolbarA
     * once it has scrolled.
     */
    private ToolBar toolbar;
    private ToolBar toolbarA;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView  rushGoodsList,hotGoodsList;

    private RushGoodsListAdapter rushGoodsAdapter;
    private HotGoodsListAdapter hotGoodsAdapter;
    private FlashGoodsAdapter flashGoodsAdapter;

    /**
     * Seconds left in the active seckill session, counted down by run; it keeps this starting
     * value until showRushGoods finds an active session and overwrites it with endTime minus now.
     */
    private long second = 100000;
    /**
     * Auto-play delay for both banners, in milliseconds.
     */
    private int timeSpan = 5000;

    private ImageView iv1,iv2,iv3;

    /**
     * Shared by openUrl, onLoadMore and the tag-12 reply: hasMore true means the reply answers a
     * full reload, false means a load-more, and getPage gives the page that load-more requests
     * next.
     */
    private PageManager pageManager = new PageManager();

    @Override
    protected int setContentView() {
        return R.layout.lay_index;
    }


    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The framework's flexible bar is made transparent and hidden because this layout supplies
        // its own two toolbars.
        getFlexibleBar().setBackgroundColor(Color.TRANSPARENT);
        getFlexibleAppBarLayout().setBackgroundColor(Color.TRANSPARENT);
        getFlexibleAppBarLayout().setElevationStateListAnimator(0f);
        getFlexibleBar().setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.prt_layout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Shows a long toast with empty text as the first step of view setup.
        BZToast.showLong("");
        View view = getContentView();
        newsMarquee = (UPMarqueeView) findViewById(R.id.news_viewFlipper);
        // Builds the marquee rows and their click handling, which needs newsMarquee to be found
        // first.
        onFailure();
        setOnClick(this,R.id.hot_parent,R.id.tv_rush_more,R.id.tv_rush_more1,R.id.news_parent);

        topBanner = (Banner) view.findViewById(R.id.banner_top);
        // Both banners share the same delay, loader, style and indicator settings, and differ only
        // in their click listener and the list they index into.
        topBanner.setDelayTime(timeSpan);
        topBanner.setImageLoader(new GlideImageLoader());
        topBanner.setBannerStyle(1);
        topBanner.setIndicatorGravity(6);
        topBanner.setOnBannerListener(this);

        centerBanner = (Banner) view.findViewById(R.id.banner_center);
        centerBanner.setDelayTime(timeSpan);
        centerBanner.setImageLoader(new GlideImageLoader());
        centerBanner.setBannerStyle(1);
        centerBanner.setIndicatorGravity(6);
        centerBanner.setOnBannerListener(new CenterBannerListener());

        // The center banner's inner ViewPager stops clipping its children, so pages can draw
        // outside the pager's own bounds.
        ViewPager viewPager = (ViewPager) centerBanner.findViewById(R.id.bannerViewPager);
        viewPager.setClipChildren(false);

        iv1 = (ImageView) findViewById(R.id.iv_ad_1);
        iv2 = (ImageView) findViewById(R.id.iv_ad_2);
        iv3 = (ImageView) findViewById(R.id.iv_ad_3);

        rushGoodsList = (RecyclerView) view.findViewById(R.id.miaosha_goodshop_list);
        rushGoodsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rushGoodsList.setAdapter(rushGoodsAdapter = new RushGoodsListAdapter(getContext()));
        // Rush rows are raw maps, so the goods id is read from the "goods_id" key and turned into
        // a string before it is passed to the goods detail screen.
        rushGoodsAdapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {
            @Override
            public void onItemClick2(Map<String, Object> stringObjectMap, View view, int i, long l, int i1) {
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class , BZValue.stringValue(stringObjectMap.get("goods_id"))}, false);
            }
        });


        hotGoodsList = (RecyclerView) view.findViewById(R.id.rv_hot_goods);
        hotGoodsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        hotGoodsAdapter = new HotGoodsListAdapter();
        // bindToRecyclerView attaches the adapter to the list, so no separate setAdapter call is
        // needed for the hot, flash or like lists.
        hotGoodsAdapter.bindToRecyclerView(hotGoodsList);
        hotGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hot and flash rows hold Goods objects, so the id comes from getGoods_id rather
                // than a map key.
                Goods item = (Goods) adapter.getItem(position);
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, item.getGoods_id()}, false);
            }
        });

        RecyclerView rrGoodsList = (RecyclerView) view.findViewById(R.id.rv_rush_goods);
        rrGoodsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        flashGoodsAdapter = new FlashGoodsAdapter();
        flashGoodsAdapter.bindToRecyclerView(rrGoodsList);
        flashGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Goods item  = (Goods) adapter.getItem(position);
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class , item.getGoods_id()}, false);
            }
        });


        likeList = (RecyclerView) view.findViewById(R.id.like_list);
        likeLayout = (LinearLayout) view.findViewById(R.id.layout_like);
        // Nested scrolling is off so the like list scrolls with the outer StickyScrollView instead
        // of on its own.
        likeList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        likeList.setLayoutManager(layoutManager);
        // The adapter gets this fragment as well as its row layout; its login state is set later,
        // on each like-list reply.
        indexLikeAdapter = new IndexLikeListAdapter(R.layout.lay_index_item_like,this);
        indexLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Like rows stay raw maps, and the "goods_id" value is passed on as it is, without
                // the string conversion used for rush rows.
                Map<String, Object> item = (Map<String, Object>) adapter.getItem(position);
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class ,item.get("goods_id")}, false);
            }
        });


        // The embedded lists are made non-focusable so they do not take focus inside the scroll
        // view.
        hotGoodsList.setFocusable(false);
        likeList.setFocusable(false);
        indexLikeAdapter.bindToRecyclerView(likeList);

        rushGoodsList.setFocusable(false);

        toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbarA = (ToolBar) findViewById(R.id.toolbarA);

        // Both toolbars get the same icons and handlers, so whichever one is visible behaves the
        // same.
        setupToolBar(toolbar);

        setupToolBar(toolbarA);

        StickyScrollView nestedScrollView = (StickyScrollView) findViewById(R.id.nested_scroll);
        nestedScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Any scroll offset above zero swaps in toolbarA; going back to exactly y == 0
                // restores the top toolbar.
                if(y > 0){
                    toolbarA.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                }else {
                    toolbarA.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    @Override
    protected boolean isEnableAbnormalView() {
        return true;
    }

    /**
     * Chains the toolbar's builder calls: the left icon routes to onClick, the right icon opens
     * customer chat through popChildFragment, and the search box opens the search screen. The
     * radius of 10000 rounds the search background into a pill whatever its height.
     */
    private void setupToolBar(ToolBar toolbar) {
        toolbar.service()
                .setLeftDrawable(R.drawable.ic_home_message)
                .searchStyle()
                .setSearchTextColor(ColorUtil.getColor(R.color.color_9c9c9c))
                .noBottomLine()
                .setRightIvDrawable(R.drawable.ic_home_customer)
                .setSearchDrawable(R.drawable.ic_search_gray)
                .setLeftClick(this)
                .searchBackgroundDrawable(new DrawableBuilder().color(ColorUtil.getColor(R.color.color_ffffff)).radius(10000F).builder())
                .setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popChildFragment();
                    }
                });
        toolbar.setSearchClik(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", SearchFragNew.class}, false);
            }
        });

    }

    /**
     * Each case matches the tagWhat passed to an openUrl call in this class, and the reply JSON
     * carries its payload under "data".
     */
    @Override
    public void onConnComplete(String data, int tagWhat, RequestParams requestParams, Object... object) {
        switch (tagWhat) {
            case 12:
                BZLogger.logIfDebug("flag:" + tagWhat + "  :" + data);

                // hasMore true means openUrl started this request, so the page counter is reset to
                // 1 and the refresh spinner stops; false means onLoadMore started it, so only the
                // load-more footer stops.
                if (pageManager.isHasMore()) {
                    pageManager.setPage(1);
                    refreshLayout.finishRefresh();
                } else
                    refreshLayout.finishLoadMore();
                Map<String,Object> map = (Map<String, Object>) BZJson.toMap(data);

                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("data");
                /**
                 * 判断首页猜你喜欢是否有数据
                 * */
                if (pageManager.isHasMore()&& (list == null || list.size() == 0)) {
                    likeLayout.setVisibility(View.GONE);
                } else {
                    likeLayout.setVisibility(View.VISIBLE);
                }
                // The login state is refreshed before any rows are bound, so new and existing rows
                // use the current token state.
                indexLikeAdapter.setLoginState(!isEmpty(getUserToken()));
                // A full reload replaces every row, while a load-more appends the new page to the
                // end.
                if (pageManager.isHasMore())
                    indexLikeAdapter.replaceData(list);
                else
                    indexLikeAdapter.addData(list);
                // The page only advances when the reply has rows, so after an empty page the next
                // load-more asks for the same page again.
                if (list == null || list.size() == 0) {
                } else {
                    pageManager.nextPage();
                }
                break;
            case 22:
                // Function icons are parsed into typed IndexIcon objects through a Gson TypeToken;
                // a null reply or null data leaves the icon pager as it was.
                BaseResponse<List<IndexIcon>> data1 = (BaseResponse<List<IndexIcon>>) GsonBinder.fromJsonType(data, new TypeToken<BaseResponse<List<IndexIcon>>>() {
                }.getType());
                if (data1 == null || data1.getData() == null)
                    break;
                List<IndexIcon> data2 = data1.getData();
                bindIndexIcons(data2);
                break;
            case 10:
                // The raw cast through Map lets the parsed JSON be read as a map of lists, with
                // "data" holding one map per top ad.
                Map<String,List<Map<String, Object>>> map1 = (Map<String, List<Map<String, Object>>>) (Map) BZJson.toMap(data);
                topBannerList = map1.get("data");
                List<String> bannerImageUrls = new ArrayList<>();
                // Each ad's "ad_image" becomes one banner page in list order, so banner position i
                // lines up with topBannerList index i in OnBannerClick.
                for (Map<String, Object> bannerItem : topBannerList) {
                    bannerImageUrls.add(BZValue.stringValue(bannerItem.get("ad_image")));
                }
                // With no images the banner is hidden rather than started empty.
                if (bannerImageUrls.size() > 0) {
                    topBanner.setVisibility(View.VISIBLE);
                    topBanner
                            .setImages(bannerImageUrls)
                            .start();
                } else {
                    topBanner.setVisibility(View.GONE);
                }
                break;
            case 9:
                //中间广告
                BZLogger.logIfDebug("中间广告轮播 flag:" + tagWhat + "  :" + data);
                // Same parsing as the top banner, but for the center ads; centerBannerList keeps
                // the order that CenterBannerListener indexes into.
                Map<String,List<Map<String, Object>>> map2 = (Map<String, List<Map<String, Object>>>) (Map) BZJson.toMap(data);
                centerBannerList = map2.get("data");
                List<String> centerImageUrls = new ArrayList<>();
                for (Map<String, Object> bannerItem : centerBannerList) {
                    centerImageUrls.add(BZValue.stringValue(bannerItem.get("ad_image")));
                }
                if (centerImageUrls.size() > 0) {
                    centerBanner.setVisibility(View.VISIBLE);
                    centerBanner
                            .setImages(centerImageUrls)
                            .start();
                } else {
                    centerBanner.setVisibility(View.GONE);
                }
                break;
            // Tag 13 answers the seckill list requests from onStart2 and from run once a countdown
            // ends.
            case tagWhatHotSale:
                Map<String,List<Map<String, Object>>> map3 = (Map<String, List<Map<String, Object>>>) (Map) BZJson.toMap(data);
                List<Map<String, Object>> list1 = map3.get("data");
                // The section shows only when at least one session comes back; showRushGoods may
                // still hide it again if none of those sessions is running now.
                if(list1.size() > 0){
                    findViewById(R.id.miaosha_ll).setVisibility(View.VISIBLE);
                   showRushGoods(list1);
                }else {
                    findViewById(R.id.miaosha_ll).setVisibility(View.GONE);
                }
                break;
            case tagWhatActivity://活动
                Map<String,List<Map<String, Object>>> map4 = (Map<String, List<Map<String, Object>>>) (Map) BZJson.toMap(data);
                List<Map<String, Object>> list2 = map4.get("data");
                List<Map<String,Object>> tempList = new ArrayList<>();
                // At most the first three activity ads are kept, one per ad slot; for example five
                // entries give slots 1 to 3 and drop the last two.
                int length = list2.size();
                if (length > 0) {
                    int max = 3;
                    for (int i = 0; i < max && i < length; i++) {
                        tempList.add(list2.get(i));
                    }
                    // The ad strip is only made visible here; an empty reply leaves its visibility
                    // unchanged and binds no images.
                    findViewById(R.id.ll_ab).setVisibility(View.VISIBLE);
                }
                bindAdImages(tempList);
                // One listener serves all three slots and reads the ad map that bindAdImages
                // stored under R.id.iv, so a slot that never got an ad does nothing when tapped.
                View.OnClickListener adClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> tag = (Map<String, Object>) view.getTag(R.id.iv);
                        if (tag != null) {
                            YCUtils.jumpByJoinTypeFromFragment(IndexFrag.this, tag);
                        }
                    }
                };
                iv1.setOnClickListener(adClickListener);
                iv2.setOnClickListener(adClickListener);
                iv3.setOnClickListener(adClickListener);
                break;
            case tagWhatRushGoods:
                Map<String,Object> map5 = (Map<String, Object>) BZJson.toMap(data);
                // The "data" value is turned back into JSON so Gson can build typed Goods objects
                // from it; an empty string skips the binding entirely.
                String rrgJSON = GsonBinder.toJson(map5.get("data"));
                List<Goods> rrgModels = null;
                if (!TextUtils.isEmpty(rrgJSON)){
                    rrgModels = GsonBinder.fromJsonList(rrgJSON,Goods.class);
                    showFlashGoods(rrgModels);
                }
                break;
            case tagWhatRecommend:
                // Recommendation data is parsed into RecommendInfo; a null reply or null data
                // leaves both recommendation sections as they were.
                BaseResponse<RecommendInfo> response = (BaseResponse<RecommendInfo>) GsonBinder.fromJsonType(data, new TypeToken<BaseResponse<RecommendInfo>>() {}.getType());
                if (response == null || response.getData() == null)
                    break;
                RecommendInfo temp = response.getData();
                bindRecommend(temp);
                break;
            case tagWhatUnreadMessage://未读消息
                Map<String,List<Map<String, Object>>> map6 = (Map<String, List<Map<String, Object>>>) (Map) BZJson.toMap(data);
                // Any positive unread count swaps both toolbars to the alternate message icon, and
                // zero switches them back, so the two toolbars always show the same icon.
                int unreadCount = BZValue.intValue(map6.get("data"));
                if(unreadCount > 0){
                    toolbar.setLeftDrawable(R.drawable.ic_home_message_s);
                    toolbarA.setLeftDrawable(R.drawable.ic_home_message_s);
                }else {
                    toolbar.setLeftDrawable(R.drawable.ic_home_message);
                    toolbarA.setLeftDrawable(R.drawable.ic_home_message);
                }
                break;
            case 100:
                Map<String,Object> infoMap = (Map<String, Object>) BZJson.toMap(data);
                Map<String,Object> stringObjectMap = (Map<String, Object>) infoMap.get("data");
                // The service phone is saved to the "app_info" preferences only when it is
                // non-empty, so a blank reply keeps the number stored earlier.
                String service_phone = BZValue.stringValue(stringObjectMap.get("phone"));
                if (!TextUtils.isEmpty(service_phone))
                    BZPreferenceHelper.put("app_info", new String[]{"service_phone"}, new Object[]{service_phone});
                break;
        }
    }

    /**
     * Keeps only flash goods whose activity end time, in seconds, is still ahead of now. For
     * example, an end of 1000 with now at 999500 ms, which divides to 999 s, keeps the item; a
     * null list changes nothing.
     */
    private void showFlashGoods(List<Goods> rrgModels) {
        if (rrgModels != null){
            List<Goods> goodsList = new ArrayList<>();
            for (Goods model : rrgModels) {
                long endTime = model.getEnd_activty_time();
                long currentTime = System.currentTimeMillis();
                currentTime /= 1000;
                if (currentTime < endTime)
                    goodsList.add(model);
            }
            // When no flash goods remain, the section is hidden and its adapter keeps its old
            // rows.
            if (goodsList.size() > 0) {
                setViewVisible(R.id.acl_rush, View.VISIBLE);
                flashGoodsAdapter.replaceData(goodsList);
            } else {
                setViewVisible(R.id.acl_rush, View.GONE);
            }
        }
    }

    /**
     * Walks the sessions in reply order and takes the first one whose start is at or before now
     * and whose end is after now, with times in seconds. Sessions that are not yet started or
     * already over are skipped.
     */
    private void showRushGoods(List<Map<String, Object>> list1) {
        boolean isSecNew = false;
        for (Map<String, Object> sku_tag : list1) {
            long endTime = BZValue.longValue(sku_tag.get("end_time"));
            long startTime = BZValue.longValue(sku_tag.get("start_time"));
            if (System.currentTimeMillis() / 1000 < startTime) {

            } else if (System.currentTimeMillis() / 1000 >= endTime) {

            } else {
                isSecNew = true;
                // For example, an end time of 5000 with now at 4400 s sets second to 600, which is
                // a 00:10:00 countdown.
                second = endTime - System.currentTimeMillis() / 1000;
                // Removing the task before running it again keeps only one countdown chain going
                // when the list reloads, so second is not decremented twice each second.
                removeCallback(this);
                IndexFrag.this.runOnUiThread(this);
                List<Map<String, Object>> goodsLists = (List<Map<String, Object>>) sku_tag.get("goods");
                // Both branches replace the rush rows with this session's goods; they differ only
                // in whether the section is shown.
                if (goodsLists.size() == 0) {
                    rushGoodsAdapter.insertAll(goodsLists, true);
                    findViewById(R.id.miaosha_ll).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.miaosha_ll).setVisibility(View.VISIBLE);
                    rushGoodsAdapter.insertAll(goodsLists, true);
                }
                // Only the first running session is used, and any later ones are ignored.
                break;
            }
        }
        //如果没有秒杀
        if (!isSecNew)
            findViewById(R.id.miaosha_ll).setVisibility(View.GONE);
    }

    /**
     * Fills up to three ad slots in order, storing each ad map under the R.id.iv tag for the
     * shared click listener. Slots beyond the list size keep whatever image and tag they had
     * before.
     */
    private void bindAdImages(List<Map<String, Object>> list) {
        if (list.size() > 0) {
            findViewById(R.id.iv_ad_1).setTag(R.id.iv, list.get(0));
            BZImageLoader.getInstance().load(list.get(0).get("ad_image"), (ImageView) findViewById(R.id.iv_ad_1), BZImageLoader.LoadType.HTTP);
        }
        if (list.size() > 1) {
            findViewById(R.id.iv_ad_2).setTag(R.id.iv, list.get(1));
            BZImageLoader.getInstance().load(list.get(1).get("ad_image"), (ImageView) findViewById(R.id.iv_ad_2), BZImageLoader.LoadType.HTTP);
        }

        if (list.size() > 2) {
            findViewById(R.id.iv_ad_3).setTag(R.id.iv, list.get(2));
            BZImageLoader.getInstance().load(list.get(2).get("ad_image"), (ImageView) findViewById(R.id.iv_ad_3), BZImageLoader.LoadType.HTTP);
        }
    }

    /**
     * Only tag 4 shows a progress indicator; every other tag loads silently.
     */
    @Override
    public boolean isShowProgress(int tagWhat) {
        switch (tagWhat) {
            case 4:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onConnError(String data, int tagWhat, Object... object) {
        /**********  各接口失败后的交互处理....  *********/
        switch (tagWhat) {
            case 12:
                // A like-list failure must stop both the refresh and the load-more animations,
                // since the tag alone does not say which one started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
        }
        // For every failed tag, the error body is parsed as JSON and its "msg" is shown as a
        // toast.
        Map<String,List<Map<String, Object>>> map7 = (Map<String, List<Map<String, Object>>>) (Map) BZJson.toMap(data);
        BZToast.show(BZValue.stringValue(map7.get("msg")));
    }

    @Override
    public void onConnComplete(String s, int i, Object... objects) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when the message screen is opened; on an OK result the
        // "data" extra is parsed and every section is reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Map<String,String> districtJson = (Map<String, String>) (Map) BZJson.toMap(data.getExtras().getString("data"));
            String districtText = String.format("%s",  districtJson.get("s_district_name"));
            openUrl();
        }
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage bzEventMessage) {
        // Only events addressed to this fragment are handled: flag 100 opens customer chat, and
        // any other flag reloads the seckill list and then every other section.
        if (bzEventMessage.matches(this))
            switch (bzEventMessage.getFlag()){
                case 100:
                    popChildFragment();
                    break;
                default:
                    onStart2();
                    openUrl();
                    break;
            }
    }

    @Override
    public void openUrl() {
        // Setting hasMore first marks the coming like-list reply as a full reload, which resets
        // paging and replaces the rows.
        pageManager.setHasMore(true);
        /*Banner*/
        openUrl(API.buildShopUrl("shop/ad/list"), 0, new BBCRequestParams(new String[]{"type"}, new String[]{"banner"}), 10, new Object[0]);
        /*中间广告*/
        openUrl(API.buildShopUrl("shop/ad/list"), 0, new BBCRequestParams(new String[]{"type"}, new String[]{"spike"}), 9, new Object[0]);
        // Activity ads share the ad-list endpoint with both banners and are told apart only by the
        // "type" parameter and the reply tag.
        openUrl(API.buildShopUrl("shop/ad/list"), 0, new BBCRequestParams(new String[]{"type"}, new String[]{"activity"}), tagWhatActivity, new Object[0]);

        /*首页猜你喜欢*/
        openUrl(API.buildShopUrl("goods/like/list"), 0, new BBCRequestParams(new String[]{"page", "pre_page"}, new String[]{"1", "10"}), 12, new Object[0]);

        // Flash sale, system info, recommendations and home icons each come back under their own
        // tag and are bound separately in onConnComplete.
        openUrl(API.buildShopUrl("flash/sale/list"), 0, new BBCRequestParams(),tagWhatRushGoods,new Object[0]);
        openUrl(API.buildBaseInfoUrl(String.format("system/info/%s", "pifabbc")), 0, new BBCRequestParams(),100,new Object[0]);

        openUrl(API.buildShopUrl("goods/recommended/list"), 0, new BBCRequestParams(),tagWhatRecommend,new Object[0]);

        openUrl(API.buildShopUrl("app/home/lists") , 0, new BBCRequestParams(), 22, new Object[0]);


        // Unread messages are only requested with a user token, so a logged-out user keeps the
        // default message icon.
        if (!isEmpty(getUserToken())) {
            openUrl(API.buildShopUrl("message/unread"), 0, new BBCRequestParams(), tagWhatUnreadMessage, new Object[0]);
        }

    }
    /**
     * Request tags shared by openUrl calls and the matching onConnComplete cases; changing one
     * value means changing both sides.
     */
    private static final int tagWhatHotSale = 13;
    private static final int tagWhatActivity = 14;
    private static final int tagWhatUnreadMessage = 15;
    private static final int tagWhatRushGoods = 17;
    private static final int tagWhatRecommend = 21;

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play restarts on every resume to balance the stop in onStop, and the seckill list
        // is fetched again so the countdown matches the server.
        topBanner.startAutoPlay();
        centerBanner.startAutoPlay();
        onStart2();
    }

    @Override
    public void onStop() {
        super.onStop();
        topBanner.stopAutoPlay();
        centerBanner.stopAutoPlay();
    }

    @Override
    protected PopupWindow onCreatePopup(int flag, Bundle bundleArgument, Object argument) {
        // The popup is created with a null second argument; its content comes from the map that
        // onPreparePopup passes before showing it over the root view.
        return new GoodsSpecificationPopup(getContext(), null);
    }

    @Override
    protected void onPreparePopup(int flag, PopupWindow mPopupWindow, Bundle bundleArgument, Object argument) {
        ((GoodsSpecificationPopup) mPopupWindow).setArgument((Map<String,Object>) argument);
        ((GoodsSpecificationPopup) mPopupWindow).show(getRootView());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A pull-down reloads every section, and through openUrl resets like-list paging.
        openUrl();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Clearing hasMore marks the coming reply as a load-more, so the tag-12 case appends the
        // rows instead of replacing them.
        pageManager.setHasMore(false);
        openUrl(API.buildShopUrl("goods/like/list"), 0, new BBCRequestParams(new String[]{"page", "pre_page"}, new String[]{pageManager.getPage() + "", "10"}), 12, new Object[0]);
    }

    @Override
    public void run() {
        // While time remains, the task counts down one second and posts itself again after 1000
        // ms.
        if (second > 0) {
            second--;
            postDelay(this, 1000);
        } else {
            //结束之后处理--->>删除秒杀商品列表
            rushGoodsAdapter.insertAll(new ArrayList<Map<String, Object>>(), true);
            removeCallback(this);
            openUrl(API.buildShopUrl("seckill/list"), 0, new BBCRequestParams(new String[]{"page", "pre_page"}, new String[]{"1", "20"}), 13, new Object[0]);
        }

        // Splits the remaining seconds into clock fields; for example 3725 shows as 01:02:05, and
        // hours are not capped at 24.
        setTwoDigitText(R.id.tv_miaosha_hour, BZValue.intValue(second / 3600));
        setTwoDigitText(R.id.tv_miaosha_minute, (int) ((second % 3600) / 60));
        setTwoDigitText(R.id.tv_miaosha_second, (int) (second % 60));
    }

    /**
     * Requests the first 20 seckill entries under tag 13; it runs from onResume, from event
     * messages and when a countdown ends.
     */
    private void onStart2() {
        /*秒杀商品GET请求*/
        openUrl(API.buildShopUrl("seckill/list"), 0, new BBCRequestParams(new String[]{"page", "pre_page"}, new String[]{"1", "20"}), 13, new Object[0]);
    }

    /**
     * Pads single digits with a leading zero, so 5 becomes "05" while 12 and 123 stay as they are.
     */
    public void setTwoDigitText(int resId, int value) {
        String string = BZValue.stringValue(value);
        if (string.length() < 2)
            string = "0" + string;
        setText(resId, string);
    }

    /**
     * Binds up to three top-popularity images into fixed slots and shows the hot header once there
     * is at least one. A non-null but empty top list leaves the header's visibility unchanged,
     * while a null list hides it.
     */
    public void bindRecommend(RecommendInfo info){
        if (info.getPopularity_top() != null) {
            if(info.getPopularity_top().size() > 0) {
                setViewVisible(R.id.hot_parent, View.VISIBLE);
                ImageLoader.loadImage(info.getPopularity_top().get(0).getImage(), (ImageView) findViewById(R.id.iv_img1));
            }
            if(info.getPopularity_top().size() > 1)
                ImageLoader.loadImage(info.getPopularity_top().get(1).getImage(), (ImageView) findViewById(R.id.iv_img2));
            if(info.getPopularity_top().size() > 2)
                ImageLoader.loadImage(info.getPopularity_top().get(2).getImage(), (ImageView) findViewById(R.id.iv_img3));
        } else {
            setViewVisible(R.id.hot_parent, View.GONE);
        }
        // The popular goods row is filled and shown only when the list has entries, and is hidden
        // otherwise.
        if (info.getPopularity() != null && info.getPopularity().size() > 0) {
            setViewVisible(R.id.rv_hot_goods, View.VISIBLE);
            List<Goods> list = info.getPopularity();
            hotGoodsAdapter.replaceData(list);
        } else setViewVisible(R.id.rv_hot_goods, View.GONE);
    }

    /**
     * Turns each icon into a map for the function pager: url_type 1 goes to QuickBuyFrag with its
     * category id, 3 to BrandListNewFrag, 4 to OftenBuyListFrag, and any other type gets only text
     * and image, so tapping it does nothing in onItemClick2.
     */
    public void bindIndexIcons(List<IndexIcon> list) {
        List<Map<String, Object>> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> data = new HashMap<>();
            IndexIcon indexIcon = list.get(i);
            switch (indexIcon.getUrl_type()){
                case 1:
                    data.put("act", OwnAct.class);
                    data.put("controller", QuickBuyFrag.class);
                    data.put("categoryId", indexIcon.getCategory_id());
                    break;
                case 3:
                    data.put("act", OwnAct.class);
                    data.put("controller", BrandListNewFrag.class);
                    break;
                case 4:
                    data.put("act", OwnAct.class);
                    data.put("controller", OftenBuyListFrag.class);
                    break;
                default:
                    break;
            }
            data.put("text", indexIcon.getTitle());
            data.put("image", indexIcon.getImg());
            listData.add(data);
        }
        // A new pager adapter is built on every icon reply, and the dots indicator is re-attached
        // so its dot count follows the new pages.
        ViewPager vpFunction = (ViewPager) findViewById(R.id.vp_function);
        FunctionPagerAdapter functionPagerAdapter = new FunctionPagerAdapter(getContext(), listData);
        functionPagerAdapter.setItemClickListener(this);
        vpFunction.setAdapter(functionPagerAdapter);
        DotsIndicator dotsIndicator = (DotsIndicator) findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(vpFunction);
    }

    @Override
    public void onItemClick2(Map<String, Object> data, View v, int rvId, long s, int index) {
        // QuickBuyFrag entries do not open that fragment; they open the goods class list, passing
        // the category id and the icon title instead.
        if (data.get("controller") == QuickBuyFrag.class) {
            startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_category_id", "s_params"}, new Object[]{"key_ultimate_frag_jump", GoodsClassListFrag.class, BZValue.intValue(data.get("categoryId")), BZValue.stringValue(data.get("text"))}, false);
        } else if (data.get("controller") == MoreCategoryFrag.class) {
            // These branches launch the stored activity with the stored fragment, as the last
            // branch does; an entry with neither key set falls through every check.
            startActivity((Class)data.get("act"), new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", data.get("controller")}, false);
        } else if (data.get("controller") == BrandListFragment.class) {
            startActivity((Class)data.get("act"), new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", data.get("controller")}, false);
        } else if (data.get("act") != null)
            startActivity((Class)data.get("act"), new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", data.get("controller")}, false);

    }

    @Override
    public void OnBannerClick(int position) {
        // The position indexes the list saved by the latest top-banner reply, so banner pages and
        // ads stay matched while that list is current.
        if (topBannerList != null && topBannerList.get(position) != null) {
            Map<String, Object> item = topBannerList.get(position);
            YCUtils.jumpByJoinTypeFromFragment(this, item);
        }
    }

    /**
     * A separate listener lets the center banner map clicks to its own ad list, since the
     * fragment's OnBannerClick already serves the top banner.
     */
    private class CenterBannerListener implements OnBannerListener {
        @Override
        public void OnBannerClick(int position) {
            if (centerBannerList != null && centerBannerList.get(position) != null) {
                Map<String, Object> item = centerBannerList.get(position);
                YCUtils.jumpByJoinTypeFromFragment(IndexFrag.this, item);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hot_parent:
                startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", HotGoodsListFrag.class}, false);
                break;
            // The marquee row and the ttv_back view share one path: without a token the main entry
            // screen opens, otherwise the message screen opens for a result with request code 1,
            // which onActivityResult handles.
            case R.id.news_parent:
            case R.id.ttv_back:
                if(isEmpty(getUserToken())){
                    startMainEntryAct();
                } else {
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", MessageFrag.class}, 1);
                }
                break;
            case R.id.tv_rush_more:
                // The first "more" link goes through the page router, while the second opens the
                // seckill screen directly.
                PageRouter.openPage(getActivity(), "yc://f_flashPage");
                break;
            case R.id.tv_rush_more1:
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", SpikeFrag.class}, false);
                break;
        }
    }


    /**
     * Sets up the news marquee: the row views are built first, then handed to the marquee, and
     * each tap opens the message screen or the main entry screen, following the same login check
     * as onClick.
     */
    private void onFailure() {
        applySystemBar();
        newsMarquee.setViews(newsviews);

        /* 具体单击事件... */
        newsMarquee.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if(isEmpty(getUserToken())){
                    startMainEntryAct();
                } else {
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", MessageFrag.class}, 1);
                }
            }
        });
    }

    /**
     * Inflates one marquee row per newsText entry and appends it to newsviews; since views are
     * appended and never cleared, calling this again would add duplicate rows.
     */
    private void applySystemBar() {
        for (int i = 0; i < newsText.size(); i++) {
            final int position = i;
            RelativeLayout moreView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_view_flipper, null);
            TextView tv1 = (TextView) moreView.findViewById(R.id.news_tv);
            moreView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row's own click shows a toast built from its index and text, captured
                    // through the final position copy.
                    Toast.makeText(getContext(), position + "你点击了" + newsText.get(position).toString(), Toast.LENGTH_SHORT).show();
                }
            });
            tv1.setText(newsText.get(i).toString());
            newsviews.add(moreView);

        }
    }

    /**
     * 打开客服聊天界面
     * */
    private void popChildFragment() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), HXLoginActivity.class);

        // Without a user token the chat screen gets the device's Android ID as user_id; with one
        // it gets the stored user id, avatar, nickname and phone from preferences.
        if (BZUtils.anyEmpty(new Object[]{getUserToken()})) {
            String deviceId = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            BZLogger.logIfDebug("设备的唯一标识：" + deviceId);
            intent.putExtra("user_id", deviceId);
        } else {
            // Each value is read from its own preference lookup and cast to String, so a stored
            // value of another type would fail the cast.
            Map<String,Object> user = getPreference("user_info", new String[]{"s_user_id"});
            Map<String,Object> userInfo = getPreference("user_baseinfo", new String[]{"s_user_headimg"});
            Map<String,Object> userName = getPreference("user_baseinfo", new String[]{"s_nick_name"});
            Map<String,Object> userTel = getPreference("user_baseinfo", new String[]{"s_user_tel"});
            String userID=(String) user.get("s_user_id");//用户账号ID
            String headimgurl=(String) userInfo.get("s_user_headimg");//用户头像地址
            String userNick=(String) userName.get("s_nick_name");//用户昵称
            String userTel1=(String) userTel.get("s_user_tel");//用户电话号码
            BZLogger.logIfDebug("用户id："+userID);
            intent.putExtra("user_id",userID);
            intent.putExtra("user_head",headimgurl);
            intent.putExtra("user_name",userNick);
            intent.putExtra("user_tel",userTel1);
        }

        startActivity(intent);
    }
}
