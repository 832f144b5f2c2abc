package com.yc.ycshop.mvp.bean;

import java.util.List;

/**
 * The data of a category page: its sub-categories and its banners.
 */
public class CategoryChildren {
    private List<Category> categorys;
    private List<BannerItem> banner;

    public List<Category> getCategorys() {
        return categorys;
    }

    public List<BannerItem> getBanner() {
        return banner;
    }
}
