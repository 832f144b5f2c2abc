/*
 * Pairs two Category lists, recommend and more, each with a getter and setter; both stay null
 * until assigned, and the setters store the given list reference.
 */
package com.yc.ycshop.mvp.bean;

import java.util.List;

public class CategoryRecommend {
    private List<Category> more;
    private List<Category> recommend;

    public List<Category> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<Category> recommend) {
        this.recommend = recommend;
    }

    public List<Category> getMore() {
        return more;
    }

    public void setMore(List<Category> more) {
        this.more = more;
    }
}
