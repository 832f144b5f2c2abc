/*
 * Opens GoodsListFrag in search mode for a keyword and ShopGoodsListFrag for one shop, then checks
 * row counts, quick add, row taps and price sorting. The tall screen qualifier lets the rows be
 * laid out so that getChildAt finds them. Rows are located by their text through
 * SpecificationPopupTest.withText.
 */
package com.yc.ycshop.shopping;

import static com.yc.ycshop.shopping.SpecificationPopupTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.yc.ycshop.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods lists that nothing in the app starts, opened the app's way: the older search/category list
 * (GoodsListFrag, with quick add, sort and row tap) and the search inside one shop (ShopGoodsListFrag).
 */
@Config(qualifiers = "w360dp-h3000dp")
public class OlderGoodsListsTest extends ShoppingTestBase {

    /**
     * The extras select search mode and the keyword, and the login is needed for the quick add.
     */
    private Activity searchList() {
        loginAs("13800138000", "123456");
        Activity act = open(ShoppingAct.class, GoodsListFrag.class, "s_showType", "search", "s_params", "矿泉水");
        settle(1000);
        return act;
    }

    /** The name shown in the first goods row. */
    private static String firstName(Activity act, int listId) {
        RecyclerView list = act.findViewById(listId);
        return String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText());
    }

    @Test
    public void searchListQuickAddsAndOpensGoods() {
        Activity act = searchList();
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.ultimate_list)).getAdapter().getItemCount());
        View row = withText(act.getWindow().getDecorView(), "天然矿泉水 550ml");
        // The climb goes from the name text up to the clickable row, so both its quick-add button
        // and the row tap can be reached.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_quick_add).performClick();
        settle(800);
        // A successful quick add needs both the toast and a carts line with SKU 101.
        assertEquals("加入购物篮成功", ShadowToast.getTextOfLatestToast());
        assertTrue(table("carts").toString().contains("\"sku_id\":101"));
        row.performClick();
        settle(800);
        // Tapping the row pushes GoodsFrag in the same activity.
        assertTrue(top(act) instanceof GoodsFrag);
    }

    @Test
    public void priceSortFlipsOnSecondTap() {
        Activity act = searchList();
        GridView bar = act.findViewById(R.id.gv);
        assertEquals("价格", String.valueOf(((TextView) bar.getChildAt(2).findViewById(R.id.ttv_title)).getText()));
        // performItemClick on index 2, the price column, acts like a tap; the first tap puts the
        // 550ml water first and the second reverses the order.
        bar.performItemClick(bar.getChildAt(2), 2, 2);
        settle(800);
        assertEquals("天然矿泉水 550ml", firstName(act, R.id.ultimate_list));
        bar.performItemClick(bar.getChildAt(2), 2, 2);
        settle(800);
        assertEquals("高山矿泉水 1.5L", firstName(act, R.id.ultimate_list));
    }

    @Test
    public void shopSearchListsOnlyThatShopsGoods() {
        Activity act = open(ShoppingAct.class, ShopGoodsListFrag.class, "s_shopid", "1", "s_params", "水",
                "s_showType", "search");
        settle(1000);
        // In shop 1 the keyword 水 yields three rows.
        assertEquals(3, ((RecyclerView) act.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
