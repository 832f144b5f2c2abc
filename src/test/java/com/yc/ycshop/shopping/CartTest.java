/*
 * Exercises the shopping cart screen against cart lines seeded on the test server. Each test adds
 * lines with cartLine, opens the cart as the logged-in seeded user and taps controls. It then
 * checks the footer total, the stored is_check and num fields, or the next started activity. The
 * test instance subscribes to EventBus so it can catch the count the cart posts while loading.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.R;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.shop.ShopIndexFrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Cart jobs: by shop with totals and badge, checking, quantities, deleting, settling, empty cart, shop. */
public class CartTest extends ShoppingTestBase {

    private Activity openCart() {
        loginAs("13800138000", "123456");
        Activity cart = open(ShoppingCartAct.class, ShoppingCartFrag.class, "needback", true);
        settle(800);
        return cart;
    }

    /**
     * Looks only under rl_bottom, so the footer price is read even if other views share the id
     * tv_price.
     */
    private static String total(Activity cart) {
        return String.valueOf(((TextView) cart.findViewById(R.id.rl_bottom).findViewById(R.id.tv_price)).getText());
    }

    @Test
    public void cartShowsShopsTotalAndBadge() {
        cartLine(1, 4, 401, 1, 2);   // 2 x 79.00 (flash sale)
        cartLine(2, 6, 601, 2, 3);   // 3 x 19.80
        // Registering around openCart catches the CarNum post made while the cart loads.
        // Unregistering right after stops later events from reaching this instance.
        EventBus.getDefault().register(this);
        Activity cart = openCart();
        EventBus.getDefault().unregister(this);
        // 2 × 79.00 + 3 × 19.80 = 158.00 + 59.40 = 217.4, shown with a leading space and no
        // trailing zero.
        assertEquals(" ¥ 217.4", total(cart));
        assertEquals("鲜饮批发", text(cart, R.id.title));
        // The badge counts lines (2), not pieces (5).
        assertEquals(2, badge);
    }

    /**
     * Stays -1 unless a CarNum event arrives.
     */
    private int badge = -1;

    /** The count the cart posts for the tab badge (MainActivity) and the floating cart buttons. */
    @Subscribe
    public void onCartCount(BZEventMessage message) {
        if ("CarNum".equals(message.getName2())) {
            badge = message.getFlag();
        }
    }

    @Test
    public void loggedOutCartIsEmpty() {
        Activity cart = open(ShoppingCartAct.class, ShoppingCartFrag.class, "needback", true);
        settle(500);
        assertEquals("购物篮还没有东西哦~", text(cart, R.id.tv_empty_tag));
        assertEquals(View.GONE, cart.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void checkGoodsAndWholeCart() {
        cartLine(1, 4, 401, 1, 2);
        cartLine(2, 6, 601, 2, 3);
        Activity cart = openCart();
        click(cart, R.id.select_radio);
        settle(500);
        assertEquals(0, line(1).get("is_check").getAsInt());
        assertEquals(" ¥ 59.4", total(cart));
        click(cart, R.id.layout_select_all);
        settle(500);
        assertEquals(1, line(1).get("is_check").getAsInt());
        click(cart, R.id.layout_select_all);
        settle(500);
        assertEquals(0, line(2).get("is_check").getAsInt());
        click(cart, R.id.select_radio_shop);
        settle(500);
        assertEquals(1, line(1).get("is_check").getAsInt());
        assertEquals(0, line(2).get("is_check").getAsInt());
    }

    @Test
    public void plusChangesQuantity() {
        cartLine(1, 4, 401, 1, 2);
        Activity cart = openCart();
        click(cart, R.id.ttv_plus);
        settle(500);
        // Two pieces become three, so the total becomes 3 × 79.00 = 237.0.
        assertEquals(3, line(1).get("num").getAsInt());
        assertEquals(" ¥ 237.0", total(cart));
    }

    @Test
    public void editModeDeletesCheckedGoods() {
        cartLine(1, 4, 401, 1, 2);
        cartLine(2, 6, 601, 2, 3);
        line(2).addProperty("is_check", 0);
        Activity cart = openCart();
        assertEquals("购物车 编辑", text(cart, R.id.tv_head_title) + " " + text(cart, R.id.tv_head_edit));
        click(cart, R.id.tv_head_edit);
        // In edit mode btn_submit deletes instead of settling, and it confirms through a dialog
        // first.
        assertEquals("完成", text(cart, R.id.tv_head_edit));
        click(cart, R.id.btn_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(500);
        assertNull(line(1));
        assertNotNull(line(2));
    }

    @Test
    public void settleOpensOrderConfirmation() {
        cartLine(1, 4, 401, 1, 2);
        Activity cart = openCart();
        click(cart, R.id.btn_submit);
        settle(500);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderFrag.class, next.getSerializableExtra("ultimate_jump_class"));
    }

    @Test
    public void seckillOverLimitAsksFirst() {
        seckillAllDay();
        cartLine(1, 1, 101, 1, 25);   // goods 1 is on seckill, 20 per person
        Activity cart = openCart();
        click(cart, R.id.btn_submit);
        settle(500);
        // Confirming cuts the quantity of 25 down to the limit of 20. The cart stays open instead
        // of starting the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(500);
        assertEquals(20, line(1).get("num").getAsInt());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void shopTitleOpensShop() {
        cartLine(1, 4, 401, 1, 2);
        Activity cart = openCart();
        click(cart, R.id.title);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopIndexFrag.class, next.getSerializableExtra("ultimate_jump_class"));
        // The shop id arrives as the string 1, the shop of the only line.
        assertEquals("1", String.valueOf(next.getSerializableExtra("s_shop_id")));
    }

    @Test
    public void emptyCartGoesShopping() {
        while (table("flash_sales").size() > 0) {
            table("flash_sales").remove(0);   // a plainer home page behind the tabs
        }
        loginAs("13800138000", "123456");
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // No cart lines are seeded, so the cart tab shows its empty state and its tv_empty button.
        main.selectTab(ShoppingCartFrag.class);
        settle(800);
        click(main, R.id.tv_empty);
        // Of the two tab fragments, only QuickBuyFrag may be user-visible after the tap. The
        // failure message names the offending class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickBuyFrag || f instanceof ShoppingCartFrag) {
                assertEquals(f.getClass().getSimpleName(), f instanceof QuickBuyFrag, f.getUserVisibleHint());
            }
        }
    }
}
