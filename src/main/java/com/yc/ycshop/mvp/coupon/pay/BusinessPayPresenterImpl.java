/*
 * Runs the shop payment as a chain of requests, and each request's flag tells onResult which step
 * answered: 1 is pay types, 2 order creation, 3 transfer payload and 4 order status. A created
 * order at once triggers the transfer request. The payChannel chosen in createOrder decides which
 * view method gets that payload. outTradeNo from step 2 is kept for the status query.
 */
package com.yc.ycshop.mvp.coupon.pay;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.BasePresenter;
import com.yc.ycshop.mvp.bean.PayStatus;
import com.yc.ycshop.mvp.bean.PayType;
import com.yc.ycshop.mvp.coupon.GsonBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessPayPresenterImpl extends BasePresenter<BusinessPayConstract.PayView> implements BusinessPayConstract.PayPresenter {

    /**
     * Set in createOrder: payType "1" gives WEIXIN, "2" gives ALIPAY, and any other value keeps
     * the previous channel.
     */
    private String payChannel;
    /**
     * Order number from step 2; it is empty until then, and queryPayStatus sends whatever it
     * holds.
     */
    private String outTradeNo = "";

    @Override
    public void start() {
        //先加载支付方式数据
        BBCRequestParams params = new BBCRequestParams(new String[]{"business_tag"}, new String[]{"TRANSFER_TO_SHOP"});
        get2(API.buildBaseInfoUrl("pay/types"), params, 1);
    }

    @Override
    public void onResult(String result, int flag, Object... extras) {
        Map<String, Object> maps = BZJson.toMap(result);

        if (flag == 1) {
            List<PayType> payTypeBoxes = GsonBinder.fromJsonList(GsonBinder.toJson(maps.get("data")), PayType.class);
            getView().showPayTypes(payTypeBoxes);
        } else if (flag == 2) {
            // data must be a HashMap holding order_no; the transfer then uses platform tag pifabbc
            // and channel APP.
            outTradeNo = (String) ((HashMap) maps.get("data")).get("order_no");
            requestTransfer(outTradeNo, "pifabbc", payChannel, "APP");
        } else if (flag == 3) {
            // Any other channel leaves the payload unhandled.
            if (payChannel.equals("WEIXIN")) {
                getView().showWeixinPay(result);
            } else if (payChannel.equals("ALIPAY")) {
                getView().showAlipay(result);
            }
        } else if (flag == 4) {
            PayStatus payStatus = GsonBinder.fromJson(GsonBinder.toJson(maps.get("data")), PayStatus.class);
            getView().showPayResult(payStatus != null && payStatus.isPay_status());
        }


    }

    @Override
    public void createOrder(String shopID, String price, String payType) {
        BBCRequestParams params = new BBCRequestParams();
        String channelType = "APP";
        Map<String, String> maps = new HashMap<>();
        maps.put("shop_id", shopID);
        maps.put("amount", price);
        maps.put("payment_type", payType);
        maps.put("channel_type", channelType);
        if (payType.equals("1")) {
            payChannel = "WEIXIN";
        } else if (payType.equals("2")) {
            payChannel = "ALIPAY";

        }
        params.putAll(maps);
        post(API.buildShopUrl("shop/gather/money"), params, 2);
    }

    public void requestTransfer(String outTradeNo, String platform, String waxIn, String t) {
        BBCRequestParams params = new BBCRequestParams();
        Map<String, String> maps = new HashMap<>();
        maps.put("out_trade_no", outTradeNo);
        maps.put("platform_tag", platform);
        maps.put("payment_type", waxIn);
        maps.put("channel_type", t);
        params.putAll(maps);
        post(API.buildRootUrl("transfer/pay"), params, 3);
    }

    @Override
    public void queryPayStatus(boolean isSuccess) {
        BBCRequestParams params = new BBCRequestParams();
        Map<String, String> maps = new HashMap<>();
        maps.put("out_trade_no", outTradeNo);
        params.putAll(maps);
        // Answered under flag 4, where a null PayStatus or a false pay_status both reach the view
        // as failure.
        get2(API.buildMainUrl("mall/transfer/order/status"), params, 4);
    }
}
