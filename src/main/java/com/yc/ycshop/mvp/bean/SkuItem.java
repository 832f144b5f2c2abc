/*
 * Wraps one SkuAttr under the key noattr, with plain accessors.
 */
package com.yc.ycshop.mvp.bean;

public class SkuItem {

    private SkuAttr noattr;

    public SkuAttr getNoattr() {
        return noattr;
    }

    public void setNoattr(SkuAttr noattr) {
        this.noattr = noattr;
    }

}
