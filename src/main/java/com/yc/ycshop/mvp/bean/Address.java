package com.yc.ycshop.mvp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A store's delivery address as the back end lists it (store/address/list rows), read by Gson.
 * is_default comes as 1/0 (number or text).
 */
public class Address {
    private int id;
    private String consigner;
    private String mobile;
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;
    @SerializedName("is_default")
    private String isDefault;

    public int getId() {
        return id;
    }

    public String getConsigner() {
        return consigner;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public boolean getIsDefault() {
        return "1".equals(isDefault) || "true".equals(isDefault);
    }
}
