/*
 * Opens the two goods screens of category 1 and checks them through their adapters and through
 * views found by tag. The tests cover the first load, price sort, paging through the
 * SmartRefreshLayout footer, the grid/list switch, the back-to-top button and the cart badge.
 * loadMore asserts that a load started and then polls the footer state instead of waiting a fixed
 * time. rows counts data items, so totals such as 10 and 12 are goods, not views.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * Goods lists of one category: with banner (GoodsClassListFrag) and without (QuickBuyGoodsListFrag); their paging
 * (10 a page; category 1 holds 12 goods), grid/list switch, back-to-top button and cart badge.
 */
public class CategoryGoodsListTest extends AppTestBase {

    @Test
    public void categoryListWithBannerShowsGoods() {
        Activity list = open(ShoppingAct.class, GoodsClassListFrag.class, "s_category_id", "1", "s_params", "饮料");
        settle(2000);
        assertTrue(HomePageTest.items(list, R.id.rv_goods) > 0);
    }

    /**
     * Reads the first item of the adapter's data list. String.valueOf before parseDouble accepts
     * the price whether it is held as a number or as text.
     */
    private static double firstPrice(Activity list) {
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter)
                ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.rv_goods)).getAdapter();
        return Double.parseDouble(String.valueOf(((com.yc.ycshop.mvp.bean.Goods) adapter.getData().get(0)).getReal_price()));
    }

    @Test
    public void priceSortTogglesDirection() {
        Activity list = open(ShoppingAct.class, QuickBuyGoodsListFrag.class, "s_category_id", "1", "s_params", "饮料");
        settle(1500);
        android.widget.GridView bar = list.findViewById(R.id.gv_selection_bar);
        // Position 3 of the selection bar is tapped twice. The second tap must reverse the order
        // set by the first, so the first item's price rises.
        bar.performItemClick(null, 3, 3);
        settle(1500);
        double lowest = firstPrice(list);
        bar.performItemClick(null, 3, 3);
        settle(1500);
        assertTrue(firstPrice(list) > lowest);
    }

    @Test
    public void categoryListShowsGoods() {
        Activity list = open(ShoppingAct.class, QuickBuyGoodsListFrag.class, "s_category_id", "1", "s_params", "饮料");
        settle(2000);
        assertTrue(HomePageTest.items(list, R.id.rv_goods) > 0);
    }

    static int rows(Activity list, int id) {
        // getData holds only the loaded items, leaving out any header or footer views the adapter
        // adds.
        return ((BaseQuickAdapter) ((RecyclerView) list.findViewById(id)).getAdapter()).getData().size();
    }

    /** Pulls the list's footer the way scrolling to its end does; waits (up to 3 s) until the footer is done. */
    static SmartRefreshLayout loadMore(Activity list) {
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshlayout);
        // autoLoadMore returns false when the layout does not start a load, which fails the test
        // at once.
        assertTrue(refresh.autoLoadMore());
        // Always settles at least 3 times (300) so the load can begin. It then stops as soon as
        // the state is back to None, or after 30 rounds (3 s).
        for (int i = 0; i < 30 && (i < 3 || refresh.getState() != RefreshState.None); i++) {
            settle(100);
        }
        return refresh;
    }

    @Test
    public void loadMoreAppendsNextPageUntilTheEnd() {
        Activity list = open(ShoppingAct.class, GoodsClassListFrag.class, "s_category_id", "1", "s_params", "饮料");
        settle(1000);
        assertEquals(10, rows(list, R.id.rv_goods));
        loadMore(list);
        // The second load adds the remaining 2 of the 12 goods.
        assertEquals(12, rows(list, R.id.rv_goods));
        SmartRefreshLayout refresh = loadMore(list); // page 3 is empty: the footer stops loading
        assertEquals(12, rows(list, R.id.rv_goods));
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void backToTopShowsAfterScrollingAndReturnsToTop() {
        Activity list = open(ShoppingAct.class, GoodsClassListFrag.class, "s_category_id", "1", "s_params", "饮料");
        settle(1000);
        RecyclerView goods = HomePageTest.laidOut(list, R.id.rv_goods);
        // The button is found by its tag across the whole window rather than by id.
        View toTop = list.getWindow().getDecorView().findViewWithTag("recycler_to_top");
        assertEquals(View.GONE, toTop.getVisibility());
        // A 1000-pixel scroll shows the button. After the tap the list is laid out again, and it
        // must be hidden with item 0 first visible.
        goods.scrollBy(0, 1000);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        HomePageTest.laidOut(list, R.id.rv_goods);
        assertEquals(View.GONE, toTop.getVisibility());
        assertEquals(0, ((LinearLayoutManager) goods.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void gridListSwitchKeepsEveryLoadedPage() {
        Activity list = open(ShoppingAct.class, QuickBuyGoodsListFrag.class, "s_category_id", "1", "s_params", "饮料");
        settle(1000);
        loadMore(list);
        // ll_type toggles between list and grid. The 12 rows from both pages must survive the
        // switch, and a second tap restores the grid.
        click(list, R.id.ll_type);
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        assertTrue(!(goods.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(12, rows(list, R.id.rv_goods));
        click(list, R.id.ll_type);
        assertTrue(goods.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void cartBadgeLightsWithCartCountAndOpensCart() {
        Activity list = open(ShoppingAct.class, QuickBuyGoodsListFrag.class, "s_category_id", "1", "s_params", "饮料");
        settle(1000);
        ImageView badge = list.getWindow().getDecorView().findViewWithTag("cart_num_bottom");
        // Before any count arrives the badge uses ic_cart_num. Once a count of 3 is stored and
        // posted it must use ic_cart_num_h.
        assertEquals(R.drawable.ic_cart_num, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // what MainActivity keeps of the count the cart posts
        BZPreferenceHelper.edit("user_info", new String[]{"s_cart_num"}, new Object[]{3});
        EventBus.getDefault().post(BZEventMessage.create("CarNum", 3));
        settle(200);
        badge = list.getWindow().getDecorView().findViewWithTag("cart_num_bottom");
        assertEquals(R.drawable.ic_cart_num_h, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // Tapping the lit badge starts ShoppingCartAct targeting ShoppingCartFrag.
        badge.performClick();
        Intent cart = shadowOf(list).getNextStartedActivity();
        assertEquals(ShoppingCartAct.class.getName(), cart.getComponent().getClassName());
        assertEquals(ShoppingCartFrag.class, cart.getSerializableExtra("ultimate_jump_class"));
    }

    @Test
    public void tappingTheChosenSortKeepsPaging() {
        Activity list = open(ShoppingAct.class, GoodsClassListFrag.class, "s_category_id", "1", "s_params", "饮料");
        settle(1000);
        android.widget.GridView bar = list.findViewById(R.id.gv_selection_bar);
        bar.performItemClick(null, 0, 0); // 综合排序, already chosen: nothing to reload
        settle(500);
        // Paging still works after re-tapping the chosen sort, reaching all 12 goods.
        loadMore(list);
        assertEquals(12, rows(list, R.id.rv_goods));
    }
}
