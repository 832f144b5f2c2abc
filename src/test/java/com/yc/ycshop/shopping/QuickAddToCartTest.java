/*
 * Drives the quick-add icon of the hot-ranking list in two cases. When logged in, a tap opens a
 * popup, and its submit button must end in the success toast. When logged out, the same tap must
 * put LoginFrag on top. Each step is followed by settle, so the list load, the popup and the cart
 * request can finish before the next line reads them.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.loginAndRegister.LoginFrag;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Quick add to cart from a hot-ranking row: popup → cart/add; logged out → log-in screen. */
public class QuickAddToCartTest extends AppTestBase {

    /**
     * Returns the add icon of the first laid-out row that has one, searching children in order.
     * Only rows that HomePageTest.laidOut has laid out are seen. If no row holds iv_add_cart, the
     * test fails with an AssertionError instead of getting null.
     */
    private static View firstAddIcon(Activity hot) {
        RecyclerView rows = HomePageTest.laidOut(hot, R.id.rv_hot_goods);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View add = rows.getChildAt(i).findViewById(R.id.iv_add_cart);
            if (add != null) {
                return add;
            }
        }
        throw new AssertionError("no row with an add icon");
    }

    @Test
    public void addFromRowPutsGoodsInCart() {
        // Logs in first, so the tap shows the popup rather than routing to the log-in screen.
        loginAs("13800138000", "123456");
        Activity hot = open(ShoppingAct.class, HotGoodsListFrag.class);
        settle(2000);
        firstAddIcon(hot).performClick();
        settle(1500);
        // The popup is the latest one the application shadow recorded, and assertNotNull stops the
        // next line from dereferencing null.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.btn_submit).performClick();
        settle(1500);
        assertEquals("加入购物篮成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutAddOpensLogin() {
        // There is no loginAs here, so the same tap must leave LoginFrag as the top fragment of
        // this activity.
        Activity hot = open(ShoppingAct.class, HotGoodsListFrag.class);
        settle(2000);
        firstAddIcon(hot).performClick();
        settle(500);
        assertEquals(LoginFrag.class, top(hot).getClass());
    }
}
