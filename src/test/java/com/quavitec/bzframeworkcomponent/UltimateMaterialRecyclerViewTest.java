/*
 * Runs the recycler list widget inside a bare Robolectric activity. Each test inflates it,
 * attaches it to the activity and applies its default config before an adapter is set. The first
 * test fills 200 rows, counts refresh and load-more callbacks across a refresh, a scroll to the
 * end and a closed load, then reads the footer text. The second gives the list an adapter with no
 * rows and checks that the empty layout is shown.
 */
package com.quavitec.bzframeworkcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateMaterialRecyclerView;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Recycler list of the list screens: refresh, load more at the end, "no more" footer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class UltimateMaterialRecyclerViewTest {

    /**
     * Minimal string adapter that writes each item into text1 of the simple text-view layout, so
     * the list has real rows to lay out.
     */
    private static class GoodsAdapter extends BZRecycleAdapter<String> {
        GoodsAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected void onBindViewHolder(String item, BZRecycleHolder holder, int position) {
            holder.setText(android.R.id.text1, item);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_simple_textview;
        }
    }

    @Test
    public void refreshesAndLoadsMoreAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UltimateMaterialRecyclerView list = (UltimateMaterialRecyclerView) activity.getLayoutInflater()
                .inflate(R.layout.lay_simple_material_ultimate_recycle_view, null);
        activity.setContentView(list);
        list.applyDefaultConfig();
        GoodsAdapter adapter = new GoodsAdapter(activity);
        List<String> goods = new ArrayList<>();
        // 200 rows make the content much taller than the activity, so there is an end for the
        // scroll to reach.
        for (int i = 0; i < 200; i++) goods.add("商品" + i);
        adapter.insertAll(goods);
        list.setAdapter(adapter);
        // One-element arrays let the anonymous listeners bump counters that live in effectively
        // final locals.
        final int[] refreshes = {0};
        final int[] loads = {0};
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh2() {
                refreshes[0]++;
            }
        });
        list.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loads[0]++;
            }
        });

        // The refresh listener is already counted on the next line with no looper idle, so
        // startRefresh calls it synchronously.
        list.startRefresh();
        assertEquals(1, refreshes[0]);
        assertTrue(list.isRefreshing());
        list.finishRefresh();
        assertFalse(list.isRefreshing());

        // the activity lays the list out; then the user scrolls to its end
        ShadowLooper.idleMainLooper();
        // The looper is idled first so the list has been laid out before it scrolls, and again
        // afterwards so queued scroll work runs before the loads are counted.
        list.mRecyclerView.scrollBy(0, 5000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, loads[0]);

        // Passing null is expected to close the load and switch the footer to the "no more" text
        // checked below.
        list.finishLoadMore(null);
        TextView footer = (TextView) list.getLoadMoreView().findViewById(R.id.tv_footer);
        assertEquals("没有更多了", footer.getText().toString());
    }

    @Test
    public void anEmptyAdapterShowsTheEmptyLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UltimateMaterialRecyclerView list = (UltimateMaterialRecyclerView) activity.getLayoutInflater()
                .inflate(R.layout.lay_simple_material_ultimate_recycle_view, null);
        activity.setContentView(list);
        list.applyDefaultConfig();
        // The adapter set next holds no rows, so the list is empty from the start.
        list.setEmptyView(R.layout.lay_simple_textview, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        list.setAdapter(new GoodsAdapter(activity));
        // Lets the list react to the empty adapter before the empty view's visibility is read.
        ShadowLooper.idleMainLooper();

        assertEquals(android.view.View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
