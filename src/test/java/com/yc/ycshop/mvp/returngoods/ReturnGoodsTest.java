/*
 * Checks that the return-request tabs and the return form each show a list of at least three
 * goods. The rows helper searches the window's view tree for a list that has items and counts
 * them, so neither test needs to know the layout ids of the lists.
 */
package com.yc.ycshop.mvp.returngoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.ui.returngoods.ReturnGoodsFrag;
import com.yc.ycshop.mvp.ui.returngoods.ReturnGoodsTabFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shopping.ShoppingAct;

import org.junit.Test;

/** Return requests with tabs and the return form; both show the presenter's own goods (no server call in the code). */
public class ReturnGoodsTest extends AppTestBase {

    /**
     * Depth-first search that returns the item count of the first RecyclerView found whose adapter
     * has items, or 0 when no such list exists; counts from several lists are never added, so a
     * list with two items found first hides a later one with five.
     */
    private static int rows(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                && ((RecyclerView) root).getAdapter().getItemCount() > 0) {
            return ((RecyclerView) root).getAdapter().getItemCount();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int n = rows(((ViewGroup) root).getChildAt(i));
                if (n > 0) {
                    return n;
                }
            }
        }
        return 0;
    }

    @Test
    public void returnRequestsShowInTabs() {
        loginAs("13800138000", "123456");
        // The extra "i_position" with value 5 is passed to the tab page as it opens; the rows
        // under the tabs must already be there when the activity returns.
        Activity act = open(OwnAct.class, ReturnGoodsTabFrag.class, "i_position", 5);
        assertTrue(rows(act.getWindow().getDecorView()) >= 3);
    }

    @Test
    public void returnFormShowsGoodsAndRemarks() {
        loginAs("13800138000", "123456");
        Activity act = open(ShoppingAct.class, ReturnGoodsFrag.class);
        assertTrue(rows(act.getWindow().getDecorView()) >= 3);
        // The form fills its goods name from the same goods the list shows.
        assertEquals("1234231", text(act, R.id.tv_goods_name));
    }
}
