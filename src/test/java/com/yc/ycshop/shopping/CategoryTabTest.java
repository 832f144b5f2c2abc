/*
 * Opens MainActivity on the category tab and walks from the level-1 list to a level-3 cell of the
 * grid. It then checks that tapping the cell starts the goods list screen.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.shopping.adapter.CategoryMultipleItem;

import org.junit.Test;

/** Category tab (QuickBuyFrag): level-1 list, level-2/3 grid of the first category, a cell opens its goods. */
public class CategoryTabTest extends AppTestBase {

    @Test
    public void categoryTabShowsGridAndOpensCategoryGoods() {
        // The preference is stored before MainActivity starts, so it is in place for the
        // activity's first run.
        BZPreferenceHelper.edit("ui_display", new String[]{"i_guidance"}, new Object[]{1});
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.selectTab(QuickBuyFrag.class);
        settle(2500);
        assertTrue(HomePageTest.items(main, R.id.rv_category_one) > 0);
        RecyclerView grid = HomePageTest.laidOut(main, R.id.rv_category_three);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) grid.getAdapter();
        int cell = -1;
        // Takes the first data item of type 2 whose category is not null. The loop ends as soon as
        // one is found.
        for (int i = 0; i < adapter.getData().size() && cell < 0; i++) {
            CategoryMultipleItem item = (CategoryMultipleItem) adapter.getData().get(i);
            if (item.getItemType() == 2 && !item.getCategory().isNull()) {
                cell = i;
            }
        }
        assertTrue("a level-3 cell", cell >= 0);
        // Adapter positions count header views before the data, so the cell sits at cell plus the
        // header count. With one header, data item 0 is at position 1.
        grid.findViewHolderForAdapterPosition(cell + adapter.getHeaderLayoutCount()).itemView.performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(QuickBuyGoodsListFrag.class, goods.getSerializableExtra("ultimate_jump_class"));
    }
}
