/*
 * Checks the home tab of MainActivity and the hot-ranking list by tapping its entries and reading
 * the started intents. Each tap is checked through the fragment class carried in the
 * "ultimate_jump_class" extra, not the target activity. Before every MainActivity launch the
 * "ui_display" preference i_guidance is set to 1. The RecyclerViews are measured and laid out by
 * hand at fixed sizes so their child rows exist before they are clicked.
 */
package com.yc.ycshop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.main.MainActivity;

import org.junit.Test;

/** Home tab (IndexFrag) filled from the stand-in, and the hot ranking list it leads to. */
public class HomePageTest extends AppTestBase {

    /**
     * This counts adapter items, not laid-out children, so it works even though the list is never
     * measured.
     */
    static int items(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** The list laid out at phone size (its host scroll views leave it unmeasured here). */
    static RecyclerView laidOut(Activity activity, int id) {
        // Exact 1080×1920 specs force a measure and layout, so getChildAt returns real rows.
        RecyclerView list = activity.findViewById(id);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void homePageShowsGoodsAndLeadsToHotRanking() {
        BZPreferenceHelper.edit("ui_display", new String[]{"i_guidance"}, new Object[]{1});
        Activity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(3000);
        // The home page must fill the you-may-like list after settling.
        assertTrue("'you may like' rows", items(main, R.id.like_list) > 0);
        click(main, R.id.hot_parent);
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals(HotGoodsListFrag.class, hot.getSerializableExtra("ultimate_jump_class"));
    }

    @Test
    public void adAndIconTapsGoWhereTheySay() {
        BZPreferenceHelper.edit("ui_display", new String[]{"i_guidance"}, new Object[]{1});
        Activity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(3000);
        click(main, R.id.iv_ad_1); // join_id 1: goods of category 111
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(QuickBuyGoodsListFrag.class, ad.getSerializableExtra("ultimate_jump_class"));
        // String.valueOf lets the category id compare equal whether the extra holds a string or a
        // number.
        assertEquals("111", String.valueOf(ad.getSerializableExtra("s_category_id")));
        // The function icons sit in the first page of the vp_function pager, which is laid out at
        // 1080×600 so its icon rows exist.
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.vp_function)).getChildAt(0);
        RecyclerView icons = page.findViewById(R.id.recyclerview);
        icons.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
        icons.layout(0, 0, 1080, 600);
        // Each getNextStartedActivity call consumes one intent, so every check reads the intent
        // started by the click just before it.
        icons.getChildAt(0).performClick(); // url_type 1: category list with banner
        assertEquals(GoodsClassListFrag.class, shadowOf(main).getNextStartedActivity().getSerializableExtra("ultimate_jump_class"));
        icons.getChildAt(2).performClick(); // url_type 3: brand hall
        assertEquals(com.yc.ycshop.mvp.ui.brand.BrandListNewFrag.class, shadowOf(main).getNextStartedActivity().getSerializableExtra("ultimate_jump_class"));
        click(main, R.id.iv_ad_3); // join_id 4: the advert's own page, its link_url shown as HTML
        // This advert opens a fragment in the same activity, and its WebView is loaded with the
        // advert's HTML as data.
        android.webkit.WebView article = find(top(main).getView(), android.webkit.WebView.class);
        assertTrue(shadowOf(article).getLastLoadData().data.contains("<h3>帮助中心</h3>"));
    }

    @Test
    public void hotRankingListsGoodsToTheEnd() {
        Activity hot = open(ShoppingAct.class, HotGoodsListFrag.class);
        settle(2000);
        assertTrue(laidOut(hot, R.id.rv_hot_goods).getChildAt(1).findViewById(R.id.tv_name) != null);
        SmartRefreshLayout more = hot.findViewById(R.id.smartrefreshlayout);
        // Two load-more rounds are run: page 2 fetches the rest and page 3 comes back empty, after
        // which the layout must be back in None rather than stuck loading.
        for (int page = 2; page <= 3; page++) { // 19 goods: page 3 is empty
            more.autoLoadMore();
            settle(2000);
        }
        assertEquals("load-more ends after the last page", RefreshState.None, more.getState());
    }

    @Test
    public void iconOfAnotherTypeOpensNothing() {
        // The fourth icon is switched to url_type 2 before launch, so the page is built with it.
        server.data.get("icons").getAsJsonArray().get(3).getAsJsonObject().addProperty("url_type", 2);
        BZPreferenceHelper.edit("ui_display", new String[]{"i_guidance"}, new Object[]{1});
        Activity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(3000);
        ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(R.id.vp_function)).getChildAt(0);
        RecyclerView icons = page.findViewById(R.id.recyclerview);
        icons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        icons.layout(0, 0, 1080, 600);
        // The started-intent queue is drained first, so a null afterwards means the tap itself
        // started nothing.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        icons.getChildAt(3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
