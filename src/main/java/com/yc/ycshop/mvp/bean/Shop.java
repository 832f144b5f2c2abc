/*
 * Carries only a list of recommended goods. The getter hands back the stored list, which is null
 * until set.
 */
package com.yc.ycshop.mvp.bean;

import java.util.List;

public class Shop {

    private List<Goods> recommend_goods_list;

    public List<Goods> getRecommend_goods_list() {
        return recommend_goods_list;
    }

    public void setRecommend_goods_list(List<Goods> recommend_goods_list) {
        this.recommend_goods_list = recommend_goods_list;
    }
}
