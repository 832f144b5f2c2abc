/*
 * Opens SpikeFrag as a logged-in user and checks that the countdown text is filled. It then buys
 * the first goods: the 立即购买 button opens the add-to-cart popup, whose submit adds the item and
 * shows a success toast. laidOut is shared with the other mvp tests to force a RecyclerView to
 * create its child rows.
 */
package com.yc.ycshop.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.goods.SpikeFrag;
import com.yc.ycshop.shopping.ShoppingAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Flash sale (SpikeFrag): time slots, countdown, goods; "立即购买" through the add-to-cart popup. */
public class SeckillTest extends AppTestBase {

    /**
     * Measures with EXACTLY specs of 1080×1920 and lays out at that size. Without this step
     * getChildAt would return null, because a RecyclerView adds no children before layout.
     */
    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void flashSaleShowsGoodsAndBuys() {
        loginAs("13800138000", "123456");
        Activity spike = open(ShoppingAct.class, SpikeFrag.class);
        settle(2000);
        assertTrue("countdown", ((TextView) spike.findViewById(R.id.tv_miaosha_second)).getText().length() > 0);
        RecyclerView rows = laidOut(spike, R.id.rv_goods);
        TextView buy = rows.getChildAt(0).findViewById(R.id.iv_quick_add);
        assertEquals("立即购买", String.valueOf(buy.getText()));
        buy.performClick();
        settle(1500);
        // The popup is a PopupWindow, so it is found through the application shadow's latest popup
        // rather than through the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.btn_submit).performClick();
        settle(1500);
        // Settling after submit lets the cart request answer before the toast is read.
        assertEquals("加入购物篮成功", ShadowToast.getTextOfLatestToast());
    }
}
