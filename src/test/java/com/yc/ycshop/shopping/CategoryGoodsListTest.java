package com.yc.ycshop.shopping;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;

import org.junit.Test;

/** Goods lists of one category: with banner (GoodsClassListFrag) and without (QuickBuyGoodsListFrag). */
public class CategoryGoodsListTest extends AppTestBase {

    @Test
    public void categoryListWithBannerShowsGoods() {
        Activity list = open(ShoppingAct.class, GoodsClassListFrag.class, "s_category_id", "1", "s_params", "饮料");
        settle(2000);
        assertTrue(HomePageTest.items(list, R.id.rv_goods) > 0);
    }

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
}
