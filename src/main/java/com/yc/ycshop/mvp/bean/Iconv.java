/*
 * Carries a product's badge and promotion flags as plain ints, read and written through matching
 * getters and setters, and is reached from Goods through getIconv.
 */
package com.yc.ycshop.mvp.bean;

/**
 * Every field is an int that is 0 until set, and no method here reads one flag to derive another.
 * second_kill is an int here, unlike the String field of the same name in Goods.
 */
public class Iconv {
    private int brand_type;
    private int discount;
    private int full_delivery;
    private int is_hot;
    private int is_new;
    private int is_recommend;
    private int is_top;
    private int moslem;
    private int second_kill;

    public int getMoslem() {
        return moslem;
    }

    public void setMoslem(int moslem) {
        this.moslem = moslem;
    }

    public int getBrand_type() {
        return brand_type;
    }

    public void setBrand_type(int brand_type) {
        this.brand_type = brand_type;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getFull_delivery() {
        return full_delivery;
    }

    public void setFull_delivery(int full_delivery) {
        this.full_delivery = full_delivery;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getSecond_kill() {
        return second_kill;
    }

    public void setSecond_kill(int second_kill) {
        this.second_kill = second_kill;
    }
}
