/*
 * Tests list-screen base fragments through three small pages that share the static RowsPage.rows
 * as a fake back end. Each openUrl cuts or copies rows and calls setListData with a first-page
 * flag: true replaces the adapter's data and false appends to it, as the assertions show. Pages
 * are opened in a SingleActivity through UltimateJumpTest.openPage and read back as its top
 * fragment. Every test sets rows before opening a page, because the static list carries over
 * between tests.
 */
package com.quavitec.bzframeworkui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.StickyHeaderListAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List screens: first load, load more (next page appended), pull-to-refresh (back to page 1) and
 * the empty page, through BZRecyclerFrag; the material and sticky-header bases load the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class ListPageTest {

    /** Pages of 2 rows; "rows" is what the back end holds. */
    public static class RowsPage extends BZRecyclerFrag<BZRecycleAdapter<String>, String> {
        /**
         * Static, so a test can fill it before the page is created; the material and sticky pages
         * read it too.
         */
        static List<String> rows = new ArrayList<>();

        @Override
        public void openUrl() {
            // Two rows per page: page 1 starts at 0 and page 2 at 2. With rows a,b,c, page 2 gives
            // [c] and page 3 clamps to min(4,3)..min(6,3), which is empty.
            int from = (getPage() - 1) * 2;
            List<String> page = new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + 2, rows.size())));
            // The first page replaces the list, and later pages are appended to it.
            setListData(page, isFirstPage());
        }

        @Override
        public int getItemViewResource2(int viewType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void bindItemView(String data, BZRecycleHolder holder, int position) {
            holder.setText2(android.R.id.text1, data);
        }

        @Override
        public void initEmptyView() {
            // This layout is what becomes visible when the first load returns no rows.
            setEmptyView(R.layout.lay_empty_photo);
        }
    }

    /** The same rows in a material list whose pull-to-refresh frame calls onRefresh2. */
    public static class MaterialRowsPage extends BZMaterialRecyclerFrag<BZRecycleAdapter<String>, String> {
        @Override
        protected void initEvent(android.os.Bundle savedInstanceState) {
            super.initEvent(savedInstanceState);
            // Registers the page itself, so a pull on the material view reaches its onRefresh2.
            setOnRefreshListener(this);
        }

        @Override
        public void openUrl() {
            // Always sends every row as a first page, so each reload replaces the list.
            setListData(new ArrayList<>(RowsPage.rows), true);
        }

        @Override
        public int getItemViewResource2(int viewType) {
            return android.R.layout.simple_list_item_1;
        }
    }

    /** Rows under sticky section headers (first letter). */
    public static class StickyRowsPage extends BZStickyHeaderListFrag<StickyHeaderListAdapter<String>, String> {
        @Override
        public void openUrl() {
            // Sends the same rows on every call, so one load-more appends a second copy and the
            // count goes from 2 to 4.
            setListData(new ArrayList<>(RowsPage.rows), getPage() == 1);
        }

        @Override
        public int getItemViewResource2(int viewType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected int getHeaderLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected long headerIdOf(String data, int position) {
            // The header id is the first character's code, so "a1" and "b1" fall in different
            // sections.
            return data.charAt(0);
        }

        /**
         * Headers and rows are left unbound; the test only counts rows.
         */
        @Override
        protected void bindHeader(String data, Holder holder, int position) {
        }

        @Override
        protected void bindItemView(String data, Holder holder, int position) {
        }
    }

    @Test
    public void pullingTheMaterialListReloadsIt() {
        RowsPage.rows = new ArrayList<>(Arrays.asList("a"));
        SingleActivity activity = UltimateJumpTest.openPage(MaterialRowsPage.class, new String[0], new Object[0]);
        MaterialRowsPage page = (MaterialRowsPage) activity.getTopFragment();
        // The first load has already happened during openPage, with no extra call.
        assertEquals(Arrays.asList("a"), page.getAdapter().getAdapterData());

        RowsPage.rows = new ArrayList<>(Arrays.asList("b", "c"));
        // No looper idle is needed: the reload has already landed when the next line reads the
        // data.
        page.getMaterialRecyclerView().startRefresh();
        assertEquals(Arrays.asList("b", "c"), page.getAdapter().getAdapterData());
    }

    @Test
    public void theStickyListAppendsOnLoadMore() {
        RowsPage.rows = new ArrayList<>(Arrays.asList("a1", "b1"));
        SingleActivity activity = UltimateJumpTest.openPage(StickyRowsPage.class, new String[0], new Object[0]);
        StickyRowsPage page = (StickyRowsPage) activity.getTopFragment();
        assertEquals(2, page.getAdapter().getCount());

        page.onLoadMore();
        assertEquals(4, page.getAdapter().getCount());
    }

    private RowsPage open() {
        SingleActivity activity = UltimateJumpTest.openPage(RowsPage.class, new String[0], new Object[0]);
        return (RowsPage) activity.getTopFragment();
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsAgain() {
        RowsPage.rows = new ArrayList<>(Arrays.asList("a", "b", "c"));
        RowsPage page = open();
        assertEquals(Arrays.asList("a", "b"), page.getAdapter().getAdapterData());

        // Moves to page 2 and appends its one row, [c].
        page.loadMore(2, 1);
        assertEquals(Arrays.asList("a", "b", "c"), page.getAdapter().getAdapterData());

        RowsPage.rows = new ArrayList<>(Arrays.asList("x"));
        // Goes back to page 1 and replaces the data with it; the looper is idled before the result
        // is read.
        page.onRefresh2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("x"), page.getAdapter().getAdapterData());
        assertEquals(1, page.getPage());
        // Lays the recycler out so its first row view exists, which shows the new data reached the
        // screen.
        page.getRecyclerView().measure(0, 0);
        page.getRecyclerView().layout(0, 0, 480, 800);
        assertEquals("x", ((TextView) page.getRecyclerView().getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheEmptyPage() {
        RowsPage.rows = new ArrayList<>();
        RowsPage page = open();

        // With no rows, the first load is empty, so the layout from initEmptyView is shown.
        assertNotNull(page.getEmptyView());
        assertEquals(View.VISIBLE, page.getEmptyView().getVisibility());
    }
}
