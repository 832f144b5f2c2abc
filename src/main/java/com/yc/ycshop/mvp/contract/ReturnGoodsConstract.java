/*
 * Return-goods contract. The view lists Goods and can also take a whole list through
 * showReturnGoods, while the presenter submits a return by order id.
 */
package com.yc.ycshop.mvp.contract;

import com.yc.ycshop.mvp.IRecyclerView;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;

import java.util.List;

public class ReturnGoodsConstract  {
    public interface View extends IRecyclerView<Goods> {

        void showReturnGoods(List<Goods> list);
    }

    public interface Presenter extends IRefreshPresenter {
        void submitReturn(String orderId);

    }
}
