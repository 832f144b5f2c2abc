/*
 * Drives a product detail screen. openUrl fetches the goods detail (request code 1) and its first
 * comment page (code 2), and onConnComplete routes each response to a loader. loadGoodsDetail
 * fills the views from the "data" map and keeps it in goodsData and skuMap, which the click
 * handlers, the SKU callbacks and the sale countdown all read later. A SKU pick, from the SKU list
 * listener or from an EventMessage, resets skuId, prices, stock and tier data, then calls
 * updatePriceSteps, updateStockText and updateSeckillInfo in that order, so the sale prices are
 * written last. run() ticks countdownSeconds once a second on the view's message queue.
 */
package com.yc.ycshop.shopping;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.helpdesk.easeui.MessageEvent;
import com.hyphenate.helpdesk.hx.ui.HXLoginActivity;
import com.quavitec.bzframeworkcomponent.BZScrollView;
import com.quavitec.bzframeworkcomponent.viewpager.CirclePageIndicator;
import com.quavitec.bzframeworkcomponent.viewpager.UltimatePagerImageAdapter;
import com.quavitec.bzframeworkcomponent.viewpager.ViewPagerIndicator;
import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworksharebase.BZShare;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.EventMessage;
import com.yc.ycshop.common.GoodsHolder;
import com.yc.ycshop.common.JsonRequestParams;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.bean.GoodsActivity;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.mvp.coupon.dialogGoods.CouponDialogFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shop.GoodsIndexMenuPop;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.utils.UserUtil;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.GoodsAddCartPopup;
import com.yc.ycshop.weight.GoodsCommentListAdapter;
import com.yc.ycshop.weight.GoodsDiscountListAdapter;
import com.yc.ycshop.weight.PriceStepView;
import com.yc.ycshop.weight.SKURecyclerView;
import com.yc.ycshop.weight.ToolBar;
import com.yc.ycshop.weight.XItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 商品详情
 */
@RuntimePermissions
public class GoodsFrag extends BZNetFrag implements View.OnClickListener,
        Runnable {

    /**
     * Set from the detail's "is_stock_visible" (1 means true). When true, updateStockText shows
     * the numeric stock; when false, it shows only in stock or out of stock.
     */
    private boolean stockVisible = true; // 是否显示库存
    /**
     * Cleared when the customer-service screen is launched and set again in onResume, so repeated
     * taps before the screen leaves start only one chat activity.
     */
    private boolean serviceEnabled = true;
    /**
     * Seconds left in the current sale phase, decremented by run(). It starts at 100000 and is
     * replaced only when updateSeckillInfo finds a flash sale or seckill entry.
     */
    private long countdownSeconds = 100000;
    /**
     * Stays null until a detail response carries at least one coupon; the coupon click cases test
     * for null and empty before opening the dialog.
     */
    private ArrayList<Coupon> coupons;
    /**
     * Passed as the chat title to the customer-service screen, but only when it is not empty.
     */
    private String shopName = "";
    /**
     * Rebuilt on each qualifying updatePriceSteps call as exactly three maps keyed "mix", "max"
     * and "pic", then handed to the PriceStepView.
     */
    List<Map> priceStepData = new ArrayList<Map>(); //阶梯价格数据
    private TextView addCartText, priceText, titleGoodsText, titleInfoText, allCommentText;
    private RelativeLayout titleBarLayout, toolbarLayout;
    private ViewPager recommendPager;
    private ImageView backImage, immuneImage, immuneTopImage;
    private GoodsActivityAdapter activityAdapter;//商品活动列表adapter
    private GoodsCouponAdapter couponAdapter;//优惠券列表adapter

    /**
     * goodsData is the "data" object of the detail response and stays null until the first detail
     * response is parsed. skuMap is its "sku" object, whose "item" map is searched for the entry
     * matching skuId.
     */
    private Map<String, Object> skuMap, goodsData;
    /**
     * Both come from the detail's "shop" object: shopId feeds the follow request and the
     * recommend-more jump, and shopPhone feeds the dial option of the menu popup.
     */
    private String shopId,shopPhone;// 店铺id

    /**
     * Runs before initEvent. It looks up the tab and quarantine-image views and reports a view of
     * the goods id given in the "s_goods_id" argument. highlightTab(true) then bolds the goods tab
     * and, if the scroll view has not scrolled, scrolls to the top.
     */
    @Override
    protected void initView() {
        setLazyLoad(true);
        DataBindingUtil.bind(getContentView());
        addCartText = (TextView) findViewById(R.id.tv_add_cart);
        titleGoodsText = (TextView) findViewById(R.id.tv_title_goods);
        titleInfoText = (TextView) findViewById(R.id.tv_title_info);
        allCommentText = (TextView) findViewById(R.id.tv_all_comment);
        immuneImage = (ImageView) findViewById(R.id.iv_immune);
        immuneTopImage = (ImageView) findViewById(R.id.iv_immune_top);
        MonitorFactory.reportGoodsView (getArguments().getString("s_goods_id"));
        highlightTab(true);
    }

    /**
     * Wires the click targets, the SKU listener, the fading title bar, the description WebView and
     * both RecyclerViews; none of these depend on loaded data.
     */
    @Override
    protected void initEvent(Bundle b) {
        super.initEvent(b);
        ((TextView) findViewById(R.id.tv_old_price)).getPaint().setStrikeThruText(true);
        ((TextView) findViewById(R.id.tv_old_price_seckill)).getPaint().setStrikeThruText(true);
        setOnClick(this, R.id.ll_sku, R.id.ttv_menu, R.id.tv_shop, R.id.iv_shop, R.id.iv_cart, R.id.tv_cart,
                R.id.tv_add_cart, R.id.iv_follow, R.id.tv_follow, R.id.tv_title_goods, R.id.tv_title_info, R.id.iv_back,
                R.id.tv_shop, R.id.iv_shop, R.id.tv_go_shop, R.id.tv_recommend_more, R.id.iv_recommend_more,
                R.id.iv_service, R.id.tv_service, R.id.tv_all_comment, R.id.iv_all_comment, R.id.iv_coupon,
                R.id.tv_coupon);
        SKURecyclerView skuRecyclerView = (SKURecyclerView) findViewById(R.id.goodsdetail_skulist);
        skuRecyclerView.setTitleVisibility(false);
        // The SKU list reports each spec change here; a null path is ignored, so the last picked
        // SKU's prices and stock stay on screen.
        skuRecyclerView.setSKUChangeListener(new SKURecyclerView.OnSKUChangeListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSKUPicker(Map<String, Object> skuPath) {//选择规格触发方法
                if (skuPath != null) {
                    onSkuChanged(skuPath);
                }
            }
        });
        // The two old-price TextViews above this line get a strike-through paint flag once, so
        // every later setPrice call on them renders crossed out.
        priceText = (TextView) findViewById(R.id.tv_price);
        titleBarLayout = (RelativeLayout) findViewById(R.id.ll_titlebar);
        // The title bar starts fully transparent and is faded in by the scroll listener below as
        // the page scrolls down.
        titleBarLayout.setAlpha(0);
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar);
        // mutate() gives this view its own copy of the background drawable, so changing its alpha
        // does not change other views that share the same drawable resource.
        toolbarLayout.getBackground().mutate().setAlpha(0);
        backImage = (ImageView) findViewById(R.id.iv_back);
        WebView mWebView = (WebView) findViewById(R.id.webView);
        WebSettings s = mWebView.getSettings();
        s.setJavaScriptEnabled(true);//打开javascript支持
        s.setDefaultTextEncodingName("UTF-8");//设置文本编码
//      设置图片自适应屏幕
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setDomStorageEnabled(true);//打开内容存储功能
        s.setDisplayZoomControls(false);//隐藏图片放大缩小按钮
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setNeedInitialFocus(false);
        s.setLoadsImagesAutomatically(true);
        BZScrollView scrollView = (BZScrollView) findViewById(R.id.scrollView);
        //设置滑动状态改变监听器
        scrollView.setOnScrollChangeListener(new BZScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollPositionChanged(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly over the first 100 pixels of scroll. For example, scrollY
                // 50 gives 0.5, and past 10 pixels (alpha above 0.1) the tabs become clickable and
                // the white back icon and gradient toolbar are used.
                float alpha = (float) scrollY / 100.0f;
                if (alpha > 0.1) {
                    titleGoodsText.setClickable(true);
                    titleInfoText.setClickable(true);
                    backImage.setImageResource(R.drawable.ic_back_white);
                    toolbarLayout.setBackgroundResource(R.drawable.d_gradient_bg);
                } else {
                    titleInfoText.setClickable(false);
                    titleGoodsText.setClickable(false);
                    backImage.setImageResource(R.drawable.ic_circle_back);
                    toolbarLayout.setBackgroundColor(getColor(R.color.transparent));
                }
                titleBarLayout.setAlpha(alpha);
                // The byte alpha is capped at 255. For example, scrollY 300 gives alpha 3.0, so
                // 765 is clamped to 255, while scrollY 50 gives 127.
                int colorAlpha = (int) (alpha * 255.0f);
                colorAlpha = colorAlpha <= 255 ? colorAlpha : 255;
                toolbarLayout.getBackground().mutate().setAlpha(colorAlpha);
                // Once the scroll position reaches the description WebView, the underline moves
                // from the goods tab to the info tab; above it the goods underline shows.
                if (mWebView.getY() <= scrollY) {
                    setViewVisible(R.id.v_line_info, View.VISIBLE);
                    setViewVisible(R.id.v_line_goods, View.GONE);
                } else {
                    setViewVisible(R.id.v_line_info, View.GONE);
                    setViewVisible(R.id.v_line_goods, View.VISIBLE);
                }
            }

            @Override
            public void onTopChildChanged(View scrollView, View topChild, int topChildPosition) {

            }
        });
        // The base fragment's flexible app bar is hidden because this layout supplies its own
        // transparent toolbar and title bar.
        getFlexibleAppBarLayout().setVisibility(View.GONE);
        RecyclerView rvActivity = (RecyclerView) findViewById(R.id.rv_activity);
        RecyclerView rvCoupon = (RecyclerView) findViewById(R.id.rv_coupon);
        rvActivity.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds this XItemDecoration, built with a white colour and fixed arguments, between
        // activity rows.
        XItemDecoration itemDecoration=new XItemDecoration(1, 0, getColor(R.color.color_ffffff),2);
        rvActivity.addItemDecoration(itemDecoration);
        activityAdapter = new GoodsActivityAdapter();
        activityAdapter.bindToRecyclerView(rvActivity);

        recommendPager = (ViewPager) findViewById(R.id.vp_recommend);

        // Coupons are laid out three per row.
        rvCoupon.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        couponAdapter = new GoodsCouponAdapter();
        couponAdapter.bindToRecyclerView(rvCoupon);

    }

    /**
     * EventBus delivers this on the main thread. Only messages whose sender is
     * "GoodsSpecificationAdapter" are handled, and getFrom() must not be null or equals throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void
    onEvent(EventMessage eventMessage) {
        if(eventMessage.getFrom().equals("GoodsSpecificationAdapter")) {
            //规格选择事件
            skuId = eventMessage.getMes0();
            realPrice = BZValue.stringValue(eventMessage.getMes1());
            stock = eventMessage.getMes2();
            oldPrice = BZValue.stringValue(eventMessage.getMes5());
            specName = eventMessage.getMes6();
            priceSteps = BZValue.listValue(eventMessage.getMes7());
            cartId = BZValue.stringValue(eventMessage.getExtra());
            cartNum = BZValue.intValue(eventMessage.getSubType());
            // Same refresh order as onSkuChanged, so updateSeckillInfo runs last and its sale
            // prices override the tier price written into realPrice.
            updatePriceSteps();
            updateStockText();
            updateSeckillInfo();
        }
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        // A BZEventMessage that targets this fragment with flag 74041 reloads the detail and the
        // comments.
        if ((message.matches(this)) && (message.getFlag() == 74041))
            openUrl();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        // Opens the shop index for the shop of the loaded goods. It reads goodsData's "shop" map,
        // so it expects a detail response to have been parsed.
        Map map = (Map) goodsData.get("shop");
        startActivity(OwnAct.class,new String[]{"what_ultimate_key","ultimate_jump_class","s_shop_id"},new Object[]{"key_ultimate_frag_jump",ShopIndexFrag.class,BZValue.stringValue(map.get("id"))}, false);
    }
    /**
     * Unit or spec label appended after prices as "/" + skuName, for example "12.00/box" when
     * skuName is "box".
     */
    private String skuName;
    private String skuId, realPrice, stock, cartId,specName, oldPrice;
    /**
     * Recomputed by updateSeckillInfo and read by updatePriceSteps to hide the price tiers during
     * a sale.
     */
    private boolean isSeckill;//是否秒杀
    /**
     * Remaining count for the current flash sale or seckill; reset to 0 when neither applies.
     */
    private int flashStock;//抢购剩余数量
    private int cartNum;//购物车商品数量
    /**
     * Flat tier list from the server; updatePriceSteps reads indexes 1 to 9 as three min/max/price
     * triples.
     */
    private List priceSteps;
    //根据当前sku刷新秒杀/限时抢购信息
    private void updateSeckillInfo() {
        // Picks the SKU entry from skuMap's "item" map: the first non-null entry in the map's
        // iteration order serves as a fallback, and an entry whose "sku_id" equals skuId replaces
        // it. With a null skuId, the fallback entry is used.
        Map goodsInfoMap = null;
        Map<String, Object> items = (Map<String, Object>) skuMap.get("item");
        if (!BZUtils.isEmptyMap(items)) {
            for (Map.Entry<String, Object>entry : items.entrySet()) {
                Map<String, Object> current = (Map<String, Object>) items.get(entry.getKey());
                if (current != null) {
                    if (goodsInfoMap == null)
                        goodsInfoMap = current;
                    if (skuId != null && skuId.equals(BZValue.stringValue(current.get("sku_id")))) {
                        goodsInfoMap = current;
                    }
                }
            }
        }
        // A non-empty "flash_sale" map or a non-empty "seckill" list marks the SKU as on sale;
        // when both are present, the flash_sale branch below wins.
        isSeckill = (!BZUtils.anyEmpty(goodsInfoMap.get("flash_sale")) ||
                (!BZUtils.anyEmpty(goodsInfoMap.get("seckill"))));
        if (isSeckill) {
            if (!BZUtils.anyEmpty(goodsInfoMap.get("flash_sale"))) {
                Map<String, Object> fsMap = ((Map<String, Object>) goodsInfoMap.get("flash_sale"));
                findViewById(R.id.second_kill).setVisibility(View.VISIBLE);
                // The regular real_price becomes the struck-through old price, and the sale price
                // becomes realPrice, which is later sent to customer service.
                AppUtils.setPrice(goodsInfoMap.get("real_price"), (Object) ("/" + skuName), (TextView) findViewById(R.id.tv_old_price_seckill));
                oldPrice = BZValue.stringValue(goodsInfoMap.get("real_price"));
                AppUtils.setPrice(BZValue.stringValue(fsMap.get("flashsale_price")), "/" + skuName, (TextView) findViewById(R.id.tv_price_seckill));
                realPrice = BZValue.stringValue(fsMap.get("flashsale_price"));
                setViewVisible(R.id.tv_price, View.GONE);
                setViewVisible(R.id.tv_old_price, View.GONE);
                ((TextView) findViewById(R.id.tv_sale)).setGravity(Gravity.LEFT);
                setText(R.id.tv_goods_count, fsMap.get("can_count_info"));
                flashStock = BZValue.intValue(fsMap.get("flashsale_count"));
                // Times are Unix seconds, so the clock is divided by 1000. For example, an end
                // time 3600 seconds ahead sets the title to time left until end and
                // countdownSeconds to 3600.
                long now = System.currentTimeMillis() / 1000;
                long endTime = BZValue.longValue(fsMap.get("end_activty_time"));
                if (now < endTime) {
                    setText(R.id.sec_title, "距结束剩余");
                    countdownSeconds = endTime - now;
                } else if (now >= endTime) {
                    setText(R.id.sec_title, "已结束");
                    countdownSeconds = 0;
                }
                setText(R.id.tv_clock, "限时抢购");
            }
            else {
                findViewById(R.id.second_kill).setVisibility(View.VISIBLE);
                // Only the first seckill entry is used; its "discount" is the sale price and
                // "can_count" its remaining quantity.
                Map<String, Object> sec = ((List<Map<String, Object>>) goodsInfoMap.get("seckill")).get(0);
                setText(R.id.tv_price_seckill, BZValue.stringValue(sec.get("discount")));
                AppUtils.setPrice(sec.get("real_price"), (Object) ("/" + skuName), (TextView) findViewById(R.id.tv_old_price_seckill));
                oldPrice = BZValue.stringValue(sec.get("real_price"));
                AppUtils.setPrice(BZValue.stringValue(sec.get("discount")), "/" + skuName, (TextView) findViewById(R.id.tv_price_seckill));
                realPrice = BZValue.stringValue(sec.get("discount"));
                setViewVisible(R.id.tv_price, View.GONE);
                setViewVisible(R.id.tv_old_price, View.GONE);
                ((TextView) findViewById(R.id.tv_sale)).setGravity(Gravity.LEFT);
                setText(R.id.tv_goods_count, sec.get("can_count_info"));
                flashStock = BZValue.intValue(sec.get("can_count"));
                long startTime = BZValue.longValue(sec.get("start_time"));
                long endTime = BZValue.longValue(sec.get("end_time"));
                // Three phases are compared against the current second: before start the countdown
                // runs to start_time, between start and end it runs to end_time, and at or after
                // end it is 0 with the ended title.
                if (System.currentTimeMillis() / 1000 > startTime &&
                        System.currentTimeMillis() / 1000 < endTime) {
                    setText(R.id.sec_title, "距结束剩余");
                    countdownSeconds = endTime - System.currentTimeMillis() / 1000;
                } else if (System.currentTimeMillis() / 1000 <= startTime) {
                    setText(R.id.sec_title, "距开始剩余");
                    countdownSeconds = startTime - System.currentTimeMillis() / 1000;
                } else if (System.currentTimeMillis() / 1000 >= endTime) {
                    setText(R.id.sec_title, "已结束");
                    countdownSeconds = 0;
                }
                setText(R.id.tv_clock, "限时秒杀");
            }
        } else {
            // Without a sale, the sale panel is hidden and flashStock is zeroed; countdownSeconds
            // is left as it was.
            flashStock = 0;
            findViewById(R.id.second_kill).setVisibility(View.GONE);
        }
    }

    private void updateStockText() {
        // The stock string is parsed as a float and floored when shown as a number, so "12.7"
        // displays as "库存 12". When the number is hidden, any stock above 0 shows as in stock.
        setText(R.id.tv_repertory, String.format("库存 %s",
                (stockVisible ? ("" + (int) Math.floor(BZValue.floatValue(stock))) : (BZValue.floatValue(stock) > 0 ? "有货" : "无货"))));
    }

    // 阶梯价格
    private void updatePriceSteps() {
        PriceStepView priceStepView = (PriceStepView) findViewById(R.id.stepprice);

        // Tiers are shown only when the list is non-empty and both the first and second tier
        // prices (indexes 3 and 6) are non-zero. The list must hold at least ten elements, because
        // index 0 is not read and indexes 1 to 9 are.
        if (!BZUtils.isEmptyCollection(priceSteps) && BZValue.doubleValue(priceSteps.get(3)) != 0.0 && BZValue.doubleValue(priceSteps.get(6)) != 0.0) {
            // During a sale the tier view stays hidden; the check at the end of this branch also
            // hides its container.
            setViewVisible(R.id.stepprice, isSeckill ? View.GONE : View.VISIBLE);
            priceStepData.clear();
            Map map = new HashMap<String, Object>();
            map.put("mix", priceSteps.get(1));
            map.put("max", priceSteps.get(2));
            map.put("pic", priceSteps.get(3));
            priceStepData.add(map);
            // With tiers, the first tier's price becomes the displayed current price. For example,
            // a list with index 3 equal to 9.5 shows "9.5/" plus skuName.
            realPrice = BZValue.stringValue(priceSteps.get(3));
            Map map1 = new HashMap<String, Object>();
            map1.put("mix", priceSteps.get(4));
            map1.put("max", priceSteps.get(5));
            map1.put("pic", priceSteps.get(6));
            priceStepData.add(map1);
            Map map2 = new HashMap<String, Object>();
            map2.put("mix", priceSteps.get(7));
            map2.put("max", priceSteps.get(8));
            map2.put("pic", priceSteps.get(9));
            priceStepData.add(map2);
            priceStepView.setData(priceStepData, specName);
            if (isSeckill) {
                setViewVisible(R.id.stepprice, View.GONE);
                setViewVisible(R.id.ll_stepprice, View.GONE);
            }
        } else {
            setViewVisible(R.id.stepprice, View.GONE);
            setViewVisible(R.id.ll_stepprice, View.GONE);
        }
        // These run in both branches, so the price views always show realPrice and oldPrice with
        // the current unit label, whatever source last set them.
        priceStepView.setSkuName(skuName);
        AppUtils.setPrice(realPrice, "/" + skuName, (TextView) findViewById(R.id.tv_price));
        AppUtils.setPrice((Object) oldPrice, (Object) ("/" + skuName), (TextView) findViewById(R.id.tv_old_price));

    }

    /**
     * Request codes: 1 is the goods detail, 2 the comment page, 4 the collect toggle, and 11 or 12
     * an add-to-cart or quantity change. Other codes are ignored.
     */
    @Override
    public void onConnComplete(String json, int requestCode, Object... obj) {
        switch (requestCode) {
            //商品详情
            case 1:
                // Both quarantine images skip the disk cache, so each detail load fetches them
                // from the host again.
                Glide.with(this)
                        .load(API.buildHostUrl ("static/images/material/quarantine_guide.png"))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(immuneTopImage);
                Glide.with(this)
                        .load(API.buildHostUrl ("static/images/material/quarantine.png"))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(immuneImage);
                loadGoodsDetail(json);
                break;
            //商品评论
            case 2:
                loadComments(json);
                break;
            //收藏/取消收藏
            case 4:
                Map map = BZJson.toMap(json);
                BZToast.showString(BZValue.stringValue(map.get("msg")));
                // The follow TextView's tag holds the current collected state, and this flips the
                // icon, label and tag after the collect request returns. The server's message is
                // shown as a toast first.
                if (BZValue.booleanValue(findViewById(R.id.tv_follow).getTag())){
                    ((ImageView) findViewById(R.id.iv_follow)).setImageResource(R.drawable.ic_goods_follow_no);
                    setText(R.id.tv_follow,"收藏商品");
                    findViewById(R.id.tv_follow).setTag(false);
                } else {
                    ((ImageView) findViewById(R.id.iv_follow)).setImageResource(R.drawable.ic_goods_follow);
                    setText(R.id.tv_follow,"已收藏");
                    findViewById(R.id.tv_follow).setTag(true);
                }
                break;
            //加入购物车/修改数量
            case 11:
            case 12:
                // Tells the shopping cart fragment, via flag 74040, to refresh, then reloads this
                // page so the cart id and quantity of the SKUs are current.
                EventBus.getDefault().post(BZEventMessage.create(
                        ShoppingCartFrag.class.getSimpleName(), 74040));
                BZToast.showString(requestCode == 11 ? "加入购物袋成功" : "修改数量成功");
                openUrl();
                break;
            default:
                break;
        }
    }

    /**
     * Any parse failure is swallowed and only logged in debug. With records present the list is
     * filled and the all-comments entry is shown; with none, the empty view is shown.
     */
    private void loadComments(String json) {
        try {
            Map<String, Object> data = BZJson.toMap(json);
            Map<String, Object> dataData=(Map<String, Object>)data.get("data");
            List<Object> imgs= (List<Object>)dataData.get("records");
            if (BZUtils.isEmptyCollection(imgs)){
                setViewVisible(R.id.all_comment_empty,View.VISIBLE);
            }else {
                setViewVisible(R.id.rv_commonts,View.VISIBLE);
                setViewVisible(R.id.tv_all_comment,View.VISIBLE);
                setViewVisible(R.id.iv_all_comment,View.VISIBLE);
                allCommentText.setOnClickListener(this);
                RecyclerView rvCommont = (RecyclerView) findViewById(R.id.rv_commonts);
                if (rvCommont != null) {
                    GoodsCommentListAdapter adapter = new GoodsCommentListAdapter(getContext());
                    rvCommont.setLayoutManager(new LinearLayoutManager(this.getContext()));
                    rvCommont.setAdapter(adapter);
                    adapter.insertAll((List) imgs);
                }
            }
            // The heading count is the number of records in this page, which openUrl limits to 10.
            // For example, 3 records give "商品评价(3)".
            setText(R.id.tv_comments,String.format("商品评价(%s)",BZValue.stringValue(Integer.valueOf(imgs.size()))));
        } catch (Exception ex) {
            BZLogger.logIfDebug("评论解析出错了");
        }
    }

    private void loadGoodsDetail(String json) {
        try{
            final String FLAG = "data";
            // A response that cannot be parsed swaps in the empty-goods layout, whose home button
            // finishes back to MainActivity, and stops here.
            goodsData = (Map<String, Object>) BZJson.toMap(json).get(FLAG);
        }catch (Exception e){
            setContentView(R.layout.lay_empty_goods);
            ToolBar toolBar = (ToolBar) getContentView().findViewById(R.id.toolbar);
            toolBar.setTitle("商品过期不存在");
            toolBar.bind(this);
            findViewById(R.id.iv_back_home).setOnClickListener(view -> BZAppManager.getInstance().finishActivity(new Class[]{MainActivity.class}));
            return;
        }
        // The detail map is also stored as the content view's tag; onStart2 reads it back to
        // decide whether sharing can proceed.
        getContentView().setTag(goodsData);
        // An empty "data" object gets the same empty-goods layout as a parse failure.
        if (BZUtils.isEmptyMap(goodsData)) {
            setContentView(R.layout.lay_empty_goods);
            ToolBar toolBar = (ToolBar) getContentView().findViewById(R.id.toolbar);
            toolBar.setTitle("商品过期不存在");
            toolBar.bind(this);
            findViewById(R.id.iv_back_home).setOnClickListener(view -> BZAppManager.getInstance().finishActivity(new Class[]{MainActivity.class}));
        } else {
            setEnable(R.id.tv_add_cart, true);
            if (!BZUtils.isEmptyMap(goodsData.get("shop"))) {
                Map<String, Object> shop= (Map<String, Object>) goodsData.get("shop");
                shopPhone = BZValue.stringValue(shop.get("phone"));
                // The recommended goods are converted from maps to Goods beans by serializing them
                // to JSON and parsing them back with GsonBinder.
                List<Goods> list = (List<Goods>) GsonBinder.fromJsonList(GsonBinder.toJson((List) shop.get("recommend_goods_list")), Goods.class);
                if (list != null && list.size() != 0) {
                    recommendPager.setVisibility(View.VISIBLE);
                    RecommendViewPagerAdapter adapter = new RecommendViewPagerAdapter(getContext(),this, list);
                    recommendPager.setAdapter(adapter);
                    // With three or fewer recommendations, the pager height is set to 310 in
                    // AutoUtils percent-height units.
                    if (list.size() <= 3) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(310));
                        recommendPager.setLayoutParams(layoutParams);
                    }
                    CirclePageIndicator circleIndicator = (CirclePageIndicator) findViewById(R.id.circleIndicator);
                    circleIndicator.setViewPager(recommendPager);
                    setViewVisible(R.id.ll_recommend, View.VISIBLE);
                }
            }
            // The detail map is also tagged on the add-to-cart button.
            setViewTag(R.id.tv_add_cart, goodsData);
            skuName = BZValue.stringValue(goodsData.get("sku_name"));
            skuMap = (Map<String, Object>) goodsData.get("sku");
            // These reads repeat the cast of goodsData's "shop" map and expect it to be present;
            // the guarded block above only covers the phone number and the recommendations.
            shopName = (String) ((Map<String, Object>) goodsData.get("shop")).get("shop_name");
            setText(R.id.tv_shop_name, ((Map<String, Object>) goodsData.get("shop")).get("shop_name"));
            setText(R.id.tv_all_goods_num, ((Map<String, Object>) goodsData.get("shop")).get("all_goods_count"));
            setText(R.id.tv_attention_num, ((Map<String, Object>) goodsData.get("shop")).get("attention_count"));
            setText(R.id.tv_sale_num, ((Map<String, Object>) goodsData.get("shop")).get("all_sale_goods_count"));
            setText(R.id.tv_describe, ((Map<String, Object>) goodsData.get("shop")).get("shop_info"));
            shopId = BZValue.stringValue(((Map<String, Object>) goodsData.get("shop")).get("id"));
            BZImageLoader.getInstance().displayImage(((Map<String, Object>) goodsData.get("shop")).get("avatar"),
                    (ImageView) findViewById(R.id.xiv_shop_img));
            // The shop id is tagged on the three shop entry points; their click case treats a null
            // tag as data not loaded yet.
            findViewById(R.id.iv_shop).setTag(((Map<String, Object>) goodsData.get("shop")).get("id"));
            findViewById(R.id.tv_shop).setTag(((Map<String, Object>) goodsData.get("shop")).get("id"));
            findViewById(R.id.tv_go_shop).setTag(((Map<String, Object>) goodsData.get("shop")).get("id"));

            // Each picture's "image" value becomes an HTTP image page. When pictures exist, the
            // static goods image is hidden.
            List<Map<String, Object>> imgs = (List<Map<String, Object>>) goodsData.get("pic");
            List<UltimatePagerImageAdapter.UltimatePagerImageBean> pagerBeans;
            if (!BZUtils.isEmptyCollection(imgs)) {
                pagerBeans = new ArrayList<>();
                for (Map<String, Object> img : imgs) {
                    UltimatePagerImageAdapter.UltimatePagerImageBean bean = new UltimatePagerImageAdapter.UltimatePagerImageBean(
                            img.get("image"), BZImageLoader.LoadType.HTTP, null);
                    pagerBeans.add(bean);
                }
                ViewPagerIndicator pagerIndicator = (ViewPagerIndicator) findViewById(R.id.vp);
                pagerIndicator.setImageAdapter(pagerBeans);
                // The banner is started at position 5000 after the adapter is set.
                pagerIndicator.setCurrentItem2(5000);
                findViewById(R.id.iv_goods).setVisibility(View.GONE);
            }
            // Base prices come from the goods level; SKU picks and sales replace them later
            // through updatePriceSteps and updateSeckillInfo.
            AppUtils.setPrice(goodsData.get("real_price"), "/" + skuName, (TextView) findViewById(R.id.tv_price));
            AppUtils.setPrice(goodsData.get("price"), (Object) ("/" + skuName), (TextView) findViewById(R.id.tv_old_price));

            setText(findViewById(R.id.tv_sale), String.format("已售 %s", BZValue.intValue(goodsData.get("sales"))));
            stock = BZValue.stringValue(goodsData.get("stock"));
            stockVisible = BZValue.intValue(goodsData.get("is_stock_visible")) == 1;
            updateStockText();
            // Any pending tick is removed before a new one is posted, so reloads (onResume calls
            // openUrl every time) do not stack several countdown callbacks that would decrement
            // faster than once a second.
            removeCallback(this);
            postDelay(this, 1000);
            RecyclerView rvDiscount = (RecyclerView) findViewById(R.id.discount_list);
            // "mansong" discount rules fill the discount list, or hide its container when empty.
            List<Map<String, Object>> list = (List<Map<String, Object>>) goodsData.get("mansong");
            if (BZUtils.isEmptyCollection(list)) {
                findViewById(R.id.discount_list_ll).setVisibility(View.GONE);
            } else {
                findViewById(R.id.discount_list_ll).setVisibility(View.VISIBLE);
                GoodsDiscountListAdapter adapter = new GoodsDiscountListAdapter(this.getContext());
                rvDiscount.setLayoutManager(new LinearLayoutManager(this.getContext()));
                rvDiscount.setAdapter(adapter);
                adapter.insertAll(list);
            }
            SKURecyclerView skuRecyclerView = (SKURecyclerView) findViewById(R.id.goodsdetail_skulist);
            // The SKU list builds itself from the whole detail map, and its container copies the
            // list's resulting visibility.
            skuRecyclerView.setSkuInfo(goodsData);
            findViewById(R.id.ll_goodsdetail_skulist).setVisibility(skuRecyclerView.getVisibility());
            // The server's "is_collected" (1 means collected) seeds the follow tag; the collect
            // response flips it.
            boolean isFollow=(BZValue.intValue(goodsData.get("is_collected")))==1?true:false;
            findViewById(R.id.tv_follow).setTag(isFollow);
            if (isFollow){
                ((ImageView) findViewById(R.id.iv_follow)).setImageResource(R.drawable.ic_goods_follow);
            } else {
                ((ImageView) findViewById(R.id.iv_follow)).setImageResource(R.drawable.ic_goods_follow_no);
            }
            // The description HTML fragment is wrapped with a device-width viewport meta tag and a
            // zero-margin body.
            StringBuffer html=new StringBuffer();
            html.append("<meta name='viewport' content='width=device-width' />" +
            "<body style='margin: 0; padding: 0' >");
            html.append(goodsData.get("description"));
            html.append("</body>");
            WebView webView=(WebView) findViewById(R.id.webView);
            // loadData without base64 treats the text as URL-encoded, so "%" and "#" are escaped.
            // "%" must be replaced first, or the "%23" produced for "#" would become "%2523".
            webView.loadData(html.toString().replace("%", "%25").replace("#", "%23"),"text/html;charset=UTF-8",null);

            // Coupons also go through a JSON round trip. The list is copied into this.coupons,
            // which the coupon dialog reads.
            List<Coupon> couponList = (List<Coupon>) GsonBinder.fromJsonList(GsonBinder.toJson(goodsData.get("coupons")), Coupon.class);
            if (couponList != null && couponList.size() > 0) {
                this.coupons = new ArrayList<>();
                this.coupons.addAll(couponList);
                couponAdapter.replaceData(this.coupons);
                findViewById(R.id.ll_shop_coupon).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_shop_coupon).setOnClickListener(this);
            }else {
                findViewById(R.id.ll_shop_coupon).setVisibility(View.GONE);
            }

            List<GoodsActivity> activityList = new ArrayList<>();
            Map<String, Object> iconMap = (Map<String, Object>) goodsData.get("iconv");
            // brand_type 2 and moslem 1 add the brand and moslem tags to the goods name built by
            // GoodsHolder.
            boolean isBrand = (BZValue.intValue(iconMap.get("brand_type"))) == 2;
            boolean isMoslem = (BZValue.intValue(iconMap.get("moslem"))) == 1;
            SpannableString spannableString = GoodsHolder.buildNameWithTags(this.getContext(),(String) goodsData.get("goods_name"),isBrand,isMoslem);
            ((TextView) findViewById(R.id.tv_name)).setText(spannableString);
            // The only activity row built here is the discount tag, for iconv "discount" equal to
            // 1; without it the activity block is hidden.
            if ((BZValue.intValue(iconMap.get("discount"))) == 1) {
                activityList.add(new GoodsActivity(R.drawable.ic_goods_tag_sale, "此商品为折扣商品"));
            }
            if (activityList.size()>0){
                setViewVisible(R.id.ll_activity,View.VISIBLE);
                activityAdapter.replaceData(activityList);
            }else {
                setViewVisible(R.id.ll_activity,View.GONE);
            }
        }
    }

    /**
     * Only the detail request (code 1) shows the loading view; isDismissProgress below closes it
     * only for the same code.
     */
    @Override
    public boolean isShowProgress(int requestCode) {//开启加载详情view,以下情况打开
        return requestCode == 1;
    }

    @Override
    protected boolean isDismissProgress(int requestCode) {//关闭加载详情view,以下情况关闭
        return requestCode == 1;
    }

    @SuppressWarnings("unchecked")
    private void onSkuChanged(Map<String, Object> skuPath) {
        // Takes all fields from the picked SKU map, including the cart id and quantity for that
        // SKU. skuName becomes the SKU's own name, so the price suffix follows the spec.
        realPrice = BZValue.stringValue(skuPath.get("real_price"));
        oldPrice = BZValue.stringValue(skuPath.get("price"));
        skuId = BZValue.stringValue(skuPath.get("sku_id"));
        priceSteps = BZValue.listValue(skuPath.get("leader_price"));
        stock = BZValue.stringValue(skuPath.get("stock"));
        cartId = BZValue.stringValue(skuPath.get("cart_id"));
        cartNum = BZValue.intValue(skuPath.get("cart_num"));
        specName =BZValue.stringValue(skuPath.get("sku_name"));
        skuName = specName;
        // The spec label is updated only when the SKU has a name; otherwise the previous label
        // remains.
        if (!TextUtils.isEmpty(specName)){
            setText(R.id.tv_spec,String.format("规格：%s",specName));
        }
        // Same entry lookup as in updateSeckillInfo: the first non-null item, replaced by the one
        // matching the new skuId.
        Map goodsInfoMap = null;
        Map<String, Object> items = (Map<String, Object>) skuMap.get("item");
        if (!BZUtils.isEmptyMap(items)) {
            for (Map.Entry<String, Object> entry : items.entrySet()) {
                Map<String, Object> current = (Map<String, Object>) items.get(entry.getKey());
                if (current != null) {
                    if (goodsInfoMap == null)
                        goodsInfoMap = current;
                    if (skuId != null && skuId.equals(BZValue.stringValue(current.get("sku_id")))) {
                        goodsInfoMap = current;
                    }
                }
            }
        }
        // This must be set before updatePriceSteps, which reads isSeckill to hide the tiers. Both
        // "flash_sale" and "seckill" are checked here, as updateSeckillInfo does when it
        // recomputes it afterwards.
        isSeckill = (!BZUtils.anyEmpty(goodsInfoMap.get("flash_sale")) ||
                (!BZUtils.anyEmpty(goodsInfoMap.get("seckill"))));
        updatePriceSteps();
        updateStockText();
        updateSeckillInfo();
    }

    /**
     * Bolds one tab title with a fake-bold paint flag. Scrolling to the top or to the description
     * WebView, and moving the underline, happen only when scrollView.hasScrolled() is false.
     */
    private void highlightTab(boolean isGoodsTab) {
        titleGoodsText.getPaint().setFakeBoldText(isGoodsTab);
        titleInfoText.getPaint().setFakeBoldText(!isGoodsTab);
        BZScrollView scrollView = (BZScrollView) findViewById(R.id.scrollView);
        if (!scrollView.hasScrolled()) {
            if (isGoodsTab) {
                scrollView.smoothScrollTo(0, 0);
            } else {
                scrollView.smoothScrollTo(0, findViewById(R.id.webView).getTop());
            }
            setViewVisible(R.id.v_line_info, isGoodsTab ? View.GONE : View.VISIBLE);
            setViewVisible(R.id.v_line_goods, isGoodsTab ? View.VISIBLE : View.GONE);
        }
    }

    //请求商品详情和商品评论
    @Override
    public void openUrl() {
        // Two requests go out per call: the detail for this goods id with request code 1, then the
        // first comment page of 10 with code 2. onConnComplete handles both.
        String goodsId = getArguments().getString("s_goods_id");
        openUrl(API.buildShopUrl ("goods/item/detail/") + goodsId, 0,
                new BBCRequestParams (), Integer.valueOf(1));
        JsonRequestParams params = new JsonRequestParams ();
        params.put ("goodsId", goodsId);
        params.put ("pageIndex", 1);
        params.put ("pageSize", 10);
        openUrl(API.buildHostUrl ("app/goods/comments"), 1, params, Integer.valueOf(2));
    }

    /**
     * Every resume reloads the detail and comments and re-enables the customer-service button. The
     * countdown restarts when the detail response arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        ViewPagerIndicator pager = (ViewPagerIndicator) findViewById(R.id.vp);
        if (pager != null) {
            pager.startAutoScroll();
        }
        openUrl();
        serviceEnabled = true;
    }

    /**
     * Banner auto-scroll runs only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        ViewPagerIndicator pager = (ViewPagerIndicator) findViewById(R.id.vp);
        if (pager != null) {
            pager.stopAutoScroll();
        }
    }

    /**
     * Stopping removes the countdown callback; loadGoodsDetail posts it again after the next
     * detail load.
     */
    @Override
    public void onStop() {
        super.onStop();
        removeCallback(this);
    }

    /**
     * Returns false from canSetSystemBar for this screen.
     */
    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Most actions that need loaded data show a retry toast ("正在加载数据") instead of acting while
        // goodsData, the tags or shopId are still unset.
        switch (v.getId()) {
            //商品标签/详情标签切换
            case R.id.tv_title_goods:
                highlightTab(true);
                break;
            case R.id.tv_title_info:
                highlightTab(false);
                break;
            case R.id.iv_back:
                popViewFragmentAnimated(true);
                break;
            //查看更多评论
            case R.id.iv_all_comment:
            case R.id.tv_all_comment:
                startActivity(ShoppingAct.class,
                        new String[] {"what_ultimate_key", "ultimate_jump_class","s_goods_id"},
                        new Object[]{"key_ultimate_frag_jump", GoodsReviewFrag.class, getArguments().getString("s_goods_id")}, false);
                break;
            case R.id.ll_sku:
            case R.id.tv_add_cart:
                // Opening the SKU picker or adding to cart requires a logged-in user; otherwise
                // startMainEntryAct is called.
                if (UserUtil.isLoggedIn()) {
                    if (BZUtils.anyEmpty(goodsData)) {
                        BZToast.showString("正在加载数据,请稍后重试");
                    } else {
                        showAddCartPopup();
                    }
                } else {
                    startMainEntryAct ();
                }
                break;
            //购物车
            case R.id.iv_cart:
            case R.id.tv_cart:
                startActivity(ShoppingCartAct.class,
                        new String[]{"what_ultimate_key", "ultimate_jump_class", "needback"},
                        new Object[]{"key_ultimate_frag_jump", ShoppingCartFrag.class, true}, false);
                break;
            case R.id.iv_coupon:
            case R.id.ll_shop_coupon:
            case R.id.tv_coupon:
                // The coupon dialog opens only when the detail supplied coupons; it receives them
                // with mode 2.
                if (coupons != null && coupons.size() > 0) {
                    CouponDialogFrag dialogFrag = CouponDialogFrag.newInstance("", this.coupons,2);
                    dialogFrag.show(getChildFragmentManager(), "");
                }
                break;
            case R.id.iv_follow:
            case R.id.tv_follow:
                // The follow tag is set only by loadGoodsDetail, so a tap before the first detail
                // load shows the loading toast instead of sending the request.
                if (!isEmpty(findViewById(R.id.tv_follow).getTag())){
                    //收藏/取消收藏
                    openUrl(API.buildShopUrl ("favorites/goods/add"),
                            new BBCRequestParams(new String[]{"goods_id", "shop_id"},
                                    new String[]{getArguments().getString("s_goods_id"), shopId}),
                            Integer.valueOf(4));
                } else {
                    BZToast.showString("正在加载数据,请稍后重试");
                }
                break;
            case R.id.tv_recommend_more:
            case R.id.iv_recommend_more:
                if (TextUtils.isEmpty(shopId)){
                    BZToast.showString("正在加载数据,请稍后重试");
                }else {
                    replaceFragment(new ShopIndexFrag().setArgument(new String[]{"s_shop_id"},
                            new Object[] {shopId}), true);
                }
                break;
            //联系客服
            case R.id.iv_service:
            case R.id.tv_service:
                if (!BZUtils.anyEmpty(goodsData)) {
                    // Clearing the flag before launching blocks further launches until onResume
                    // sets it again.
                    if (serviceEnabled){
                        serviceEnabled = false;

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), HXLoginActivity.class);
                        intent.putExtra("message_to", 0);
                        Bundle bundle = new Bundle();
                        // The whole goods map is serialized into HXLoginActivity's static
                        // goodsInfo field rather than the intent; the prices go in the "custom"
                        // bundle.
                        HXLoginActivity.goodsInfo = GsonBinder.toJson(goodsData);
                        bundle.putString("goods_price", realPrice);
                        bundle.putString("old_price", oldPrice);
                        if (!TextUtils.isEmpty(shopName))
                            bundle.putString("chat_title", shopName);
                        // 设置用户的头像，昵称和电话

                        intent.putExtra("user_head",
                                (String) getPreference("user_baseinfo", new String[]{"s_user_headimg"}).get("s_user_headimg"));
                        intent.putExtra("user_name",
                                (String) getPreference("user_baseinfo", new String[]{"s_nick_name"}).get("s_nick_name"));
                        intent.putExtra("user_tel",
                                (String) getPreference("user_baseinfo", new String[]{"s_user_tel"}).get("s_user_tel"));
                        bundle.putString("user_head",
                                (String) getPreference("user_baseinfo", new String[]{"s_user_headimg"}).get("s_user_headimg"));
                        intent.putExtra("custom", bundle);
                        // Without a user token, or without a stored user id, the device's
                        // "android_id" setting is used as the chat user id.
                        if (BZUtils.anyEmpty(getUserToken())) {
                            String account = Settings.System.getString(
                                    getActivity().getContentResolver(),
                                    "android_id");
                            intent.putExtra("user_id", account);
                        } else {
                            String account = (String) getPreference("user_info", new String[]{"s_user_id"}).get("s_user_id");
                            if (TextUtils.isEmpty(account)) {
                                String acount = Settings.System.getString(
                                        getActivity().getContentResolver(),
                                        "android_id");
                                intent.putExtra("user_id", acount);
                            } else {
                                intent.putExtra("user_id", account);
                            }
                        }
                        startActivity(intent);
                    }
                } else {
                    BZToast.showString("正在加载数据,请稍后重试");
                }
                break;
            //点击店铺图标 进入店铺
            case R.id.iv_shop:
            case R.id.tv_go_shop:
            case R.id.tv_shop:
                // The tag is the shop id set in loadGoodsDetail, so a null tag means the detail
                // has not loaded yet.
                if (v.getTag()!=null){
                    replaceFragment(new ShopIndexFrag().setArgument(new String[]{"s_shop_id"},
                        new Object[] {v.getTag()}), true);
                } else {
                    BZToast.showString("正在加载数据,请稍后重试");
                }
                break;
            case R.id.ttv_menu:
                showMenuPop();
                break;
        }
    }

    /**
     * Menu item 0 shares the goods, which requires a token and then the storage permission check;
     * any other item dials the shop phone when one is known.
     */
    private void showMenuPop() {
        GoodsIndexMenuPop pop = new GoodsIndexMenuPop(getContext());
        pop.setAdapterItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pop.dismiss();
                if (position == 0) {
                    if (isEmpty(getUserToken())) {
                        BZToast.showLong("请先登录");
                    } else {
                        GoodsFragPermissionsDispatcher.withStoragePermission(GoodsFrag.this);
                    }
                } else {
                    if (TextUtils.isEmpty(shopPhone)){
                        BZToast.showString("暂无电话号码");
                    } else {
                        BZService.dialPhone(getContext(), shopPhone);
                    }
                }
            }
        });
        pop.showAsDropDown(findViewById(R.id.v_menu));
    }

    /**
     * PermissionsDispatcher runs this when WRITE_EXTERNAL_STORAGE is available. The share data
     * comes from the content-view tag and the shown goods name.
     */
    @NeedsPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStart2() {
        Map<String, Object> share = new HashMap<>();
        Map goodsInfoMap = (Map<String, Object>) getContentView().getTag();
        if (BZUtils.isEmptyMap(goodsInfoMap)) {
            BZToast.showString("正在加载数据");
        } else {
            // The share path is a mini-program page with the goods id from the "s_goods_id"
            // argument appended as its query.
            share.put("show_html", "/pages/goods_detail/goods_detail" + "?goods_id=" + getArgument("s_goods_id").get("s_goods_id"));
            share.put("show_name", getTextViewText(R.id.tv_name));
            share.put("show_description", "示例商城");
            share.put("show_image", goodsInfoMap.get("image"));
            shareToWechat(share);
        }
    }

    /**
     * Forwards results to the generated dispatcher so a granted storage permission can continue to
     * onStart2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GoodsFragPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Popup type 1 with the loaded goods map; onCreatePopup and onPreparePopup build and show the
     * add-to-cart popup.
     */
    private void showAddCartPopup() {
        showPopupWindow(1, null, goodsData);
    }

    @Override
    public void run() {
        countdownSeconds -= 1;
        // This ticks once per second and stops rescheduling once the count reaches 0 or below.
        // 3725 seconds shows 01:02:05.
        if (countdownSeconds <= 0) {
            setText(R.id.sec_title, "已结束");
        } else {
            // Hours do not wrap at 24. For example, the initial 100000 seconds, after one tick
            // gives 99999, shows 27:46:39.
            setTimeText(R.id.hour, BZValue.intValue(countdownSeconds / 60 / 60));
            setTimeText(R.id.minute, (int) (countdownSeconds % (60 * 60) / 60));
            setTimeText(R.id.second, (int) (countdownSeconds % 60));
            postDelay(this, 1000);
        }
    }

    /**
     * Pads single digits to two characters, so 7 shows "07"; values of two or more digits are
     * shown unchanged.
     */
    public void setTimeText(int viewId, int number) {
        String value = BZValue.stringValue(number);
        setText(viewId, value.length() < 2 ? "0" + value : value);
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_goods_detail_new;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds one always-visible icon item with id 1; onOptionsItemSelected treats any item
        // except home as the call-service action.
        menu.add(0, 1, 0, "").setIcon(R.drawable.titlebar_menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isFinish = true;
        // Every item other than the home button calls the service phone and returns true; home
        // defers to the base class.
        if (item.getItemId() != android.R.id.home) {
            Tools.callServicePhone(getContext());
        } else {
            isFinish = super.onOptionsItemSelected(item);
        }
        return isFinish;
    }

    //微信分享
    void shareToWechat(Map<String, Object> share) {
                // Shares as a WECHAT_MINI target, with the page path, title, description and image
                // taken from the map's "show_" keys and converted to strings.
                BZShare.share2(getActivity(),
                    new BZShare.BZShareMediaInfo(BZShare.BZShareMedia.WECHAT_MINI
                    , BZValue.stringValue(share.get("show_html"))
                    , BZValue.stringValue(share.get("show_name"))
                    , BZValue.stringValue(share.get("show_description"))
                    , BZValue.stringValue(share.get("show_image")))
                    .withUserName("YOUR_MINI_PROGRAM_ID"));

    }

    /**
     * A new GoodsAddCartPopup is built for each request, whatever the type or bundle.
     */
    @Override
    protected PopupWindow onCreatePopup(int type, Bundle bundle, Object o) {
        return  new GoodsAddCartPopup(getContext(),null);
    }

    /**
     * Expects o to be a goods map, such as the goodsData passed by showAddCartPopup. The current
     * skuId is set before the argument, so the popup opens on the SKU last picked on this page.
     */
    @Override
    protected void onPreparePopup(int type, PopupWindow popup, Bundle bundle, Object o) {
        ((GoodsAddCartPopup)popup).setSkuId(skuId);
        ((GoodsAddCartPopup)popup).setArgument((Map<String, Object>) o);
        ((GoodsAddCartPopup)popup).show(getRootView());
    }
}
