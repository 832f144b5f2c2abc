package com.yc.ycshop.mvp.bean;

/**
 * One province, city or district of the area pickers (area/newprovince|newcity|newdistrict rows).
 */
public class Area {
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
