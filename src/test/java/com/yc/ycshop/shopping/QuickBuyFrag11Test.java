/*
 * Opens QuickBuyFrag11 and walks down its category levels. It checks that the level-3 grid appears
 * only after a level-2 pick, and that the goods list shrinks or grows with the class chosen.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;

import org.junit.Test;

/** Alternative category screen (QuickBuyFrag11): top classes, level-2 list, level-3 grid and the goods of the chosen class. */
public class QuickBuyFrag11Test extends AppTestBase {

    @Test
    public void showsClassesAndTheirGoods() {
        Activity screen = open(ShoppingAct.class, QuickBuyFrag11.class);
        settle(2000);
        assertTrue(((RecyclerView) screen.findViewById(R.id.topclass)).getAdapter().getItemCount() > 0);
        AdapterView level2 = screen.findViewById(R.id.lv_category_two);
        AdapterView level3 = screen.findViewById(R.id.gv_three_menu);
        // The goods list is taken as child 0 of list_content, so this relies on that container
        // holding the AdapterView first.
        AdapterView goods = (AdapterView) ((ViewGroup) screen.findViewById(R.id.list_content)).getChildAt(0);
        assertTrue(goods.getAdapter().getCount() > 0);
        assertEquals("no level-3 grid before a level-2 class is chosen", View.GONE, level3.getVisibility());
        level2.performItemClick(level2.getChildAt(1), 1, 0); // 饮用水: 全部, 矿泉水, 纯净水
        settle(800);
        assertEquals(View.VISIBLE, level3.getVisibility());
        level3.performItemClick(level3.getChildAt(2), 2, 0); // 纯净水
        settle(800);
        // Records the count for the narrower level-3 class, then picks cell 0, which covers the
        // whole level-2 class. The later count must be strictly larger, so that class needs goods
        // outside the narrower one.
        int pure = goods.getAdapter().getCount();
        level3.performItemClick(level3.getChildAt(0), 0, 0); // 全部 of 饮用水
        settle(800);
        assertTrue(goods.getAdapter().getCount() > pure);
    }
}
