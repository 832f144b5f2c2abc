package com.yc.ycshop.own.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;

import org.junit.Test;

/** My orders of a user who has none: the tab shows its empty view. */
public class OrderListEmptyTest extends OrderTestBase {

    @Test
    public void noOrdersShowsTheEmptyView() {
        loginAs("13800138000", "123456");
        JsonArray orders = server.data.get("orders").getAsJsonArray();
        while (orders.size() > 0) {
            orders.remove(0);
        }
        Activity act = open(OwnAct.class, OrderFrag.class, "i_position", 0);
        settle(800);
        View empty = null;
        for (Fragment f : top(act).getChildFragmentManager().getFragments()) {
            if (f instanceof OrderListAllFrag) {
                empty = f.getView().findViewById(R.id.tv_empty);
            }
        }
        assertTrue(empty.isShown());
        assertEquals("您还没有相关的订单", String.valueOf(((TextView) empty).getText()));
    }
}
