/*
 * Groups three separate goods lists, popularity_top, popularity and recommended. Each list is
 * independent and null until its setter runs.
 */
package com.yc.ycshop.mvp.bean;

import java.util.List;

public class RecommendInfo {

    /**
     * The getters return these lists directly, not copies, so a caller's edits change this object.
     */
    private List<Goods> popularity_top;
    private List<Goods> popularity;
    private List<Goods> recommended;

    public List<Goods> getPopularity_top() {
        return popularity_top;
    }

    public void setPopularity_top(List<Goods> popularity_top) {
        this.popularity_top = popularity_top;
    }

    public List<Goods> getRecommended() {
        return recommended;
    }

    public void setRecommended(List<Goods> recommended) {
        this.recommended = recommended;
    }

    public List<Goods> getPopularity() {
        return popularity;
    }

    public void setPopularity(List<Goods> popularity) {
        this.popularity = popularity;
    }
}
