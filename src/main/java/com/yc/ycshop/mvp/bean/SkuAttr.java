package com.yc.ycshop.mvp.bean;

/**
 * The single SKU of a goods without attributes (sku.item.noattr).
 */
public class SkuAttr {
    private int sku_id;
}
