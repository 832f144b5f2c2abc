package com.yc.ycshop.shopping;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;

import org.junit.Test;

/** Alternative category screen (QuickBuyFrag11): top classes, level-2 list and the goods of the chosen class. */
public class QuickBuyFrag11Test extends AppTestBase {

    @Test
    public void showsClassesAndTheirGoods() {
        Activity screen = open(ShoppingAct.class, QuickBuyFrag11.class);
        settle(2000);
        assertTrue(((RecyclerView) screen.findViewById(R.id.topclass)).getAdapter().getItemCount() > 0);
        assertTrue(((AdapterView) screen.findViewById(R.id.lv_category_two)).getAdapter().getCount() > 0);
        AdapterView goods = (AdapterView) ((ViewGroup) screen.findViewById(R.id.list_content)).getChildAt(0);
        assertTrue(goods.getAdapter().getCount() > 0);
    }
}
