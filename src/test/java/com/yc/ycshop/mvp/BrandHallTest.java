/*
 * Opens BrandListNewFrag and waits for the first page of brands. It lays out the list with
 * SeckillTest.laidOut, taps the shop name in the second row, and checks that the started Intent
 * targets ShopIndexFrag.
 */
package com.yc.ycshop.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.ui.brand.BrandListNewFrag;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.ShoppingAct;

import org.junit.Test;

/** Brand hall (BrandListNewFrag): first page of brands loads on open; a brand opens its shop. */
public class BrandHallTest extends AppTestBase {

    @Test
    public void brandHallListsBrandsAndOpensShop() {
        Activity hall = open(ShoppingAct.class, BrandListNewFrag.class);
        settle(2000);
        // Laying out at a fixed 1080×1920 makes the RecyclerView create its rows. Before layout it
        // has no children to click.
        RecyclerView rows = SeckillTest.laidOut(hall, R.id.recyclerview);
        rows.getChildAt(1).findViewById(R.id.tv_shop_name).performClick();
        assertEquals(ShopIndexFrag.class, shadowOf(hall).getNextStartedActivity().getSerializableExtra("ultimate_jump_class"));
    }
}
