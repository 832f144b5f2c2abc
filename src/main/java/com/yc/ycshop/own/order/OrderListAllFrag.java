/*
 * Order-list page for the "all" tab, supplying status filter "10".
 */
package com.yc.ycshop.own.order;

public class OrderListAllFrag extends OrderListFrag {

    @Override
    protected String getStatusFilter() {
        return "10";
    }

}
