package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Quick add of a goods with several SKUs from a list row: the specification popup opens, the user picks a SKU
 * and a quantity, the cart gets that SKU and the cart page is told to reload.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class SpecificationPopupTest extends ShoppingTestBase {

    /** Events the popup posts to the cart page. */
    public static class CartReloads {
        int count;

        @Subscribe
        public void on(BZEventMessage message) {
            if ("ShoppingCartFrag".equals(message.getName2()) && message.getFlag() == 74040) {
                count++;
            }
        }
    }

    /** The view whose text, trimmed, is exactly this. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(String.valueOf(((TextView) view).getText()).trim())) {
                return view;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Taps the add icon (by id) of the row that shows the goods name. */
    static void addFromRow(Activity act, String goodsName, int addId) {
        View row = withText(act.getWindow().getDecorView(), goodsName);
        while (row.findViewById(addId) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(addId).performClick();
        settle(1000);
    }

    /** In the popup shown last: picks the SKU, one more piece, submits. */
    static void pickAndSubmit(String skuName) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        withText(popup.getContentView(), skuName).performClick();
        popup.getContentView().findViewById(R.id.ttv_plus).performClick();
        popup.getContentView().findViewById(R.id.btn_submit).performClick();
        settle(1000);
    }

    private int cartNum(int skuId) {
        for (int i = 0; i < table("carts").size(); i++) {
            JsonObject line = table("carts").get(i).getAsJsonObject();
            if (line.get("sku_id").getAsInt() == skuId && line.get("user_id").getAsInt() == 1001) {
                return line.get("num").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void categoryScreenRowAddsThePickedSku() {
        loginAs("13800138000", "123456");
        CartReloads reloads = new CartReloads();
        EventBus.getDefault().register(reloads);
        Activity act = open(ShoppingAct.class, QuickBuyFrag11.class);
        settle(1500);
        addFromRow(act, "高山矿泉水 1.5L", R.id.iv_quick_add);
        pickAndSubmit("瓶");
        assertEquals(2, cartNum(202));
        assertEquals(0, cartNum(201));
        assertEquals(1, reloads.count);
    }

    @Test
    public void oftenBoughtRowAddsThePickedSku() {
        Activity act = oftenBought(2);
        addFromRow(act, "高山矿泉水 1.5L", R.id.iv_often_buy_add);
        pickAndSubmit("瓶");
        assertEquals(2, cartNum(202));
    }

    @Test
    public void skuOutOfStockCannotBeAdded() {
        Activity act = oftenBought(7);
        addFromRow(act, "牛奶巧克力 100g", R.id.iv_often_buy_add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(popup.getContentView(), "黑巧").performClick();
        TextView submit = popup.getContentView().findViewById(R.id.btn_submit);
        assertEquals("没有库存", String.valueOf(submit.getText()));
        submit.performClick();
        settle(500);
        assertEquals(0, cartNum(702));
    }

    /** The hot-ranking row's popup has no SKU choice: a goods with specs gets its first SKU, in the chosen number. */
    @Test
    public void hotRowOfGoodsWithSpecsAddsItsFirstSku() {
        loginAs("13800138000", "123456");
        Activity hot = open(ShoppingAct.class, HotGoodsListFrag.class);
        settle(1500);
        HomePageTest.laidOut(hot, R.id.rv_hot_goods);
        addFromRow(hot, "高山矿泉水 1.5L", R.id.iv_add_cart);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.iv_plus).performClick();
        popup.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        assertEquals(2, cartNum(201));
    }

    private Activity oftenBought(int favouriteGoodsId) {
        table("users").get(0).getAsJsonObject().getAsJsonArray("favorites").add(favouriteGoodsId);
        loginAs("13800138000", "123456");
        Activity act = open(OwnAct.class, OftenBuyListFrag.class);
        settle(1000);
        return act;
    }
}
