/*
 * Runs the order confirmation screen: it asks the server to check the cart, shows the result, lets
 * the user pick address, payment, delivery and coupons, then creates the order and starts payment.
 * A check request goes out with flag 1 for a full load or flag 7 after a pick changes the totals,
 * and each answer flows through applyOrder into the address header, the shop list, the footer
 * options and the price labels. Picks are kept in fields (addressId, paymentCode,
 * shippingMode/shippingType, couponIds), and every later check request is built from them. The
 * submit button sends these fields with flag 9; that answer hands the new order to the payment
 * flow, and payment events then replace this screen with the completed-order page.
 */
package com.yc.ycshop.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavitec.bzframeworkcomponent.dialog.KeyboardDialog;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleSingleChooseAdapter;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkimageloader.GlideCircleTransform;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.GoodsProcess;
import com.yc.ycshop.loginAndRegister.ForgetPwdFrag;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.mvp.coupon.dialogOrder.CouponOrderDialogFrag;
import com.yc.ycshop.orderCreate.SelectLogisticsPop;
import com.yc.ycshop.own.address.AddressManagerFrag;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.XViewHolder;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.DeliverDialog;
import com.yc.ycshop.weight.DrawableBuilder;
import com.yc.ycshop.weight.PayNewDialog;
import com.yc.ycshop.weight.ToolBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> implements View.OnClickListener, BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {

    /**
     * Set from the check answer's address, or from the address picker's result; null when the
     * answer has no usable address, which blocks submitting.
     */
    private String addressId;
    private String storeId;
    /**
     * One coupon id slot per valid shop group, indexed like noFailGoods; an empty or null slot
     * means no coupon was chosen for that shop.
     */
    private String[] couponIds;
    /**
     * The "key" of the payment row the user picked; the discount dialog and the submit button both
     * need it to be set first.
     */
    private String paymentCode;
    /**
     * Starts as "0" so the submit check on it passes, and that value is sent as
     * shipping_company_id.
     */
    private String shippingCompanyId = "0";
    private String orderId, orderNo;
    private int paymentType;
    /**
     * The shop groups from goods_list.cart_list.noFaild of the latest check answer; list position
     * i lines up with couponIds[i].
     */
    private List<HashMap> noFailGoods;
    /**
     * True until the first flag-1 answer is applied, so only that answer rebinds the footer's
     * shipping, payment and discount options.
     */
    private boolean firstLoad = true;

    /**
     * Delivery mode sent to the check request; the first answer fills it from
     * selected_shipping_type, and a delivery pick overwrites it.
     */
    private String shippingMode;
    /**
     * Filled only by a delivery pick event, so the user must pick delivery before the submit
     * button accepts the order.
     */
    private String shippingType;
    private EditText messageEdit;

    @Override
    public void onConnComplete(String s, int flag, Object... obj) {
        BZLogger.logIfDebug("flag" + flag + "   result:" + s);
        // Every answer is judged by its "code" field; anything other than 200 toasts the server's
        // "msg" and stops, so no branch below runs.
        boolean res = BZValue.intValue(BZJson.toMap(s).get("code")) == 200;
        if (!res) {
            BZLogger.logIfDebug("请求失败了");
            BZToast.showString(BZValue.stringValue(BZJson.toMap(s).get("msg")));
            return;
        }
        switch (flag) {
            // Full check answer: after the first one is applied, firstLoad turns false, so later
            // flag-1 reloads keep the delivery and payment choices on screen.
            case 1:
                if (BZJson.toMap(s).get("data") instanceof Map) {
                    applyOrder((Map<String, Object>) BZJson.toMap(s).get("data"), firstLoad);
                    if (firstLoad) {
                        firstLoad = !firstLoad;
                    }
                }
                break;
            // Recheck after a pick changed shipping, payment or coupons; applied with
            // useNetShipping false so the user's picks stay shown.
            case 7:
                //更新订单金额
                if (BZJson.toMap(s).get("data") instanceof Map) {
                    applyOrder((Map<String, Object>) BZJson.toMap(s).get("data"), false);
                }
                break;
            // Order created: id, number and payment type are saved here because the payment result
            // and the completed-order page read them later.
            case 9:
                Map<String, Object> data = (Map<String, Object>) BZJson.toMap(s).get("data");
                orderId = BZValue.stringValue(data.get("id"));
                orderNo = BZValue.stringValue(data.get("orderNo"));
                paymentType = Integer.valueOf(data.get("paymentType").toString());
                // Delivery mode "1" with isMultiWarehouse true shows a notice first, and payment
                // starts only after the user submits it; otherwise payment starts at once.
                if (shippingMode.equals("1") && BZValue.booleanValue(data.get("isMultiWarehouse"))) {
                    //多仓库发货时先弹出配送提示,确认后再去支付
                    deliverDialog = new DeliverDialog(getContext());
                    deliverDialog.setListener(new DeliverDialog.DeliverListener() {
                        @Override
                        public void submit() {
                            AppUtils.startPay(ConfirmOrderFrag.this, orderId, orderNo, paymentType);
                            deliverDialog.dismiss();
                        }
                    });
                    deliverDialog.show();
                } else {
                    AppUtils.startPay(ConfirmOrderFrag.this, orderId, orderNo, paymentType);
                }
                break;
            // Payment starts here only when the delivery notice exists, that is, only after a
            // flag-9 answer that went through the notice branch.
            case 10:
                if (deliverDialog != null) {
                    deliverDialog.dismiss();
                    AppUtils.startPay(ConfirmOrderFrag.this, orderId, orderNo, paymentType);
                }
                break;
            // Payment result answers are passed on with the saved order id and number so the
            // shared handler can route the user.
            case 20001:
            case 20002:
            case 20004:
                AppUtils.handlePayResult(ConfirmOrderFrag.this, s, flag, orderId, orderNo, ConfirmOrderFrag.class.getSimpleName());
                break;
        }
    }


    /**
     * Created only on the multi-warehouse path of a flag-9 answer; the flag-10 branch uses it as
     * the sign that the notice was shown.
     */
    private DeliverDialog deliverDialog;

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage eventMessage) {
        super.onReceivedEventMessageWithMain(eventMessage);
        // Events aimed at other receivers are ignored; the base class has already seen them.
        if (!eventMessage.matches(this)) {
            return;
        }
        // Payment finished events: the fourth argument passes the event's first extra on as
        // b_payment_success, and the screen is replaced by the completed-order page.
        if (eventMessage.getFlag() == 74041 || eventMessage.getFlag() == 74048) {
            replaceFragment(new OrderCompletedFrag().setArgument(
                    new String[]{"s_order_id", "out_trade_no", "s_payment_code", "b_payment_success"},
                    new Object[]{orderId, orderNo, paymentCode, eventMessage.getExtras()[0]}), true);
        } else if (eventMessage.getFlag() == 1235) {
            // Delivery pick from the popup: "out" becomes both the mode sent to the server and the
            // type needed to submit, and "in_name" is the footer label.
            shippingType = BZValue.stringValue(((Map) eventMessage.getExtras()[0]).get("out"));
            shippingMode = shippingType;
            View shopView = (View) getFooterViews().get(0);
            ((TextView) shopView.findViewById(R.id.tv_distribution)).setText(BZValue.stringValue(((Map) eventMessage.getExtras()[0]).get("in_name")));
            // A non-empty coupon slot or a delivery mode decides whether the full parameter set is
            // sent; with neither, only the address goes out.
            boolean hasCondition = false;
            if (couponIds != null) {
                for (String s : couponIds) {
                    if (!TextUtils.isEmpty(s)) {
                        hasCondition = true;
                    }
                }
            }
            if (hasCondition || !TextUtils.isEmpty(shippingMode)) {
                String ids = BZJson.toJson(couponIds);
                openUrl(API.buildShopUrl("cart/checkOrder"),
                        new BBCRequestParams(
                                new String[]{"address_id", "coupon_ids", "shipping_type"},
                                new String[]{addressId, ids, shippingMode}).confitMarknewbbc(),
                        7, new Object[]{});
            } else {
                openUrl(API.buildShopUrl("cart/checkOrder"),
                        new BBCRequestParams(
                                new String[]{"address_id"},
                                new String[]{addressId}).confitMarknewbbc(),
                        7, new Object[]{});
            }
        } else if (eventMessage.getFlag() == 10) {
            String couponId = (String) eventMessage.getExtras()[0];
            // couponPosition comes from the tapped row, so this bound check keeps the write inside
            // the array.
            if (couponPosition < couponIds.length) {
                couponIds[couponPosition] = couponId;
                openUrl();
            }
        }

    }

    @Override
    public void onConnError(String s, int flag, Object... obj) {
        switch (flag) {
            // Flag 3 with code "207" is handled as a finished order: the password dialog closes
            // and the completed-order page opens; other error codes on flag 3 are ignored.
            case 3:
                Map<String, Object> result = BZJson.toMap(s);
                if (result.containsKey("code") && result.get("code").equals("207")) {
                    dismissDialog(4);
                    replaceFragment(new OrderCompletedFrag().setArgument(
                            new String[]{"s_order_id", "out_trade_no", "s_payment_code"},
                            new Object[]{orderId, orderNo, paymentCode}), true);
                }
                break;
            default:

                super.onConnError(s, flag, obj);
        }
    }

    @Override
    public boolean isShowProgress(int flag) {
        return true;
    }

    @Override
    protected boolean isShowToast(int flag) {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carries the address JSON in the "data" extra; either way the
        // order is checked again so totals match the current address.
        if (resultCode == Activity.RESULT_OK) {
            Map<String, Object> resData = BZJson.toMap(data.getStringExtra("data"));
            addressId = BZValue.stringValue(resData.get("id"));
        }

        openUrl();
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_confirm_order;
    }

    private int scrollOffset = 0;

    @Override
    protected void initView() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.service().whiteStyle().setTitle("填写订单").setRightVisiable(View.GONE).noBottomLine().bind(this);
        getFlexibleBar().setVisibility(View.GONE);
        setListBackgroundColor(getColor(R.color.transparent));
        getMaterialRecyclerView().setBackgroundColor(getColor(R.color.transparent));
        ((RelativeLayout) getMaterialRecyclerView().getChildAt(0)).getChildAt(0).setBackgroundColor(getColor(R.color.transparent));
        scrollOffset = 0;
        // Keeps a running sum of vertical scroll. For example, scrolling down 100 then 80 gives
        // 180 and shows the bottom address line; scrolling back up 50 gives 130 and hides it
        // again.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                if (scrollOffset > 150) {
                    setViewVisible(R.id.tv_bottom_address, View.VISIBLE);
                } else {
                    setViewVisible(R.id.tv_bottom_address, View.GONE);
                }
            }
        });
    }

    /**
     * Index of the shop whose coupon dialog was opened last; the coupon event writes its result
     * into couponIds at this index.
     */
    private int couponPosition;

    /**
     * Shows the coupon picker for one shop group; with no coupons nothing opens. The raw coupon
     * maps are turned into Coupon objects by writing them to JSON and reading them back, and the
     * shop's current coupon id is passed in so it can show as chosen.
     */
    private void showCouponDialog(int position) {
        couponPosition = position;
        List list = (List) noFailGoods.get(position).get("coupons");
        if (BZUtils.isEmptyCollection(list)) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        CouponOrderDialogFrag.newInstance((ArrayList<Coupon>) gson.fromJson(json, new TypeToken<List<Coupon>>() {
        }.getType()), couponIds[position]).show(getSupportFragmentManager(), "couponDialog");

    }

    @Override
    public void onStart2() {
        setFlexTitle("确认订单");
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Header holds the address card and footer holds the message box and option rows; both are
        // added before startRefresh.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.lay_confirm_order_header, null);
        new DrawableBuilder().color(getColor(R.color.color_ffffff)).radius(12f).builder(header.findViewById(R.id.ll_content));
        addHeaderView(header);
        View firstShop = (View) getHeaderViews().get(0);
        firstShop.setBackgroundColor(ColorUtil.getColor(R.color.transparent));
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.lay_confirm_order_footer, null);
        messageEdit = (EditText) footer.findViewById(R.id.et_message);
        new DrawableBuilder().color(getColor(R.color.color_ffffff)).radius(12f).builder(footer.findViewById(R.id.ll_content));
        addFooterView(footer);
        setOnClick(this, R.id.tv_add_cart);
        View discount = footer.findViewById(R.id.lin_discount);
        View payment = footer.findViewById(R.id.lin_payment);
        View distribution = footer.findViewById(R.id.lin_distribution);
        // The header card opens the address picker; the footer rows open delivery, payment and
        // discount choices, and all of them go to onClick.
        setOnClick(this, header.findViewById(R.id.ll_content), distribution, payment, discount);
        startRefresh();
    }

    @Override
    public void openUrl() {
        boolean hasCondition = false;
        if (couponIds != null) {
            for (String s : couponIds) {
                if (!TextUtils.isEmpty(s)) {
                    hasCondition = true;
                }
            }
        }
        if (hasCondition || !TextUtils.isEmpty(shippingMode)) {
            String ids = BZJson.toJson(couponIds);
            openUrl(API.buildShopUrl("cart/checkOrder"),
                    new BBCRequestParams(
                            new String[]{"address_id", "coupon_ids", "shipping_type"},
                            new String[]{addressId, ids, shippingMode}).confitMarknewbbc(),
                    1, new Object[]{});
        } else {
            openUrl(API.buildShopUrl("cart/checkOrder"),
                    new BBCRequestParams(
                            new String[]{"address_id"},
                            new String[]{addressId}).confitMarknewbbc(),
                    1, new Object[]{});
        }

    }


    /**
     * 初始化订单信息
     */
    private void applyOrder(Map<String, Object> checkOrderInfo, boolean useNetShipping) {
        storeId = (String) checkOrderInfo.get("store_id");
        BZLogger.logIfDebug("获取到的门店id:" + storeId);
        bindAddress(checkOrderInfo);
        bindCartList(checkOrderInfo);
        if (useNetShipping) {
            bindShippingInfo(checkOrderInfo);
        }
        bindPriceInfo(checkOrderInfo);
        HashMap goods_list = (HashMap) checkOrderInfo.get("goods_list");
        HashMap cart_list = (HashMap) goods_list.get("cart_list");
        noFailGoods = (List<HashMap>) cart_list.get("noFaild");
        if (noFailGoods != null && noFailGoods.size() > 0) {
            // The array is made only once, so later answers keep earlier coupon picks, and its
            // length stays the shop count of the first answer.
            if (couponIds == null) {
                couponIds = new String[noFailGoods.size()];
            }
        }
    }

    /**
     * Fills the price labels from goods_list: order price, shipping fee, promotion amount and the
     * total, shown both in the footer and in the bottom bar.
     */
    private void bindPriceInfo(Map<String, Object> checkOrderInfo) {
        Map goods_list = (Map) checkOrderInfo.get("goods_list");
        setText(findViewById(R.id.tv_price), String.format("¥ %s", goods_list.get("order_price")));
        setText(findViewById(R.id.tv_shipping_fee), String.format("%s", goods_list.get("post_price")));
        setText(findViewById(R.id.tv_discount_price), goods_list.get("promotion_price"));
        setText(R.id.tv_total_price, String.format("¥%s", goods_list.get("total_price")));
        setText(R.id.tv_bottom_total_price, String.format("¥%s", goods_list.get("total_price")));
    }

    /**
     * Resets the footer to its unselected labels and stores each option list as a view tag;
     * onClick later passes these tags to the popup and dialogs.
     */
    private void bindShippingInfo(Map<String, Object> checkOrderInfo) {
        View view = (View) getFooterViews().get(0);
        Map shippingInfo = (Map) checkOrderInfo.get("selected_shipping_type");
        shippingMode = (String) shippingInfo.get("type");
        setText(view.findViewById(R.id.tv_distribution), "请选择配送方式");
        setText(view.findViewById(R.id.tv_shipping_fee), String.format("+ ¥%s", 0));
        // The tags carry the option lists that onClick hands to the delivery popup, the payment
        // dialog and the discount dialog.
        view.findViewById(R.id.lin_distribution).setTag(checkOrderInfo.get("ship_type"));
        setText(view.findViewById(R.id.tv_payment), "请选择");
        view.findViewById(R.id.lin_payment).setTag(checkOrderInfo.get("pay_type"));
        view.findViewById(R.id.lin_discount).setTag(checkOrderInfo.get("coupon_list"));
    }

    /**
     * The valid shop groups become the list rows; each row is drawn by bindItemView.
     */
    private void bindCartList(Map<String, Object> checkOrderInfo) {
        Map goods_list = (Map) checkOrderInfo.get("goods_list");
        Map cart_list = (Map) goods_list.get("cart_list");
        List noFaild = (List) cart_list.get("noFaild");
        setListData(noFaild, true);
    }

    private void bindAddress(Map<String, Object> checkOrderInfo) {
        Object addressData = checkOrderInfo.get("address");
        Map address;
        // 没有地址时接口返回的是空数组
        if (addressData instanceof List) {
            address = new HashMap<>();
        } else {
            // With no usable address, addressId is cleared and the prompt is shown, so the submit
            // button asks for an address first.
            address = (Map) addressData;
        }
        View view = (View) getHeaderViews().get(0);
        if (BZUtils.isEmptyMap(address)) {
            view.findViewById(R.id.tv_def_address).setVisibility(View.VISIBLE);
            addressId = null;
        } else if (TextUtils.isEmpty(BZValue.stringValue(address.get("address_id")))) {
            view.findViewById(R.id.tv_def_address).setVisibility(View.VISIBLE);
            addressId = null;
        } else {
            view.findViewById(R.id.tv_def_address).setVisibility(View.GONE);
            setText(view.findViewById(R.id.tv_name), address.get("consigner"));
            setText(view.findViewById(R.id.tv_mobile), address.get("mobile"));
            setText(view.findViewById(R.id.tv_address),
                    String.format("%s-%s-%s %s", address.get("province_name"), address.get("city_name"),
                            address.get("district_name"), address.get("address")));
            // The same address text goes to the bottom bar, which the scroll listener shows once
            // the header has scrolled away.
            setText(R.id.tv_bottom_address,
                    String.format("送至：%s-%s-%s %s", address.get("province_name"), address.get("city_name"),
                            address.get("district_name"), address.get("address")));
            addressId = BZValue.stringValue(address.get("address_id"));
            // is_default is compared as the string "1"; any other value hides the default mark.
            if (address.get("is_default").equals("1")) {
                setViewVisible(R.id.iv_default, View.VISIBLE);
            } else {
                setViewVisible(R.id.iv_default, View.GONE);
            }
        }
    }


    @Override
    protected void initHolder(final BZRecycleHolder holder) {
        // Each shop row gets a rounded white card, and its coupon area opens that shop's coupon
        // picker.
        AutoUtils.auto(holder.getView());
        new DrawableBuilder().color(getColor(R.color.color_ffffff)).radius(12f).builder(holder.findView(R.id.ll_content));
        holder.setClickListener(R.id.rl_coupon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第一项是头部地址,需要减一
                showCouponDialog(holder.getAdapterPosition() - 1);
            }
        });
    }

    @Override
    protected void bindItemView(Map<String, Object> goodsByShop, BZRecycleHolder itemHolder, int position) {
        itemHolder.setText2(R.id.title, goodsByShop.get("shop_name"));
        itemHolder.findView(R.id.title).setTag(goodsByShop);
        RecyclerView recyclerView = (RecyclerView) itemHolder.findView(R.id.shopping_goods_list);
        // A new layout manager and goods adapter are made on every bind; the goods maps are turned
        // into Goods objects through a JSON round trip.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<Goods> goodsList = GsonBinder.fromJsonList(GsonBinder.toJson(goodsByShop.get("goods_list")), Goods.class);
        ShoppingConfirmGoodsListAdapter adapter = new ShoppingConfirmGoodsListAdapter(R.layout.confirm_order_list_item);
        adapter.replaceData(goodsList);
        adapter.bindToRecyclerView(recyclerView);
        itemHolder.setText2(R.id.tv_goods_count, String.format("共%s件商品 小计：", goodsByShop.get("goods_num")));
        itemHolder.setText2(R.id.total, String.format("¥%s", goodsByShop.get("order_money")));

        if (!BZUtils.anyEmpty(goodsByShop.get("promotion_price"))) {
            itemHolder.setText2(R.id.money_shop_youhui_title, goodsByShop.get("promotion_price"));

        } else {
            itemHolder.setText2(R.id.money_shop_youhui_title, "");
        }

        // The coupon label has three states: no coupons offered, coupons offered but none chosen
        // (select_id_coupon_id empty), or the chosen coupon's coupon_desc.
        if (!BZUtils.isEmptyCollection(goodsByShop.get("coupons"))) {
            if (!BZUtils.anyEmpty(goodsByShop.get("select_id_coupon_id"))) {
                itemHolder.setText2(R.id.tv_coupon_money, (String) goodsByShop.get("coupon_desc"));
            } else {
                itemHolder.setText2(R.id.tv_coupon_money, "请选择优惠券");
            }
        } else {
            itemHolder.setText2(R.id.tv_coupon_money, "暂无可用优惠券");

        }

    }

    /**
     * Lists the goods of one shop inside a shop row; each item shows name, count, spec, prices and
     * image, and tapping the image opens the goods page.
     */
    public class ShoppingConfirmGoodsListAdapter extends BaseQuickAdapter<Goods, XViewHolder> {


        @Override
        public void onBindViewHolder(XViewHolder holder, int position) {
            bindPosition(holder, position);
        }

        public ShoppingConfirmGoodsListAdapter(int layoutResId) {
            super(layoutResId);

        }

        /**
         * After the normal bind, data binding is attached to the item view, but only for rows past
         * the header count that are not the empty view; with no headers, every row from position 0
         * qualifies.
         */
        public void bindPosition(XViewHolder holder, int pos) {
            super.onBindViewHolder(holder, pos);
            if (pos > getHeaderLayoutCount() - 1 && holder.getItemViewType() != EMPTY_VIEW) {
                DataBindingUtil.bind(holder.itemView);
            }
        }

        @Override
        protected void convert(XViewHolder baseViewHolder, final Goods goods) {
            bindGoods(baseViewHolder, goods);

        }

        protected void bindGoods(XViewHolder itemHolder, final Goods goods) {
            GoodsProcess.bindAllTags(goods, itemHolder.getConvertView());
            itemHolder.setText(R.id.tv_name, goods.getGoods_name());
            itemHolder.setText(R.id.tv_goods_count, String.format("x%s", goods.getNum()));
            // skuName keeps a leading slash, so a goods item with sku "red" shows "规格：/red" and
            // one without shows "规格：" alone; the same string is passed to both price helpers.
            String skuName = BZUtils.anyEmpty(goods.getSku_name()) ? "" : "/" + goods.getSku_name();
            itemHolder.setText(R.id.tv_spec, String.format("规格：%s", skuName));
            AppUtils.setPrice(goods.getPrice(), skuName, (TextView) itemHolder.getView(R.id.tv_price));
            itemHolder.setImageUrl(R.id.iv_img, goods.getImage());
            AppUtils.setOldPrice((Object) goods.getPrice(), (Object) skuName, (TextView) itemHolder.getView(R.id.tv_old_price));
            itemHolder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ShoppingAct.class,
                            new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"},
                            new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, BZValue.stringValue(goods.getGoods_id())},
                            false);
                }
            });
        }

    }


    @Override
    public int getItemViewResource2(int position) {
        return R.layout.lay_confirm_cart_shop_item;
    }


    /**
     * Dispatches the header and footer taps; the option rows pass their tag lists on, and the
     * submit button checks every needed pick before creating the order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content:
                // Opens the address picker for this store with request code 1; its result comes
                // back through onActivityResult.
                startFragmentForResult(new AddressManagerFrag().setArgument(
                        new String[]{"s_store_id", "s_from"}, new Object[]{storeId, 1}), 1);
                break;
            case R.id.lin_discount:
                // Coupons are offered only after a payment method is picked, because each coupon
                // row is checked against paymentCode.
                if (isEmpty(paymentCode)) {
                    toast("请先选择支付方式!");
                    return;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "优惠券");
                showDialog(DIALOG_DISCOUNT, bundle3, v.getTag());
                break;
            case R.id.lin_distribution:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "配送方式");
                showPopupWindow(POPUP_DELIVERY, null, v.getTag());
                break;
            case R.id.lin_payment:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "支付方式");
                showDialog(DIALOG_PAYMENT, bundle1, v.getTag());
                break;
            case R.id.tv_add_cart:
                // Checks run in this order: fast-click guard, address, payment, delivery; the
                // first missing pick shows its toast and stops.
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (isEmpty(addressId)) {
                    toast("请先添加一个地址");
                    return;
                }
                if (isEmpty(paymentCode)) {
                    toast("请选择支付方式");
                    return;
                }
                if (isEmpty(shippingType) || isEmpty(shippingCompanyId)) {
                    toast("请选择配送方式");
                    return;
                }
                String ids = "";
                if (couponIds != null && couponIds.length > 0) {
                    // Here coupon ids are sent as Arrays.toString, so slots {"12", null} become
                    // "[12, null]", a different format from the JSON array used by the check
                    // requests.
                    ids = Arrays.toString(couponIds);
                }
                BBCRequestParams params = new BBCRequestParams(
                        new String[]{"address_id", "payment_type", "buyer_message", "shipping_type", "shipping_company_id", "coupon_ids","orderSource"},
                        new String[]{addressId, paymentCode + "", messageEdit.getText().toString(), shippingType, shippingCompanyId, ids,"2"});
                params.confitMarknewbbc();
                openUrl(API.buildShopUrl("cart/createOrder"), params, 9, new Object[]{});
                break;
        }
    }

    /**
     * Dialog and popup ids shared by showDialog, onCreateDialog, onPrepareDialog and isDialogShow;
     * the delivery popup id is kept apart from these.
     */
    private final int DIALOG_PASSWORD_INPUT = 4;
    private final int DIALOG_PASSWORD_INPUT_02 = 5;
    private final int DIALOG_PAYMENT = 2;
    private final int DIALOG_DISCOUNT = 3;

    private final int POPUP_DELIVERY = 1;

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    /**
     * The popup extra is the ship_type list stored on the delivery row's tag; it is shown at the
     * root view in onPreparePopup.
     */
    @Override
    protected PopupWindow onCreatePopup(int popId, Bundle bundle, Object extra) {
        List<Map<String, Object>> data = (List<Map<String, Object>>) extra;
        SelectLogisticsPop pop = new SelectLogisticsPop(getContext(), data);
        return pop;
    }

    @Override
    protected void onPreparePopup(final int popId, PopupWindow popup, Bundle bundle, Object extra) {
        final SelectLogisticsPop pop = (SelectLogisticsPop) popup;
        pop.show(getRootView());
    }

    @Override
    protected Dialog onCreateDialog(final int id, Bundle bundle, Object extra) {
        // Id 4 builds the six-digit password keyboard; id 5 enters this branch but matches no
        // case, so null is returned for it.
        if (id == DIALOG_PASSWORD_INPUT || id == DIALOG_PASSWORD_INPUT_02) {
            switch (id) {
                case DIALOG_PASSWORD_INPUT:
                    KeyboardDialog keyboardDialog = new KeyboardDialog(getContext());
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.lay_password_keyboard_input, (ViewGroup) keyboardDialog.getContentView(), false);
                    UltimateViewHelper.setBackground(v.findViewById(R.id.lin), 0, 15.0F, getColor(R.color.c_c9c9c9), 1);
                    keyboardDialog.insertView(v);
                    keyboardDialog.setPointEnabled(false);
                    keyboardDialog.setKeyboardClickListener(new KeyboardDialog.OnKeyboardClickListener() {
                        @Override
                        public void onKeyClick(KeyboardDialog keyboardDialog, TextView tv) {
                        }

                        @Override
                        public void onTextComplete(KeyboardDialog keyboardDialog, String text) {

                        }
                    });
                    // Cancelling the password entry still leaves this screen for the
                    // completed-order page with the saved order id, number and payment code.
                    keyboardDialog.addOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            replaceFragment(new OrderCompletedFrag().setArgument(
                                    new String[]{"s_order_id", "out_trade_no", "s_payment_code"},
                                    new Object[]{orderId, orderNo, paymentCode}), true);
                        }
                    });
                    keyboardDialog.setTextViews(
                            (TextView) v.findViewById(R.id.tv_num1),
                            (TextView) v.findViewById(R.id.tv_num2),
                            (TextView) v.findViewById(R.id.tv_num3),
                            (TextView) v.findViewById(R.id.tv_num4),
                            (TextView) v.findViewById(R.id.tv_num5),
                            (TextView) v.findViewById(R.id.tv_num6));
                    setViewVisible(v.findViewById(R.id.tv_add_cart), View.VISIBLE);
                    // The view with id tv_add_cart inside the keyboard closes the dialog and opens
                    // the forgot-password page with forget type 1.
                    setOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog(id);
                            replaceFragment(new ForgetPwdFrag().setArgument(new String[]{"i_forget_type"}, new Object[]{1}), true);
                        }
                    }, v.findViewById(R.id.tv_add_cart));
                    return keyboardDialog;
            }
        } else {
            // Payment and discount share one dialog type; the discount dialog gets the plain list
            // adapter, the payment dialog the single-choice one with nothing preselected.
            PayNewDialog payNewDialog = new PayNewDialog(getContext());
            BZRecycleAdapter adapter;
            if (id == DIALOG_DISCOUNT) {
                adapter = new DiscountAdapter(getContext());
            } else {
                Adapter chooseAdapter = new Adapter(getContext());
                adapter = chooseAdapter;
                // 初始不选中任何一项
                chooseAdapter.setSelectedPosition(-1);
            }
            adapter.setOnItemClickListener(this);
            payNewDialog.setAdapter(adapter);
            payNewDialog.showClose();
            return payNewDialog;
        }
        return null;
    }

    /**
     * Runs each time a list dialog is shown: it sets the title from the bundle and reloads the
     * rows from the tag list passed as extra.
     */
    @Override
    protected void onPrepareDialog(final int id, Dialog dialog, Bundle bundle, Object extra) {
        if (id != DIALOG_PASSWORD_INPUT && id != DIALOG_PASSWORD_INPUT_02) {
            String title = bundle.getString("title");
            ((PayNewDialog) dialog).setTitleText(title);
            BZRecycleAdapter recycleAdapter = (BZRecycleAdapter) ((PayNewDialog) dialog).getAdapter();
            recycleAdapter.insertAll((List) extra, true);
            // For the payment list, the row whose "key" equals paymentCode is marked; for example,
            // if the second row's key matches, position 1 becomes selected. With no match, nothing
            // is selected.
            if (((PayNewDialog) dialog).getAdapter() instanceof BZRecycleSingleChooseAdapter) {
                for (int i = 0; i < ((List) extra).size(); i++) {
                    if (((Map) ((List) extra).get(i)).get("key").equals(paymentCode)) {
                        ((BZRecycleSingleChooseAdapter) ((PayNewDialog) dialog).getAdapter()).setSelectedPosition(i);
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onItemClick2(Map<String, Object> item, View v, int position, long id, int flag) {
        View view = (View) getFooterViews().get(0);
        if (isDialogShow(DIALOG_PAYMENT)) {
            setText(view.findViewById(R.id.tv_payment), item.get("name"));
            paymentCode = BZValue.stringValue(item.get("key"));
            dismissDialog(DIALOG_PAYMENT);
        } else if (isDialogShow(DIALOG_DISCOUNT)) {
            // A coupon with a non-empty coupon_use_payment list may be used only when that list
            // holds paymentCode; an empty or missing list allows any payment.
            if (!BZUtils.isEmptyCollection(item.get("coupon_use_payment")) && !((List) item.get("coupon_use_payment")).contains(paymentCode)) {
                toast("此优惠券不支持此支付方式");
                return;
            }
            // Row 0 shows only its coupon_name, with no amount; other rows add the
            // shopping_discount after a yen sign.
            if (position == 0) {
                setText(view.findViewById(R.id.tv_discount), item.get("coupon_name"));
            } else {
                setText(view.findViewById(R.id.tv_discount), String.format("%s ¥%s", item.get("coupon_name"), item.get("shopping_discount")));
            }
            dismissDialog(DIALOG_DISCOUNT);
        }
        boolean hasCondition = false;
        if (couponIds != null) {
            for (String s : couponIds) {
                if (!TextUtils.isEmpty(s)) {
                    hasCondition = true;
                }
            }
        }
        if (hasCondition || !TextUtils.isEmpty(shippingMode)) {
            String ids = BZJson.toJson(couponIds);
            openUrl(API.buildShopUrl("cart/checkOrder"),
                    new BBCRequestParams(
                            new String[]{"address_id", "coupon_ids", "shipping_type"},
                            new String[]{addressId, ids, shippingMode}).confitMarknewbbc(),
                    7, new Object[]{});
        } else {
            openUrl(API.buildShopUrl("cart/checkOrder"),
                    new BBCRequestParams(
                            new String[]{"address_id"},
                            new String[]{addressId}).confitMarknewbbc(),
                    7, new Object[]{});
        }

    }

    /**
     * Single-choice rows for the payment dialog: the chosen row gets dark text and a checked box,
     * the others grey text and an unchecked box, each with a round icon loaded from "pic".
     */
    private class Adapter extends BZRecycleSingleChooseAdapter<Map<String, Object>> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_popup_confirm_order_dstribution;
        }

        @Override
        protected void bindItem(Map<String, Object> itemData, BZRecycleHolder itemHolder, int int_position, boolean isSingleChoose) {
            itemHolder.setText2(R.id.tv_name, itemData.get("name"));
            if (isSingleChoose) {
                itemHolder.setTextColor2(R.id.tv_name, ColorUtil.getColor(R.color.color_333333));
                ((CheckBox) itemHolder.findView(R.id.cb)).setChecked(true);
            } else {
                itemHolder.setTextColor2(R.id.tv_name, ColorUtil.getColor(R.color.color_999999));
                ((CheckBox) itemHolder.findView(R.id.cb)).setChecked(false);
            }
            itemHolder.setVisibility(R.id.iv_icon, View.VISIBLE);
            BZImageLoader.getInstance().loadImage(itemData.get("pic"), (ImageView) itemHolder.findView(R.id.iv_icon), BZImageLoader.LoadType.HTTP, new GlideCircleTransform(getContext()));

        }
    }

    /**
     * Plain text rows for the discount dialog, with fixed height, left-aligned text and set
     * padding and text size.
     */
    private class DiscountAdapter extends BZRecycleAdapter {

        DiscountAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int position) {
            return R.layout.lay_simple_textview;
        }

        @Override
        protected void onBindViewHolder(Object o, BZRecycleHolder holder, int i) {
            bindDiscountItem((Map<String, Object>) o, holder, i);
        }

        @Override
        protected void onCreateViewHolder(BZRecycleHolder holder) {
            holder.getItemView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 106));
            TextView text = (TextView) holder.findView(android.R.id.text1);
            text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            holder.setPadding(android.R.id.text1, 15, 0, 0, 0);
            holder.setTextSize2(android.R.id.text1, 29.0F);
        }

        /**
         * Row 0 shows only the coupon name; other rows show "name ¥discount" and turn grey with a
         * note when the coupon's payment list does not contain paymentCode, which onItemClick2
         * also rejects.
         */
        protected void bindDiscountItem(Map<String, Object> item, BZRecycleHolder holder, int position) {
            if (position == 0) {
                holder.setText2(android.R.id.text1, item.get("coupon_name"));
                holder.setTextColor2(android.R.id.text1, ConfirmOrderFrag.this.getColor(R.color.color_333333));
            } else {
                StringBuilder desc = new StringBuilder(String.format("%s ¥%s", item.get("coupon_name"), item.get("shopping_discount")));
                if (!BZUtils.isEmptyCollection(item.get("coupon_use_payment"))) {
                    if (!((List) item.get("coupon_use_payment")).contains(paymentCode)) {
                        desc.append("  (优惠券不支持此支付方式)");
                        holder.setTextColor2(android.R.id.text1, ConfirmOrderFrag.this.getColor(R.color.color_999999));
                    } else {
                        holder.setTextColor2(android.R.id.text1, ConfirmOrderFrag.this.getColor(R.color.color_333333));
                    }
                } else {
                    holder.setTextColor2(android.R.id.text1, ConfirmOrderFrag.this.getColor(R.color.color_333333));
                }
                holder.setText2(android.R.id.text1, desc);
            }
        }

    }
}
