/*
 * Logs the seed user in and opens OftenBuyListFrag in OwnAct to test the favourites list, its
 * quick add and its removal against the server's users and carts tables. A tall 3000dp screen is
 * configured so that more rows get laid out. The last test opens SelectAddressFrag for a result
 * from ConfirmOrderFrag and checks the address that comes back.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.ArrayList;

import android.view.View;

import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Often-bought list (favourites by category) with quick add and remove; the address picker. */
@Config(qualifiers = "w360dp-h3000dp")
public class OftenBuyTest extends ShoppingTestBase {

    private Activity oftenBought() {
        loginAs("13800138000", "123456");
        Activity act = open(OwnAct.class, OftenBuyListFrag.class);
        settle(800);
        return act;
    }

    /**
     * A word-boundary regex on the favourites JSON keeps 3 from matching 13 or 30: "[3,9]" matches
     * 3, but "[13]" does not, since there is no boundary between 1 and 3.
     */
    private boolean favourite(int goodsId) {
        return table("users").get(0).getAsJsonObject().getAsJsonArray("favorites").toString().matches(".*\\b" + goodsId + "\\b.*");
    }

    @Test
    public void listShowsFavouritesByCategory() {
        Activity act = oftenBought();
        // text reads the first tv_name found, which is the first row.
        assertEquals("纯净水 596ml", text(act, R.id.tv_name));
    }

    @Test
    public void emptyListOffersToAddGoods() {
        // The favourites are emptied before the page opens, so it loads into its empty state.
        table("users").get(0).getAsJsonObject().add("favorites", new com.google.gson.JsonArray());
        Activity act = oftenBought();
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("去添加", text(act, R.id.bt_goto_add));
    }

    @Test
    public void quickAddPutsGoodsInCart() {
        Activity act = oftenBought();
        click(act, R.id.iv_often_buy_add);
        settle(500);
        // The whole carts table is searched as JSON text for a line with SKU 301.
        boolean inCart = table("carts").toString().contains("\"sku_id\":301");
        assertTrue(inCart);
    }

    @Test
    public void removeTakesGoodsOffTheList() {
        Activity act = oftenBought();
        click(act, R.id.tv_del);
        // Removal asks for confirmation, so the positive button of the latest dialog is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(800);
        assertFalse(favourite(3));
        // Once goods 3 is gone, the first row shows the next favourite.
        assertEquals("东北大米 10kg", text(act, R.id.tv_name));
    }

    @Test
    public void addressPickerReturnsTheTappedAddress() {
        // A cart line is seeded first so the order page has something to confirm.
        cartLine(1, 4, 401, 1, 2);
        loginAs("13800138000", "123456");
        Activity act = open(ShoppingAct.class, ConfirmOrderFrag.class);
        settle(800);
        // nothing in the app starts the picker: opened for a result from the order page
        ConfirmOrderFrag order = (ConfirmOrderFrag) top(act);
        order.startFragmentForResult(new SelectAddressFrag().setArgument(new String[]{"s_store_id"}, new Object[]{"1"}), 1);
        settle(800);
        ArrayList<View> rows = new ArrayList<>();
        top(act).getView().findViewsWithText(rows, "朝阳路10号仓库", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // The climb goes up from the matched text to the first ancestor with a click listener,
        // which is the address row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle(800);
        // Picking a row closes the picker and returns to the order page, which shows the chosen
        // receiver.
        assertTrue(top(act) instanceof ConfirmOrderFrag);
        assertEquals("李四", text(act, R.id.tv_name));
    }
}
