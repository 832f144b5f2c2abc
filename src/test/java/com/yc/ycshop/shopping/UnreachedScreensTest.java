/*
 * Opens CategoryGoodsListFrag, SearchFrag and MoreCategoryFrag directly inside ShoppingAct and
 * checks them against the data and preferences they read. Category names come from adapter data
 * through names, which accepts wrapped and plain category beans alike. Started screens are read
 * from the Robolectric activity shadow, and each intent names its fragment in the
 * ultimate_jump_class extra. The picker test starts MainActivity first, so the pick has a category
 * tab to switch.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.mvp.bean.Category;
import com.yc.ycshop.shop.ShopListFrag;
import com.yc.ycshop.shopping.adapter.CategoryMultipleItem;
import com.yc.ycshop.weight.ToolBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Screens nothing in the app starts, opened as the app's navigation would: category browser, older search, category picker. */
public class UnreachedScreensTest extends AppTestBase {

    /**
     * Maps each item to its category name, unwrapping CategoryMultipleItem first. Any other item
     * type throws ClassCastException, and an empty list gives an empty list.
     */
    private static List<String> names(List<?> categories) {
        List<String> names = new ArrayList<>();
        for (Object c : categories) {
            names.add(c instanceof CategoryMultipleItem ? ((CategoryMultipleItem) c).getCategory().getCategory_name()
                    : ((Category) c).getCategory_name());
        }
        return names;
    }

    /**
     * Casts the list's adapter to BaseQuickAdapter so that getData can be read. A RecyclerView
     * with another adapter type throws ClassCastException.
     */
    private static BaseQuickAdapter adapter(Activity activity, int id) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    @Test
    public void categoryBrowserShowsLevelsOneTwoAndThree() {
        Activity browser = open(ShoppingAct.class, CategoryGoodsListFrag.class);
        settle(2000);
        assertTrue(HomePageTest.items(browser, R.id.rv_category_one) > 0);
        // Before any click, level 2 already holds the children of the first level-1 class, led by
        // its 全部 entry.
        assertEquals(List.of("全部", "饮用水", "果汁"), names(adapter(browser, R.id.rv_category_two).getData()));
        // Level 2 must be laid out before getChildAt can reach row 1. Level 3 is read right after
        // the click, with no settle in between.
        HomePageTest.laidOut(browser, R.id.rv_category_two).getChildAt(1).performClick(); // 饮用水
        assertEquals(List.of("全部", "矿泉水", "纯净水"), names(adapter(browser, R.id.rv_category_three).getData()));
        RecyclerView one = browser.findViewById(R.id.rv_category_one);
        // Scrolling and then laying out again gives position 1 a view holder. Without it,
        // findViewHolderForAdapterPosition could return null.
        one.scrollToPosition(1);
        HomePageTest.laidOut(browser, R.id.rv_category_one);
        one.findViewHolderForAdapterPosition(1).itemView.performClick(); // 零食
        assertEquals(List.of("全部", "饼干", "糖果"), names(adapter(browser, R.id.rv_category_two).getData()));
    }

    @Test
    public void olderSearchByHotWordTabsAndHistory() {
        Activity search = open(ShoppingAct.class, SearchFrag.class, "i_position", 0);
        GridView hot = search.findViewById(R.id.gv_hot_serach);
        assertTrue(hot.getAdapter().getCount() > 0);
        // A null view is passed, so the item click handling must rely only on the position.
        hot.performItemClick(null, 0, 0); // 矿泉水
        settle(300);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsListFragNew.class, results.getSerializableExtra("ultimate_jump_class"));
        // The tapped hot word must also become history entry 0.
        assertEquals("矿泉水", ((GridView) search.findViewById(R.id.gv_history_serach)).getAdapter().getItem(0));

        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(1).select(); // 品牌
        EditText input = search.findViewById(R.id.et_search_text);
        assertEquals("搜索品牌名", String.valueOf(input.getHint()));
        input.setText("鲜");
        // IME_ACTION_SEARCH on the field is how this screen submits here; there is no button
        // click.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(300);
        assertEquals(ShopListFrag.class, shadowOf(search).getNextStartedActivity().getSerializableExtra("ultimate_jump_class"));
        assertEquals("鲜", BZPreferenceHelper.get("user_info", new String[]{"s_shop_record"}).get("s_shop_record"));
    }

    @Test
    public void olderSearchIgnoresEmptyTextAndClearsHistory() {
        // Two comma-joined entries are stored before opening, so the history grid must show
        // exactly 2 cells.
        BZPreferenceHelper.edit("user_info", new String[]{"s_record"}, new Object[]{"饼干,大米"});
        Activity search = open(ShoppingAct.class, SearchFrag.class, "i_position", 0);
        assertEquals(2, ((GridView) search.findViewById(R.id.gv_history_serach)).getAdapter().getCount());
        ((EditText) search.findViewById(R.id.et_search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        click(search, R.id.clear_history);
        assertEquals(android.view.View.GONE, search.findViewById(R.id.historyview).getVisibility());
        // Clearing hides historyview and leaves an empty string stored under s_record, not a
        // missing value.
        assertEquals("", BZPreferenceHelper.get("user_info", new String[]{"s_record"}).get("s_record"));
    }

    @Test
    public void pickedCategoryOpensCategoryTabOnIt() {
        BZPreferenceHelper.edit("ui_display", new String[]{"i_guidance"}, new Object[]{1});
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity picker = open(ShoppingAct.class, MoreCategoryFrag.class);
        settle(1000);
        GridView more = picker.findViewById(R.id.gv_hot_serach);
        // The index of 零食 is looked up in the adapter data rather than fixed. It is passed as both
        // the position and the id.
        int pick = names(((com.quavitec.bzframeworkcomponent.listview.adapter.BZAdapter<?>) more.getAdapter()).getData()).indexOf("零食");
        more.performItemClick(null, pick, pick);
        settle(2500);
        // After the pick, the picker is finishing, and MainActivity shows QuickBuyFrag with a
        // level-3 list that contains 饼干.
        assertTrue(picker.isFinishing());
        assertEquals(QuickBuyFrag.class, main.getCurrentFragment().getClass());
        assertTrue(names(adapter(main, R.id.rv_category_three).getData()).contains("饼干"));
    }

    @Test
    public void pickerSearchOpensResultsAndCloses() {
        Activity picker = open(ShoppingAct.class, MoreCategoryFrag.class);
        // The picker's search field belongs to the ToolBar and is reached through getSearchEt.
        EditText input = ((ToolBar) picker.findViewById(R.id.toolbar)).getSearchEt();
        input.setText("饼干");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(picker).getNextStartedActivity();
        assertEquals(GoodsListFragNew.class, results.getSerializableExtra("ultimate_jump_class"));
        // The keyword reaches the results screen in the s_params extra, the same key SearchTest
        // opens GoodsListFragNew with.
        assertEquals("饼干", results.getStringExtra("s_params"));
        click(picker, R.id.tv_right_text); // closes the picker
        assertTrue(picker.isFinishing());
    }
}
