/*
 * Shows a flash-sale screen: a horizontal strip of daily time rules above a two-column grid of
 * goods, with a per-second countdown for the selected rule. A time-rule request (onFailure) comes
 * first; its reply builds the strip, picks the rule whose window holds the current time or else
 * the first one, and then requests the first goods page (onStart2), with load-more fetching
 * further pages. applyRuleWindow turns a rule into today's start and end seconds, and
 * updateRushStatus sets the rushBuying and secFinish phase flags, the hint texts and
 * countdownSeconds, which run() ticks down once a second. The grid adapter reads those flags and
 * lastItemIndex when binding rows, and the strip adapter reads ruleId and titleItemWidth.
 */
package com.yc.ycshop.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZDateUtil;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.GoodsHolder;
import com.yc.ycshop.common.GoodsProcess;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.UtilsDate;
import com.yc.ycshop.utils.UtilsDev;
import com.yc.ycshop.utils.XViewHolder;
import com.yc.ycshop.weight.GoodsAddCartPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SpikeFrag extends BZNetFrag implements Runnable {
    private SpikeListAdapter listAdapter; //商品列表adapter
    private int page = 1; //商品列表分页
    private RelativeLayout headTimeLayout; //头部倒计时
    private SmartRefreshLayout refreshLayout; //刷新加载框架
    private List<Map<String, Object>> timeRules = new ArrayList<>(); //时间多规则列表
    private Map<String, Object> currentRule;//当前选中的规则
    private TitleAdapter titleAdapter; //头部时间规则列表adapter
    private DisplayMetrics metrics; //屏幕尺寸，用于计算头部item宽度
    private String ruleId = ""; //当前时间规则id
    /**
     * Each call of run() takes one off, and updateRushStatus recomputes it from the clock whenever
     * a rule window is applied.
     */
    private long countdownSeconds = 100000L; //倒计时剩余秒数
    private int titleItemWidth; //头部时间item宽度
    private boolean rushBuying = true; //是否抢购中
    private boolean oldRushBuying = true; //暂停时的抢购状态
    private boolean secFinish = false; //是否已结束
    private boolean oldSecFinish = false; //暂停时的结束状态
    private int scrollThreshold = 150;

    private View headTopView;
    private int selectedIndex;

    private boolean loggedIn = true; //是否登录(默认登录)
    private boolean firstPage = true; //是否加载第一页
    private boolean ruleChanged = false; //是否切换规则
    private int lastItemIndex = 0; //列表条目数，用于设置末尾条目背景

    @Override
    protected int setContentView() {
        return R.layout.lay_spike_list;
    }

    @Override
    protected void initView() {
        setFlexTitle("限时秒杀");
        DataBindingUtil.bind(getContentView());

        RecyclerView matcherRecycler = (RecyclerView) findViewById(R.id.rv_goods);
        matcherRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        selectedIndex = 0;
        listAdapter = new SpikeListAdapter(R.layout.lay_spike_list_item);
        listAdapter.bindToRecyclerView(matcherRecycler);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps do nothing once the phase has ended, and the goods_name check skips the
                // empty padding cell added for odd-sized pages.
                if (!secFinish) {
                    Map<String, Object> map = (Map<String, Object>) adapter.getData().get(position);
                    if (!isEmpty(map.get("goods_name"))) {
                        // Opens OwnAct with request code 1, passing GoodsFrag as the page to show
                        // and the tapped goods_id.
                        startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, map.get("goods_id")}, 1);
                    }
                }
            }
        });

        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.lay_spike_list_head, null);
        DataBindingUtil.bind(view1);
        headTimeLayout = (RelativeLayout) view1.findViewById(R.id.head_time);
        // headTopView gets its height, half the screen width, each time a goods-page reply
        // arrives.
        headTopView = view1.findViewById(R.id.head_top);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Clearing firstPage makes the reply append instead of replace; page already
                // points at the next page because each non-empty reply increments it.
                firstPage = false;
                onStart2();
            }
        });

    }

    @Override
    public void openUrl() {

    }

    @Override
    protected boolean isShowProgress(int type) {
        //只在界面未销毁时显示
        return !(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed());
    }

    @Override
    public void onConnComplete(String title, int type, Object... param) {
    }

    @Override
    public void onConnComplete(String title, int type, RequestParams requestParams, Object... param) {
        // The type matches the trailing tag given to openUrl: 1 for a goods page, 2 for time
        // rules.
        switch (type) {
            case 1: //商品列表
                List<Map<String, Object>> goodslist = (List<Map<String, Object>>) BZJson.toMap(title).get("data");
                if (BZUtils.isEmpty(goodslist)) {
                    // An empty first page clears the grid and hides both countdown headers; an
                    // empty later page changes nothing, so page stays put and the next load-more
                    // asks for the same page again.
                    if(firstPage){
                        lastItemIndex = 0;
                        listAdapter.replaceData(new ArrayList<>());
                        listAdapter.notifyDataSetChanged();
                        headTimeLayout.setVisibility(View.GONE);
                        setViewVisible(R.id.sec_top, View.GONE);
                    }
                }else{
                    setViewVisible(R.id.sec_top, View.VISIBLE);
                    headTimeLayout.setVisibility(View.VISIBLE);
                    loggedIn = !isEmpty(getUserToken());
                    if(firstPage){
                        // Only the first page is padded, so the two-column grid ends on a full
                        // row; 7 goods become 8 cells, and bindItem hides the extra one because it
                        // has no goods_name.
                        if (goodslist.size() % 2 == 1) {
                            //添加一个空的view来铺平
                            goodslist.add(new HashMap<>());
                        }
                        listAdapter.replaceData(goodslist);
                    }else{
                        listAdapter.addData(goodslist);
                    }
                    page++;
                    // bindItem uses this cell count to give the last two cells their own
                    // backgrounds, so every row is rebound after it changes.
                    lastItemIndex = listAdapter.getData().size();
                    listAdapter.notifyItemRangeChanged(0,listAdapter.getData().size());
                }
                // On a 1080 px wide screen this makes the header top view 540 px tall.
                ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        UtilsDev.getScreenWidth(getContext()) / 2
                );
                headTopView.setLayoutParams(p);
                // Ends the load-more animation whether the page was empty or not.
                refreshLayout.finishLoadMore();
                break;
            case 2: //多时间规则
                // Rules are taken only when the data's string form is longer than five characters
                // and the list is non-empty; otherwise the strip and goods list stay as they were.
                if(BZValue.toStr(BZJson.toMap(title).get("data")).length() > 5){
                    timeRules = (List<Map<String, Object>>) BZJson.toMap(title).get("data");
                    if (timeRules.size() > 0) {
                        setupTimeRules();
                        // The goods request follows the strip setup because setupTimeRules sets
                        // ruleId, which onStart2 sends.
                        onStart2(); //获取商品列表
                    }
                }
                break;
            case 4: //加入购物车后刷新
                toast("加入购物篮成功");
                // Posts an event addressed by ShoppingCartFrag's simple class name with the code
                // 74040.
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                break;
        }
    }

    @Override
    public void onConnError(String title, int type, Object... param) {
        super.onConnError(title, type, param);
        // Failed requests also end the load-more animation, which otherwise only the goods-page
        // reply ends.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BZLogger.logIfDebug("  oldrushBuying:" + oldRushBuying + "  rushBuying:" + rushBuying + "  oldsecFinish:" + oldSecFinish + "  secFinish:" + secFinish + "  :" + currentRule);
        // With no rule selected yet, the rules are loaded and ruleChanged is cleared so
        // setupTimeRules picks the rule for the current time.
        if (BZUtils.anyEmpty(currentRule)) { //当前规则是空，那初始化界面
            onFailure();
            ruleChanged = false;
        } else {
            // The tick is removed and the phase and countdown are recomputed, so the countdown
            // matches the clock again after the pause.
            removeCallback(this);
            applyRuleWindow(currentRule);
            // If the phase moved on since onPause (say the window ended while hidden), paging
            // restarts at 1 and the rules are reloaded with ruleChanged set, so the reply keeps
            // the selected rule instead of choosing one by time.
            if (oldRushBuying != rushBuying || oldSecFinish != secFinish) {
                selectedIndex = 0;
                firstPage = true;
                page = 1;
                ruleChanged = true;
                onFailure(); //重新获取时间规则
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These copies let onResume detect a phase change that happened while the screen was
        // hidden.
        oldRushBuying = rushBuying;
        oldSecFinish = secFinish;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //商品列表数据
    protected void onStart2() {
        // Asks for ten goods of the current page for ruleId; the reply is handled in the type 1
        // branch, which replaces or appends depending on firstPage.
        openUrl(API.buildShopUrl("seckill/index"), 0, new BBCRequestParams(new String[]{"page", "pre_page", "rule_id"}, new String[]{page + "", "10", ruleId}), Integer.valueOf(1));
    }

    //头部时间规则
    protected void onFailure() {
        // Loads the time rules with no extra parameters; the type 2 reply rebuilds the strip and
        // then requests goods.
        openUrl(API.buildShopUrl("seckill/timerule"), 0, new BBCRequestParams(), Integer.valueOf(2));
    }

    /**
     * 1、构建头部时间规则
     * 2、选中当前时间段规则并开始倒计时
     */
    private void setupTimeRules() {
        // The cast needs the fragment's context to be an Activity, whose display gives the screen
        // width.
        WindowManager manager = ((Activity) getContext()).getWindowManager();
        metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.title_recycler);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager2);
        // Five or more rules each get a fifth of the screen width and the strip scrolls; fewer
        // share it evenly. On a 1080 px screen, 3 rules get 360 px each and 8 rules get 216 px.
        if (timeRules.size() >= 5) {
            titleItemWidth = metrics.widthPixels / 5;
        } else if (timeRules.size() > 0) {
            titleItemWidth = metrics.widthPixels / timeRules.size();
        }
        titleAdapter = new TitleAdapter(getContext(), timeRules);
        recyclerView.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {
            @Override
            public void onItemClick2(Map<String, Object> data, View view, int position, long itemId, int viewType) {
                // Selecting a rule clears the grid, restarts paging at 1, stops the tick and
                // recomputes the phase for the new rule, which restarts the tick unless that
                // window has ended; it then loads the goods and redraws the strip so the red
                // marker follows ruleId.
                selectedIndex = 0;
                currentRule = data;
                listAdapter.replaceData(new ArrayList<>());
                listAdapter.notifyDataSetChanged();
                firstPage = true;
                page = 1;
                removeCallback(SpikeFrag.this);
                ruleId = BZValue.toStr(data.get("rule_id"));
                applyRuleWindow(data);
                onStart2();
                titleAdapter.notifyDataSetChanged();
            }
        });
        if (timeRules.size() > 0) {
            if(!ruleChanged){//如果用户此刻没切换过规则，就自动去找当前时间规则
                boolean flag = false;
                for (int i = 0; i < timeRules.size(); i++) {
                    Map<String, Object> map = timeRules.get(i);
                    // Each bound is today's date plus the rule's hour-and-minute text and its
                    // seconds field, parsed to epoch seconds; startTime "10:00" with start_second
                    // "00" gives today at 10:00:00.
                    long startTime = BZDateUtil.parseToSeconds(UtilsDate.formatDate(System.currentTimeMillis()) + " " + BZValue.toStr(map.get("startTime") + ":" + map.get("start_second")), "yyyy-MM-dd HH:mm:ss");
                    long endTime = BZDateUtil.parseToSeconds(UtilsDate.formatDate(System.currentTimeMillis()) + " " + BZValue.toStr(map.get("endTime") + ":" + map.get("end_second")), "yyyy-MM-dd HH:mm:ss");
                    // Here the start is inclusive and the end exclusive, as in
                    // updateRushStatus.
                    if (startTime <= (System.currentTimeMillis() / 1000) && endTime > (System.currentTimeMillis() / 1000)) {
                        // Rules past the fifth start off screen, so the strip scrolls to the
                        // matched one.
                        if (i > 4) {
                            recyclerView.scrollToPosition(i);
                        }
                        ruleId = BZValue.toStr(map.get("rule_id"));
                        currentRule = map;
                        flag = true;
                        applyRuleWindow(map);
                        break;
                    }
                }
                if (!flag) {
                    //没有找到，则取第一个规则
                    ruleId = BZValue.toStr(timeRules.get(0).get("rule_id"));
                    currentRule = timeRules.get(0);
                    BZLogger.logIfDebug("ruleid:" + ruleId);
                    applyRuleWindow(timeRules.get(0));
                }
                // After the phase is set the tick is removed and started again from the new
                // countdown; when ruleChanged is set none of this runs, so the selection and tick
                // set elsewhere stay.
                removeCallback(this);
                runOnUiThread(this);
            }
        }
    }

    private void applyRuleWindow(Map<String, Object> map) {
        // Both bounds use today's date, so each rule is judged against today's window before
        // updateRushStatus applies the phase.
        long startTime = BZDateUtil.parseToSeconds(UtilsDate.formatDate(System.currentTimeMillis()) + " " + BZValue.toStr(map.get("startTime") + ":" + map.get("start_second")), "yyyy-MM-dd HH:mm:ss");
        long endTime = BZDateUtil.parseToSeconds(UtilsDate.formatDate(System.currentTimeMillis()) + " " + BZValue.toStr(map.get("endTime") + ":" + map.get("end_second")), "yyyy-MM-dd HH:mm:ss");
        updateRushStatus(startTime, endTime);
    }

    /**
     * There are three phases: running (start <= now < end), not started (now < start) and ended
     * (now >= end). With start 10:00:00, end 12:00:00 and now 11:30:00, the countdown is 1800 s to
     * the end. bindItem reads rushBuying and secFinish, so the list must be re-bound after this
     * runs.
     */
    private void updateRushStatus(long startTime, long endTime) {
        if ((System.currentTimeMillis() / 1000) >= startTime && (System.currentTimeMillis() / 1000) < endTime) {
            setText(R.id.tv_miaosha_hint, "距结束 ");
            setText(R.id.tv_miaosha_hint_head, "距结束 ");

            setText(R.id.hint_tv, "抢购中，先下单先得");
            setText(R.id.hint_tv_head, "抢购中，先下单先得");
            countdownSeconds = endTime - (System.currentTimeMillis() / 1000);
            rushBuying = true;
            secFinish = false;
            // Starts the tick; each run() call takes one second off and posts the next call.
            runOnUiThread(this);
        } else if ((System.currentTimeMillis() / 1000) < startTime) {
            setText(R.id.tv_miaosha_hint, "距开始 ");
            setText(R.id.tv_miaosha_hint_head, "距开始 ");
            setText(R.id.hint_tv, "活动还未开启，请您耐心等待");
            setText(R.id.hint_tv_head, "活动还未开启，请您耐心等待");
            countdownSeconds = startTime - (System.currentTimeMillis() / 1000);
            rushBuying = false;
            secFinish = false;
            runOnUiThread(this);
        } else if ((System.currentTimeMillis() / 1000) >= endTime) {
            setText(R.id.tv_miaosha_hint, "已结束 ");
            setText(R.id.tv_miaosha_hint_head, "已结束 ");
            setText(R.id.hint_tv, "秒杀结束，请关注下一时间段活动");
            setText(R.id.hint_tv_head, "秒杀结束，请关注下一时间段活动");
            countdownSeconds = 0;
            rushBuying = false;
            secFinish = true;
            // An ended window starts no tick and only paints 00:00:00 into both countdowns.
            popChildFragment();
        }
    }

    /**
     * Pads to two digits: 5 shows as "05", 42 as "42", and a value of 100 or more keeps all its
     * digits.
     */
    public void setTimeText(int viewId, int value) {
        String text = BZValue.toStr(value);
        setText(viewId, text.length() < 2 ? "0" + text : text);
    }

    @Override
    public void run() {
        // While time remains, one second is taken off and the next tick is posted a second later.
        if (countdownSeconds > 0) {
            countdownSeconds -= 1;
            postDelay(this, 1000);
        }else{
            // At zero, paging is reset and the phase recomputed (a not-started window turns into
            // running with a fresh countdown to its end); the rules are reloaded with ruleChanged
            // set so the selected rule is kept, and the grid is rebound for the new flags.
            selectedIndex = 0;
            firstPage = true;
            page = 1;
            removeCallback(SpikeFrag.this);
            applyRuleWindow(currentRule);
            ruleChanged = true;
            onFailure();
            listAdapter.notifyDataSetChanged();
        }
        popChildFragment();//最后倒计时剩下一秒时还得继续填充
    }

    private void popChildFragment() {
        // Splits countdownSeconds into hours, minutes and seconds for both the main and header
        // copies; 3725 s shows as 01:02:05.
        setTimeText(R.id.tv_miaosha_hour, BZValue.toInt((long) (countdownSeconds / 3600)));
        setTimeText(R.id.tv_miaosha_minute, (int) (countdownSeconds % 3600 / 60));
        setTimeText(R.id.tv_miaosha_second, (int) (countdownSeconds % 60));

        setTimeText(R.id.tv_miaosha_hour_head, BZValue.toInt((long) (countdownSeconds / 3600)));
        setTimeText(R.id.tv_miaosha_minute_head, (int) (countdownSeconds % 3600 / 60));
        setTimeText(R.id.tv_miaosha_second_head, (int) (countdownSeconds % 60));
    }

    /**
     * Both onBindViewHolder overloads route through bindItemPosition to the base binding, which
     * calls convert and so bindItem for each row.
     */
    public class SpikeListAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindItem((XViewHolder) baseViewHolder, (Map<String, Object>) o);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemPosition((XViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder( BaseViewHolder holder, int position) {
            bindItemPosition((XViewHolder) holder, position);
        }

        public SpikeListAdapter(int layoutResId) {
            super(layoutResId);
        }

        // The adapter is raw, so its rows are made XViewHolders here, as the casts above need.
        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            return new XViewHolder(view);
        }

        public void bindItemPosition(XViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        protected void bindItem(final XViewHolder holder, final Map<String, Object> item) {
            // The last two cells form the grid's bottom row and get their own backgrounds; with 6
            // cells, position 5 gets item_9, position 4 gets item_8 and the rest item_7.
            if (holder.getLayoutPosition() == lastItemIndex - 1) {
                holder.getView(R.id.item_parent).setBackgroundResource(R.drawable.spike_list_item_9);
            }else if((holder.getLayoutPosition()) == (lastItemIndex - 2)) {
                holder.getView(R.id.item_parent).setBackgroundResource(R.drawable.spike_list_item_8);
            } else {
                holder.getView(R.id.item_parent).setBackgroundResource(R.drawable.spike_list_item_7);
            }

            // A cell without goods_name is the padding cell and shows nothing.
            if (isEmpty(item.get("goods_name"))) {
                holder.getView(R.id.item_parent2).setVisibility(View.GONE);
            } else {
                GoodsProcess.bindDiscountTag(item, holder.getConvertView());
                holder.getView(R.id.item_parent2).setVisibility(View.VISIBLE);
                holder.setImageUrl(R.id.iv_img, BZValue.toStr(item.get("image")));
                holder.setText(R.id.tv_name, BZValue.toStr(item.get("goods_name")));
                Map<String, Object> iconv = (Map<String, Object>) item.get("iconv");
                // With tag data present, the plain name is replaced by one built with tags:
                // guoChan when brand_type is 2, qingZhen when moslem is 1.
                if (!BZUtils.anyEmpty(iconv)) {
                    String goodsName = BZValue.toStr(item.get("goods_name"));
                    boolean guoChan = BZValue.toInt(iconv.get("brand_type")) == 2 ? true : false;
                    boolean qingZhen = BZValue.toInt(iconv.get("moslem")) == 1 ? true : false;
                    SpannableString spannableString = GoodsHolder.buildNameWithTags(getContext(), goodsName, guoChan, qingZhen);
                    TextView tvTitle = (TextView)holder.getView(R.id.tv_name);
                    tvTitle.setText(spannableString);
                }

                // Both prices get "/" plus sku_name appended as a unit suffix.
                AppUtils.showPrice( item.get("real_price"), "/" + item.get("sku_name"), (TextView) holder.getView(R.id.tv_price));
                AppUtils.showOldPrice(item.get("price"), (Object) ("/" + item.get("sku_name")), (TextView) holder.getView(R.id.tv_old_price));
                // Overlays and the button are reset first because recycled rows keep the
                // visibility set for an earlier item.
                holder.getView(R.id.front_bg).setVisibility(View.GONE);
                holder.getView(R.id.front_bg_iv).setVisibility(View.GONE);
                holder.getView(R.id.iv_sec_finish).setVisibility(View.GONE);
                holder.getView(R.id.iv_quick_add).setVisibility(View.VISIBLE);
                // While running, stock above zero shows a buy button and zero stock shows the
                // finished overlay; an ended window shows the overlay on every item, and before
                // the start the button only shows a waiting toast.
                if (rushBuying) {
                    float seckillNums = BZValue.toFloat(((Map<String, Object>) item.get("seckill")).get("seckill_nums"));
                    if (seckillNums > 0) {
                        holder.getView(R.id.iv_quick_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without a user token the tap goes to startMainEntryAct instead
                                // of the popup.
                                if (!TextUtils.isEmpty(getUserToken())) {
                                    showAddCartPopup(item);
                                } else {
                                    startMainEntryAct();
                                }
                            }
                        });
                        holder.setText(R.id.iv_quick_add, "立即购买");
                    } else {
                        holder.getView(R.id.iv_quick_add).setVisibility(View.GONE);
                        holder.getView(R.id.iv_sec_finish).setVisibility(View.VISIBLE);
                        holder.getView(R.id.front_bg).setVisibility(View.VISIBLE);
                        holder.getView(R.id.front_bg_iv).setVisibility(View.VISIBLE);
                    }
                } else if (secFinish) {
                    holder.getView(R.id.iv_quick_add).setVisibility(View.GONE);
                    holder.getView(R.id.iv_sec_finish).setVisibility(View.VISIBLE);
                    holder.getView(R.id.front_bg).setVisibility(View.VISIBLE);
                    holder.getView(R.id.front_bg_iv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_quick_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BZToast.showString("即将开抢，敬请等待...");
                        }
                    });
                    holder.setText(R.id.iv_quick_add, "即将开抢");
                }
            }
        }
        /**
         * Opens the add-to-cart popup for this item over the fragment's root view.
         */
        private void showAddCartPopup(Map<String, Object> data) {
            GoodsAddCartPopup pop=new GoodsAddCartPopup(getContext(),null);
            pop.setArgument(data);
            pop.show(getRootView());
        }
    }

    /**
     * Adapter for the time-rule strip, filled once with the rule list in its constructor.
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
        protected void onBindViewHolder(Object obj, BZRecycleHolder holder, int position) {
            bindTitle((Map<String, Object>) obj, holder, position);
        }

        protected void bindTitle(final Map<String, Object> map, BZRecycleHolder holder, int position) {
            ConstraintLayout layout = (ConstraintLayout) holder.findView(R.id.title_parent);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) layout.getLayoutParams();
            // Every cell takes the width worked out in setupTimeRules.
            p.width = titleItemWidth;
            layout.setLayoutParams(p);
            // String.equals is true only when rule_id is a String with the same text as ruleId;
            // INVISIBLE hides the red marker on other rules while keeping the cell's layout
            // unchanged.
            if (ruleId.equals(map.get("rule_id"))) {
                holder.setVisibility(R.id.title_bg_red, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.title_bg_red, View.INVISIBLE);
            }
            // The label joins startTime and endTime with a dash, such as "10:00-12:00".
            holder.setText2(R.id.time_tv, map.get("startTime") + "-" + map.get("endTime"));
            holder.setText2(R.id.state_tv, map.get("timeStatus"));
        }
    }

}
