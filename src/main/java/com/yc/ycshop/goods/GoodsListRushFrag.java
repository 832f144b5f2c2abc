/*
 * Shows a timed-sale screen. It first loads the time slots (flag 2) and falls back to one all-day
 * slot when the response data is too short. It then selects the first slot and loads that slot's
 * goods page by page (flag 1) into a two-column grid. A horizontal slot bar switches slots, which
 * resets paging and the countdown. The fragment is itself the Runnable that ticks the countdown
 * each second, and the inProgress and ended fields set by the countdown logic decide each goods
 * row's button state. Scrolling fades in a header background.
 */
package com.yc.ycshop.goods;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZDateUtil;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.SearchFragNew;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.UtilsDate;
import com.yc.ycshop.utils.XViewHolder;
import com.yc.ycshop.weight.GoodsAddCartPopup;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class GoodsListRushFrag extends BZNetFrag implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, BZRecycleAdapter.OnItemClickListener, ScrollViewListener, Runnable {

    /**
     * Every click routed to this listener opens the search screen, and the clicked view is not
     * checked.
     */
    @Override
    public void onClick(View v) {
        replaceFragment(new SearchFragNew(), false);
    }

    private SmartRefreshLayout refreshLayout;
    private SpikeListAdapter adapter;
    private RecyclerView rvGoods;
    private List<Map<String, Object>> dataList;
    private DisplayMetrics displayMetrics;
    private ObservableScrollView scrollView;
    private TitleAdapter titleAdapter;
    /**
     * Next page number to request. It is reset to 1 on a slot change or refresh and advanced only
     * after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * When true, the next goods response replaces the list instead of appending to it. Load-more
     * sets it false, while slot clicks and onRefresh2 set it true.
     */
    private Boolean refresh = false;
    /**
     * Slot id sent with each goods request and compared by the slot bar to highlight the selected
     * entry. It stays empty until the time-slot response arrives.
     */
    private String ruleId = "";
    private List<Map<String, Object>> titleList = new ArrayList<>();
    /**
     * Upper bound of the header background alpha, on the 0 to 255 scale, reached once the scroll
     * offset hits 400.
     */
    private int maxAlpha = 150;
    /**
     * Seconds left on the displayed countdown. updateCountdown overwrites it and run decrements
     * it.
     */
    private long countdown = 100000;
    /**
     * Together with ended, picks the row button state in SpikeListAdapter: buy now, coming soon,
     * or the finished overlay.
     */
    private boolean inProgress = true;
    private boolean ended = false;
    /**
     * Decides whether the old price shows the per-unit suffix. It is recomputed from the user
     * token on each goods page.
     */
    private boolean loggedIn = true;
    /**
     * Pixel width of each slot cell, set in setupTitleList before the slot adapter binds.
     */
    private int itemWidth;

    @Override
    public void onConnComplete(String result, int flag, Object... object) {
        BZLogger.logIfDebug("flag:" + flag + "  result:" + result);
        switch (flag) {
            case 1:
                // Flag 1 carries a goods page.
                List<Map<String, Object>> data = (List<Map<String, Object>>) BZJson.toMap(result).get("data");
                // An empty page is handled as an error, so paging stops without advancing page and
                // a pending refresh clears the list.
                if (BZUtils.isEmptyCollection(data)) {
                    onConnError(result, flag, object);
                    break;
                }
                loggedIn = !isEmpty(getUserToken());
                if (refresh) {
                    adapter.replaceData(data);
                } else {
                    adapter.addData(data);
                }
                refreshLayout.finishLoadMore();
                // Only a successful page advances the counter, so a failed load-more asks for the
                // same page again.
                page++;
                // Redraws every row so the buttons follow inProgress and ended after a slot
                // switch.
                adapter.notifyItemRangeChanged(0, adapter.getData().size());
                break;
            case 2:
                // Flag 2 carries the slot list. A data value whose string form has five characters
                // or fewer is treated as no slots and replaced by the single all-day fallback
                // slot.
                if (BZValue.asString(BZJson.toMap(result).get("data")).length() > 5) {
                    titleList = (List<Map<String, Object>>) BZJson.toMap(result).get("data");
                } else {
                    titleList = popChildFragment();
                }
                if (titleList.size() > 0) {
                    // The first slot becomes selected. setupTitleList starts its countdown, and
                    // the next call requests its first goods page.
                    ruleId = BZValue.asString(titleList.get(0).get("rule_id"));
                    setupTitleList();
                    applySystemBar();
                }
                break;
            case 4:
                // Flag 4 confirms an add-to-cart. The event is posted under the cart fragment's
                // simple class name so that screen can react.
                toast("加入购物篮成功");
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnError(String result, int flag, Object... object) {
        refreshLayout.finishLoadMore();
        // dataList stays the empty list created in initEvent, so a failed refresh empties the grid
        // instead of leaving the previous slot's goods on screen.
        if (refresh) {
            adapter.replaceData(dataList);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_goods_list_rush;
    }


    @Override
    protected void initView() {
        setFlexTitle("限时秒杀");
        DataBindingUtil.bind(getContentView());
        AutoUtils.getPercentWidthSize(30);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        // Pull-to-refresh is off. Only load-more at the bottom is used, and it appends the next
        // page for the current slot.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refresh = false;
                applySystemBar();
            }
        });
        // Starts the whole flow by requesting the time slots with flag 2.
        onFailure();
    }



    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
        dataList = new ArrayList<>();
        rvGoods = (RecyclerView) findViewById(R.id.rv_goods);
        // Two goods cells per row.
        rvGoods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SpikeListAdapter(R.layout.lay_spike_list_item);
        adapter.bindToRecyclerView(rvGoods);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map item = (Map) adapter.getData().get(position);
                // Tapping a goods cell opens the goods detail fragment inside OwnAct, passing the
                // cell's goods_id.
                startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, item.get("goods_id")}, false);
            }
        });
        // The scroll background starts fully transparent, and onScrollChanged fades it in.
        scrollView.getBackground().setAlpha(0);
        scrollView.setScrollViewListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @NonNull
    private List<Map<String, Object>> popChildFragment() {
        // Fallback used when the server gives no slots: one slot covering the whole day with
        // rule_id 0, so goods can still be loaded.
        List<Map<String, Object>> allItems = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        item.put("startTime", "00:00:00");
        item.put("endTime", "23:59:59");
        item.put("rule_id", 0);
        item.put("timeStatus", "抢购中");
        allItems.add(item);
        return allItems;
    }

    protected void onFailure() {
        // Requests the time-slot list, whose response comes back to onConnComplete with flag 2.
        openUrl(API.buildShopUrl("seckill/timerule"), 0, new BBCRequestParams(), 2);
    }

    protected void applySystemBar() {
        // Requests 20 goods for the current page and ruleId, with the response arriving under flag
        // 1.
        BBCRequestParams params = new BBCRequestParams(
                new String[]{"page", "pre_page", "rule_id"},
                new String[]{page + "", "20", ruleId});
        openUrl(API.buildShopUrl("seckill/index"), 0, params, 1);
    }

    @Override
    public boolean isShowProgress(int flag) {
        // Requests tagged with flag 10 run without the progress indicator, and every other flag
        // shows it.
        return flag != 10;
    }

    @Override
    protected boolean isDismissProgress(int flag) {
        return flag != 10 && super.isDismissProgress(flag);
    }

    @Override
    public void onItemClick2(Object item, View view, int position, long t, int what) {
        Map<String, Object> map = (Map<String, Object>) item;
        replaceFragment(new GoodsFrag().setArgument(new String[]{"s_goods_id"}, new Object[]{map.get("goods_id")}), true);
    }

    @Override
    public void onRefresh2() {
        // Restarts paging from the first page and replaces the list when the response arrives.
        page = 1;
        refresh = true;
        applySystemBar();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected PopupWindow onCreatePopup(int what, Bundle arg0, Object params) {
        // The same popup type is created for any what code. onPreparePopup then fills it with the
        // params map and shows it over the root view.
        GoodsSpecificationPopup pop = new GoodsSpecificationPopup(getContext(), null);
        return pop;
    }

    @Override
    protected void onPreparePopup(int what, PopupWindow popView, Bundle arg0, Object params) {
        ((GoodsSpecificationPopup) popView).setArgument((Map<String, Object>) params);
        ((GoodsSpecificationPopup) popView).show(getRootView());
    }

    @Override
    public void run() {
        // Ticks once a second by reposting itself. At zero it stops reposting but still renders 00
        // in all fields.
        if (countdown > 0) {
            countdown--;
            postDelay(this, 1000);
        }
        // Splits the seconds into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5,
        // shown as 01:02:05. Hours are not capped at 24.
        int quotient = BZValue.longAsInt(countdown / 3600);
        setPaddedText(R.id.tv_miaosha_hour, quotient);
        setPaddedText(R.id.tv_miaosha_minute, (int) (countdown % 3600 / 60));
        setPaddedText(R.id.tv_miaosha_second, (int) (countdown % 60));

        // The same values go to a second set of fields, matching the duplicated hint texts set in
        // updateCountdown.
        setPaddedText(R.id.tv_miaosha_hour0, quotient);
        setPaddedText(R.id.tv_miaosha_minute0, (int) (countdown % 3600 / 60));
        setPaddedText(R.id.tv_miaosha_second0, (int) (countdown % 60));
    }

    private void setupTitleList() {
        // 获取屏幕方法
        WindowManager windowManager = ((Activity) getContext()).getWindowManager();
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        RecyclerView reTime = (RecyclerView) findViewById(R.id.title_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reTime.setLayoutManager(linearLayoutManager);
        // Cells share the screen width, with at most five visible at once. For example, 1080 px
        // with 3 slots gives 360 px each, and with 7 slots gives 216 px each while the bar
        // scrolls.
        if (titleList.size() >= 5) {
            itemWidth = displayMetrics.widthPixels / 5;
        } else {
            if (titleList.size() > 0) {
                itemWidth = displayMetrics.widthPixels / titleList.size();
            }
        }
        titleAdapter = new TitleAdapter(getContext(), titleList);
        reTime.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {
            @Override
            public void onItemClick2(Map<String, Object>  item, View view, int position, long t, int what) {
                refresh = true;
                page = 1;
                // Drops the pending tick before the countdown is recomputed, so only one chain of
                // reposts decrements countdown.
                removeCallback(GoodsListRushFrag.this);
                ruleId = BZValue.asString(item.get("rule_id"));
                updateCountdown(item);
                applySystemBar();
                // Redraws all cells so the highlight moves to the new ruleId.
                titleAdapter.notifyDataSetChanged();
            }
        });
       if(titleList.size()>0){
            updateCountdown(titleList.get(0));
            // Clears any pending tick before starting again, so two chains of reposts do not make
            // the timer run at double speed.
            removeCallback(this);
            runOnUiThread(this);
       }
    }

    private void updateCountdown(Map<String, Object> itemBean) {
        // Builds full timestamps for today from the slot's startTime and endTime joined with its
        // start_second and end_second fields, then parses them to epoch seconds.
        long countdownStart = BZDateUtil.parseToSeconds(UtilsDate.formatDate(System.currentTimeMillis()) + " " + BZValue.asString(itemBean.get("startTime") + ":" + itemBean.get("start_second")), "yyyy-MM-dd HH:mm:ss");
        long countdownEnd = BZDateUtil.parseToSeconds(UtilsDate.formatDate(System.currentTimeMillis()) + " " + BZValue.asString(itemBean.get("endTime") + ":" + itemBean.get("end_second")), "yyyy-MM-dd HH:mm:ss");
        updateCountdown(countdownStart, countdownEnd);
    }

    private void updateCountdown(long countdownStart, long countdownEnd) {
        // Three cases are checked against the current epoch second. Strictly inside the window,
        // the timer counts down to the end. At or before the start, it counts down to the start.
        // At or after the end, it shows zero and marks the slot ended. For example, start 10:00:00
        // and now 09:58:20 give countdown 100 with inProgress false.
        if (System.currentTimeMillis() / 1000 > countdownStart && System.currentTimeMillis() / 1000 < countdownEnd) {   //在抢购时间范围
            setText(R.id.tv_miaosha_hint, "距结束 ");
            setText(R.id.tv_miaosha_hint0, "距结束 ");
            setText(R.id.hint_tv, "抢购中，先下单先得");
            setText(R.id.hint_tv0, "抢购中，先下单先得");
            countdown = countdownEnd - System.currentTimeMillis() / 1000;
            inProgress = true;
            ended = false;
        } else if (System.currentTimeMillis() / 1000 <= countdownStart) {  //抢购未开始
            setText(R.id.tv_miaosha_hint, "距开始 ");
            setText(R.id.tv_miaosha_hint0, "距开始 ");
            setText(R.id.hint_tv, "抢购中，先下单先得");
            setText(R.id.hint_tv0, "抢购中，先下单先得");
            countdown = countdownStart - System.currentTimeMillis() / 1000;
            inProgress = false;
            ended = false;
        } else if (System.currentTimeMillis() / 1000 >= countdownEnd) {  //抢购结束
            setText(R.id.tv_miaosha_hint, "距结束 ");
            setText(R.id.tv_miaosha_hint0, "距结束 ");
            setText(R.id.hint_tv, "秒杀结束，请关注下一时间段活动");
            setText(R.id.hint_tv0, "秒杀结束，请关注下一时间段活动");
            countdown = 0;
            inProgress = false;
            ended = true;
        }
        // Renders the new countdown through run, which also schedules the next tick while
        // countdown is above zero.
        runOnUiThread(this);
    }

    /**
     * Horizontal slot bar. Each cell shows the slot's time range and status and is colored by
     * whether its rule_id equals ruleId.
     */
    public class TitleAdapter extends BZRecycleAdapter {
        public TitleAdapter(Context context, List<Map<String, Object>> list) {
            super(context);
            insertAll(list);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_spike_time_item;
        }

        @Override
        protected void onBindViewHolder(Object itemBean, BZRecycleHolder holder, int position) {
            bindTitleItem((Map<String, Object>) itemBean, holder, position);
        }

        protected void bindTitleItem(Map<String, Object> item, BZRecycleHolder holder, int position) {
            ConstraintLayout parent = (ConstraintLayout) holder.findView(R.id.title_parent);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) parent.getLayoutParams();
            // Uses the fixed width from setupTitleList so the visible cells fill the screen.
            params.width = itemWidth;
            parent.setLayoutParams(params);
            // Compares string forms, matching how ruleId was stored through BZValue.asString.
            if (ruleId.equals(BZValue.asString(item.get("rule_id")))) {
                parent.setBackgroundResource(R.color.color_ff4724);
            } else {
                parent.setBackgroundResource(R.color.color_3c3c3c);
            }
            holder.setText2(R.id.time_tv, item.get("startTime") + "-" + item.get("endTime"));
            holder.setText2(R.id.state_tv, item.get("timeStatus"));
        }
    }

    /**
     * Goods grid adapter. Each row reads the fragment's inProgress, ended and loggedIn, so rows
     * must be redrawn after those change.
     */
    public class SpikeListAdapter extends BaseQuickAdapter {

        public SpikeListAdapter(int layoutResId) {
            super(layoutResId);
        }

        // The adapter is raw, so its rows are made XViewHolders here, as the casts need.
        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            return new XViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseHolder, int position) {
            XViewHolder holder = (XViewHolder) baseHolder;
            super.onBindViewHolder(baseHolder, position);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object itemBean) {
            convertItem((XViewHolder) holder, (Map<String, Object>) itemBean);
        }

        /**
         * Binds one goods map: image, name, real price with unit, struck-through original price,
         * tag icons, origin label and the action button.
         */
        protected void convertItem(XViewHolder holder, Map<String, Object> item) {
            ((XViewHolder) holder).loadImage(R.id.iv_img, BZValue.asString(item.get("image")));
            ((XViewHolder) holder).setText(R.id.tv_name, BZValue.asString(item.get("goods_name")));
            AppUtils.setPriceText(BZValue.asString(item.get("real_price")), "/" + item.get("sku_name"), (TextView) ((XViewHolder) holder).getView(R.id.tv_price));
            ((XViewHolder) holder).setText(R.id.tv_old_price, "¥" + item.get("price") + (loggedIn ? "/" + item.get("sku_name") : ""));
            ((XViewHolder) holder).setStrikeThrough(R.id.tv_old_price);

            Map<String, Object> iconV = (Map<String, Object>) item.get("iconv");
            Map<String, Object> tagIcon = iconV;
            // The queue holds only one item, so it keeps just the first flag set, in the order
            // second_kill, is_hot, is_new. For example, is_hot and is_new both set to 1 gives 3,
            // and the second poll then yields null.
            ArrayBlockingQueue<Integer> queue = new ArrayBlockingQueue<>(1);
            if (BZValue.asInt(tagIcon.get("second_kill")) == 1) {
                queue.offer(1);
            }
            if (BZValue.asInt(tagIcon.get("is_hot")) == 1) {
                queue.offer(3);
            }
            if (BZValue.asInt(tagIcon.get("is_new")) == 1) {
                queue.offer(4);
            }
            ((XViewHolder) holder).setTagIcons(R.id.iv_img, queue.poll(), queue.poll());
            TextView brandTv = (TextView) ((XViewHolder) holder).getView(R.id.tv_brand_own);
            // brand_type 2 gets one label, and any other value gets the other.
            if (BZValue.asInt(tagIcon.get("brand_type")) == 2) {
                ((XViewHolder) holder).setText(R.id.tv_brand_own, "品牌自营");
            } else {
                ((XViewHolder) holder).setText(R.id.tv_brand_own, "厂家直营");
            }
            TextView tvMuslim = (TextView) ((XViewHolder) holder).getView(R.id.tv_muslim);
            if (BZValue.asInt(tagIcon.get("moslem")) == 1) {
                tvMuslim.setVisibility(View.VISIBLE);
            } else {
                tvMuslim.setVisibility(View.GONE);
            }
            if (BZValue.asInt(tagIcon.get("discount")) == 1) {
                ((XViewHolder) holder).setImageResource(R.id.iv_tag1, R.drawable.ic_goods_tag_sale);
            } else {
                ((XViewHolder) holder).setImageResource(R.id.iv_tag1, 0);
            }
            // RecyclerView reuses row views, so the overlays and the button are reset to the
            // default before the state branches below change them.
            holder.getView(R.id.front_bg).setVisibility(View.GONE);
            holder.getView(R.id.front_bg_iv).setVisibility(View.GONE);
            holder.getView(R.id.iv_sec_finish).setVisibility(View.GONE);
            holder.getView(R.id.iv_quick_add).setVisibility(View.VISIBLE);
            // While in progress, the button opens the add-to-cart popup. Before the start, it only
            // shows a toast. Once ended, it is hidden behind the finished overlay.
            if (inProgress) {
                ((XViewHolder) holder).getView(R.id.iv_quick_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAddCartPopup(item);
                    }
                });
                ((XViewHolder) holder).setText(R.id.iv_quick_add, "立即购买");
            } else {
                if (ended) {
                    ((XViewHolder) holder).getView(R.id.iv_quick_add).setVisibility(View.GONE);
                    ((XViewHolder) holder).getView(R.id.iv_sec_finish).setVisibility(View.VISIBLE);
                    ((XViewHolder) holder).getView(R.id.front_bg).setVisibility(View.VISIBLE);
                    ((XViewHolder) holder).getView(R.id.front_bg_iv).setVisibility(View.VISIBLE);
                } else {
                    ((XViewHolder) holder).getView(R.id.iv_quick_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BZToast.showString("即将开始，敬请等待...");
                        }
                    });
                    ((XViewHolder) holder).setText(R.id.iv_quick_add, "即将开始");
                }
            }
        }

        /**
         * Opens an add-to-cart popup for the given goods map, anchored on the fragment's root
         * view.
         */
        private void showAddCartPopup(Map<String, Object> tepHotGoods) {
            GoodsAddCartPopup pop = new GoodsAddCartPopup(GoodsListRushFrag.this.getContext(), null);
            pop.setArgument(tepHotGoods);
            pop.show(GoodsListRushFrag.this.getRootView());
        }
    }

    public void setPaddedText(int resid, int value) {
        // Left-pads single-digit values with a zero, so 5 becomes 05 while 12 stays 12.
        String svalue = BZValue.intAsString(value);
        setText(resid, svalue.length() < 2 ? "0" + svalue : svalue);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // At 400 px or more, the header reaches maxAlpha and the sticky bar shows. Below that,
        // alpha scales linearly with integer math, so an offset of 200 gives 75.
        if (t >= 400) {
            setViewVisible(R.id.sec_top, View.VISIBLE);
            scrollView.getBackground().setAlpha(maxAlpha);
        } else {
            scrollView.getBackground().setAlpha(maxAlpha * t / 400);
            setViewVisible(R.id.sec_top, View.INVISIBLE);
        }
    }
}
