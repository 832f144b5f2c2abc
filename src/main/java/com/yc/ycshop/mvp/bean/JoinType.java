package com.yc.ycshop.mvp.bean;

/**
 * Where a banner leads: the id (or comma-separated id path) and name of its target, or a url.
 */
public class JoinType {
    private Object id;
    private Object name;
    private String url;

    public Object getId() {
        return id;
    }

    public Object getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
