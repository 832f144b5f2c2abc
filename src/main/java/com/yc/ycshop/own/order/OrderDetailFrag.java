/*
 * Shows the details of one order, fetched by the s_order_id argument. onRefresh2 requests the
 * order, and onConnComplete handles every reply by its flag. A detail reply caches the payment
 * fields, fills the header and footer views, sets the status buttons and loads the son_order list;
 * each sub-order gets its own nested goods adapter. The bottom buttons carry integer tags that
 * onClick turns into dialogs, payment requests or screens, and those replies come back to
 * onConnComplete under their own flags. initEvent must add the header and footer before the first
 * refresh, because the detail branch writes into both.
 */
package com.yc.ycshop.own.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.helpdesk.hx.ui.HXLoginActivity;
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
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.quavitec.bzframeworkui.BZWebFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.Cons;
import com.yc.ycshop.common.GoodsProcess;
import com.yc.ycshop.common.UtilsPrice;
import com.yc.ycshop.loginAndRegister.ForgetPwdFrag;
import com.yc.ycshop.mvp.ui.returngoods.ReturnGoodsFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.logistics.LogisticsFrag;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.BaiLingTools;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.weight.BZAlertDialogN;
import com.yc.ycshop.weight.GoodsImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recycler fragment whose list rows are sub-order maps, with one header view (status, receiver,
 * express) and one footer view (prices). It is also the click listener for the bottom buttons, the
 * keyboard listener for the payment password dialog and the refresh listener.
 */
public class OrderDetailFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>>
        implements View.OnClickListener, KeyboardDialog.OnKeyboardClickListener, OnRefreshListener {

    /**
     * Set only inside updateStatusButtons, through the switch expression. bindGoodsItem reads it
     * to decide whether review buttons appear (3 or 4). In store mode updateStatusButtons is
     * skipped, so it keeps its default 0 and no review buttons show.
     */
    private int orderStatus;
    /**
     * Chosen payment method from the last detail reply. It selects the branch in onClick tag 2 and
     * is the lookup key into the Cons payment maps.
     */
    private int paymentType;
    /**
     * Sent as out_trade_no when a payment request is built in onClick.
     */
    private String orderNo;
    /**
     * Used, together with outTradeNo, only by the flag 24 handler.
     */
    private String orderId;
    private String outTradeNo;
    /**
     * Inflated once in initEvent and rewritten on every detail reply; any binding before initEvent
     * has run would hit a null view.
     */
    private View headerView;
    /**
     * Order number from the last detail reply, passed to LogisticsFrag on tag 20.
     */
    private String orderNoText;
    /**
     * Read from the b_is_store argument. When true, the status buttons are not bound and both
     * bottom bars are hidden.
     */
    private boolean isStore;

    @Override
    protected int setContentView() {
        return R.layout.lay_order_detail;
    }

    /**
     * Maps order_status to the four progress icons and the two bottom buttons. The tags written
     * here are exactly what onClick switches on. For example, status 2 gives icon1 tag 20
     * (logistics screen) and icon2 tag 21 (confirm receipt dialog).
     */
    private void updateStatusButtons(Map<String, Object> orderInfo) {

        List<String> leftButtons = new ArrayList<>();
        BZLogger.logIfDebug("order_status:" + BZValue.intValue(orderInfo.get("order_status")));
        boolean isShowBottom = true;
        // The assignment inside the switch is what updates the orderStatus field.
        switch (orderStatus = BZValue.intValue(orderInfo.get("order_status"))) {
            case 0:
                //待付款
                ((ImageView) headerView.findViewById(R.id.wait_pay_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_deliver_iv)).setImageResource(R.drawable.ic_order_detail_status_unfinish);
                ((ImageView) headerView.findViewById(R.id.wait_receive_iv)).setImageResource(R.drawable.ic_order_detail_status_unfinish);
                ((ImageView) headerView.findViewById(R.id.finish_iv)).setImageResource(R.drawable.ic_order_detail_status_unfinish);
                ((ImageView) findViewById(R.id.bootom_icon1)).setImageResource(R.drawable.ic_order_cancel);
                // Tag 1 makes onClick open cancel dialog 1.
                findViewById(R.id.bootom_icon1).setTag(1);
                findViewById(R.id.bootom_icon2).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.bootom_icon2)).setImageResource(R.drawable.ic_order_pay);
                // Tag 2 leads to the payment branch of onClick, which depends on paymentType.
                findViewById(R.id.bootom_icon2).setTag(2);
                break;
            case 1:
                //待发货
                ((ImageView) headerView.findViewById(R.id.wait_pay_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_deliver_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_receive_iv)).setImageResource(R.drawable.ic_order_detail_status_unfinish);
                ((ImageView) headerView.findViewById(R.id.finish_iv)).setImageResource(R.drawable.ic_order_detail_status_unfinish);
                ((ImageView) findViewById(R.id.bootom_icon1)).setImageResource(R.drawable.ic_order_customer);
                // Tag 34 opens the customer service screen through contactService; icon2 is
                // hidden, so only one action remains.
                findViewById(R.id.bootom_icon1).setTag(34);
                findViewById(R.id.bootom_icon2).setVisibility(View.GONE);
                break;
            case 6:
                ((ImageView) headerView.findViewById(R.id.wait_pay_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_deliver_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_receive_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.finish_iv)).setImageResource(R.drawable.ic_order_detail_status_unfinish);
                // Status 6 marks three steps done and hides the whole bottom bar.
                isShowBottom = false;
                break;
            case 2:
                //待收货
                ((ImageView) headerView.findViewById(R.id.wait_pay_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_deliver_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_receive_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.finish_iv)).setImageResource(R.drawable.ic_order_detail_status_unfinish);
                ((ImageView) findViewById(R.id.bootom_icon1)).setImageResource(R.drawable.ic_order_logistics);
                // Tag 20 opens LogisticsFrag; tag 21 below asks for confirmation of receipt.
                findViewById(R.id.bootom_icon1).setTag(20);
                findViewById(R.id.bootom_icon2).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.bootom_icon2)).setImageResource(R.drawable.ic_order_receive);
                findViewById(R.id.bootom_icon2).setTag(21);
                break;
            case 3:
                //已完成
                ((ImageView) headerView.findViewById(R.id.wait_pay_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_deliver_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_receive_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.finish_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                // cancel_iv is reused here as a stamp showing the finished image.
                headerView.findViewById(R.id.cancel_iv).setVisibility(View.VISIBLE);
                ((ImageView) headerView.findViewById(R.id.cancel_iv)).setImageResource(R.drawable.ic_finished);
                ((ImageView) findViewById(R.id.bootom_icon1)).setImageResource(R.drawable.ic_order_rebuy);
                // Tag 32 posts a buy-again request whose reply (flag 32) opens the cart.
                findViewById(R.id.bootom_icon1).setTag(32);
                findViewById(R.id.bootom_icon2).setVisibility(View.GONE);
                break;
            // Status 4 is handled exactly like status 3.
            case 4:
                //已完成
                ((ImageView) headerView.findViewById(R.id.wait_pay_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_deliver_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_receive_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.finish_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                headerView.findViewById(R.id.cancel_iv).setVisibility(View.VISIBLE);
                ((ImageView) headerView.findViewById(R.id.cancel_iv)).setImageResource(R.drawable.ic_finished);
                ((ImageView) findViewById(R.id.bootom_icon1)).setImageResource(R.drawable.ic_order_rebuy);
                findViewById(R.id.bootom_icon1).setTag(32);
                findViewById(R.id.bootom_icon2).setVisibility(View.GONE);
                break;
            case 5:
                // Status 5 leaves the progress icons untouched and hides their row (top_al) in
                // favour of the top status text.
                headerView.findViewById(R.id.top_status_tv).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.top_al).setVisibility(View.INVISIBLE);
                headerView.findViewById(R.id.cancel_iv).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.bootom_icon1)).setImageResource(R.drawable.ic_order_rebuy_gray);
                findViewById(R.id.bootom_icon1).setTag(32);
                findViewById(R.id.bootom_icon2).setVisibility(View.GONE);
                break;
            case 7:
                ((ImageView) headerView.findViewById(R.id.wait_pay_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_deliver_iv)).setImageResource(R.drawable.ic_order_detail_status_finish);
                ((ImageView) headerView.findViewById(R.id.wait_receive_iv)).setImageResource(R.drawable.ic_order_detail_status_unfinish);
                ((ImageView) headerView.findViewById(R.id.finish_iv)).setImageResource(R.drawable.ic_order_detail_status_unfinish);
                // Status 7 marks the same progress as status 1, but with no bottom bar.
                isShowBottom = false;
                break;
            // An unlisted status changes no icons or tags, yet the bar below is still shown with
            // whatever an earlier bind left.
            default:
                break;
        }

        BZLogger.logIfDebug("isShowBottom:" + isShowBottom);
        // The listeners are attached on every bind, even when icon2 is gone.
        if (isShowBottom) {
            findViewById(R.id.bootom_all).setVisibility(View.VISIBLE);
            findViewById(R.id.bootom_icon1).setOnClickListener(this);
            findViewById(R.id.bootom_icon2).setOnClickListener(this);
        } else {
            findViewById(R.id.bootom_all).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the price footer. shipping_type is compared with the strings "1" and "2", so any other
     * value, including the same number in a non-string type, gives an empty label.
     */
    private void bindPriceInfo(Map<String, Object> orderInfo, View topView) {
        setText(topView.findViewById(R.id.tv_shipping_type), orderInfo.get("shipping_type") == null ? "" :
                orderInfo.get("shipping_type").equals("1") ? "物流配送" : orderInfo.get("shipping_type").equals("2") ? "上门自提" : "");
        // The raw values are formatted with %s, so a missing field prints as "null".
        setText(topView.findViewById(R.id.tv_shipping_fee), String.format("+ ¥ %s", orderInfo.get("shipping_money")));
        setText(topView.findViewById(R.id.tv_pay_type), BZValue.stringValue(orderInfo.get("payment_type_info")));
        setText(topView.findViewById(R.id.tv_total_price), String.format("¥ %s", orderInfo.get("goods_money")));
        setText(topView.findViewById(R.id.tv_payment), String.format("%s", orderInfo.get("pay_money")));
        // The label above the paid amount is chosen by StatusConfig from both the payment type and
        // the status.
        StatusConfig.setAmountLabel(BZValue.intValue(orderInfo.get("payment_type")),
                BZValue.intValue(orderInfo.get("order_status")), (TextView) topView.findViewById(R.id.name_all));
        // Passing through doubleValue always adds a decimal: a favourable_price of 5 shows as "- ¥
        // 5.0".
        setText(topView.findViewById(R.id.tv_discount_price), String.format("- ¥ %s", BZValue.doubleValue(orderInfo.get("favourable_price"))));
        setText(topView.findViewById(R.id.tv), String.format("订单号: %s", orderInfo.get("order_no")));
        setText(topView.findViewById(R.id.tv_order_date), String.format("下单时间: %s", BZDateUtil.format(BZValue.longValue(orderInfo.get("created_at")), "yyyy-MM-dd HH:mm")));
        // The discount row shows only when comprehensive equals 1, and its text then comes from
        // destertation.
        if (BZValue.intValue(orderInfo.get("comprehensive")) == 1) {
            topView.findViewById(R.id.discount_ll).setVisibility(View.VISIBLE);
            setText(topView.findViewById(R.id.discount_ll_text), orderInfo.get("destertation"));
        } else {
            topView.findViewById(R.id.discount_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the express line of the header from the order_amount field, sets a fixed time label
     * and the shop name; onConnComplete passes headerView as topView.
     */
    private void bindExpressInfo(Map<String, Object> orderInfo, View topView) {
        setText(topView.findViewById(R.id.tv_express), String.format("物流信息: %s", orderInfo.get("order_amount")));
        setText(topView.findViewById(R.id.tv_express_date), "时间:");
        setText(topView.findViewById(R.id.shopname), orderInfo.get("shop_name"));
    }

    /**
     * Caches the fields that later clicks and the flag 24 handler need. They are replaced on each
     * detail reply, so a payment click sees the latest values.
     */
    private void saveOrderInfo(Map<String, Object> orderInfo, View topView) {
        paymentType = BZValue.intValue(orderInfo.get("payment_type"));
        orderNo = BZValue.stringValue(orderInfo.get("order_no"));
        orderId = BZValue.stringValue(orderInfo.get("id"));
        outTradeNo = BZValue.stringValue(orderInfo.get("out_trade_no"));
    }

    /**
     * The address is joined with no separators: province, city, district and street in that order.
     */
    protected void bindReceiverInfo(Map<String, Object> orderInfo, View topView) {
        setText(topView.findViewById(R.id.tv_name), BZValue.stringValue(orderInfo.get("receiver_name")));
        setText(topView.findViewById(R.id.tv_mobile), orderInfo.get("receiver_mobile"));
        setText(topView.findViewById(R.id.tv_address), String.format("%s%s%s%s", orderInfo.get("receiver_province"), orderInfo.get("receiver_city"),
                orderInfo.get("receiver_district"), orderInfo.get("receiver_address")));
    }

    /**
     * Each row is one sub-order. A fresh LinearLayoutManager and goods adapter are built on every
     * bind, so the nested list always matches the row's goods_info.
     */
    @Override
    protected void bindItemView(final Map<String, Object> item, BZRecycleHolder holder, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast is unchecked; goods_info must be a list of maps for the nested adapter.
        recyclerView.setAdapter(new OrderDetailGoodsAdapter(getContext(), (List<Map<String, Object>>) item.get("goods_info")));
        holder.setText2(R.id.shop_name, String.format("%s", item.get("shop_name")));
        holder.findView(R.id.shop_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop page for the sub-order's shop_id inside OwnAct.
                startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"},
                        new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, item.get("shop_id")}, false);
            }
        });
    }

    /**
     * 订单商品列表
     */
    public class OrderDetailGoodsAdapter extends BZRecycleAdapter {

        /**
         * Rows arrive untyped from the raw adapter and are cast to maps before binding.
         */
        @Override
        protected void onBindViewHolder(Object o, BZRecycleHolder holder, int position) {
            bindGoodsItem((Map<String, Object>) o, holder, position);
        }

        /**
         * The goods list is loaded at construction, so the adapter is full before it is attached.
         */
        public OrderDetailGoodsAdapter(Context context, List<Map<String, Object>> data) {
            super(context);
            insertAll(data);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_order_list_goods_item;
        }

        /**
         * Binds one goods row. An item without a spec shows "¥" plus the price; with a spec it
         * shows the spec line and a combined label. For example, price 12.5 and sku_name 500g give
         * "¥12.5/500g", which UtilsPrice then styles.
         */
        protected void bindGoodsItem(final Map<String, Object> item, BZRecycleHolder holder, int position) {
            holder.setText2(R.id.tv_name, item.get("goods_name"));
            ImageLoader.load(((GoodsImageView) holder.findView(R.id.iv_img)), item.get("image"));
            holder.setText2(R.id.goodsnum, String.format("x %s", item.get("num")));
            final StringBuilder priceLabel = new StringBuilder();
            // stringValue is checked before the null test, so the null test matters only if
            // stringValue lets null through.
            if (BZValue.stringValue(item.get("sku_name")).equals("") || item.get("sku_name") == null) {
                holder.setVisibility(holder.findView(R.id.tv_specification), View.GONE);
                priceLabel.append(String.format("¥%s", item.get("price")));
            } else {
                holder.setVisibility(holder.findView(R.id.tv_specification), View.VISIBLE);
                holder.setViewText(holder.findView(R.id.tv_specification), String.format("规格： %s", BZValue.stringValue(item.get("sku_name"))));
                priceLabel.append(String.format("¥%s", item.get("price") + "/" + item.get("sku_name")));
            }
            UtilsPrice.setPriceText(getContext(), ((TextView) holder.findView(R.id.tv_total_price)), priceLabel.toString());
            // Tag badges for the goods are drawn by GoodsProcess from the same item map.
            GoodsProcess.bindAllTags(item, holder.getItemView());

            // Review controls appear only for statuses 3 and 4, using the outer fragment's
            // orderStatus. is_evaluate is compared with the string "0" to tell unreviewed from
            // reviewed.
            if (orderStatus == 4 || orderStatus == 3) {
                if (item.get("is_evaluate").equals("0")) {
                    //未评价
                    holder.setVisibility(holder.findView(R.id.evaluate_iv), View.VISIBLE);
                    holder.setVisibility(holder.findView(R.id.evaluate_finish_iv), View.GONE);

                } else {
                    //已评价
                    holder.setVisibility(holder.findView(R.id.evaluate_iv), View.GONE);
                    holder.setVisibility(holder.findView(R.id.evaluate_finish_iv), View.VISIBLE);
                }

                // The review click is attached only in this branch and opens the review screen for
                // this goods item.
                holder.findView(R.id.evaluate_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoReviewGoods(item);
                    }
                });
            }
        }
    }

    /**
     * Dispatches on the integer tag set by updateStatusButtons, so every tag written there needs a
     * case here.
     */
    @Override
    public void onClick(View v) {
        switch ((int) v.getTag()) {
            case 0:
                showDialog(0);
                break;
            case 1:
                showDialog(1);
                break;
            case 2:
                // Payment request. pay_plat and pay_type are looked up in the Cons maps by
                // paymentType, and orderNo is sent as out_trade_no.
                BBCRequestParams params2 = new BBCRequestParams();
                params2.put("out_trade_no", orderNo);
                params2.put("platform", "pifabbc");
                params2.put("pay_plat", Cons.PayInfo.payTypeNames.get(paymentType));
                params2.put("pay_type", Cons.PayInfo.payClientTypes.get(paymentType));
                params2.put("spbill_create_ip", "127.0.0.1");
                // paymentType picks the reply flag. Type 1 sends flag 2 (wxPay data), type 2 sends
                // flag 22 (aliPay string) and type 6 sends flag 23 (web payment page). Type 4 asks
                // for the password on dialog 4 instead of sending a request.
                switch (paymentType) {
                    case 1:
                        openUrl(API.buildRootUrl("order/pay"), params2, 2);
                        break;
                    case 2:
                        openUrl(API.buildRootUrl("order/pay"), params2, 22);
                        break;
                    case 4:
                        showDialog(4);
                        break;
                    case 6:
                        openUrl(API.buildRootUrl("order/pay"), params2, 23);
                        break;
                    default:
                        toast("暂不支持此支付方式");
                        break;
                }
                break;
            // The order id comes from the fragment arguments, while the order number comes from
            // the last detail reply.
            case 20:
                //物流动态
                startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_order_id", "s_order_no"}, new
                        Object[]{"key_ultimate_frag_jump", LogisticsFrag.class,
                        BZValue.stringValue(getArgument(new String[]{"s_order_id"}).get("s_order_id")), orderNoText}, false);
                break;
            case 21:
                //确定收货
                showDialog(2);
                break;
            // The order id for buy-again is taken from the arguments, not from the cached orderId.
            case 32:
                //再次购买
                openUrl(API.buildShopUrl("cart/buyAgain"), new BBCRequestParams(new String[]{"order_id"}, new
                        String[]{BZValue.stringValue(getArgument(new String[]{"s_order_id"}).get("s_order_id"))}), 32);
                break;
            case 33:
                //申请售后
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump",
                        ReturnGoodsFrag.class}, false);
                break;
            // Leads to the customer service screen built by contactService.
            case 34:
                //拨打客服
                contactService();
                break;
            default:
                break;
        }
    }

    /**
     * Builds each dialog by id. data is the object passed to showDialog and is kept for dialog 5's
     * follow-up. An unknown id returns null.
     */
    @Override
    protected Dialog onCreateDialog(final int dialogId, Bundle args, final Object data) {
        BZDialog dialog = null;
        switch (dialogId) {
            case 0:
                dialog = new BZAlertDialogN(getContext()).setMessage("确认删除当前订单吗?").setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                    @Override
                    public void onButtonClick(View v, Object clickData, int buttonTag) {
                        if (v.getId() == R.id.btn_positive) {
                        }
                    }
                });
                break;
            case 1:
                // A positive answer posts the cancel request with flag 1; its reply is toasted and
                // the order reloaded.
                dialog = new BZAlertDialogN(getContext()).setMessage("确认取消当前订单吗?").setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                    @Override
                    public void onButtonClick(View v, Object clickData, int buttonTag) {
                        if (v.getId() == R.id.btn_positive) {
                            openUrl(API.buildShopUrl("user/order/cancel/" + getArguments().getString("s_order_id")), 2,
                                    new BBCRequestParams(), 1);
                        }
                    }
                });
                break;
            case 2:
                dialog = new BZAlertDialogN(getContext()).setMessage("确认已收到货物吗?").setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                    @Override
                    public void onButtonClick(View v, Object clickData, int buttonTag) {
                        if (v.getId() == R.id.btn_positive) {
                            // Confirming receipt uses flag 4, whose reply finishes the host
                            // activity rather than refreshing.
                            openUrl(API.buildShopUrl("user/order/confirm/" + getArguments().getString("s_order_id")), 2,
                                    new BBCRequestParams(), 4);
                        }
                    }
                });
                break;
            case 4:
                // Payment password dialog. Six text views are the digit slots, the decimal point
                // is disabled and key events go to this fragment.
                KeyboardDialog dialog4 = new KeyboardDialog(getContext());
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.lay_password_keyboard_input, (ViewGroup) dialog4.getContentView(), false);
                UltimateViewHelper.setBackground(contentView.findViewById(R.id.lin), 0, 15.0F, getColor(R
                        .color.c_c9c9c9), 1);
                dialog4.addView3(contentView);
                dialog4.setPointEnabled(false);
                dialog4.setKeyboardClickListener(this);
                dialog4.setTextViews((TextView) contentView.findViewById(R.id.tv_num1),
                        (TextView) contentView.findViewById(R.id.tv_num2),
                        (TextView) contentView.findViewById(R.id.tv_num3),
                        (TextView) contentView.findViewById(R.id.tv_num4),
                        (TextView) contentView.findViewById(R.id.tv_num5),
                        (TextView) contentView.findViewById(R.id.tv_num6));
                //忘记密码
                setViewVisible(contentView.findViewById(R.id.tv_add_cart), View.VISIBLE);
                // The forgot-password link closes this dialog first, then replaces the fragment
                // with ForgetPwdFrag using type 1.
                setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(dialogId);
                        replaceFragment(new ForgetPwdFrag().setArgument(new String[]{"i_forget_type"}, new Object[]{1}), true);
                    }
                }, contentView.findViewById(R.id.tv_add_cart));
                dialog = dialog4;
                break;
            case 5:
                // After the notice is acknowledged, dialog 4 opens with the same data object.
                dialog = new BZAlertDialogN(getContext()).setTitle("系统升级,您的默认支付密码为123456").setMessage("如已修改,请忽略此提示!")
                        .setSingleOk(true).setPositiveText("我知道了")
                        .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                            @Override
                            public void onButtonClick(View v, Object clickData, int buttonTag) {
                                if (v.getId() == R.id.btn_positive) {
                                    showDialog(4, null, data);
                                }
                            }
                        });
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int dialogId, Dialog dialog, Bundle args, Object data) {
        // Clears the six digit slots each time dialog 4 is shown, so a reopened dialog starts
        // empty.
        switch (dialogId) {
            case 4:
                KeyboardDialog dialog4 = (KeyboardDialog) dialog;
                setText(dialog4.findViewById(R.id.tv_num1), "");
                setText(dialog4.findViewById(R.id.tv_num2), "");
                setText(dialog4.findViewById(R.id.tv_num3), "");
                setText(dialog4.findViewById(R.id.tv_num4), "");
                setText(dialog4.findViewById(R.id.tv_num5), "");
                setText(dialog4.findViewById(R.id.tv_num6), "");
                break;
        }
    }

    @Override
    public void onConnComplete(String response, int flag, Object... extras) {
        // Every request reply arrives here and is split by the flag given to openUrl.
        switch (flag) {
            case 0:
            default:
                // Flag 0 and any unlisted flag are treated as an order detail reply.
                Map<String, Object> temp = (Map<String, Object>) BZJson.toMap(response).get("data");
                // Binding happens only when data is non-empty and its string form is longer than
                // six characters; otherwise the screen keeps its previous contents.
                if (!BZUtils.anyEmpty(new Object[]{temp}) && BZValue.stringValue(BZJson.toMap(response).get("data")).length() > 6) {
                    orderNoText = BZValue.stringValue(temp.get("order_no"));
                    //订单信息
                    saveOrderInfo(temp, headerView);

                    //地址信息
                    bindReceiverInfo(temp, headerView);

                    //物流信息
                    bindExpressInfo(temp, headerView);

                    //价格信息
                    bindPriceInfo(temp, (View) getFooterViews().get(0));
                    ((ImageView) headerView.findViewById(R.id.iv_status)).setImageResource(StatusConfig.getStatusIcon(BZValue.intValue(temp.get("order_status"))));

                    // Store mode skips the status buttons and hides both bottom bars, leaving
                    // orderStatus unchanged.
                    if (!isStore) {
                        //状态信息
                        updateStatusButtons(temp);
                    } else {
                        findViewById(R.id.lin).setVisibility(View.GONE);
                        findViewById(R.id.lin_buyagain).setVisibility(View.GONE);
                    }
                    //加载货物
                    setListData((List<Map<String, Object>>) temp.get("son_order"), true);
                }
                break;
            // Cancel replies show the server msg and reload the order so the buttons follow the
            // new status.
            case 1: //cancel
            case 3:
                toast(BZValue.stringValue(JsonFormat.toMap(response).get("msg")));
                onRefresh2();
                break;
            case 2://微信支付
                Map<String, Object> wxPayInfo = (Map<String, Object>) BZJson.toMap(response).get("data");
                Map<String, Object> data = new HashMap<>();
                data.put("appid", wxPayInfo.get("appId"));
                data.put("partnerid", wxPayInfo.get("partnerid"));
                data.put("prepayid", wxPayInfo.get("prepayid"));
                data.put("noncestr", wxPayInfo.get("noncestr"));
                data.put("sign", wxPayInfo.get("sign"));
                data.put("timestamp", wxPayInfo.get("timestamp"));
                // The simple class name is passed to the payment helper as a tag.
                BZPay.wxPay(getContext(), data, getClass().getSimpleName());
                break;
            case 4://确认收货
                getActivity().finish();
                break;
            case 5:
                toast(BZValue.stringValue(JsonFormat.toMap(response).get("msg")));
                onRefresh2();
                break;
            case 22: //ali
                // This payment reads the top-level result field, not data.
                BZPay.aliPay(getActivity(), BZValue.stringValue(BZJson.toMap(response).get("result")), getClass().getSimpleName());
                break;
            case 23: //bankurl
                Map<String, Object> urlData = BZJson.toMap(response);
                // Flag 23 opens the returned payment URL in a web fragment, with b_web_close set
                // to false.
                replaceFragment(new BZWebFrag().setArgument(
                        new String[]{"s_web_load_url", "s_flex_title", "b_web_close"},
                        new Object[]{urlData.get("data"), "农行支付", false}), true);
                break;
            case 24:
                // Flag 24 hands the reply data and the cached ids and payment type to
                // BaiLingTools.
                Map<String, Object> bailingData = (Map<String, Object>) BZJson.toMap(response).get("data");
                BaiLingTools.pay(this, bailingData, orderId, outTradeNo, String.valueOf(paymentType));
                break;
            case 32:
                // A successful buy-again opens the cart screen with needback set to true.
                BZToast.showString("再次购买成功");
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "needback"},
                        new Object[]{"key_ultimate_frag_jump", ShoppingCartFrag.class, true}, false);
                break;
        }
    }

    @Override
    protected void initView() {
        // Removes the app bar shadow, the list padding and the scrollbar so the header sits flush.
        getFlexibleAppBarLayout().setElevationStateListAnimator(0);
        getRecyclerView().setPadding(0, 0, 0, 0);
        getRecyclerView().setScrollBarSize(0);
    }

    @Override
    public boolean isShowProgress(int flag) {
        return true;
    }

    @Override
    public void onKeyClick(KeyboardDialog dialog, TextView keyView) {

    }

    @Override
    public void onTextComplete(KeyboardDialog dialog, String text) {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Read before super.initEvent so that isStore is set before any base setup runs.
        isStore = (boolean) getArgument(new String[]{"b_is_store"}).get("b_is_store");
        super.initEvent(savedInstanceState);
        // The header is inflated with no parent; the list adds it as a header view.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.lay_order_detail_header_new, null);
        addHeaderView(headerView);
        // This footer becomes getFooterViews().get(0), which the detail branch binds prices into.
        addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.lay_order_detail_footer_new, null));
        initRecyclerView();
        // The first load runs only after the header, footer and list exist.
        onRefresh2();
    }

    @Override
    public void onStart2() {
        setFlexTitle("订单详情");
    }

    @Override
    protected int getItemViewType(int dataPosition, Map<String, Object> dataObject1) {
        // The type is refund_type + 10 + is_evaluate; for example, refund_type 1 and is_evaluate 0
        // give 11. Every type maps to the same layout, so equal sums are harmless.
        return BZValue.intValue(dataObject1.get("refund_type")) + 10 + BZValue.intValue(dataObject1.get("is_evaluate"));
    }

    @Override
    public int getItemViewResource2(int itemViewType) {
        return R.layout.lay_order_detail_item;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, such as the review screen started with request code 1, triggers
        // a reload.
        onRefresh2();
    }

    @Override
    public void onRefresh2() {
        // Fetches the order by the s_order_id argument; the reply goes to the detail branch of
        // onConnComplete.
        openUrl(API.buildShopUrl("user/order/detail/" + getArgument(new String[]{"s_order_id"}).get("s_order_id")), 0, new BBCRequestParams());
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage eventMessage) {
        super.onReceivedEventMessageWithMain(eventMessage);
        // Only messages addressed to this fragment cause a reload.
        if (eventMessage.matches(this)) {
            // these two events carry a flag telling whether to refresh
            if (eventMessage.getFlag() == 74041
                    || eventMessage.getFlag() == 74048) {
                // The first extra is cast to boolean, so these two flags must carry one.
                if ((boolean) eventMessage.getExtras()[0]) {
                    onRefresh2();
                }
            } else {
                onRefresh2();
            }
        }
    }

    /**
     * Opens HXLoginActivity and identifies the user either by the device id or by the stored
     * profile.
     */
    private void contactService() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), HXLoginActivity.class);

        // 未登录时以设备标识作为 user_id，已登录时传入用户 id、头像、昵称和电话
        String deviceNum;
        // With no user token, the device's ANDROID_ID is sent as user_id and no profile extras are
        // added.
        if (BZUtils.anyEmpty(new Object[]{getUserToken()})) {
            deviceNum = Settings.System.getString(this.getActivity().getContentResolver(),
                    Settings.System.ANDROID_ID);
            BZLogger.logIfDebug("设备的唯一标识：" + deviceNum);
            intent.putExtra("user_id", deviceNum);
        } else {
            BZLogger.logIfDebug("用户id：" + (String) getPreference("user_info", "s_user_id").get("s_user_id"));
            // With a token, the user id and the avatar, nickname and phone values are read from
            // the user_info and user_baseinfo preferences.
            intent.putExtra("user_id", (String) getPreference("user_info", "s_user_id").get("s_user_id"));
            //设置用户头像
            intent.putExtra("user_head", (String) getPreference("user_baseinfo", "s_user_headimg").get("s_user_headimg"));
            //设置用户昵称
            intent.putExtra("user_name", (String) getPreference("user_baseinfo", "s_nick_name").get("s_nick_name"));
            //设置用户的电话
            intent.putExtra("user_tel", (String) getPreference("user_baseinfo", "s_user_tel").get("s_user_tel"));
        }
        startActivity(intent);
    }

    /**
     * Uses request code 1 so that returning from ReviewGoodsFrag reloads the order through
     * onActivityResult.
     */
    private void gotoReviewGoods(Map<String, Object> data) {
        startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key",
                "ultimate_jump_class", "s_order_goods_id", "s_goods_img"},
                new Object[]{"key_ultimate_frag_jump", ReviewGoodsFrag.class, data.get("order_goods_id"), data.get
                        ("image")}, 1);
    }
}
