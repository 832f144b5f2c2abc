/*
 * Shows how an order's payment turned out and lets the user retry it or switch to another payment
 * method. On each resume and each back-stack change it asks the server for the payment
 * confirmation keyed by outTradeNo, using request type 3. The reply goes to refreshUI, which
 * stores paymentType, picks the success or waiting layout and hangs the available payment list on
 * the switch button. Picking a method in the list dialog posts changePaymentType as request 20005.
 * That reply starts the WeChat, Alipay or web payment and then queries the status again. Payment
 * events from elsewhere set paymentSuccess, which the next refresh reads.
 */
package com.yc.ycshop.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpayment.BZPay;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.quavitec.bzframeworkui.BZWebFrag;
import com.yc.ycshop.PageRouter;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.Cons;
import com.yc.ycshop.common.JsonRequestParams;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.weight.BZListDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Back navigation never pops just this fragment: both back paths close every activity except
 * MainActivity.
 */
public class OrderCompletedFrag extends BZNetFrag implements View.OnClickListener, BZRecycleAdapter.OnItemClickListener {

    /**
     * Order number used in every confirmation and change-payment request; it is read once in
     * initView from the out_trade_no argument.
     */
    private String outTradeNo;
    /**
     * Set from the s_order_id argument in onResume and after each 20005 reply, then passed to the
     * AppUtils pay helpers.
     */
    private String orderId;
    /**
     * Starts from the b_payment_success argument and can be set by a payment event. When true,
     * refreshUI shows the success layout even if the server status is not 2.
     */
    private boolean paymentSuccess;
    /**
     * Stays 0 until the first confirmation reply or a dialog choice sets it, and btn_pay sends
     * whatever value is current.
     */
    private int paymentType = 0;

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    public boolean isShowProgress(int reqType) {
        // Returning true asks the base class to show a progress indicator for every request type.
        return true;
    }

    @Override
    public void onConnError(String uri, int reqType, Object... values) {
        super.onConnError(uri, reqType, values);
    }

    @Override
    public void onConnComplete(String uri, int reqType, Object... values) {
        // Shared by the two WeChat branches below, each of which assigns it before use.
        Map map;
        switch (reqType) {
            case 3://获取付款信息异步返回
                // refreshUI reads describe, paymentStatusName, paymentType, paymentStatus,
                // paymentMoney and availablePaymentList from this data map.
                refreshUI((Map) BZJson.toMap(uri).get("data"));
                break;
            case 5:
                // The status query reuses request type 3, so its reply goes through the same
                // refreshUI path.
                openUrl(API.serviceUrl + "/order/orderpaystatusaction", new BBCRequestParams(new String[]{"order_id"}, new String[]{orderId}), 3);
                break;

            // onItemClick2 has already stored the chosen paymentType, so the branch below follows
            // the new method, not the server's old one.
            case 20005://切换支付方式后返回
                // For types that isHuodaoPay accepts, no payment SDK is started and the success
                // layout and button are shown straight away.
                if (Cons.PayInfo.isHuodaoPay(paymentType)) {//发货
                    setText(R.id.tv_name, "即将为你发货");
                    setViewVisible(R.id.ll_pay_success, View.VISIBLE);
                    setViewVisible(R.id.ll_pay_wait, View.GONE);
                    setViewVisible(R.id.pay_success_bt, View.VISIBLE);
                    setViewVisible(R.id.pay_fail_bt, View.GONE);

                } else {
                    setViewVisible(R.id.ll_pay_success, View.GONE);
                    setViewVisible(R.id.ll_pay_wait, View.VISIBLE);
                    setViewVisible(R.id.pay_success_bt, View.GONE);
                    setViewVisible(R.id.pay_fail_bt, View.VISIBLE);
                    switch (paymentType) {
                        case 1://weixin
                            // The server field is appId but the SDK map key is appid; the other
                            // five fields keep their names.
                            map = (Map) ((Map) BZJson.toMap(uri)).get("data");
                            Map dataMap = new HashMap();
                            dataMap.put("appid", map.get("appId"));
                            dataMap.put("partnerid", map.get("partnerid"));
                            dataMap.put("prepayid", map.get("prepayid"));
                            dataMap.put("noncestr", map.get("noncestr"));
                            dataMap.put("sign", map.get("sign"));
                            dataMap.put("timestamp", map.get("timestamp"));
                            BZPay.wxPay(getContext(), dataMap, getClass().getSimpleName());
                            break;
                        case 2://alipay
                            // Alipay gets the whole data value as one string.
                            BZPay.aliPay(getActivity(), BZValue.stringValue(BZJson.toMap(uri).get("data")), getClass().getSimpleName());
                            break;
                        case 6:
                            Map resultMap = BZJson.toMap(uri);
                            // Type 6 opens the returned URL in a web fragment. When that fragment
                            // leaves the back stack, the listener set in initView queries the
                            // payment status again.
                            replaceFragment(new BZWebFrag()
                                    .setArgument(new String[]{"s_web_load_url", "s_flex_title", "b_web_close"}, new Object[]{resultMap.get("data"), "农行支付", false})
                                    , true);
                            break;
                        default:
                            break;
                    }
                }


                //00.3 请求接口
                orderId = BZValue.stringValue(getArgument(new String[]{"s_order_id"}).get("s_order_id"));
                // The confirmation is requested right after the payment is started, so it can
                // still report unpaid; onResume queries again whenever the fragment returns to the
                // foreground.
                String url = API.buildHostUrl("app/order/orderPaymentConfirmation/" + outTradeNo);
                openUrl(url, new JsonRequestParams(), 3);
                break;
            case 20001:
            case 20002:
            case 20004:
                //00.3 请求接口
                AppUtils.handlePayResult(OrderCompletedFrag.this, uri, reqType, orderId, outTradeNo, OrderCompletedFrag.class.getSimpleName());
                break;

            case 2:
                // Same WeChat field mapping as in the 20005 branch, used when a type-2 request
                // returns the pay parameters directly.
                map = (Map) BZJson.toMap(uri).get("data");
                Map dataMap = new HashMap();
                dataMap.put("appid", map.get("appId"));
                dataMap.put("partnerid", map.get("partnerid"));
                dataMap.put("prepayid", map.get("prepayid"));
                dataMap.put("noncestr", map.get("noncestr"));
                dataMap.put("sign", map.get("sign"));
                dataMap.put("timestamp", map.get("timestamp"));
                BZPay.wxPay(getContext(), dataMap, getClass().getSimpleName());
                break;
        }
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage event) {
        super.onReceivedEventMessageWithMain(event);
        // Only events addressed to this fragment are handled.
        if (event.matches(this)) {
            switch (event.getFlag()) {
                case 74041:
                case 74048:
                    // The first extra must be a Boolean. It is only stored here and takes effect
                    // on the next refreshUI.
                    paymentSuccess = (Boolean) event.getExtras()[0];
                    break;
            }
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_order_completed_header;
    }

    @Override
    protected void initView() {
        //00.1 请求参数
        outTradeNo = BZValue.stringValue(getArgument(new String[]{"out_trade_no"}).get("out_trade_no"));
        paymentSuccess = BZValue.booleanValue(getArgument(new String[]{"b_payment_success"}).get("b_payment_success"));
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog takes its rows from this button's tag, which showPaymentInfo sets
                // from the last confirmation reply.
                Bundle bundle = new Bundle();
                bundle.putString("title", "支付方式");
                OrderCompletedFrag.this.showDialog(2, bundle, v.getTag());
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // paymentType holds whatever the last confirmation reply or dialog choice stored.
                AppUtils.payOrder(OrderCompletedFrag.this, orderId, outTradeNo, paymentType);
            }
        });
        setOnClick(OrderCompletedFrag.this, R.id.btn_check_order, R.id.back_iv, R.id.btn_go_home);
        // Queries the payment status again on any back-stack change, such as closing the type-6
        // web page.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {

                        String url1 = API.buildMainUrl("mall/order/orderpaystatusaction");
                        String url = API.buildHostUrl("app/order/orderPaymentConfirmation/" + outTradeNo);
                        openUrl(url, new JsonRequestParams(), 3);
                    }
                }
        );

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.btn_go_home:
                // Both buttons leave through the overridden popViewFragmentAnimated rather than a
                // plain fragment pop.
                popViewFragmentAnimated(true);
                break;
            case R.id.btn_check_order:
                HashMap<String, Object> params = new HashMap<>();
                // The detail page route gets the order number together with only set to true.
                params.put("orderNo", outTradeNo);
                params.put("only", true);
                PageRouter.openPage(getContext(), "yc://f_orderDetailPage", params);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status query itself uses only outTradeNo; orderId is refreshed here for the pay
        // helpers.
        orderId = BZValue.stringValue(getArgument(new String[]{"s_order_id"}).get("s_order_id"));
        String url = API.buildHostUrl("app/order/orderPaymentConfirmation/" + outTradeNo);
        // Runs on every resume, including the first, so the screen is rebuilt each time the
        // fragment comes back.
        openUrl(url, new JsonRequestParams(), 3);
    }

    @Override
    public void popViewFragmentAnimated(boolean animated) {

        // MainActivity, if it exists, is switched to the IndexFrag tab before the other activities
        // are finished.
        Activity activity = BZAppManager.getInstance().getActivity(MainActivity.class);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectTab(IndexFrag.class);
        }
        BZAppManager.getInstance().finishAllExcept(MainActivity.class);
    }

    @Override
    protected boolean onBackPressed() {
        // Returning true tells the base class that the back press is consumed.
        popViewFragmentAnimated(true);
        return true;
    }

    private void refreshUI(Map data) {
        setText(findViewById(R.id.tv_name), data.get("describe"));

        // tv_name and tv_status both show the same describe text.
        setText(findViewById(R.id.tv_status), data.get("describe"));
        setText(R.id.tv_state, BZValue.stringValue(data.get("paymentStatusName")));

        // Overwrites any method chosen earlier in the dialog with the server's current one.
        paymentType = BZValue.intValue(data.get("paymentType"));

        // The checks run in order: an isHuodaoPay type wins first; otherwise paymentStatus 2 or
        // the paymentSuccess flag shows success. For example, paymentType 1 with paymentStatus 1
        // and the flag false shows the waiting layout with the retry buttons.
        if (Cons.PayInfo.isHuodaoPay(paymentType)) {//发货
            setViewVisible(R.id.ll_pay_success, View.VISIBLE);
            setViewVisible(R.id.ll_pay_wait, View.GONE);
            setViewVisible(R.id.pay_success_bt, View.VISIBLE);
            setViewVisible(R.id.pay_fail_bt, View.GONE);

        } else if (BZValue.intValue(data.get("paymentStatus")) == 2 || paymentSuccess) {//付款成功
            setViewVisible(R.id.ll_pay_success, View.VISIBLE);
            setViewVisible(R.id.ll_pay_wait, View.GONE);
            setViewVisible(R.id.pay_success_bt, View.VISIBLE);
            setViewVisible(R.id.pay_fail_bt, View.GONE);
        } else {
            setViewVisible(R.id.ll_pay_success, View.GONE);
            setViewVisible(R.id.ll_pay_wait, View.VISIBLE);
            setViewVisible(R.id.pay_success_bt, View.GONE);
            setViewVisible(R.id.pay_fail_bt, View.VISIBLE);
        }
        refreshOrderInfo(data);
    }

    private void showPaymentInfo(Map data) {

        // Both the success and failure views show the same amount after the yuan sign; a missing
        // paymentMoney becomes "¥null" through string concatenation.
        setText(findViewById(R.id.tv_payment), "¥" + data.get("paymentMoney"));
        setText(findViewById(R.id.tv_payment_fail), "¥" + data.get("paymentMoney"));


        // The list is only stored as the switch button's tag. If the value is not a List, the
        // caught cast failure leaves the earlier tag in place.
        if (data.get("availablePaymentList") != null) {
            try {
                List paymentTypeList = (List) data.get("availablePaymentList");
                findViewById(R.id.btn_return).setTag(paymentTypeList);
            } catch (Exception e) {

            }
        }
    }

    private void refreshOrderInfo(Map orderObj) {
        showPaymentInfo(orderObj);
    }

    @Override
    protected Dialog onCreateDialog(int dialogType, Bundle dialogArgs, Object extraObj) {

        // Every dialog type gets the same list dialog with a new payment-method adapter, and its
        // row clicks go to onItemClick2.
        BZListDialog dialog = new BZListDialog(getContext());
        BZRecycleAdapter mAdapter = new Adapter(getContext());
        mAdapter.setOnItemClickListener(this);
        dialog.setAdapter(mAdapter);
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int dialogType, Dialog dialog, final Bundle args, Object extraObj) {

        // Types 4 and 5 are left unfilled. Other types need a title in args and a List in
        // extraObj, which is inserted with the flag true.
        if (dialogType != 4 && dialogType != 5) {
            ((BZListDialog) dialog).setTitleText(args.getString("title"));
            List list = ((List) extraObj);
            ((BZRecycleAdapter) ((BZListDialog) dialog).getAdapter()).insertAll(list, true);
        }

    }

    @Override
    public void onItemClick2(Object dataBean, View itemView, int position, long itemId, int itemViewType) {

        Map map = (Map) dataBean;
        // Dialog 2 is the one opened by btn_return.
        dismissDialog(2);
        // The chosen type is stored before the request so that the 20005 reply branches on it.
        paymentType = BZValue.intValue(map.get("paymentType"));

        JsonRequestParams params = new JsonRequestParams();
        params.put("orderNo", outTradeNo);
        params.put("paymentType", paymentType);
        // paymentChannelType is always sent as 1.
        params.put("paymentChannelType", 1);
        String url = API.buildHostUrl("app/order/changePaymentType");
        openUrl(url, params, 20005);


    }

    private class Adapter extends BZRecycleAdapter {


        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_simple_icon_textview_row;
        }

        @Override
        protected void onCreateViewHolder(BZRecycleHolder holder) {
            // Rows fill the width and are 106 high with 30 of side padding; these layout and
            // padding values are raw pixels, not dp.
            holder.getItemView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 106));
            holder.getItemView().setPadding(30, 0, 30, 0);
            ((TextView) holder.findView(android.R.id.text1)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        @Override
        protected void onBindViewHolder(Object dataBean, BZRecycleHolder holder, int position) {
            Map data = (Map) dataBean;
            bindPaymentItem(data, holder, position);
        }

        protected void bindPaymentItem(Map data, BZRecycleHolder holder, int position) {


            // The icon is loaded over HTTP from paymentTypeIcon, and the row text comes from
            // paymentTypeName.
            holder.loadImage(data.get("paymentTypeIcon"), R.id.iv_img, BZImageLoader.LoadType.HTTP);
            holder.setText2(android.R.id.text1, data.get("paymentTypeName"));

        }
    }
}
