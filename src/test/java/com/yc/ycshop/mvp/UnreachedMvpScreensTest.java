/*
 * Opens GoodsListRushFrag and BrandListFragment directly in ShoppingAct, waits for their lists to
 * load, and lays them out with SeckillTest.laidOut so that rows exist. The flash-sale test checks
 * the countdown and the first goods name, then that tapping a row starts GoodsFrag. The brand test
 * checks that the first row is a header holding a visible Banner and that a brand's shop name
 * starts ShopIndexFrag.
 */
package com.yc.ycshop.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.goods.GoodsListRushFrag;
import com.yc.ycshop.mvp.ui.brand.BrandListFragment;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.youth.banner.Banner;

import org.junit.Test;

/** Screens nothing in the app starts: the older flash-sale list and the older brand hall with its banner. */
public class UnreachedMvpScreensTest extends AppTestBase {

    @Test
    public void olderFlashSaleListsGoodsWithCountdown() {
        Activity rush = open(ShoppingAct.class, GoodsListRushFrag.class);
        // The 2000 ms wait covers the list request and the first countdown update.
        settle(2000);
        assertTrue("countdown", ((TextView) rush.findViewById(R.id.tv_miaosha_second)).getText().length() > 0);
        RecyclerView rows = SeckillTest.laidOut(rush, R.id.rv_goods);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().length() > 0);
        // Clicking the row itself, not a button inside it, opens the goods page. The Intent is
        // read from the activity's shadow.
        rows.getChildAt(0).performClick();
        Intent goods = shadowOf(rush).getNextStartedActivity();
        assertEquals(GoodsFrag.class, goods.getSerializableExtra("ultimate_jump_class"));
    }

    @Test
    public void olderBrandHallShowsBannerAndBrands() {
        Activity hall = open(ShoppingAct.class, BrandListFragment.class);
        settle(2000);
        RecyclerView rows = SeckillTest.laidOut(hall, R.id.recyclerview);
        View banner = ((ViewGroup) rows.getChildAt(0)).getChildAt(0); // the header row holds the banner
        assertTrue(banner instanceof Banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Index 1 is the first brand row because index 0 is the header that holds the banner.
        rows.getChildAt(1).findViewById(R.id.tv_shop_name).performClick();
        assertEquals(ShopIndexFrag.class, shadowOf(hall).getNextStartedActivity().getSerializableExtra("ultimate_jump_class"));
    }
}
