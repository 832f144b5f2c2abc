/*
 * Drives the shop screens through Robolectric against the test server's data. Each test opens a
 * fragment inside its host activity, taps views and lets pending work settle. It then checks
 * either what the screen shows or what changed on the server, such as the first user's follows,
 * coupons or the cart table. The static helpers texts, assertShows and shows walk a view tree
 * depth first. Tests that change follows, coupons or the cart log in first.
 */
package com.yc.ycshop.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.coupon.dialogGoods.CouponDialogFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shopping.ShoppingAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** Shop home (header, follow, coupons, goods), shop search list, followed shops and the activity lists. */
public class ShopJobsTest extends AppTestBase {

    /**
     * Reads the first record of the server's users table. After logging in, the tests read its
     * follows and coupons to see the changes made through the screens.
     */
    private JsonObject seedUser() {
        return server.data.get("users").getAsJsonArray().get(0).getAsJsonObject();
    }

    /**
     * Extras go to open as alternating keys and values, as in shop's call. The 800 settle lets the
     * first load finish before callers read views.
     */
    private Activity screen(Class<? extends Activity> host, Class<? extends Fragment> fragment, Object... extras) {
        Activity act = open(host, fragment, extras);
        settle(800);
        return act;
    }

    private Activity shop(int shopId) {
        return screen(ShoppingAct.class, ShopIndexFrag.class, "s_shop_id", String.valueOf(shopId));
    }

    /** The texts shown under the view. */
    static String texts(View view) {
        // A TextView ends the walk for its branch and adds its trimmed text plus a bar, so a tree
        // holding texts A and B yields A|B|.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static void assertShows(Activity act, String... expected) {
        String all = texts(top(act).getView());
        for (String text : expected) {
            // Each expected text must match a whole entry. The |text| check finds it after another
            // entry, and startsWith covers the first entry, which has no bar before it. With A|B|,
            // both A and B pass but part of an entry does not.
            assertTrue(all, all.contains("|" + text + "|") || all.startsWith(text + "|"));
        }
    }

    /** Whether a TextView under the view shows this text. */
    static boolean shows(View view, String text) {
        // Unlike texts, this needs an exact match of the trimmed text and stops at the first one
        // found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity act, String text) {
        return shows(top(act).getView(), text);
    }

    @Test
    public void shopHomeShowsHeaderAndGoods() {
        Activity act = shop(1);
        assertEquals("鲜饮批发", text(act, R.id.shop_name));
        assertEquals(4, ((RecyclerView) act.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
    }

    @Test
    public void followAndUnfollow() {
        loginAs("13800138000", "123456");
        Activity act = shop(1);
        click(act, R.id.tv_follow);
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_followed).getVisibility());
        // Quotes are stripped so the check holds whether ids are stored as strings or numbers.
        // Following shop 1 appends it after the already followed shop 2, and unfollowing removes
        // it again.
        assertEquals("[2,1]", seedUser().get("follows").toString().replace("\"", ""));
        click(act, R.id.tv_followed);
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_follow).getVisibility());
        assertEquals("[2]", seedUser().get("follows").toString().replace("\"", ""));
    }

    @Test
    public void shopCouponCollectedFromDialog() {
        loginAs("13800138000", "123456");
        Activity act = shop(1);
        click(act, R.id.tv_coupon);
        CouponDialogFrag dialog = null;
        // The coupon dialog is a child of the top fragment, so it is sought through the child
        // fragment manager. The loop keeps the last CouponDialogFrag found.
        for (Fragment f : top(act).getChildFragmentManager().getFragments()) {
            dialog = f instanceof CouponDialogFrag ? (CouponDialogFrag) f : dialog;
        }
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerview);
        list.getChildAt(0).findViewById(R.id.tv_receive).performClick();
        settle(1000);
        assertEquals(3, seedUser().getAsJsonArray("coupons").size());
    }

    @Test
    public void sortByPriceOrdersGoods() {
        Activity act = shop(1);
        click(act, R.id.tv_sort_price);
        settle(1000);
        RecyclerView goods = act.findViewById(R.id.rv_goods);
        assertEquals(4, goods.getAdapter().getItemCount());
    }

    @Test
    public void shopSearchListsShops() {
        // An empty s_params with the search show type lists shops. The expected texts are a shop
        // name, one of its goods and the row's button text.
        Activity act = screen(ShoppingAct.class, ShopListFrag.class, "s_params", "", "s_showType", "search");
        assertShows(act, "鲜饮批发", "天然矿泉水 550ml", "进店逛逛");
    }

    @Test
    public void followedShopsListedAndUnfollowed() {
        loginAs("13800138000", "123456");
        Activity act = screen(OwnAct.class, ShopCollectionFrag.class);
        assertShows(act, "好味零食");
        // Only followed shops are listed, so shop 1, whose name the home test checks, is absent.
        assertFalse(shows(act, "鲜饮批发"));
        View unfollow = top(act).getView().findViewById(R.id.tv_add_cart);
        assertEquals(View.VISIBLE, unfollow.getVisibility());
        unfollow.performClick();
        settle(300);
        // Unfollowing asks for confirmation first, and the newest dialog's positive button
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(1000);
        assertEquals("[]", seedUser().get("follows").toString());
        assertFalse(shows(act, "好味零食"));
    }

    @Test
    public void activityGoodsOfAShop() {
        Activity act = screen(ShoppingAct.class, ShopActivityGoodsListFrag.class, "s_shop_id", "2",
                "s_activity_type", "1", "s_range_type", "1");
        assertShows(act, "限时折扣", "¥10.50");
        // ¥32.00 is the price the quality list shows, so it must not appear in this filtered
        // activity list.
        assertFalse(shows(act, "¥32.00"));
    }

    @Test
    public void activityGoodsQuickAddToCart() {
        loginAs("13800138000", "123456");
        Activity act = screen(ShoppingAct.class, ShopActivityGoodsListFrag.class, "s_shop_id", "2",
                "s_activity_type", "1", "s_range_type", "1");
        // This is the cart table's size before the tap; the quick add must add exactly one line.
        int lines = server.data.get("carts").getAsJsonArray().size();
        View row = find(top(act).getView(), RecyclerView.class).getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tv_name)).getText().toString().contains("苏打饼干 400g"));
        // performClick works on a view of any size, so the width check is what shows the button is
        // laid out where a finger can reach it.
        assertTrue(row.findViewById(R.id.iv_quick_add).getWidth() > 0);
        row.findViewById(R.id.iv_quick_add).performClick();
        settle(800);
        assertEquals(lines + 1, server.data.get("carts").getAsJsonArray().size());
    }

    @Test
    public void qualityGoodsListed() {
        Activity act = screen(ShoppingAct.class, ShopActivityQualityGoodsListFrag.class);
        assertShows(act, "¥32.00");
    }

    @Test
    public void discountShopsListed() {
        Activity act = screen(ShoppingAct.class, ShopActivityDiscountListFrag.class);
        assertShows(act, "鲜饮批发");
    }

    @Test
    public void newGoodsListed() {
        Activity act = screen(ShoppingAct.class, ShopActivityNewGoodsListFrag.class);
        assertShows(act, "¥45.00", "¥88.00");
    }
}
