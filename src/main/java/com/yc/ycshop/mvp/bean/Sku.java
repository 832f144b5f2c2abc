/*
 * Wraps one SkuItem under the key item, with plain accessors.
 */
package com.yc.ycshop.mvp.bean;

public class Sku {

    private SkuItem item;

    public SkuItem getItem() {
        return item;
    }

    public void setItem(SkuItem item) {
        this.item = item;
    }

}
