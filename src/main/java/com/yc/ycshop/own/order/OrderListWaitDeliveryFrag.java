/*
 * Order list for status filter "1", which StatusConfig labels 待发货; initHolder just defers to
 * OrderListFrag.
 */
package com.yc.ycshop.own.order;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;

public class OrderListWaitDeliveryFrag extends OrderListFrag {
    @Override
    protected String getStatusFilter() {
        return "1";
    }

    @Override
    protected void initHolder(BZRecycleHolder holder) {
        super.initHolder(holder);
    }
}
