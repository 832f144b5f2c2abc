package com.yc.ycshop.mvp.bean;

/**
 * A sort option: the name shown and the value sent as sort_type.
 */
public class SortType {
    private final String name;
    private final String value;

    public SortType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
