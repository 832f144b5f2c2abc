package com.yc.ycshop.mvp.bean;

import java.util.List;

/**
 * A shop of the brand hall (shop/street/list rows) with a few of its goods.
 */
public class Brand {
    private int shop_id;
    private String shop_name;
    private String avatar;
    private int attention_count;
    private int goods_count;
    private int new_goods;
    private List<Goods> goodslist;
    /** -1 marks the "more" cell of the home brand row. */
    private int type;

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAttention_count() {
        return attention_count;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public int getNew_goods() {
        return new_goods;
    }

    public int getType() {
        return type;
    }

    public List<Goods> getGoodslist() {
        return goodslist;
    }
}
