/*
 * Covers the search screens. SearchFragNew and the results page store keywords in the s_record
 * preference, and SearchInShopFrag passes its shop id on to the results. GoodsListFragNew shows,
 * pages and switches the layout of the results. An empty keyword must only give a warning toast
 * and start nothing. Each test takes the started results activity with next, then settles so the
 * results request can complete before rows are counted.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Search goods (SearchFragNew) → results list (GoodsListFragNew), history. */
public class SearchTest extends AppTestBase {

    @Test
    public void searchOpensResultsAndRecordsHistory() {
        Activity search = open(ShoppingAct.class, SearchFragNew.class, "i_position", 0);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("矿泉水");
        click(search, R.id.tv_right_text);
        // History is read straight after the click, before any settle or next, so the keyword must
        // be stored during the submit itself.
        assertTrue(String.valueOf(BZPreferenceHelper.get("user_info", new String[]{"s_record"}).get("s_record")).contains("矿泉水"));
        Activity results = next(search);
        assertEquals(GoodsListFragNew.class, top(results).getClass());
        settle(2000);
        assertTrue(HomePageTest.items(results, R.id.recycler_view) > 0);
    }

    @Test
    public void searchFromResultsListGoesIntoHistory() {
        Activity search = open(ShoppingAct.class, SearchFragNew.class, "i_position", 0);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("矿泉水");
        click(search, R.id.tv_right_text);
        Activity results = next(search);
        ((EditText) results.findViewById(R.id.et_search)).setText("牛奶");
        click(results, R.id.tv_right);
        // startsWith on "牛奶,矿泉水" requires the newest keyword first and the entries joined by a
        // comma.
        assertTrue(String.valueOf(BZPreferenceHelper.get("user_info", new String[]{"s_record"}).get("s_record")).startsWith("牛奶,矿泉水"));
    }

    @Test
    public void searchInShopListsOnlyThatShop() {
        Activity search = open(ShoppingAct.class, SearchInShopFrag.class, "s_shopid", "1");
        ((EditText) search.findViewById(R.id.et_search)).setText("水");
        click(search, R.id.tv_right);
        Activity results = next(search);
        // The shop id given to the search screen must reach the results fragment's arguments.
        // String.valueOf lets the check pass whether the id is stored as a String or as a number.
        assertEquals("1", String.valueOf(top(results).getArguments().get("s_shopid")));
        settle(2000);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter)
                ((android.support.v7.widget.RecyclerView) results.findViewById(R.id.recycler_view)).getAdapter();
        assertTrue(adapter.getData().size() > 0);
        // Every loaded goods is checked, not just the first, and each must carry shop id 1.
        for (Object goods : adapter.getData()) {
            assertEquals("1", String.valueOf(((com.yc.ycshop.mvp.bean.Goods) goods).getShop_id()));
        }
    }

    @Test
    public void emptySearchOnlyWarns() {
        Activity search = open(ShoppingAct.class, SearchFragNew.class, "i_position", 0);
        click(search, R.id.tv_right_text);
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        // A null next started activity proves the empty keyword opened no results screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void resultsPageOnLoadMoreAndSwitchToList() {
        Activity results = open(ShoppingAct.class, GoodsListFragNew.class, "s_showType", "search", "s_params", "水");
        settle(1000);
        // The first page holds 10 rows and one load-more brings the total to 11. So the test
        // expects exactly 11 goods to match 水.
        assertEquals(10, CategoryGoodsListTest.rows(results, R.id.recycler_view));
        CategoryGoodsListTest.loadMore(results);
        assertEquals(11, CategoryGoodsListTest.rows(results, R.id.recycler_view));
        // After ll_type the layout manager must no longer be a GridLayoutManager, and the count
        // must stay at 11. If the switch reloaded page one, the count would fall back to 10.
        click(results, R.id.ll_type);
        android.support.v7.widget.RecyclerView list = results.findViewById(R.id.recycler_view);
        assertTrue(!(list.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager));
        assertEquals(11, CategoryGoodsListTest.rows(results, R.id.recycler_view));
    }

    @Test
    public void emptySearchOnResultsOnlyWarns() {
        Activity results = open(ShoppingAct.class, GoodsListFragNew.class, "s_showType", "search", "s_params", "水");
        settle(1000);
        ((EditText) results.findViewById(R.id.et_search)).setText("");
        click(results, R.id.tv_right);
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
    }
}
