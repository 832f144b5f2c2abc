/*
 * Wraps a single payment-status flag. The field is package-private and stays false until it is
 * set.
 */
package com.yc.ycshop.mvp.bean;

public class PayStatus {

    boolean pay_status;

    public boolean isPay_status() {
        return pay_status;
    }

    public void setPay_status(boolean pay_status) {
        this.pay_status = pay_status;
    }
}
