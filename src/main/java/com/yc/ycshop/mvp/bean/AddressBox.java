/*
 * Groups addresses into two lists, now and other, each with a getter and setter; either list is
 * null until set.
 */
package com.yc.ycshop.mvp.bean;

import java.util.List;

public class AddressBox {
    private List<Address> now;
    private List<Address> other;

    public List<Address> getNow() {
        return now;
    }

    public void setNow(List<Address> now) {
        this.now = now;
    }

    public List<Address> getOther() {
        return other;
    }

    public void setOther(List<Address> other) {
        this.other = other;
    }
}
