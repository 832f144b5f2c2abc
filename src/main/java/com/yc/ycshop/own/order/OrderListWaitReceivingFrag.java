/*
 * Order list for status filter "2", which StatusConfig labels 待收货.
 */
package com.yc.ycshop.own.order;

public class OrderListWaitReceivingFrag extends OrderListFrag {
    @Override
    protected String getStatusFilter() {
        return "2";
    }
}
