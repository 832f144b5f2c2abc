/*
 * Shows the signed-in user's shopping cart as a list of shop rows, each holding a nested list of
 * its goods, with failed items in a separate footer list. Every list load and every cart change
 * goes through openUrl, and its reply comes back to onConnComplete; codes 0, 1, 3 and 4 all end in
 * rebuilding the whole screen from the cart_list in that reply. Selection and quantity changes
 * update the local maps right away, then send the change and reload. The submit button either
 * checks seckill items before order confirmation or, in edit mode, deletes the selected goods
 * through a confirmation dialog.
 */
package com.yc.ycshop.shopping;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateItemDecoration;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.GoodsProcess;
import com.yc.ycshop.common.TitleActionProvider;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.AmountView;
import com.yc.ycshop.weight.BZAlertDialogN;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.DrawableBuilder;
import com.yc.ycshop.weight.GoodsImageView;
import com.yc.ycshop.weight.IAmountView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as both the page-change listener and the refresh listener, so a page switch or a
 * pull-to-refresh from the base class also reloads the cart.
 */
public class ShoppingCartFrag extends BZRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> implements ViewPager.OnPageChangeListener, View.OnClickListener, OnRefreshListener, BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {
    private SmartRefreshLayout refreshLayout;
    private TextView titleText;
    private TextView editButton;
    private ImageView submitButton;

    private View bottomView;
    private View countView;
    private View priceView;
    private View shippingView;

    /**
     * Set by the header edit button; while true the submit button shows the delete icon and
     * deletes selected goods instead of checking out.
     */
    private boolean editMode;
    /**
     * Drives only the text of the title menu action; it is flipped apart from editMode and never
     * read by the submit logic.
     */
    private boolean editDone = false;

    /**
     * Created in onCreateOptionsMenu, so toggleEditState must not run before the menu is inflated.
     */
    private TitleActionProvider titleActionProvider;
    /**
     * 非编辑状态下结算按钮使用的背景
     */
    private int countIcon = R.drawable.ic_count_enable;
    /**
     * Filled from the checkseckill reply (code 7) and sent back, as JSON, by both buttons of
     * dialog 1.
     */
    private List<String> seckillCartIds;
    private String seckillMsg;

    private LinearLayout footerLayout;
    private RecyclerView failRecycler;
    private TextView failText;
    /**
     * Number of valid shop rows from the last list reply, read by bindItemView to find the last
     * row.
     */
    private int validCount = 0;
    /**
     * Number of failed shops, not failed goods; the goods total is shown in failText instead.
     */
    private int failCount = 0;
    /**
     * Last cart count taken from a reply and posted under the "CarNum" tag.
     */
    private int cartNum;

    @Override
    protected boolean isEnableAbnormalView() {
        return true;
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MonitorFactory.reportBehaviorFour();
        }
    }

    @Override
    public void onStart2() {
        setFlexTitle("购物车");
        if (!isRootFragment()) {
            getFlexibleBar().setNavigationIcon(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.title_right_menu, menu);
        titleActionProvider = (TitleActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_right));
        titleActionProvider.setText("编辑");
        titleActionProvider.setTextColor(Color.WHITE);
        titleActionProvider.setOnClickListener(0, new TitleActionProvider.OnClickListener() {
            @Override
            public void onActionClick(int id) {
                toggleEditState();
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initView() {
        setRefreshEnabled(false);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrl);
        titleText = (TextView) findViewById(R.id.tv_head_title);
        editButton = (TextView) findViewById(R.id.tv_head_edit);
        submitButton = (ImageView) findViewById(R.id.btn_submit);
        setOnClick(this, R.id.tv_head_edit);
        bottomView = findViewById(R.id.rl_bottom);
        countView = findViewById(R.id.tv_count);
        priceView = findViewById(R.id.tv_price);
        shippingView = findViewById(R.id.yunfei_youhui);
        getFlexibleBar().setBackgroundColor(0);
        getFlexibleAppBarLayout().setBackgroundColor(0);
        getFlexibleAppBarLayout().setElevationStateListAnimator(0.0F);
        getFlexibleBar().setVisibility(View.GONE);
        dissAbnormalView();
    }

    @Override
    protected void initHolder(final BZRecycleHolder v) {
        super.initHolder(v);
    }

    @Override
    protected void bindItemView(final Map<String, Object> item, final BZRecycleHolder v, int position) {
        v.setText2(R.id.title, item.get("shop_name"));
        BZUtils.anyEmpty("wholesale  :" + item.get("wholesale"));
        // The discount strip appears only when the shop map carries a non-empty wholesale value.
        if (isEmpty(item.get("wholesale"))) {
            v.findView(R.id.discount_ll).setVisibility(View.GONE);
        } else {
            v.findView(R.id.discount_ll).setVisibility(View.VISIBLE);
            setText(v.findView(R.id.discount_ll_text), item.get("wholesale"));
        }
        // One listener serves the join label, shop title and shop icon, and all three open
        // ShopIndexFrag for this shop_id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, item.get("shop_id")}, false);
            }
        };
        v.setClickListener(R.id.tv_join, listener);
        v.setClickListener(R.id.title, listener);
        v.setClickListener(R.id.iv_shop, listener);
        if (BZValue.intValue(item.get("shop_all_checked")) == 1) {
            ((ImageView) v.findView(R.id.select_radio_shop)).setImageDrawable(getDrawable(R.drawable.cart_goods_checked));
        } else {
            ((ImageView) v.findView(R.id.select_radio_shop)).setImageDrawable(getDrawable(R.drawable.cart_goods_no_check));
        }
        v.findView(R.id.select_radio_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop flag is flipped in the row map and the icon changed before the request
                // goes out, so the box reacts at once; the reply with the final 4 then reloads the
                // list and redraws it from the server state.
                if (BZValue.intValue(item.get("shop_all_checked")) == 1) {
                    item.put("shop_all_checked", 0);
                    ((ImageView) v.findView(R.id.select_radio_shop)).setImageDrawable(getDrawable(R.drawable.cart_goods_no_check));
                    // The shop-level check request sends type "2" together with the shop_id and
                    // the shop's cart_id.
                    openUrl(API.buildShopUrl("cart/checkedCart"), 2, new BBCRequestParams(new String[]{"cart_id", "is_check", "shop_id", "type"}, new String[]{BZValue.stringValue(item.get("cart_id")), "0", BZValue.stringValue(item.get("shop_id")), "2"}), 4, new Object[0]);
                } else {
                    item.put("shop_all_checked", 1);
                    ((ImageView) v.findView(R.id.select_radio_shop)).setImageDrawable(getDrawable(R.drawable.cart_goods_checked));
                    openUrl(API.buildShopUrl("cart/checkedCart"), 2, new BBCRequestParams(new String[]{"cart_id", "is_check", "shop_id", "type"}, new String[]{BZValue.stringValue(item.get("cart_id")), "1", BZValue.stringValue(item.get("shop_id")), "2"}), 4, new Object[0]);
                }
            }
        });
        RecyclerView rv = (RecyclerView) v.findView(R.id.shopping_goods_list);
        // Nested scrolling is off so the outer cart list does all the scrolling and the goods list
        // lays out at full height.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new goods adapter is built on every bind over the shop's goods_list; it works on the
        // same maps the outer adapter holds, so is_check changes made in it are seen later by
        // confirmSelectedGoods.
        ShoppingGoodsListAdapter shoppingGoodsListAdapter = new ShoppingGoodsListAdapter((List<Map<String, Object>>) item.get("goods_list"));
        shoppingGoodsListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-pressing a goods row opens the delete dialog (id 7 falls to the default
                // branch of onCreateDialog) with a one-element array holding that row's cart_id as
                // the tag.
                showDialog(7, null, new String[]{BZValue.stringValue(((Map<String, Object>) adapter.getItem(position)).get("cart_id"))});
                return false;
            }
        });
        rv.setAdapter(shoppingGoodsListAdapter);
        v.setText2(R.id.tv_total_price, String.format(" ¥ %s", item.get("order_money")));
        // Only the last valid shop shows the bottom spacer views; with 3 shops, validCount is 3
        // and only position 2 shows them.
        if (position == validCount - 1) {
            v.setVisibility(R.id.bottom_view, View.VISIBLE);
            v.setVisibility(R.id.bottom_empty_view, View.VISIBLE);
        } else {
            v.setVisibility(R.id.bottom_view, View.GONE);
            v.setVisibility(R.id.bottom_empty_view, View.GONE);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_shopping_cart_new;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        setLazyLoad(true);
        super.initEvent(savedInstanceState);
        // Pull-to-refresh on the SmartRefreshLayout calls openUrl(); every result path later calls
        // finishRefresh to stop the spinner.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                openUrl();
            }
        });
        setOnItemClickListener((BZRecycleAdapter.OnItemClickListener) this);
        setOnClick(this, R.id.btn_submit);
        getAdapter().setEmptyViewOnInitPolicy(UltimateRecyclerView.STARTWITH_OFFLINE_ITEMS);
        // The footer holds the failed-goods list and starts hidden; onConnComplete shows it only
        // when the reply has failed shops.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.lay_shopping_cart_footer, null);
        addFooterView(footer);
        footerLayout = (LinearLayout) footer.findViewById(R.id.footer_all);
        if (getFooterViews().size() > 0) {
            getFooterViews().get(0).setVisibility(View.GONE);
        }
        setOnClick(this, footer.findViewById(R.id.tv));
        failRecycler = (RecyclerView) footer.findViewById(R.id.rv);
        // Both scroll directions are disabled so the footer list never scrolls on its own inside
        // the outer list.
        failRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        failRecycler.addItemDecoration(new UltimateItemDecoration(getContext(), 1, 1, ResourcesCompat.getColor(getResources(), R.color.color_f7f7f7, getContext().getTheme())));

        failText = (TextView) footer.findViewById(R.id.tv_fail);

        // A needback argument set to true shows the header back view, which pops this fragment
        // with animation.
        if (getArguments() != null && getArguments().getBoolean("needback", false)) {
            View.OnClickListener back = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popViewFragmentAnimated(true);
                }
            };
            View backView = findViewById(R.id.ttv_back);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(back);
        }
        showEmptyView();
        openUrl();
    }

    @Override
    public void openUrl() {
        if (!TextUtils.isEmpty(getUserToken())) {
            openUrl(API.buildShopUrl("cart/cartList"), 0, new BBCRequestParams());
            editButton.setEnabled(true);
            editButton.setClickable(true);
        } else {
            refreshLayout.finishRefresh();
            bottomView.setVisibility(View.GONE);
            editButton.setEnabled(false);
            editButton.setClickable(false);
            titleText.setText("购物车");
            showEmptyView();
            EventBus.getDefault().post(BZEventMessage.create("CarNum", 0));

        }
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_shopping_cart_shop_item;
    }

    private void toggleEditState() {
        // Example: with editDone false the call sets it true and shows "完成"; callers that set
        // editDone to true first and then call this always end with the label "编辑".
        editDone = !editDone;
        titleActionProvider.setText(editDone ? "完成" : "编辑");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserToken() != null && !getUserToken().equals("")) {
            findViewById(R.id.price_all).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.price_all).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // In edit mode submit deletes the selected goods; otherwise it asks cartList's
                // seckill check first with code 7, and onConnComplete decides between a dialog and
                // order confirmation.
                if (editMode) {
                    confirmSelectedGoods();
                } else {
                    openUrl(API.buildShopUrl("cart/checkseckill"), 0, new BBCRequestParams(), 7);
                }
                break;
            case R.id.tv_head_edit:
                // Edit mode can only be entered while the valid list has at least one shop row.
                if (getAdapter() != null && getAdapter().getAdapterData() != null && getAdapter().getAdapterData().size() > 0) {
                    toggleEditMode();
                }
                break;
            case R.id.tv: {
                if(!BZUtils.isEmptyCollection(getFooterViews())){
                    // Reads the failed shops back from the footer list's adapter and collects the
                    // cart_id of every failed goods item, so the clear request covers them all.
                    BZRecycleAdapter adapter = (BZRecycleAdapter) ((RecyclerView) getFooterViews().get(0).findViewById(R.id.rv)).getAdapter();
                    List<Map<String, Object>> adapterData = adapter.getAdapterData();
                    List<String> deleteIds = new ArrayList<>();
                    for (Map<String, Object> item : adapterData) {
                        List<Map<String, Object>> goodsList = (List<Map<String, Object>>) item.get("goods_list");
                        for (Map<String, Object> goods : goodsList) {
                            deleteIds.add(BZValue.stringValue(goods.get("cart_id")));
                        }
                    }
                    // Dialog 666 reuses the delete listener; onPrepareDialog stores deleteIds as
                    // the tag that the positive button sends.
                    showDialog(666,null,deleteIds);
                }
            }
            break;
            default:
                break;
        }
    }

    private void goToConfirmOrder() {
        // Uses request code 1; onActivityResult ignores the code and reloads the cart whenever any
        // started activity returns.
        startActivityForResult(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", ConfirmOrderFrag.class}, 1);
    }

    private void toggleEditMode() {
        // Leaving edit mode restores the checkout icon kept in countIcon and its clickability;
        // entering it always shows an enabled delete button and hides count, price and shipping
        // views.
        if (editMode) {
            editButton.setText("编辑");
            submitButton.setBackgroundResource(countIcon);
            // Example: if the last reply had total_price 0, countIcon is ic_count_disable, so on
            // leaving edit mode the submit button comes back disabled and not clickable.
            if(countIcon==R.drawable.ic_count_disable){
                setEnable(submitButton,false);
                submitButton.setClickable(false);
            }else {
                setEnable(submitButton,true);
                submitButton.setClickable(true);
            }
            countView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            shippingView.setVisibility(View.VISIBLE);
        } else {
            editButton.setText("完成");
            submitButton.setBackgroundResource(R.drawable.ic_count_delete);
            setEnable(submitButton,true);
            submitButton.setClickable(true);
            countView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.INVISIBLE);
            shippingView.setVisibility(View.INVISIBLE);
        }
        // The flag flips last, so the branch above reads the mode being left, not the one being
        // entered.
        editMode = !editMode;
    }

    private void confirmSelectedGoods() {
        // Walks every shop's goods_list and keeps the cart_id of each item whose is_check is 1;
        // shops with a null or empty list are skipped.
        List<String> cartIds = new ArrayList<>();
        for (Map<String, Object> shops : getAdapter().getAdapterData()) {
            List<Map<String, Object>> goods = (List<Map<String, Object>>) shops.get("goods_list");
            if (goods != null && goods.size() > 0) {
                for (Map<String, Object> good : goods) {
                    if (BZValue.intValue(good.get("is_check")) == 1) {
                        cartIds.add(BZValue.stringValue(good.get("cart_id")));
                    }
                }
            }
        }
        if (cartIds.size() > 0) {
            // Reaches the default delete dialog with the id list as tag; with nothing selected
            // only a toast is shown.
            showDialog(7, null, cartIds);
        } else {
            BZToast.showString("您还没有选中商品哦");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        openUrl();
    }

    @Override
    public void onItemClick2(Map<String, Object> item, View itemView, int itemIndexBySectionIndex, long id, int itemIndexByAll) {

    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        // 74040 is the flag this class posts under its own simple name after a quantity change or
        // a delete, so a matching instance reloads its list.
        if (message.matches(this) && message.getFlag() == 74040) {

            openUrl();
        }
    }

    @Override
    public boolean isShowProgress(int requestCode) {
        return true;
    }

    @Override
    public void initEmptyView() {
        setEmptyView(R.layout.lay_empty_view_shopcart);
        showEmptyView();
        View emptyView = getEmptyView();
        TextView tv_empty_tag = (TextView) emptyView.findViewById(R.id.tv_empty_tag);
        tv_empty_tag.setText("购物篮还没有东西哦~");
        TextView bt = (TextView) emptyView.findViewById(R.id.tv_empty);
        // Draws a rounded, one-pixel bordered outline around the empty view's button.
        new DrawableBuilder().radius(10.0F).borderWidth(1).borderColor(ColorUtil.getColor(R.color.color_FF8809)).builder(bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) BZAppManager.getInstance().getActivity(MainActivity.class)).selectTab(QuickBuyFrag.class);
                BZAppManager.getInstance().finishActivitiesExcept(new Class[]{MainActivity.class});
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        refreshList();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh2() {
        openUrl();
    }

    @Override
    public void onConnComplete(String response, int requestCode, Object... params) {
        switch (requestCode) {
            case 1:
            case 3:
                EventBus.getDefault().post(BZEventMessage.create(GoodsFrag.class.getSimpleName(), 74041));
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                // 继续按购物车列表结果处理
            case 0:
            case 4: {
                super.onConnComplete(response, requestCode, params);
                refreshLayout.finishRefresh();
                // The reply is expected as data.cart_list with a noFaild list of valid shops and a
                // failded list of failed shops.
                Map<String, Object> data = (Map<String, Object>) BZJson.parse(response).get("data");
                List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<String, Object>) data.get("cart_list")).get("noFaild");//有效商品
                setListData(list, true);
                // Set after setListData, from the same list size, for bindItemView's last-row
                // check.
                validCount = list.size();
                List<Map<String, Object>> failded = (List<Map<String, Object>>) ((Map<String, Object>) data.get("cart_list")).get("failded");//失效商品
                if (!BZUtils.isEmptyCollection(failded)) {
                    if (getFooterViews().size() > 0) {
                        getFooterViews().get(0).setVisibility(View.VISIBLE);
                    }
                    // The footer adapter is created once and refilled on later replies, so the
                    // footer list is not given a new adapter each load.
                    ShoppingFailAdapter adapter = (ShoppingFailAdapter) failRecycler.getAdapter();
                    failCount = failded.size();
                    if (adapter == null) {
                        ShoppingFailAdapter shoppingFailAdapter = new ShoppingFailAdapter(getContext(), failded);
                        failRecycler.setAdapter(shoppingFailAdapter);
                    } else {
                        adapter.clear();
                        adapter.insertAll(failded);
                    }
                    // Counts failed goods, not shops: two failed shops with 1 and 3 goods give
                    // failCount 2 and the label "失效商品 (4)".
                    int failSum = 0;
                    for (Map<String, Object> fail : failded) {
                        failSum += ((List<Map<String, Object>>) fail.get("goods_list")).size();
                    }
                    BZLogger.logIfDebug("失效商品数量：" + failSum);
                    setText(failText, String.format("失效商品 (%s)", failSum));
                } else {
                    if (getFooterViews().size() > 0) {
                        getFooterViews().get(0).setVisibility(View.GONE);
                    } else {
                        BZLogger.logIfDebug("size == 0");
                    }
                }
                // Only when both lists are empty does the screen fall back to the empty view with
                // editing off and the bottom bar hidden.
                if (BZUtils.isEmptyCollection(failded) && BZUtils.isEmptyCollection(list)) {
                    editButton.setEnabled(false);
                    editButton.setClickable(false);
                    bottomView.setVisibility(View.GONE);
                    showEmptyView();
                } else {
                    footerLayout.setBackgroundResource(R.color.color_f0f0f0);
                    // With only failed goods left, edit mode is closed if open and the edit button
                    // stays visible but disabled, since there is nothing left to select.
                    if (BZUtils.isEmptyCollection(list)) {
                        if (editMode) {
                            toggleEditMode();
                        }
                        editButton.setEnabled(false);
                        editButton.setClickable(false);
                        editButton.setVisibility(View.VISIBLE);
                        footerLayout.setBackground(null);
                    } else {
                        editButton.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                        editButton.setEnabled(true);
                        editButton.setClickable(true);
                    }
                }
                // total_price decides whether checkout is possible; 0 or less gives the disabled
                // icon.
                double totalPrice = BZValue.doubleValue(data.get("total_price"));
                //添加底部结算是否可点
                if (editMode) {
                    // In edit mode the delete icon stays on screen and only countIcon is updated,
                    // so the right checkout icon returns when toggleEditMode leaves edit mode.
                    if (totalPrice <= 0) {
                        countIcon = R.drawable.ic_count_disable;
                    } else {
                        countIcon = R.drawable.ic_count_enable;
                    }
                    submitButton.setBackgroundResource(R.drawable.ic_count_delete);
                    submitButton.setClickable(true);
                } else {
                    if (totalPrice <= 0) {
                        submitButton.setBackgroundResource(R.drawable.ic_count_disable);
                        submitButton.setClickable(false);
                        countIcon = R.drawable.ic_count_disable;
                    } else {
                        submitButton.setBackgroundResource(R.drawable.ic_count_enable);
                        submitButton.setClickable(true);
                        countIcon = R.drawable.ic_count_enable;
                    }
                    findViewById(R.id.yunfei_youhui).setVisibility(View.VISIBLE);
                }
                setText(R.id.tv_price, String.format(" ¥ %s", totalPrice));
                setText(R.id.money_youhui, data.get("promotion_price"));
                setText(R.id.money_all, String.format("总额:%s", data.get("all_money")));
                // The select-all icon follows cart_all_checked from this reply.
                if (BZValue.intValue(data.get("cart_all_checked")) == 1) {
                    ((ImageView) findViewById(R.id.select_radio_all)).setImageDrawable(getDrawable(R.drawable.cart_goods_checked));
                } else {
                    ((ImageView) findViewById(R.id.select_radio_all)).setImageDrawable(getDrawable(R.drawable.cart_goods_no_check));
                }
                // The listener keeps this reply's data map; a click flips its flag, swaps the icon
                // and sends a type "3" check request with code 4, whose reply rebuilds the screen
                // again.
                findViewById(R.id.layout_select_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BZValue.intValue(data.get("cart_all_checked")) == 1) {
                            data.put("cart_all_checked", 0);
                            ((ImageView) findViewById(R.id.select_radio_all)).setImageDrawable(getDrawable(R.drawable.cart_goods_no_check));
                            openUrl(API.buildShopUrl("cart/checkedCart"), 2, new BBCRequestParams(new String[]{"type", "is_check"}, new String[]{"3", "0"}), 4);
                        } else {
                            data.put("cart_all_checked", 1);
                            ((ImageView) findViewById(R.id.select_radio_all)).setImageDrawable(getDrawable(R.drawable.cart_goods_checked));
                            openUrl(API.buildShopUrl("cart/checkedCart"), 2, new BBCRequestParams(new String[]{"type", "is_check"}, new String[]{"3", "1"}), 4);
                        }
                    }
                });
                // Submit and the first menu item are enabled only when there are valid shops; a
                // failed-only cart cannot be checked out or edited.
                boolean enable = !BZUtils.isEmptyCollection(list);
                setEnable(submitButton, enable);
                getFlexibleBar().getMenu().getItem(0).setEnabled(enable);

                // Setting editDone to true before toggleEditState always leaves it false with the
                // label reset to "编辑".
                if (!enable) {
                    editDone = true;
                    toggleEditState();
                }
                // cart_num from the reply is posted under the "CarNum" tag on EventBus.
                cartNum = BZValue.intValue(data.get("cart_num"));
                EventBus.getDefault().post(BZEventMessage.create("CarNum", cartNum));
                break;
            }
            case 5: {
                Map<String, Object> data = (Map<String, Object>) BZJson.parse(response).get("data");
                // The count here is the sum of the notFailded and failded values in the reply's
                // data map.
                int failded = BZValue.intValue(data.get("notFailded")) + BZValue.intValue(data.get("failded"));
                cartNum = failded;
                EventBus.getDefault().post(BZEventMessage.create("CarNum", cartNum));
                break;
            }
            case 7: {
                Map<String, Object> map = BZJson.parse(response);
                // A status of 1 means some cart items need a decision; their ids and message are
                // kept for dialog 1. Any other status goes straight to order confirmation.
                if (BZValue.intValue(map.get("status")) == 1) {
                    seckillCartIds = (List<String>) map.get("data");
                    seckillMsg = (String) map.get("msg");
                    showDialog(1);
                } else {
                    goToConfirmOrder();
                }
                break;
            }
            case 8: {
                // Code 8 follows the seckill decision request and only reloads the list.
                openUrl();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onConnError(String response, int requestCode, Object... params) {
        if (BZValue.intValue(BZJson.parse(response).get("code")) != 405 && requestCode != 0) {
            BZToast.showString(BZValue.stringValue(BZJson.parse(response).get("msg")));
            openUrl();
        }
        switch (requestCode) {
            case 1: {
                // A failed quantity change (code 1) redraws the list so the amount shown goes back
                // to the loaded value.
                refreshList();
                break;
            }
            case 0: {
                refreshLayout.finishRefresh();
                // On the first page with no data the list is cleared and the abnormal view shown;
                // otherwise the data stays and only a toast appears.
                if (isFirstPage() && isDataEmpty()) {
                    clearData();
                    showAbnormalView();
                } else {
                    BZToast.showString(BZValue.stringValue(BZJson.parse(response).get("msg")));
                }
                EventBus.getDefault().post(BZEventMessage.create("CarNum", 0));
                findViewById(R.id.yunfei_youhui).setVisibility(View.GONE);
                // A failed list load zeros the price text and posts a "CarNum" of 0, and checkout
                // is disabled until a later load succeeds.
                setText(R.id.tv_price, "0");
                setEnable(R.id.btn_submit, false);
                getFlexibleBar().getMenu().getItem(0).setEnabled(false);
                editDone = true;
                toggleEditState();
                break;
            }
            default:
                break;
        }
        // A 405 reply code always ends with the abnormal view, whatever the request code.
        if (BZValue.intValue(BZJson.parse(response).get("code")) == 405) {
            showAbnormalView();
        }
    }

    /**
     * Shared by the delete dialogs; the positive button sends the dialog's tag, serialised to
     * JSON, as cart_id to cart/del with code 3, whose reply notifies listeners and reloads.
     */
    private class OnShoppingCartDelListener implements BZAlertDialog.OnIOSAlertClickListener{

        @Override
        public void onButtonClick(View v, Object tag, int whichButton) {
            if (v.getId() == R.id.btn_positive) {
                openUrl(API.buildShopUrl("cart/del"), 3, new BBCRequestParams(new String[]{"cart_id"}, new String[]{BZJson.toJson(tag)}), 3);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object tag) {
        BZAlertDialog dialog;
        switch (id) {
            case 666: {
                dialog = new BZAlertDialogN(getContext()).setTitle("确认要清空无效商品吗?")
                        .setOnIOSAlertClickListener(new OnShoppingCartDelListener());
                break;
            }
            case 1: {
                // The title is seckillMsg as it stood when this dialog was built.
                dialog = new BZAlertDialogN(getContext()).setTitle(seckillMsg)
                        .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                            @Override
                            public void onButtonClick(View v, Object tag, int whichButton) {
                                if (v.getId() == R.id.btn_positive) {
                                    // Both buttons post to cart/seckillhandle with the stored cart
                                    // ids, status "1" for positive and "2" for negative, and code
                                    // 8 reloads the cart afterwards.
                                    openUrl(API.buildShopUrl("cart/seckillhandle"), 0, new BBCRequestParams(new String[]{"status", "cart_id"}, new String[]{"1", GsonBinder.toJson(seckillCartIds)}), 8);
                                } else if (v.getId() == R.id.btn_negative) {
                                    openUrl(API.buildShopUrl("cart/seckillhandle"), 0, new BBCRequestParams(new String[]{"status", "cart_id"}, new String[]{"2", GsonBinder.toJson(seckillCartIds)}), 8);
                                }
                            }
                        });
                break;
            }
            default: {
                dialog = new BZAlertDialogN(getContext()).setTitle("确定删除此商品?")
                        .setOnIOSAlertClickListener(new OnShoppingCartDelListener());
                break;
            }
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object tag) {
        // Delete dialogs receive the ids to delete as their tag here; dialog 1 has no tag and
        // reads seckillCartIds instead.
        if (id != 1) {
            ((BZAlertDialogN) dialog).setTag(tag);
        }
    }

    /**
     * Lists failed shops in the footer; each row holds a nested list of that shop's failed goods.
     */
    public class ShoppingFailAdapter extends BZRecycleAdapter {

        public ShoppingFailAdapter(Context mContext, List<Map<String, Object>> adapterData) {
            super(mContext);
            insertAll(adapterData);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_shopping_cart_shop_fail_item;
        }

        @Override
        protected void onBindViewHolder(Object item, BZRecycleHolder v, int position) {
            bindFailShop((Map<String, Object>) item, v, position);
        }

        protected void bindFailShop(final Map<String, Object> shop, BZRecycleHolder v, int position) {
            // Only the shop title opens ShopIndexFrag in a failed row; there is no check box or
            // quantity control.
            v.setText2(R.id.title, shop.get("shop_name"));
            v.findView(R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, shop.get("shop_id")}, false);
                }
            });
            // The nested goods adapter is reused when the recycled row already has one, and
            // refilled from this shop's goods_list.
            ShoppingGoodsFailAdapter shoppingGoodsListAdapter = (ShoppingGoodsFailAdapter) ((RecyclerView) v.findView(R.id.shopping_goods_list)).getAdapter();
            if (shoppingGoodsListAdapter == null) {
                ShoppingGoodsFailAdapter shoppingFailAdapter = new ShoppingGoodsFailAdapter(getContext(), (List<Map<String, Object>>) shop.get("goods_list"));
                ((RecyclerView) v.findView(R.id.shopping_goods_list)).setAdapter(shoppingFailAdapter);
            } else {
                shoppingGoodsListAdapter.clear();
                shoppingGoodsListAdapter.insertAll((List<Map<String, Object>>) shop.get("goods_list"));
            }
        }
    }

    /**
     * Shows one failed goods item as name, image, price and spec only, with no actions.
     */
    public class ShoppingGoodsFailAdapter extends BZRecycleAdapter {

        public ShoppingGoodsFailAdapter(Context mContext, List<Map<String, Object>> adapterData) {
            super(mContext);
            insertAll(adapterData);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_shopping_cart_fail_item;
        }

        @Override
        protected void onBindViewHolder(Object item, BZRecycleHolder v, int position) {
            bindFailGoods((Map<String, Object>) item, v, position);
        }

        protected void bindFailGoods(final Map<String, Object> item, BZRecycleHolder v, int position) {
            // Gives the image view a rounded background in color_fafafa before the image loads.
            UltimateViewHelper.setBackground(v.findView(R.id.iv_img), ShoppingCartFrag.this.getColor(R.color.color_fafafa), 10.0F);
            v.setText2(R.id.tv_name, item.get("goods_name"));
            v.loadImage(item.get("image"), R.id.iv_img, BZImageLoader.LoadType.HTTP);
            v.setText2(R.id.tv_price, String.format("¥%s", item.get("price")));
            // The spec line is blank when sku_name is empty, so a recycled row never keeps another
            // item's spec.
            if (!ShoppingCartFrag.this.isEmpty(item.get("sku_name"))) {
                v.setText2(R.id.tv_specification, String.format("规格: %s", item.get("sku_name")));
            } else {
                v.setText2(R.id.tv_specification, "");
            }

        }

    }

    /**
     * Binds valid goods rows for one shop; it works on the shop's own goods_list maps, so local
     * is_check edits are visible to the fragment.
     */
    public class ShoppingGoodsListAdapter extends BaseItemDraggableAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindGoodsItem(helper, (Map<String, Object>) item);
        }

        ShoppingGoodsListAdapter(List<Map<String, Object>> data) {
            super(R.layout.lay_shopping_cart_item, data);
        }

        /**
         * 绑定数据
         */
        protected void bindGoodsItem(final BaseViewHolder helper, final Map<String, Object> item) {
            // GoodsProcess.bindAllTags gets the item and the row view before the fields below are
            // filled.
            GoodsProcess.bindAllTags(item, helper.getConvertView());
            ShoppingCartFrag.this.setText(helper.getView(R.id.tv_name), item.get("goods_name"));
            Map iconv = (Map) item.get("iconv");
            ((GoodsImageView) helper.getView(R.id.iv_img)).setGoodsTag(iconv);
            ImageLoader.loadImageCenterCrop((ImageView) helper.getView(R.id.iv_img), item.get("image"));
            helper.setText(R.id.tv_price, String.format("¥%s", item.get("price")));
            // Tapping anywhere on the row opens GoodsFrag for this goods_id.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, item.get("goods_id")}, false);
                }
            });
            AmountView amountView = (AmountView) helper.getView(R.id.v);
            // The amount view starts from the item's num; each change sends cart/updateNum with
            // the new count and code 1, whose reply notifies GoodsFrag and reloads the cart.
            amountView.setNum(BZValue.intValue(item.get("num")));
            amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(IAmountView amountView, int changeMode, int currentNum) {
                    openUrl(API.buildShopUrl("cart/updateNum"), 2, new BBCRequestParams(new String[]{"cart_id", "num"}, new String[]{BZValue.stringValue(item.get("cart_id")), String.valueOf(currentNum)}), 1);
                }
            });
            TextView oldPriceTV = (TextView) helper.getView(R.id.tv_old_price);
            oldPriceTV.getPaint().setStrikeThruText(true); //中划线
            // With a sku_name the old price reads price then the spec, for example price 12.5 and
            // spec "box" give "¥12.5/box"; without one it is just "¥12.5".
            if (!ShoppingCartFrag.this.isEmpty(item.get("sku_name"))) {
                helper.setText(R.id.tv_specification, String.format("规格: %s", item.get("sku_name")));
                helper.setText(R.id.tv_sku, String.format("/%s", item.get("sku_name")));
                helper.setText(R.id.tv_old_price, "¥" + item.get("price") + "/" + item.get("sku_name"));
            } else {
                helper.setText(R.id.tv_specification, "");
                helper.setText(R.id.tv_sku, "");
                helper.setText(R.id.tv_old_price, "¥" + item.get("price"));
            }

            // The goods check icon follows is_check from the reply, 1 meaning checked.
            if (BZValue.intValue(item.get("is_check")) == 1) {
                ((ImageView) helper.getView(R.id.select_radio)).setImageDrawable(getDrawable(R.drawable.cart_goods_checked));
            } else {
                ((ImageView) helper.getView(R.id.select_radio)).setImageDrawable(getDrawable(R.drawable.cart_goods_no_check));
            }
            helper.getView(R.id.select_radio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item-level check request uses type "1" with cart_id and shop_id; the map
                    // is updated first so a delete in edit mode sees the new choice before the
                    // reload lands.
                    if (BZValue.intValue(item.get("is_check")) == 1) {
                        item.put("is_check", 0);
                        ((ImageView) helper.getView(R.id.select_radio)).setImageDrawable(getDrawable(R.drawable.cart_goods_no_check));
                        openUrl(API.buildShopUrl("cart/checkedCart"), 2, new BBCRequestParams(new String[]{"cart_id", "is_check", "type", "shop_id"}, new String[]{BZValue.stringValue(item.get("cart_id")), "0", "1", BZValue.stringValue(item.get("shop_id"))}), 4);
                    } else {
                        item.put("is_check", 1);
                        ((ImageView) helper.getView(R.id.select_radio)).setImageDrawable(getDrawable(R.drawable.cart_goods_checked));
                        openUrl(API.buildShopUrl("cart/checkedCart"), 2, new BBCRequestParams(new String[]{"cart_id", "is_check", "type", "shop_id"}, new String[]{BZValue.stringValue(item.get("cart_id")), "1", "1", BZValue.stringValue(item.get("shop_id"))}), 4);
                    }
                }
            });
        }
    }
}
