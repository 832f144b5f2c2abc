/*
 * Tests ReloadListView after laying it out at 1080x1920. Load-more is triggered by calling the
 * scroll callbacks directly, refresh by synthetic touch events, and the empty view by an empty
 * adapter. The tests expect load-more to fire once and then stay blocked until finishLoadMore. The
 * footer must show while a load runs and disappear after it, except after notifyNoMoreData.
 * Refresh must stay in progress until finishRefresh.
 */
package com.quavitec.bzframeworkcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitec.TestFrameworkApplication;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.ReloadAbsListView;
import com.quavitec.bzframeworkcomponent.listview.ReloadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** ListView with pull-to-refresh, load-more footer at the end and an empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameworkApplication.class)
public class ReloadListViewTest {

    /**
     * Adds the list at a fixed size to a FrameLayout that becomes the activity content, then
     * measures and lays it out, so child views exist before any test step.
     */
    private static ReloadListView newList(Activity activity, List<String> items) {
        FrameLayout parent = new FrameLayout(activity);
        ReloadListView list = new ReloadListView(activity);
        parent.addView(list, new FrameLayout.LayoutParams(1080, 1920));
        activity.setContentView(parent);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);
        return list;
    }

    /** What LayoutInflater does after inflating the frame from XML: it takes its content view. */
    private static void finishInflate(View view) {
        try {
            // onFinishInflate is protected, so it is called through reflection. Any reflective
            // failure becomes an AssertionError and fails the test.
            java.lang.reflect.Method onFinishInflate = View.class.getDeclaredMethod("onFinishInflate");
            onFinishInflate.setAccessible(true);
            onFinishInflate.invoke(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void scrollingToTheEndLoadsMoreUntilThereIsNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) items.add("商品" + i);
        ReloadListView list = newList(activity, items);
        final int[] loads = {0};
        list.setOnLoadMoreListener(new ReloadAbsListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        ListView listView = list.getAbsListView();

        // First visible 15 plus 5 visible equals the 20 items, so the last row is on screen. The
        // following idle state must then start one load.
        list.onScroll(listView, 15, 5, 20);
        list.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        assertEquals(1, listView.getFooterViewsCount());
        // A second idle state while the load is still running must not call onLoadMore again.
        list.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("no second load while one runs", 1, loads[0]);

        list.finishLoadMore();
        // Finishing the load is expected to remove the footer.
        assertEquals(0, listView.getFooterViewsCount());

        // 16 plus 5 equals the new total of 21, so the end is reached again and a second load
        // starts.
        list.onScroll(listView, 16, 5, 21);
        list.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // notifyNoMoreData comes before finishLoadMore, and the footer is then expected to stay
        // with the no-more text instead of being removed.
        list.notifyNoMoreData();
        list.finishLoadMore();
        assertEquals(2, loads[0]);
        TextView footerText = (TextView) listView.findViewById(R.id.tv_footer);
        assertEquals("没有更多了", footerText.getText().toString());
    }

    @Test
    public void pullingDownStartsTheRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        items.add("商品");
        ReloadListView list = newList(activity, items);
        // newList builds the view in code, so the inflation step runs here before any touch is
        // sent.
        finishInflate(list);
        final int[] refreshes = {0};
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh2() {
                refreshes[0]++;
            }
        });

        long t = SystemClock.uptimeMillis();
        // Down at y 100, then 20 moves of 60 pixels every 16 ms down to y 1300, then up at y 1300:
        // a 1200-pixel downward pull at a fixed x.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 500, 100 + 60 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 500, 1300, 0));
        // Advances the main looper by one second, so posted release work and the refresh callback
        // run before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, refreshes[0]);
        assertTrue(list.isRefreshInProgress());
        list.finishRefresh();
        // Refresh must stay in progress until finishRefresh clears it.
        assertEquals(false, list.isRefreshInProgress());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReloadListView list = newList(activity, new ArrayList<String>());
        TextView empty = new TextView(activity);
        empty.setText("暂无数据");
        list.setEmptyView(empty);

        // With an empty adapter, the empty view must become visible and the inner list GONE right
        // after setEmptyView, without another layout pass.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals(View.GONE, list.getAbsListView().getVisibility());
    }
}
