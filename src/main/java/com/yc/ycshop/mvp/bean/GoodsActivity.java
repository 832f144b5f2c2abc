package com.yc.ycshop.mvp.bean;

import android.support.annotation.DrawableRes;

/**
 * One promotion line of a goods page: a tag icon and its text.
 */
public class GoodsActivity {
    private final int resource;
    private final String info;

    public GoodsActivity(@DrawableRes int resource, String info) {
        this.resource = resource;
        this.info = info;
    }

    public int getResource() {
        return resource;
    }

    public String getInfo() {
        return info;
    }
}
