/*
 * Shows a paged list of the user's orders, where each row nests a list of its sub-orders and
 * offers action buttons chosen by the order's status code. openUrl requests one page of ten, using
 * the page number kept by loadMoreDelegate and the filter from getStatusFilter. List replies
 * arrive in onConnComplete under tag 0 and fall through to the delegate. Replies to row actions
 * (pay, cancel, confirm receipt, buy again) come back under their own tags. Click handlers store
 * the chosen order in fields such as currentOrderId before a dialog or payment request reads them.
 * Subclasses narrow the list by overriding getStatusFilter, openUrl, bindItemView or
 * isShowProgress.
 */
package com.yc.ycshop.own.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.helpdesk.hx.ui.HXLoginActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.RequestParams;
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
import com.yc.ycshop.common.LoadMoreDelegate;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.logistics.LogisticsFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.BaiLingTools;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.BZAlertDialogN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String,Object>>, Map<String, Object>> implements ViewPager.OnPageChangeListener,UltimateRecyclerView.OnLoadMoreListener,OnRefreshListener,BZRecycleAdapter.OnItemClickListener<Map<String,Object>>{

    /**
     * Order id picked by the last cancel, confirm-receipt or logistics tap. The dialog buttons in
     * onCreateDialog build their URLs from this field at click time, so it has to be set before
     * showDialog is called.
     */
    private int currentOrderId=0;
    /**
     * Gate for the customer-service button: a tap opens the chat only while this is true, and each
     * tap posts a task that sets it back to true three seconds later.
     */
    boolean customerClickEnabled = true;//是否可点击 true意味可以点击
    /**
     * Keeps the page number that list requests send and processes the list replies; subclasses
     * read its page as well.
     */
    protected LoadMoreDelegate loadMoreDelegate=new LoadMoreDelegate();
    /**
     * orderId and outTradeNo are filled in when a pending-payment row is bound, and paymentType
     * when its pay button is tapped; all three are handed to BaiLingTools when a reply arrives
     * under tag 24.
     */
    private String orderId;
    private String outTradeNo;
    private int paymentType;


    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected boolean getFlexibleVisibility(){
        return false;
    }

    @Override
    protected void initHolder(BZRecycleHolder holder){
        // Sets up the nested sub-order list; bindItemView only swaps in a new adapter for each
        // order it binds.
        RecyclerView recyclerView= (RecyclerView) holder.findView(R.id.rv_shop);
        recyclerView.setBackgroundColor(getColor(R.color.color_f7f7f7));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEnabled(false);//设置父布局可点击
        recyclerView.setClickable(false);
    }

    @Override
    protected void bindItemView(final Map<String,Object> item, BZRecycleHolder holder, int position){
        RecyclerView recyclerView= (RecyclerView) holder.findView(R.id.rv_shop);
        // A fresh adapter is built on every bind from the order's son_order list, so a reused row
        // shows only the sub-orders of the order now bound to it.
        OrderShopAdapterNew orderShopAdapterNew = new OrderShopAdapterNew(this,(List)item.get("son_order"));
        orderShopAdapterNew.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {
            @Override
            public void onItemClick2(Map<String, Object> stringObjectMap, View view, int position, long l, int whichView) {
                // Tapping any sub-order opens the detail of the whole parent order (the outer
                // item's order_id) with request code 1, so onActivityResult reloads the list on
                // return.
                startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_order_id"}, new Object[]{"key_ultimate_frag_jump", OrderDetailFrag.class, item.get("order_id")}, 1);
            }
        });
        recyclerView.setAdapter(orderShopAdapterNew);

        //商品数量，商品合计

        holder.setText2(R.id.tv_num,String.format("共%s件商品，合计 ",item.get("total_count")));

        //订单编号
        holder.setText2(R.id.tv_order_num,BZValue.stringValue(item.get("order_no")));

        //价格
        AppUtils.setPriceText(item.get("order_money"), "",(TextView) holder.findView(R.id.tv_price));

        //订单状态
        holder.setText2(R.id.order_status,BZValue.stringValue(item.get("order_status_info")));
        //订单状态对应IV
        bindStatusButtons(item, holder, position);

    }

    /**
     * 子类控制个别按钮显示隐藏，图片内容
     * @param item
     * @param holder
     * @param position
     */
    protected void bindStatusButtons(final Map<String, Object> item, BZRecycleHolder holder, int position){
        // Each listed case sets the visibility of all four status views and reassigns the
        // listeners of the buttons it shows, because holders are reused and would otherwise keep
        // the previous order's buttons.
        int orderstatus = BZValue.intValue(item.get("order_status"));

        BZLogger.logIfDebug("orderstatus:"+orderstatus);
        switch(orderstatus){
            // Codes -1, 6 and 7 show only the status text, with no action buttons.
            case -1:
                holder.setVisibility(R.id.order_status_iv, View.GONE);
                holder.setVisibility(R.id.order_status,View.VISIBLE);
                holder.setVisibility(R.id.status_iv_tag1,View.GONE);
                holder.setVisibility(R.id.status_iv_tag2,View.GONE);
                break;
            // Awaiting payment: tag1 cancels the order, tag2 pays for it.
            case 0:
//                待付款
                holder.setVisibility(R.id.order_status, View.VISIBLE);
                holder.setVisibility(R.id.order_status_iv, View.GONE);
                holder.setVisibility(R.id.status_iv_tag1,View.VISIBLE);
                holder.setVisibility(R.id.status_iv_tag2,View.VISIBLE);
                ((ImageView)holder.findView(R.id.status_iv_tag1)).setBackgroundResource(R.drawable.ic_order_cancel);
                ((ImageView)holder.findView(R.id.status_iv_tag1)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Dialog 12 asks for confirmation and then posts the cancel request for
                        // this id under tag 12.
                        currentOrderId = BZValue.intValue(item.get("order_id"));

                        showDialog(12,null,item.get("order_id"));
                    }
                });

                ((ImageView)holder.findView(R.id.status_iv_tag2)).setBackgroundResource(R.drawable.ic_order_pay);
                orderId=BZValue.stringValue(item.get("order_id"));
                outTradeNo = BZValue.stringValue(item.get("out_trade_no"));
                holder.findView(R.id.status_iv_tag2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The payment type is read at tap time and kept in the field for the
                        // tag-24 branch; it also indexes the Cons.PayInfo name and client-type
                        // lists that fill pay_plat and pay_type.
                        paymentType = BZValue.intValue(item.get("payment_type"));
                        BBCRequestParams params = new BBCRequestParams();
                        params.put("out_trade_no",BZValue.stringValue(item.get("out_trade_no")));
                        params.put("platform", "pifabbc");
                        params.put("pay_plat", Cons.PayInfo.payTypeNames.get(paymentType));
                        params.put("pay_type", Cons.PayInfo.payClientTypes.get(paymentType));
                        params.put("spbill_create_ip", "127.0.0.1");
                        // Only types 1, 2 and 6 send the request, under tags 2, 22 and 23
                        // respectively. For example, type 1 returns through case 2 of
                        // onConnComplete, which starts BZPay.wxPay. Any other type only shows a
                        // toast and sends nothing.
                        switch (paymentType){
                            case 1:
                                openUrl(API.buildRootUrl("order/pay"), params,  Integer.valueOf(2));
                                break;
                            case 2:
                                openUrl(API.buildRootUrl("order/pay"), params,  Integer.valueOf(22));
                                break;
                            case 6:
                                openUrl(API.buildRootUrl("order/pay"), params,  Integer.valueOf(23));
                                break;
                            default:
                                toast("暂不支持此支付方式");
                                break;
                        }
                    }
                });
                break;
            // Paid and awaiting shipment: the single visible button opens customer service.
            case 1:
//                已付款,待发货
                holder.setVisibility(R.id.order_status_iv, View.GONE);
                holder.setVisibility(R.id.order_status,View.VISIBLE);
                holder.setVisibility(R.id.status_iv_tag1,View.VISIBLE);
                holder.setVisibility(R.id.status_iv_tag2,View.GONE);
                ((ImageView)holder.findView(R.id.status_iv_tag1)).setBackgroundResource(R.drawable.ic_order_customer);
                holder.findView(R.id.status_iv_tag1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: taps at 0 s and 1 s open the chat once. The task posted at 0 s
                        // re-enables the gate at 3 s, and the task posted at 1 s sets it true
                        // again at 4 s.
                        if (customerClickEnabled) {
                            customerClickEnabled = false;
                            openCustomerService();
                        }
                        Handler singleClickHandler = new Handler();
                        singleClickHandler.postDelayed(
                                new Runnable() {
                                    public void run() {
                                        customerClickEnabled = true;
                                    }
                                }, 3000L
                        );
                    }
                });
                break;
            // tag1 opens logistics tracking with the order id and order number; tag2 confirms
            // receipt through dialog 1.
            case 2:
//                待收货
                holder.setVisibility(R.id.order_status,View.VISIBLE);
                holder.setVisibility(R.id.order_status_iv, View.GONE);
                holder.setVisibility(R.id.status_iv_tag1,View.VISIBLE);
                holder.setVisibility(R.id.status_iv_tag2,View.VISIBLE);
                ((ImageView)holder.findView(R.id.status_iv_tag1)).setBackgroundResource(R.drawable.ic_order_logistics);
                ((ImageView)holder.findView(R.id.status_iv_tag2)).setBackgroundResource(R.drawable.ic_order_receive);
                holder.findView(R.id.status_iv_tag2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentOrderId = BZValue.intValue(item.get("order_id"));
                        showDialog(1,null,item.get("order_id"));
                    }
                });
                holder.findView(R.id.status_iv_tag1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentOrderId = BZValue.intValue(item.get("order_id"));
                        startActivity(OwnAct.class,new String[]{"what_ultimate_key","ultimate_jump_class","s_order_id","s_order_no"},new Object[]{"key_ultimate_frag_jump",LogisticsFrag.class,item.get("order_id"),item.get("order_no")},false);
                    }
                });
                break;
            // Codes 3 and 4 share the finished stamp. Like code 5, they offer buy-again, which
            // sends tag 32 so that the reply opens the shopping cart.
            case 3:
            case 4:
//                已完成
                holder.findView(R.id.order_status_iv).setBackgroundResource(R.drawable.ic_finished);
                holder.setVisibility(R.id.order_status_iv, View.VISIBLE);
                holder.setVisibility(R.id.order_status,View.GONE);
                holder.setVisibility(R.id.status_iv_tag1,View.VISIBLE);
                holder.setVisibility(R.id.status_iv_tag2,View.GONE);
                ((ImageView)holder.findView(R.id.status_iv_tag1)).setBackgroundResource(R.drawable.ic_order_rebuy);
                holder.findView(R.id.status_iv_tag1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(API.buildShopUrl("cart/buyAgain"),new BBCRequestParams(new String[]{"order_id"},new String[]{BZValue.stringValue(item.get("order_id"))}),  Integer.valueOf(32));
                    }
                });
                break;
            // Cancelled orders get a grey buy-again icon but send the same buy-again request as
            // finished ones.
            case 5:
//                已取消
                holder.findView(R.id.order_status_iv).setBackgroundResource(R.drawable.ic_cancel);
                holder.setVisibility(R.id.order_status_iv, View.VISIBLE);
                holder.setVisibility(R.id.order_status,View.GONE);
                holder.setVisibility(R.id.status_iv_tag1,View.VISIBLE);
                holder.setVisibility(R.id.status_iv_tag2,View.GONE);
                ((ImageView)holder.findView(R.id.status_iv_tag1)).setBackgroundResource(R.drawable.ic_order_rebuy_gray);
                holder.findView(R.id.status_iv_tag1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(API.buildShopUrl("cart/buyAgain"),new BBCRequestParams(new String[]{"order_id"},new String[]{BZValue.stringValue(item.get("order_id"))}),  Integer.valueOf(32));
                    }
                });
                break;
            case 6:
            case 7:
                holder.setVisibility(R.id.order_status, View.VISIBLE);
                holder.setVisibility(R.id.order_status_iv, View.GONE);
                holder.setVisibility(R.id.status_iv_tag1,View.GONE);
                holder.setVisibility(R.id.status_iv_tag2,View.GONE);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int dialogID, Bundle args, Object extra){
        // Only ids 1 and 12 build a dialog; any other id returns null. Each positive button posts
        // to a URL ending in currentOrderId, and the replies come back as tags 1 and 12, both of
        // which reload the list.
        BZAlertDialog dialog = null;
        switch (dialogID) {
            case 1:
                dialog = new BZAlertDialogN(getContext())
                        .setMessage("确认已收到货物吗?")
                        .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                            @Override
                            public void onButtonClick(View v, Object extra, int flag) {
                                switch (v.getId()) {
                                    case R.id.btn_positive:
                                        openUrl(API.buildShopUrl("user/order/confirm/"+currentOrderId), 2, new BBCRequestParams(), Integer.valueOf(1));
                                        break;
                                }
                            }
                        });
                break;
            case 12:
                dialog = new BZAlertDialogN(getContext())
                        .setMessage("确认要取消订单吗?")
                        .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                            @Override
                            public void onButtonClick(View v, Object extra, int flag) {
                                switch (v.getId()) {
                                    case R.id.btn_positive:
                                        openUrl(API.buildShopUrl("user/order/cancel/"+currentOrderId), 2, new BBCRequestParams(), Integer.valueOf(12));
                                        break;
                                }
                            }
                        });
                break;
        }
        return dialog;
    }
    @Override
    protected void onPrepareDialog(int dialogID, Dialog dialog, Bundle args, Object extra){
        // Stores the extra given to showDialog, which is the order id in this file, as the
        // dialog's tag each time it is shown.
        BZDialog dlg = (BZDialog) dialog;
        dlg.setTag(extra);
    }
    @Override
    public void onDataCleared() {
        //清除列表后处理
    }



    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // After the parent's setup, this fragment registers itself as its own refresh, load-more
        // and row-click listener and turns load-more back on.
        super.initEvent(savedInstanceState);

        //列表刷新事件
        setOnRefreshListener((OnRefreshListener)this);
        //列表加载更多
        setOnLoadMoreListener((UltimateRecyclerView.OnLoadMoreListener)OrderListFrag.this);
        //列表点击监听
        setOnItemClickListener((BZRecycleAdapter.OnItemClickListener)this);

        //设置加载更多开关
        getMaterialRecyclerView().reenableLoadmore();

        setListBackgroundColor(getColor(R.color.color_f4f4f4));


    }


    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_order_list_item_new;
    }

    @Override
    public void onConnComplete(String data, int statusCode, RequestParams params, Object... objects){
        // Each case handles a reply by the tag its request was sent with. Tag 0 (the list request
        // from openUrl) and any other unlisted tag go to loadMoreDelegate.
        switch (statusCode){
            case 1:
                startRefresh();
                break;
            case 2:
                // Copies six fields of the reply's data object into the keys BZPay.wxPay receives;
                // for example, data.appId becomes appid. The fragment's simple class name is
                // passed as the last argument.
                Map<String,Object> infoMap = BZJson.parseMap(data);
                Map<String,Object> infoData = (Map<String, Object>) infoMap.get("data");
                Map parameter= new HashMap();

                parameter.put("appid", infoData.get("appId"));
                parameter.put("partnerid", infoData.get("partnerid"));
                parameter.put("prepayid", infoData.get("prepayid"));
                parameter.put("noncestr", infoData.get("noncestr"));
                parameter.put("sign", infoData.get("sign"));
                parameter.put("timestamp", infoData.get("timestamp"));
                BZPay.wxPay(getContext(),parameter,this.getClass().getSimpleName());
                break;
            // Cancel reply: shows the server's msg text, then reloads the list.
            case 12:
                Map<String,Object> cancelMap = BZJson.parseMap(data);
                BZToast.showString(BZValue.stringValue(cancelMap.get("msg")));
                startRefresh();
                break;
            case 22://支付宝
                Map<String,Object> infoDataAli = BZJson.parseMap(data);
                BZPay.aliPay(getActivity(),BZValue.stringValue(infoDataAli.get("result")),this.getClass().getSimpleName());
                break;
            // Opens the returned data value as the URL of a web page fragment, with b_web_close
            // set to false.
            case 23:
                Map<String,Object> infoComData = BZJson.parseMap(data);
                Object url = infoComData.get("data");
                startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_web_load_url", "s_flex_title","b_web_close"}, new Object[]{"key_ultimate_frag_jump", BZWebFrag.class, url,"农行支付",false},false);
                break;
            // Passes the data object together with the orderId, outTradeNo and paymentType fields,
            // the last converted to a string.
            case 24:
                Map<String,Object> params1 = BZJson.parseMap(data);
                params1 = (Map<String, Object>) params1.get("data");
                BaiLingTools.startMarsPage(this, params1,orderId,outTradeNo,String.valueOf(paymentType));
                break;
            // Buy-again succeeded: shows a toast, then jumps to the shopping cart.
            case 32:
                BZToast.showString("再次购买成功");
                startActivity(ShoppingAct.class,new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", ShoppingCartFrag.class}, false);
                break;
            default:
                loadMoreDelegate.handleFirstResponse(this,data,statusCode,params,objects);
                break;
        }
    }

    @Override
    public void onConnError(String errMsg, int statusCode, Object... objects) {

        // Tag 0 is the list request. When nothing is loaded on the first page, the rows are
        // cleared and the empty view is shown; otherwise the list shows its failure footer without
        // clearing rows.
        if (statusCode==0) {
            if (isFirstPage() && isDataEmpty()) {
                clearData();
                showEmptyView();
            } else {
                //加载失败直接显示空界面
                getMaterialRecyclerView().showFailure((String) null);
            }
            return;
        }

        super.onConnError(errMsg, statusCode, objects);

    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        super.onReceivedEventMessageWithMain(message);
        // Both listed flags reload the list when the message matches this fragment; other flags
        // are ignored here.
        if (message.matches(this)) {
            switch (message.getFlag()) {
                case 74041:
                case 74048:

                        startRefresh();


                    break;

            }
        }
    }

    //是否显示弹出窗

    @Override
    public boolean isShowProgress(int statusCode) {
        // Hides the progress indicator only for tag 0, so list and paging requests run without it
        // while action requests show it.
        boolean flag = true;
        if (statusCode==0) {return false;}
        return flag;
    }

    @Override
    public void loadMore(int last, int current) {
        // The last and current positions are ignored; the page to fetch comes from
        // loadMoreDelegate.
        openUrl();
    }

    @Override
    public void openUrl() {

        // Reported before every list request, including each load-more page.
        MonitorFactory.reportBehaviorFive();

        // Sends tag 0 with ten orders per page and the status filter from getStatusFilter.
        openUrl(API.buildShopUrl("user/order/list"), 0,
                new BBCRequestParams(new String[]{"page","pre_page","order_status"},new String[]{loadMoreDelegate.getPage(),"10",getStatusFilter()}));
    }

    /**
     * Returns null here, so order_status is passed as null; subclasses override it to list a
     * single status.
     */
    protected String getStatusFilter() {
        return null;
    }

    @Override
    public void onRefresh2() {
        loadMoreDelegate.reload(this);
    }

    @Override
    public void onItemClick2(Map<String,Object> item, View v, int extra, long id, int position) {
        // Opens the order's detail with request code 1; on return, onActivityResult reloads the
        // list.
        startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_order_id"}, new Object[]{"key_ultimate_frag_jump", OrderDetailFrag.class, item.get("order_id")}, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code, so returning from the detail or review
        // screens shows current statuses.
        startRefresh();
    }


    @Override
    protected void initView(){

    }
        /**
     * 显示空订单页面
     */
    @Override
    public void initEmptyView() {
        setEmptyView(R.layout.lay_empty_view);
        showEmptyView();
        View view = getEmptyView();
        ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(R.drawable.ic_empty_order);
        setText(view.findViewById(R.id.tv_empty), "您还没有相关的订单");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 选中后刷新页面
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Any page selection reloads the list, whatever the position.
        startRefresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void openCustomerService() {
        Intent intent=new Intent();
        intent.setClass(getActivity(),HXLoginActivity.class);
        // Without a user token, the chat gets the device's ANDROID_ID as user_id. Otherwise it
        // gets the stored user id plus the avatar, nickname and phone from user_baseinfo.
        if (BZUtils.anyEmpty(getUserToken())) {
            String id = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            BZLogger.logIfDebug("设备的唯一标识：" + id);
            intent.putExtra("user_id", id);
        } else {
            BZLogger.logIfDebug("用户id："+(String)getPreference("user_info",new String[]{"s_user_id"}).get("s_user_id"));
            intent.putExtra("user_id", (String) getPreference("user_info", new String[]{"s_user_id"}).get("s_user_id"));
            intent.putExtra("user_head", (String) getPreference("user_baseinfo", new String[]{"s_user_headimg"}).get("s_user_headimg"));
            intent.putExtra("user_name", (String) getPreference("user_baseinfo", new String[]{"s_nick_name"}).get("s_nick_name"));
            intent.putExtra("user_tel", (String) getPreference("user_baseinfo", new String[]{"s_user_tel"}).get("s_user_tel"));
        }
        startActivity(intent);

    }


}
