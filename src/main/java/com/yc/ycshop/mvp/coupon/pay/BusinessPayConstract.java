/*
 * Pairs a view contract and a presenter contract for paying a shop: the presenter creates orders
 * and queries their status, while the view lists pay types, launches WeChat Pay or Alipay and
 * shows the result.
 */
package com.yc.ycshop.mvp.coupon.pay;

import com.yc.ycshop.mvp.IPresenter;
import com.yc.ycshop.mvp.IView;
import com.yc.ycshop.mvp.bean.PayType;

import java.util.List;

public class BusinessPayConstract {
    interface PayView extends IView {

        void showPayTypes(List<PayType> payTypeBoxes);

        void showWeixinPay(String content);

        void showAlipay(String content);

        void showPayResult(boolean isSuccess);
    }

    interface PayPresenter extends IPresenter {
        //生成订单
        void createOrder(String shopId, String price, String payType);

        void queryPayStatus(boolean isSuccess);
    }
}
