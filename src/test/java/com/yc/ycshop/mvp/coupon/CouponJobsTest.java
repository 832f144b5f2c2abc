/*
 * Exercises the coupon centre, my coupons and pay-to-shop screens against the server's seeded
 * data. row and texts find a list row by its visible text. texts joins every TextView's text under
 * a view, each followed by "|". row searches depth-first for the first RecyclerView and returns
 * its first child whose joined text contains the wanted text. Collect checks read both the server
 * state and the button label, and the row is looked up again after the click rather than reused.
 * businessPay logs in, opens BusinessPayFrag for shop 1, types an amount and submits, and each
 * caller reads the resulting toast.
 */
package com.yc.ycshop.mvp.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.coupon.center.CouponCenterFrag;
import com.yc.ycshop.mvp.coupon.my.MyCouponFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.mvp.coupon.pay.BusinessPayFrag;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.ShoppingAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Coupon centre (collect, go to the shop) and my coupons. */
public class CouponJobsTest extends AppTestBase {

    private JsonObject seedUser() {
        // The first user in the server data, on which coupon changes are checked.
        return server.data.get("users").getAsJsonArray().get(0).getAsJsonObject();
    }

    private Activity centre() {
        Activity act = open(OwnAct.class, CouponCenterFrag.class);
        settle(800);
        return act;
    }

    /** The row of the first RecyclerView under the view that shows this text. */
    static View row(View view, String text) {
        // Only the first RecyclerView met depth-first is searched. If none of its rows hold the
        // text, null is returned without looking at any other list. Only rows attached as children
        // are seen.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                // contains matches a substring of the joined text, so "鲜饮批发" also matches a row
                // whose text includes it within something longer.
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            // Each text ends with "|" so neighbouring texts stay apart. For example, a row showing
            // "A" and "B" yields "A|B|".
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void centreCollectsACoupon() {
        loginAs("13800138000", "123456");
        Activity act = centre();
        View row = row(top(act).getView(), "鲜饮批发");
        assertEquals("领取", ((TextView) row.findViewById(R.id.tv_use)).getText().toString());
        row.findViewById(R.id.tv_use).performClick();
        settle(1000);
        // Collecting adds one coupon to the user's coupons on the server, bringing the count to 3.
        assertEquals(3, seedUser().getAsJsonArray("coupons").size());
        // The row is found again so the label is read from what the list shows after the update.
        assertEquals("去使用", ((TextView) row(top(act).getView(), "鲜饮批发").findViewById(R.id.tv_use)).getText().toString());
    }

    @Test
    public void centreGoesToTheShopOfACollectedCoupon() {
        loginAs("13800138000", "123456");
        Activity act = centre();
        // The first tap collects the coupon. The second tap, on the button that now reads 去使用,
        // opens the shop.
        row(top(act).getView(), "鲜饮批发").findViewById(R.id.tv_use).performClick();
        settle(1000);
        row(top(act).getView(), "鲜饮批发").findViewById(R.id.tv_use).performClick();
        settle(300);
        // next(act) returns the activity the centre started. It is settled before its top fragment
        // and shop name are read.
        Activity shop = next(act);
        settle(1000);
        assertTrue(top(shop) instanceof ShopIndexFrag);
        assertEquals("鲜饮批发", text(shop, R.id.shop_name));
    }

    @Test
    public void centreLoggedOutAsksForLogin() {
        // There is no loginAs here, so a tap on the row's button must start a log-in screen. That
        // screen is matched loosely by "Login" in its class name.
        Activity act = centre();
        row(top(act).getView(), "鲜饮批发").findViewById(R.id.tv_use).performClick();
        Activity next = next(act);
        assertNotNull(next);
        assertTrue(next.getClass().getName(), next.getClass().getName().contains("Login"));
    }

    @Test
    public void myCouponsListsUnusedOnes() {
        loginAs("13800138000", "123456");
        Activity act = open(OwnAct.class, MyCouponFrag.class);
        settle(800);
        View row = row(act.findViewById(R.id.viewpager), "好味零食");
        assertEquals("去使用", ((TextView) row.findViewById(R.id.tv_receive)).getText().toString());
        // The first tab's title carries the unused count in full-width parentheses, one coupon
        // here.
        assertEquals("未使用（1）", ((TabLayout) act.findViewById(R.id.tablayout)).getTabAt(0).getText().toString());
    }

    private Activity businessPay(String amount) {
        loginAs("13800138000", "123456");
        // shopId and shopName are passed as extras because the screen is opened directly.
        Activity act = open(ShoppingAct.class, BusinessPayFrag.class, "shopId", "1", "shopName", "鲜饮批发");
        settle(800);
        ((EditText) act.findViewById(R.id.et_price)).setText(amount);
        // The 1500 ms wait gives the pay request time to answer before the toast is read.
        click(act, R.id.tv_submit);
        settle(1500);
        return act;
    }

    @Test
    public void payToShopEndsUnpaid() {
        // 12.50 gets past the amount check, and the test expects the payment step itself to report
        // failure.
        businessPay("12.50");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payToShopRefusesZero() {
        // Zero is refused by the amount check with its own toast.
        businessPay("0");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }
}
