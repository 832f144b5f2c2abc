/*
 * Shows one store order's detail screen. onRefresh2 requests the order by the s_order_id argument,
 * and onConnComplete parses the reply, caches the payment fields, fills the single header and
 * footer views and loads the sub-orders into the recycler list. Unless the b_is_store argument is
 * true, it adds action buttons chosen by order status, and their tags route clicks in onClick to
 * confirmation dialogs or payment requests. Every network reply comes back to onConnComplete keyed
 * by its request code, which decides whether to toast and reload, hand off to a payment call, open
 * a web page, finish the activity or jump to the cart. Matching event bus messages and returning
 * activities also trigger a reload.
 */
package com.yc.ycshop.own.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkcomponent.dialog.KeyboardDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZDateUtil;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkpayment.BZPay;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.quavitec.bzframeworkui.BZWebFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.Cons;
import com.yc.ycshop.loginAndRegister.ForgetPwdFrag;
import com.yc.ycshop.mvp.ui.returngoods.ReturnGoodsFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.order.OrderGoodsAdapter;
import com.yc.ycshop.own.order.StatusConfig;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.BaiLingTools;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.DrawableBuilder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the framework's recycler fragment with a map-backed adapter, so each list row is one
 * sub-order map from the son_order array. It is also the click listener for every generated action
 * button and the keyboard listener for the payment password dialog.
 */
public class StoreOrderDetailFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> implements View.OnClickListener, KeyboardDialog.OnKeyboardClickListener, OnRefreshListener {
    /**
     * Status code of the last loaded order. It is assigned only inside addActionButtons, so it
     * stays 0 when the screen runs in store mode.
     */
    private int orderStatus;
    /**
     * Payment method code cached from the detail reply. onClick's pay branch switches on it and
     * uses it as the lookup key for the pay platform and client type.
     */
    private int paymentType;
    /**
     * Order id from the last detail reply, passed to BaiLingTools.startMarsPage together with
     * outTradeNo and paymentType.
     */
    private String orderId;
    /**
     * Order number from the last detail reply, sent as out_trade_no when the user pays.
     */
    private String orderNo;
    /**
     * Read from the b_is_store argument in initEvent. When true, the action button containers are
     * hidden instead of filled.
     */
    private boolean isStore;
    private String outTradeNo;
    @Override
    public boolean isShowProgress(int what) {
        return true;
    }

    @Override
    public void onConnComplete(String data, int what, Object... args) {
        // Request codes sent from this class: 1 cancel, 2 WeChat pay, 4 confirm receipt, 22
        // Alipay, 23 web payment page, 32 buy again.
        switch (what) {
            // Although it is written first, default runs only for codes that match no case below.
            // It treats the reply as the order detail payload under data.
            default: {
                Map<String, Object> result = (Map<String, Object>) BZJson.toMap(data).get("data");
                // Index 0 relies on initEvent having added exactly one header and one footer
                // before the first load.
                View header = (View) getHeaderViews().get(0);
                // saveOrderInfo runs first so that paymentType, orderNo and the other cached
                // fields match this reply before any button built below can be clicked.
                saveOrderInfo(result, header);
                bindReceiverInfo(result, header);
                bindLogisticsInfo(result, header);
                bindPaymentInfo(result, (View) getFooterViews().get(0));
                // Status text and icon both come from StatusConfig, keyed by the same order_status
                // value.
                setText(header.findViewById(R.id.tv_status),StatusConfig.getStatusText(BZValue.intValue(result.get("order_status"))));
                ((ImageView)header.findViewById(R.id.iv_status)).setImageResource(StatusConfig.getStatusIcon(BZValue.intValue(result.get("order_status"))));
                // Store mode shows no buttons at all; all three action containers are hidden.
                if (!isStore) {
                    addActionButtons(result);
                } else {
                    findViewById(R.id.lin).setVisibility(View.GONE);
                    findViewById(R.id.foot_cutline).setVisibility(View.GONE);
                    findViewById(R.id.lin_buyagain).setVisibility(View.GONE);
                }
                // Each entry of son_order becomes one row, bound in bindItemView.
                setListData((List) (result).get("son_order"), true);
                break;
            }
            // Case 1 has no break, so a cancel reply falls through to case 3, shows the server's
            // msg and then reloads the detail.
            case 1: {
            }
            case 3: {
                toast(BZValue.stringValue(JsonFormat.toMap(data).get("msg")));
                onRefresh2();
                break;
            }
            case 2: {
                // The server's appId key is copied under appid, and the other five fields keep
                // their names. This builds the map that BZPay.wxPay receives along with this
                // class's simple name.
                Map<String, Object> resultWeiXin = (Map<String, Object>) BZJson.toMap(data).get("data");
                Map<String, Object> weiXinInfo = new HashMap<>();
                weiXinInfo.put("appid", resultWeiXin.get("appId"));
                weiXinInfo.put("partnerid", resultWeiXin.get("partnerid"));
                weiXinInfo.put("prepayid", resultWeiXin.get("prepayid"));
                weiXinInfo.put("noncestr", resultWeiXin.get("noncestr"));
                weiXinInfo.put("sign", resultWeiXin.get("sign"));
                weiXinInfo.put("timestamp", resultWeiXin.get("timestamp"));
                BZPay.wxPay(getContext(), weiXinInfo, this.getClass().getSimpleName());
                break;
            }
            case 4: {
                // A confirmed receipt closes the whole activity instead of reloading the detail.
                getActivity().finish();
                break;
            }
            case 5: {
                toast(BZValue.stringValue(JsonFormat.toMap(data).get("msg")));
                onRefresh2();
                break;
            }
            case 22: {
                // The Alipay order string is read from the top-level result key, not from data.
                BZPay.aliPay(getActivity(), BZValue.stringValue(BZJson.toMap(data).get("result")), this.getClass().getSimpleName());
                break;
            }
            case 23: {
                Map<String, Object> result = BZJson.toMap(data);
                // Opens the payment URL found under data in an in-app web fragment with the bank
                // payment title and b_web_close set to false.
                replaceFragment(new BZWebFrag().setArgument(new String[]{"s_web_load_url", "s_flex_title", "b_web_close"},
                        new Object[]{result.get("data"), "农行支付", false}), true);
                break;
            }
            case 24: {
                Map<String, Object> resultGLBank = (Map<String, Object>) BZJson.toMap(data).get("data");
                BaiLingTools.startMarsPage(this, resultGLBank, orderId, outTradeNo, String.valueOf(paymentType));
                break;
            }
            case 32: {
                // Buy again succeeded: shows a toast, then opens ShoppingAct jumping straight to
                // ShoppingCartFrag with needback true.
                BZToast.showString("再次购买成功");
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "needback"},
                        new Object[]{"key_ultimate_frag_jump", ShoppingCartFrag.class,true}, false);
                break;
            }
        }
    }


    /**
     * Builds button descriptors from order_status and renders them. Each descriptor holds text, a
     * color, an Integer tag that onClick switches on, and an optional bg of border. Status 0
     * yields cancel (tag 1, outlined) and pay now (tag 2); 2 yields confirm receipt (tag 21); 3, 4
     * and 5 yield buy again (tag 32); any other status yields nothing.
     */
    private void addActionButtons(Map<String, Object> result) {
        List<Map<String, Object>> actions = new ArrayList<Map<String, Object>>();
        // The switch expression also stores the parsed status in orderStatus as a side effect.
        switch (orderStatus = BZValue.intValue(result.get("order_status"))) {
            case 0:
                Map<String, Object> cancelInfo = new HashMap<>();
                cancelInfo.put("text", "取消订单");
                cancelInfo.put("color", getColor(R.color.color_999999));
                cancelInfo.put("tag", 1);
                cancelInfo.put("bg", "border");

                actions.add(cancelInfo);
                Map<String, Object> payInfo = new HashMap<>();
                payInfo.put("text", "立即付款");
                payInfo.put("color", getColor(R.color.color_FF8809));
                payInfo.put("tag", 2);
                actions.add(payInfo);
                break;
            case 2:
                Map<String, Object> confirmOrderInfo = new HashMap<>();
                confirmOrderInfo.put("text", "确认收货");
                confirmOrderInfo.put("color", getColor(R.color.color_FF8809));
                confirmOrderInfo.put("tag", 21);
                actions.add(confirmOrderInfo);
                break;
            case 3:
                Map<String, Object> buyAgainInfo = new HashMap<>();
                buyAgainInfo.put("text", "再次购买");
                buyAgainInfo.put("color", getColor(R.color.color_FF8809));
                buyAgainInfo.put("tag", 32);
                actions.add(buyAgainInfo);
                break;
            case 4:
                Map<String, Object> buyInfo = new HashMap<>();
                buyInfo.put("text", "再次购买");
                buyInfo.put("color", getColor(R.color.color_FF8809));
                buyInfo.put("tag", 32);
                actions.add(buyInfo);
                break;
            case 5:
                Map<String, Object> buyAginInfo = new HashMap<>();
                buyAginInfo.put("text", "再次购买");
                buyAginInfo.put("color", getColor(R.color.color_FF8809));
                buyAginInfo.put("tag", 32);
                actions.add(buyAginInfo);
        }
        ViewGroup lin = (ViewGroup) findViewById(R.id.lin);
        // With no descriptors, for example status 1, the button row, its divider and the buy-again
        // box are all hidden.
        if (BZUtils.isEmptyCollection(actions)) {
            findViewById(R.id.lin).setVisibility(View.GONE);
            findViewById(R.id.foot_cutline).setVisibility(View.GONE);
            findViewById(R.id.lin_buyagain).setVisibility(View.GONE);
        } else {
            setViewVisible(lin, View.VISIBLE);
            // Clearing first keeps buttons from piling up, because every reload calls this method
            // again.
            lin.removeAllViews();
            for (Map<String, Object> map : actions) {
                TextView tvAction = new TextView(getContext());
                setText(tvAction, map.get("text"));
                // Only the cancel descriptor carries bg border, which gives it an orange outline
                // on white with orange text. Every other button is solid orange with white text.
                if (BZValue.stringValue(map.get("bg")).equals("border")) {
                    new DrawableBuilder().radius(10).borderColor(ColorUtil.getColor(R.color.color_FF8809)).color(ColorUtil.getColor(R.color.color_ffffff)).borderWidth(1).builder(tvAction);
                    tvAction.setTextColor(ColorUtil.getColor(R.color.color_FF8809));
                } else {
                    new DrawableBuilder().radius(10).color(ColorUtil.getColor(R.color.color_FF8809)).builder(tvAction);
                    tvAction.setTextColor(ColorUtil.getColor(R.color.color_ffffff));
                }
                // "Buy again" goes into its own container instead of the button row
                if (map.get("text").equals("再次购买")) {
                    // The regular row and its divider are hidden, and the box is cleared so that
                    // only this one button sits in it.
                    lin.setVisibility(View.GONE);
                    findViewById(R.id.foot_cutline).setVisibility(View.GONE);
                    findViewById(R.id.lin_buyagain).setVisibility(View.VISIBLE);
                    ((ViewGroup) (findViewById(R.id.lin_buyagain))).removeAllViews();
                    ((ViewGroup) (findViewById(R.id.lin_buyagain))).addView(tvAction);
                } else {
                    lin.addView(tvAction);
                    // A regular button hides the buy-again box, so status 0 shows only the
                    // two-button row.
                    findViewById(R.id.lin_buyagain).setVisibility(View.GONE);
                }

                // The text size, the 139 by 52 size and the 30 right margin are raw pixel values.
                // AutoUtils.auto is applied last, after the layout params are set, so it sees
                // these values.
                tvAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(139, 52);
                params.rightMargin = 30;
                tvAction.setSingleLine();
                tvAction.setPadding(0,0,0,0);
                tvAction.setLayoutParams(params);
                tvAction.setGravity(Gravity.CENTER);
                tvAction.setOnClickListener(this);
                // The tag is the Integer autoboxed into the descriptor, which is what onClick's
                // Integer cast expects.
                tvAction.setTag(map.get("tag"));
                AutoUtils.auto(tvAction);
            }
        }
    }

    /**
     * Fills the footer with amounts, payment method, order number and creation time. Most amounts
     * are shown exactly as the server sends them.
     */
    private void bindPaymentInfo(Map<String, Object> result, View fakeView) {
        setText(fakeView.findViewById(R.id.tv_shipping_fee),
                String.format("+ ¥ %s", result.get("shipping_money")));
        setText(fakeView.findViewById(R.id.tv_pay_type), BZValue.stringValue(result.get("payment_type_info")));
        setText(fakeView.findViewById(R.id.tv_total_price), String.format("¥ %s", result.get("goods_money")));
        setText(fakeView.findViewById(R.id.tv_payment), String.format("¥ %s", result.get("pay_money")));
        // StatusConfig picks the label of the total line from the payment type and the order
        // status.
        StatusConfig.setAmountLabel(BZValue.intValue(result.get("payment_type")),BZValue.intValue(result.get("order_status")),((TextView)fakeView.findViewById(R.id.name_all)));
        // favourable_price goes through doubleValue, so a value of 5 prints as "- ¥ 5.0", while
        // the other amounts print as sent.
        setText(fakeView.findViewById(R.id.tv_discount_price), String.format("- ¥ %s", BZValue.doubleValue(result.get("favourable_price"))));
        setText(fakeView.findViewById(R.id.tv), String.format("订单号: %s",  result.get("order_no")));
        setText(fakeView.findViewById(R.id.tv_order_date), String.format("下单时间: %s", BZDateUtil.format(BZValue.longValue(result.get("created_at")),"yyyy-MM-dd HH:mm")));
        // The discount row, holding the destertation text, appears only when comprehensive is
        // exactly 1.
        if (BZValue.intValue(result.get("comprehensive")) == 1) {
            fakeView.findViewById(R.id.discount_ll).setVisibility(View.VISIBLE);
            setText(fakeView.findViewById(R.id.discount_ll_text), result.get("destertation"));
        } else {
            fakeView.findViewById(R.id.discount_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the logistics line with the order_amount value under the logistics label, a fixed time
     * label with no value after it, and the shop name.
     */
    private void bindLogisticsInfo(Map<String, Object> result, View fakeView) {
        setText(fakeView.findViewById(R.id.tv_express), String.format("物流信息: %s", result.get("order_amount")));
        setText(fakeView.findViewById(R.id.tv_express_date), "时间:");
        setText(fakeView.findViewById(R.id.shopname), result.get("shop_name"));
    }

    /**
     * Caches the identifiers that the pay action and the bank-page handoff read later, all taken
     * from this reply.
     */
    private void saveOrderInfo(Map<String, Object> result, View fakeView) {
        paymentType = BZValue.intValue(result.get("payment_type"));
        orderNo = BZValue.stringValue(result.get("order_no"));
        orderId = BZValue.stringValue(result.get("id"));
        outTradeNo = BZValue.stringValue(result.get("out_trade_no"));
    }

    /**
     * Province, city, district and street are joined with no separators, and through %s a missing
     * key prints as null.
     */
    protected void bindReceiverInfo(Map<String, Object> result, View fakeView) {
        setText(fakeView.findViewById(R.id.tv_name), BZValue.stringValue(result.get("receiver_name")));
        setText(fakeView.findViewById(R.id.tv_mobile), result.get("receiver_mobile"));
        setText(fakeView.findViewById(R.id.tv_address),
                String.format("地址:%s%s%s%s", result.get("receiver_province"),
                        result.get("receiver_city"),
                        result.get("receiver_district"),
                        result.get("receiver_address")));


    }

    @Override
    protected int getItemViewType(int viewType, Map<String, Object> o) {
        return 10 + BZValue.intValue(o.get("refund_type")) + BZValue.intValue(o.get("is_evaluate"));
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_order_detail_item;
    }

    @Override
    protected void bindItemView(final Map<String, Object> item, BZRecycleHolder holder, int position) {
        // Each sub-order row hosts a nested vertical list of its goods_info items. A new layout
        // manager and adapter are set on every bind, replacing whatever the recycled holder had.
        RecyclerView rvGoods = (RecyclerView) holder.getView(R.id.rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(new OrderGoodsAdapter(getContext(), (List<Map<String, Object>>) item.get("goods_info")));
        holder.setText(R.id.shop_name, String.format("%s", item.get("shop_name")));
        // Tapping the shop header opens that shop's index page through OwnAct with this row's
        // shop_id.
        holder.getView(R.id.shop_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"},
                        new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, item.get("shop_id")}, false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity, whatever its request and result codes, triggers a fresh detail
        // load.
        super.onActivityResult(requestCode, resultCode, data);
        onRefresh2();

    }

    @Override
    public void onRefresh2() {
        // The order id comes from the s_order_id argument on each call, not from the cached
        // orderId.
        openUrl(API.buildShopUrl("store/order/detail/"+getArgument(new String[]{"s_order_id"}).get("s_order_id")),0,
               new BBCRequestParams(),new Object[0]);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Unboxing the Boolean argument means callers must pass b_is_store; if it is missing, a
        // NullPointerException is thrown here.
        isStore = (Boolean) getArgument(new String[]{"b_is_store"}).get("b_is_store");
        super.initEvent(savedInstanceState);
        // Exactly one header and one footer are added here; onConnComplete reads them back at
        // index 0.
        addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.lay_order_detail_header, null));
        addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.lay_order_detail_footer, null));
        initRecyclerView();
        // Starts the first detail load once the header, footer and recycler are set up.
        onRefresh2();
    }

    @Override
    public void onStart2() {
        setFlexTitle("订单详情");
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage eventMessage) {
        super.onReceivedEventMessageWithMain(eventMessage);
        // Messages not matched to this fragment are ignored.
        if (!eventMessage.matches(this)) return;
        // For flags 74041 and 74048 refresh only when the first extra is true
        if ((eventMessage.getFlag() != 74041 && eventMessage.getFlag() != 74048)
                || (boolean) (eventMessage.getExtras()[0])) {
            // Every other matching flag reloads without any condition. Because of
            // short-circuiting, the extras are read only for the two listed flags.
            onRefresh2();
        }
    }

    @Override
    protected void initView() {
        getRecyclerView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // The tag was set as an Integer in addActionButtons; a clicked view without an Integer tag
        // would make this cast fail.
        switch ((Integer) view.getTag()) {
            case 0: {
                showDialog(0);
                break;
            }
            case 1: {
                showDialog(1);
                break;
            }
            case 2: {
                // Pay request parameters: the order number as out_trade_no, a fixed platform
                // value, and the pay platform and client type looked up by paymentType.
                BBCRequestParams params = new BBCRequestParams();
                params.put("out_trade_no", orderNo);
                params.put("platform", "pifabbc");
                params.put("pay_plat", Cons.PayInfo.payTypeNames.get(paymentType));
                params.put("pay_type", Cons.PayInfo.payClientTypes.get(paymentType));
                params.put("spbill_create_ip", "127.0.0.1");
                // paymentType 1 and 2 request order/pay with codes 2 and 22, and 6 does so with
                // code 23. Type 4 opens the password keyboard dialog instead, and any other value
                // only shows a not-supported toast.
                switch (paymentType) {
                    case 1: {
                        openUrl(API.buildRootUrl("order/pay"), params, 2);
                        break;
                    }
                    case 2: {
                        openUrl(API.buildRootUrl("order/pay"), params, 22);
                        break;
                    }
                    case 4: {
                        showDialog(4);
                        break;
                    }
                    case 6: {
                        openUrl(API.buildRootUrl("order/pay"), params, 23);
                        break;
                    }
                    default: {
                        toast("暂不支持此支付方式");
                    }
                }
                break;
            }
            case 21: {
                // Tag 21 (confirm receipt) maps to dialog id 2, whose positive button sends the
                // confirm request.
                showDialog(2);
                break;
            }
            case 32: {
                // Buy again posts the s_order_id argument as order_id, and the reply arrives as
                // code 32.
                openUrl(API.buildShopUrl("cart/buyAgain"), new BBCRequestParams(new String[]{"order_id"}, new String[]{BZValue.stringValue(getArgument(new String[]{"s_order_id"}).get("s_order_id"))}), 32);
                break;
            }
            case 33: {
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", ReturnGoodsFrag.class}, false);
                break;
            }
        }
    }


    @Override
    protected Dialog onCreateDialog(final int dialogId, Bundle args, final Object extra) {
        BZDialog dialog = null;
        switch (dialogId) {
            case 0: {
                dialog = new BZAlertDialog(getContext()).setMessage("确认删除当前订单吗?")
                        .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                            @Override
                            public void onButtonClick(View view, Object extra, int whichDialog) {
                                switch (view.getId()) {
                                    case R.id.btn_positive: {
                                        break;
                                    }
                                }
                            }
                        });
                break;
            }
            case 1: {
                dialog = new BZAlertDialog(getContext()).setMessage("确认取消当前订单吗?")
                        .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                            @Override
                            public void onButtonClick(View view, Object extra, int whichDialog) {
                                switch (view.getId()) {
                                    case R.id.btn_positive: {
                                        // The order id is read straight from the fragment
                                        // arguments, and the reply comes back as code 1.
                                        openUrl(API.buildShopUrl("user/order/cancel/" + getArguments().getString("s_order_id")), 2,
                                                new BBCRequestParams(), 1);
                                        break;
                                    }
                                }
                            }
                        });
                break;
            }
            case 2: {
                dialog = new BZAlertDialog(getContext()).setMessage("确认已收到货物吗?")
                        .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                            @Override
                            public void onButtonClick(View view, Object extra, int whichDialog) {
                                switch (view.getId()) {
                                    case R.id.btn_positive: {
                                        // The reply to this confirm request comes back as code 4,
                                        // which finishes the activity.
                                        openUrl(API.buildShopUrl("user/order/confirm/" + getArguments().getString("s_order_id")), 2,
                                                new BBCRequestParams(), 4);
                                        break;
                                    }
                                }
                            }
                        });
                break;
            }
            case 4: {
                KeyboardDialog keyboardDialog = new KeyboardDialog(getContext());
                View view = LayoutInflater.from(getContext()).inflate(R.layout.lay_password_keyboard_input, (ViewGroup) keyboardDialog.getContentView(), false);
                // Gives the digit row a bordered background before the view is added to the
                // keyboard dialog.
                UltimateViewHelper.setBackground(view.findViewById(R.id.lin), 0, 15, getColor(R.color.c_c9c9c9), 1);
                keyboardDialog.addView3(view);
                keyboardDialog.setPointEnabled(false);
                keyboardDialog.setKeyboardClickListener(this);
                // Six text views receive the digits, one per password character.
                keyboardDialog.setTextViews(
                        ((TextView) view.findViewById(R.id.tv_num1)),
                        ((TextView) view.findViewById(R.id.tv_num2)),
                        ((TextView) view.findViewById(R.id.tv_num3)),
                        ((TextView) view.findViewById(R.id.tv_num4)),
                        ((TextView) view.findViewById(R.id.tv_num5)),
                        ((TextView) view.findViewById(R.id.tv_num6)));
                // tv_add_cart is shown and used as a forgot-password link: it closes this dialog
                // and opens ForgetPwdFrag with i_forget_type 1.
                setViewVisible(view.findViewById(R.id.tv_add_cart), View.VISIBLE);
                setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog(dialogId);
                        replaceFragment(new ForgetPwdFrag().setArgument(new String[]{"i_forget_type"}, new Object[]{1}), true);
                    }
                }, view.findViewById(R.id.tv_add_cart));
                dialog = keyboardDialog;
                break;
            }
            case 5: {
                dialog = new BZAlertDialog(getContext())
                        .setTitle("系统升级,您的默认支付密码为123456").setMessage("如已修改,请忽略此提示!").setSingleOk(true).setPositiveText("我知道了")
                        .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                            @Override
                            public void onButtonClick(View view, Object clickExtra, int whichDialog) {
                                switch (view.getId()) {
                                    case R.id.btn_positive: {
                                        // Passes the extra this dialog was created with on to
                                        // dialog 4.
                                        showDialog(4, null, extra);
                                        break;
                                    }
                                }
                            }
                        });
                break;
            }
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int dialogId, Dialog dialog, Bundle args, Object extra) {
        // Dialogs are reused between shows, so each time dialog 4 appears its six digit views are
        // blanked; otherwise an earlier entry would still be on screen.
        if (dialogId == 4) {
            KeyboardDialog keyboardDialog = (KeyboardDialog) dialog;
            setText(keyboardDialog.findViewById(R.id.tv_num1), "");
            setText(keyboardDialog.findViewById(R.id.tv_num2), "");
            setText(keyboardDialog.findViewById(R.id.tv_num3), "");
            setText(keyboardDialog.findViewById(R.id.tv_num4), "");
            setText(keyboardDialog.findViewById(R.id.tv_num5), "");
            setText(keyboardDialog.findViewById(R.id.tv_num6), "");
        }
    }

    @Override
    public void onKeyClick(KeyboardDialog dialog, TextView view) {

    }

    @Override
    public void onTextComplete(KeyboardDialog dialog, final String password) {
    }
}
