/*
 * Holds one shop's block of an order: the shop's identity, its summed weight, freight, discount
 * and final money figures, wholesale data and the list of goods it contains. It does no
 * calculation itself. Every field is set and read only through plain getters and setters, so
 * whoever builds the object must fill in the totals. Field names use underscores, so with Gson's
 * default naming they match JSON keys of the same spelling.
 */
package com.yc.ycshop.mvp.bean;

import java.util.List;

public class OrderItemInfo {

    /**
     * 本店合计重量
     */
    private int total_weight;
    /**
     * 本店合计运费
     */
    private int post_price_total;
    /**
     * 本店合计满减金额
     */
    private int promotion_price_total;
    /**
     * 本店合计现金总额(最终计算金额)
     */
    private int order_money;
    /**
     * 商店商品现金金额(商品原价)
     */
    private int goods_price;
    /**
     * 商店优惠金额
     */
    private int discount_money;
    /**
     * 商店满减金额
     */
    private int manjian_money;
    /**
     * Item count for the shop, stored apart from goods_total, which is documented as the number of
     * kinds. Nothing here keeps the two consistent.
     */
    private int goods_num;
    /**
     * 购物种类
     */
    private int goods_total;
    /**
     * 批发的数量
     */
    private int have_wholesale_num;

    /**
     * Name text for the shop's manjian promotion, paired with manjian_money. It is null until it
     * is set.
     */
    private String manjian_name;
    /*
    店铺id
     */
    private int shop_id;
    /**
     * 店铺名称
     */
    private String shop_name;
    /**
     * 交易商城商家openid
     */
    private String shop_open_id;
    /**
     * Kept as an int rather than a boolean, so it holds whatever number was set. No value range is
     * enforced.
     */
    private int shop_all_checked;
    /**
     * 批发的连接
     */
    private String wholesale;
    /**
     * 批发的数量
     */
    private int wholesale_num;
    /**
     * 商店运费
     */
    private String post_price;
    /**
     * 商店满减金额
     */
    private String promotion_price;
    /**
     * 商品信息列表
     */
    private List<Goods> goods_list;

    public int getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(int total_weight) {
        this.total_weight = total_weight;
    }

    /**
     * Freight and promotion appear twice, as int totals and as the String fields post_price and
     * promotion_price. The setters never sync the two forms.
     */
    public int getPost_price_total() {
        return post_price_total;
    }

    public void setPost_price_total(int post_price_total) {
        this.post_price_total = post_price_total;
    }

    public int getPromotion_price_total() {
        return promotion_price_total;
    }

    public void setPromotion_price_total(int promotion_price_total) {
        this.promotion_price_total = promotion_price_total;
    }

    public int getOrder_money() {
        return order_money;
    }

    public void setOrder_money(int order_money) {
        this.order_money = order_money;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    public int getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(int discount_money) {
        this.discount_money = discount_money;
    }

    public int getManjian_money() {
        return manjian_money;
    }

    public void setManjian_money(int manjian_money) {
        this.manjian_money = manjian_money;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getGoods_total() {
        return goods_total;
    }

    public void setGoods_total(int goods_total) {
        this.goods_total = goods_total;
    }

    public int getHave_wholesale_num() {
        return have_wholesale_num;
    }

    /**
     * have_wholesale_num and wholesale_num are separate ints with the same doc text, and setting
     * one leaves the other unchanged.
     */
    public void setHave_wholesale_num(int have_wholesale_num) {
        this.have_wholesale_num = have_wholesale_num;
    }

    public String getManjian_name() {
        return manjian_name;
    }

    public void setManjian_name(String manjian_name) {
        this.manjian_name = manjian_name;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_open_id() {
        return shop_open_id;
    }

    public void setShop_open_id(String shop_open_id) {
        this.shop_open_id = shop_open_id;
    }

    public int getShop_all_checked() {
        return shop_all_checked;
    }

    public void setShop_all_checked(int shop_all_checked) {
        this.shop_all_checked = shop_all_checked;
    }

    public String getWholesale() {
        return wholesale;
    }

    public void setWholesale(String wholesale) {
        this.wholesale = wholesale;
    }

    public int getWholesale_num() {
        return wholesale_num;
    }

    public void setWholesale_num(int wholesale_num) {
        this.wholesale_num = wholesale_num;
    }

    public String getPost_price() {
        return post_price;
    }

    public void setPost_price(String post_price) {
        this.post_price = post_price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object. It
     * is null until setGoods_list is called.
     */
    public List<Goods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Goods> goods_list) {
        this.goods_list = goods_list;
    }
}
