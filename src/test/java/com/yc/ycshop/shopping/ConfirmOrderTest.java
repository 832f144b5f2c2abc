/*
 * Builds an order confirmation from two checked cart lines in different shops. It then drives the
 * address list, the delivery popup, the payment dialog and the coupon dialogs, checking the footer
 * texts. On submit it checks the orders and cart tables. pickDelivery and pickPayment lay out the
 * popup or dialog list themselves, because its rows are read immediately after. The tall screen
 * from @Config keeps rows far down the form inside the window, so they get real sizes and can be
 * touched.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yc.ycshop.R;
import com.yc.ycshop.own.address.AddressManagerFrag;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Order confirmation: review, address, delivery, payment, shop coupon, submit. */
@Config(qualifiers = "w360dp-h3000dp")
public class ConfirmOrderTest extends ShoppingTestBase {

    /**
     * Opens ConfirmOrderFrag with no extras. The goods come from the seeded cart lines, which stay
     * checked unless a test clears is_check.
     */
    private Activity confirm() {
        cartLine(1, 4, 401, 1, 2);   // 2 x 79.00, shop 1
        cartLine(2, 6, 601, 2, 3);   // 3 x 19.80, shop 2: its 满50减5 coupon applies
        loginAs("13800138000", "123456");
        Activity act = open(ShoppingAct.class, ConfirmOrderFrag.class);
        settle(800);
        return act;
    }

    private static String footer(Activity act, int id) {
        return String.valueOf(((TextView) act.findViewById(id)).getText());
    }

    /** Delivery "送货上门" / "商城配送" in the delivery popup. */
    private static void pickDelivery(Activity act) {
        click(act, R.id.lin_distribution);
        // Takes the newest popup from the application shadow. Its first ll_item opens the
        // second-level list.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.ll_item).performClick();
        settle(200);
        RecyclerView second = pop.getContentView().findViewById(R.id.second_list);
        // A RecyclerView has no child views until it is measured and laid out. This 1000 by 1000
        // pass is what lets getChildAt(0) return the first option.
        second.measure(0, 0);
        second.layout(0, 0, 1000, 1000);
        second.getChildAt(0).findViewById(R.id.tv_name).performClick();
        settle(600);
    }

    /** The payment dialog's row at this position (0 微信支付, 1 支付宝, 2 货到付款). */
    private static void pickPayment(Activity act, int position) {
        click(act, R.id.lin_payment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Takes the first RecyclerView in the dialog's window and lays it out the same way before
        // tapping a row.
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(position).performClick();
        settle(600);
    }

    @Test
    public void reviewShowsAddressShopsAndPrices() {
        Activity act = confirm();
        assertEquals(View.GONE, ((ConfirmOrderFrag) top(act)).getFlexibleBar().getVisibility());   // its own bar alone: 填写订单
        assertEquals("张三", footer(act, R.id.tv_name));
        assertEquals("鲜饮批发", footer(act, R.id.title));
        // 158.00 for shop 1 plus 59.40 for shop 2, with no coupon applied yet.
        assertEquals("¥217.40", footer(act, R.id.tv_bottom_total_price));
    }

    @Test
    public void chosenAddressIsUsed() {
        Activity act = confirm();
        click(act, R.id.ll_content);
        settle(800);
        Fragment picker = top(act);
        // Tapping the address block opens AddressManagerFrag on top; tapping a row there sends the
        // chosen address back.
        assertTrue(picker instanceof AddressManagerFrag);
        RecyclerView list = find(picker.getView(), RecyclerView.class);
        list.getChildAt(1).performClick();   // the store's second address
        settle(800);
        assertEquals("李四", footer(act, R.id.tv_name));
    }

    @Test
    public void deliveryAndPaymentArePicked() {
        Activity act = confirm();
        pickDelivery(act);
        assertEquals("商城配送", footer(act, R.id.tv_distribution));
        pickPayment(act, 1);
        assertEquals("支付宝", footer(act, R.id.tv_payment));
    }

    @Test
    public void shopCouponRepricesTheOrder() {
        Activity act = confirm();
        // Child 2 of the order list is shop 2's section. Its coupon row opens the dialog tagged
        // couponDialog.
        View couponRow = ((RecyclerView) act.findViewById(R.id.ultimate_list)).getChildAt(2).findViewById(R.id.rl_coupon);
        couponRow.performClick();
        settle(300);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) act).getSupportFragmentManager().findFragmentByTag("couponDialog");
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        settle(800);
        // 217.40 − 5.00 = 212.40, the 满50减5 coupon taken off shop 2's 59.40.
        assertEquals("¥212.40", footer(act, R.id.tv_bottom_total_price));
    }

    @Test
    public void tapOnNoCouponWordsTakesTheCouponOff() {
        Activity act = confirm();
        shopCouponDialog(act).getChildAt(0).performClick();
        settle(800);
        assertEquals("¥212.40", footer(act, R.id.tv_bottom_total_price));
        // a finger on the words 不使用优惠券, dispatched from the dialog's window as the screen would
        View words = ((View) shopCouponDialog(act).getParent()).findViewById(R.id.cb_no);
        // The touch lands at the centre of the words in window coordinates and goes through the
        // root view's dispatch. It reaches whichever view the layout places there instead of
        // calling a click handler directly. DOWN and UP are 50 ms apart.
        int[] at = new int[2];
        words.getLocationInWindow(at);
        float x = at[0] + words.getWidth() / 2f, y = at[1] + words.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        words.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        words.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(800);
        // Taking the coupon off restores the full 217.40.
        assertEquals("¥217.40", footer(act, R.id.tv_bottom_total_price));
    }

    /** Opens the second shop's coupon dialog; its list of coupons. */
    private static RecyclerView shopCouponDialog(Activity act) {
        ((RecyclerView) act.findViewById(R.id.ultimate_list)).getChildAt(2).findViewById(R.id.rl_coupon).performClick();
        settle(300);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) act).getSupportFragmentManager().findFragmentByTag("couponDialog");
        return dialog.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void discountDialogListsHeldCouponAndShowsThePick() {
        Activity act = confirm();
        // A payment method is picked before the discount row is tapped.
        pickPayment(act, 1);
        // the footer's rows span the list, so a finger finds the discount row
        assertTrue(act.findViewById(R.id.lin_discount).getWidth() * 2 > act.findViewById(R.id.ultimate_list).getWidth());
        click(act, R.id.lin_discount);
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());   // no coupon, and the held 满50减5 of shop 2
        list.getChildAt(1).performClick();
        settle(800);
        assertEquals("满50减5 ¥5.00", footer(act, R.id.tv_discount));
    }

    @Test
    public void submitCreatesOrderFromCheckedLines() {
        cartLine(3, 10, 1001, 3, 1);
        line(3).addProperty("is_check", 0);   // not checked: stays in the cart
        Activity act = confirm();
        pickDelivery(act);
        pickPayment(act, 2);   // cash on delivery
        click(act, R.id.tv_add_cart);
        settle(800);
        JsonObject order = table("orders").get(table("orders").size() - 1).getAsJsonObject();
        // Cash on delivery, row 2, is expected to be stored as payment_type 4.
        assertEquals(4, order.get("payment_type").getAsInt());
        assertEquals(2, order.getAsJsonArray("son_order").size());
        assertNull(line(1));
        assertNull(line(2));
        assertTrue(line(3) != null);
        assertTrue(ConfirmOrderTest.top(act) instanceof OrderCompletedFrag);
    }

    @Test
    public void submitNeedsPaymentAndDelivery() {
        Activity act = confirm();
        // With no delivery or payment picked, submit must add no order and leave the confirmation
        // on top.
        int orders = table("orders").size();
        click(act, R.id.tv_add_cart);
        settle(300);
        assertEquals(orders, table("orders").size());
        assertTrue(top(act) instanceof ConfirmOrderFrag);
    }
}
