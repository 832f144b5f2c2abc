package com.yc.ycshop.mvp.presenter;

/**
 * 首页店铺
 */
public class ShopIndexPresenter {
}
