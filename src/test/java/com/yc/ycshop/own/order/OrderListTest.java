/*
 * Exercises the my-orders screen, whose five tabs are 0 all, 1 to pay, 2 awaiting delivery, 3
 * awaiting receipt and 4 to review. Most tests open OrderFrag on one tab, find that tab page's
 * list view and tap the first row's action buttons. Orders are made through the cart requests,
 * their stored order_status is moved by hand, and results are read back from the server's data.
 * Each call to tab opens a new activity, so every tab loads its list from the server afresh.
 */
package com.yc.ycshop.own.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.logistics.LogisticsFrag;
import com.yc.ycshop.shopping.ShoppingCartFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, its five tabs, and the list rows' actions. */
public class OrderListTest extends OrderTestBase {

    /** OrderFrag opened on this tab, as its host activity opens it; answers the tab's list view. */
    private View tab(int position, Class<? extends OrderListFrag> page) {
        // i_position picks the tab the pager starts on; 800 ms lets the first list page arrive.
        Activity act = open(OwnAct.class, OrderFrag.class, "i_position", position);
        settle(800);
        // The pages are child fragments of OrderFrag; only one of exactly this class matches, so a
        // subclass would not count.
        for (Fragment f : top(act).getChildFragmentManager().getFragments()) {
            if (f.getClass() == page) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + page);
    }

    private static String text(View v, int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // 600 ms lets the request sent by the confirmation, and any reload it causes, finish.
        settle(600);
    }

    @Test
    public void tabsListTheOrdersByStatus() {
        loginAs("13800138000", "123456");
        // Must run before the order is made so the order is priced at the seckill price.
        seckillAllDay();   // goods 1 at its seckill price
        String unpaid = makeOrder(101, 2, 1);
        makeOrder(301, 1, 4);   // cash on delivery: awaits delivery at once
        View all = tab(0, OrderListAllFrag.class);
        // The all tab counts the seed's orders plus the two made here.
        assertEquals(8, ((android.support.v7.widget.RecyclerView) all.findViewById(R.id.ultimate_list)).getAdapter().getItemCount());
        View toPay = tab(1, OrderListPaymentFrag.class);
        assertEquals(stored(unpaid).get("order_no").getAsString(), text(toPay, R.id.tv_order_num));
        assertEquals("¥69.80", text(toPay, R.id.tv_price));
        // The first row of the awaiting-delivery tab is the cash-on-delivery order just made.
        assertEquals("待发货", text(tab(2, OrderListWaitDeliveryFrag.class), R.id.order_status));
        assertEquals("E17180000003", text(tab(3, OrderListWaitReceivingFrag.class), R.id.tv_order_num));   // the seed's order on its way
    }

    @Test
    public void noOrdersShowsTheEmptyView() {
        loginAs("13800138000", "123456");
        // The orders array is emptied in place before the tab opens, so its first load finds
        // nothing.
        com.google.gson.JsonArray orders = server.data.get("orders").getAsJsonArray();
        while (orders.size() > 0) {
            orders.remove(0);
        }
        View empty = tab(0, OrderListAllFrag.class).findViewById(R.id.tv_empty);
        org.junit.Assert.assertTrue(empty.isShown());
        assertEquals("您还没有相关的订单", String.valueOf(((TextView) empty).getText()));
    }

    @Test
    public void cancelUnpaidOrder() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 1);
        View list = tab(1, OrderListPaymentFrag.class);
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.ultimate_list);
        int shown = rows.getAdapter().getItemCount();
        // findViewById returns the first matching button, the first row's, which here belongs to
        // the order just made.
        list.findViewById(R.id.status_iv_tag1).performClick();
        settle(300);
        confirmDialog();
        assertEquals(5, status(id));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        settle(600);
        // the list loads again from its first page: the seed's unpaid order is left
        assertEquals(shown - 1, rows.getAdapter().getItemCount());
        assertEquals("E17200000005", text(list, R.id.tv_order_num));
    }

    @Test
    public void payStaysUnpaid() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 2);
        tab(1, OrderListPaymentFrag.class).findViewById(R.id.status_iv_tag2).performClick();
        settle(800);
        // Status 0 means still unpaid: tapping pay completes no payment in the test.
        assertEquals(0, status(id));
    }

    @Test
    public void confirmReceiptAndTrack() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 4);
        stored(id).addProperty("order_status", 2);   // handed to delivery (no warehouse in the stand-in)
        View list = tab(3, OrderListWaitReceivingFrag.class);
        Activity act = (Activity) list.getContext();
        list.findViewById(R.id.status_iv_tag1).performClick();
        // Tracking starts at once, with no wait, and carries the order number as s_order_no.
        Intent track = shadowOf(act).getNextStartedActivity();
        assertEquals(LogisticsFrag.class, track.getSerializableExtra("ultimate_jump_class"));
        assertEquals(stored(id).get("order_no").getAsString(), track.getStringExtra("s_order_no"));
        list.findViewById(R.id.status_iv_tag2).performClick();
        settle(300);
        confirmDialog();
        assertEquals(4, status(id));
    }

    @Test
    public void buyAgainFillsTheCart() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 4);
        stored(id).addProperty("order_status", 4);
        View list = tab(0, OrderListAllFrag.class);
        list.findViewById(R.id.status_iv_tag1).performClick();
        settle(800);
        // Exactly one cart entry must exist after buying again.
        assertEquals(1, server.data.get("carts").getAsJsonArray().size());
        Intent cart = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ShoppingCartFrag.class, cart.getSerializableExtra("ultimate_jump_class"));
    }

    @Test
    public void rowOpensTheDetail() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 1);
        View list = tab(0, OrderListAllFrag.class);
        ((View) list.findViewById(R.id.tv_order_num).getParent().getParent()).performClick();
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivityForResult().intent;
        assertEquals(OrderDetailFrag.class, detail.getSerializableExtra("ultimate_jump_class"));
        // String.valueOf compares the extra whatever type it was stored as.
        assertEquals(id, String.valueOf(detail.getExtras().get("s_order_id")));
    }

    @Test
    public void toReviewListsFinishedGoods() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 4);
        stored(id).addProperty("order_status", 4);
        View list = tab(4, OrderListReviewFrag.class);
        assertEquals("天然矿泉水 550ml", text(list, R.id.tv_name));
        // go_evaluate on the first finished item starts the review screen for a result.
        list.findViewById(R.id.go_evaluate).performClick();
        Intent review = shadowOf((Activity) list.getContext()).getNextStartedActivityForResult().intent;
        assertEquals(ReviewGoodsFrag.class, review.getSerializableExtra("ultimate_jump_class"));
    }

    @Test
    public void reviewNewListOpensTheReviewOfTheOrderedItem() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 4);
        stored(id).addProperty("order_status", 4);
        Activity act = open(OwnAct.class, OrderListReviewNewFrag.class);
        settle(800);
        act.findViewById(R.id.go_evaluate).performClick();
        Intent review = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(ReviewGoodsFrag.class, review.getSerializableExtra("ultimate_jump_class"));
        // The review is opened for the ordered item: s_order_goods_id equals the order_goods_id of
        // the first goods line of the first sub-order.
        assertEquals(stored(id).getAsJsonArray("son_order").get(0).getAsJsonObject().getAsJsonArray("goods_info").get(0)
                .getAsJsonObject().get("order_goods_id").getAsString(), String.valueOf(review.getExtras().get("s_order_goods_id")));
        act.findViewById(R.id.go_rebuy).performClick();
        settle(800);
        // Buying again from this list also adds one cart entry.
        assertEquals(1, server.data.get("carts").getAsJsonArray().size());
    }
}
