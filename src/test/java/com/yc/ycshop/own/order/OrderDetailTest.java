/*
 * Drives the order detail screen: most tests log in the seed user, make an order through the cart
 * requests, move its stored order_status, then open the detail, act on it and check the order as
 * the server stores it. The same bottom button acts by status: on a new unpaid order it cancels
 * (status 5), and on status 2 it opens delivery tracking. The second button confirms receipt
 * (status 4). The review and tracking screens are followed by starting the intent the detail
 * launched in a fresh host activity.
 */
package com.yc.ycshop.own.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;

import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.logistics.LogisticsFrag;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order detail with its actions, reviewing an item, delivery tracking, the after-sales notice. */
public class OrderDetailTest extends OrderTestBase {

    /**
     * Waits up to 5 s for the shop name to appear, then 200 ms more so replies still in flight can
     * land before any assertion.
     */
    private Activity detail(String id) {
        Activity act = open(OwnAct.class, OrderDetailFrag.class, "s_order_id", id);
        await(act, R.id.shop_name);
        settle(200);
        return act;
    }

    @Test
    public void detailShowsTheOrderAndCancels() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 1);
        Activity act = detail(id);
        assertEquals("北京市北京市东城区王府井大街1号", text(act, R.id.tv_address));
        assertEquals("鲜饮批发", text(act, R.id.shop_name));
        click(act, R.id.bootom_icon1);
        // The cancel asks for confirmation first; pressing the dialog's positive button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(800);
        assertEquals(5, status(id));
    }

    @Test
    public void confirmReceiptFinishes() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 4);
        stored(id).addProperty("order_status", 2);   // handed to delivery (no warehouse in the stand-in)
        Activity act = detail(id);
        click(act, R.id.bootom_icon2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(800);
        // Status 4 is what receipt sets, and the detail closes itself once the request succeeds.
        assertEquals(4, status(id));
        assertTrue(act.isFinishing());
    }

    @Test
    public void reviewAPurchasedItem() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 4);
        stored(id).addProperty("order_status", 4);
        Activity act = detail(id);
        click(act, R.id.evaluate_iv);
        // The review screen is only launched for a result here; starting its intent in a new host
        // activity gives a form to drive.
        Intent review = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(ReviewGoodsFrag.class, review.getSerializableExtra("ultimate_jump_class"));
        Activity form = start(OwnAct.class, review);
        ReviewGoodsFrag frag = (ReviewGoodsFrag) top(form);
        // Menu item id 1 is the submit action; the first try, with no text typed, must be refused
        // with a toast.
        frag.onOptionsItemSelected(new RoboMenuItem(1));
        settle(100);
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et)).setText("水很好喝");
        ((MaterialRatingBar) form.findViewById(R.id.rating)).setRating(4);
        frag.onOptionsItemSelected(new RoboMenuItem(1));
        settle(800);
        assertEquals("商品评价成功", ShadowToast.getTextOfLatestToast());
        // The server marks the first goods line of the first sub-order as reviewed.
        assertEquals("1", stored(id).getAsJsonArray("son_order").get(0).getAsJsonObject()
                .getAsJsonArray("goods_info").get(0).getAsJsonObject().get("is_evaluate").getAsString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void trackTheDelivery() {
        loginAs("13800138000", "123456");
        String id = makeOrder(101, 2, 4);
        stored(id).addProperty("order_status", 2);
        Activity act = detail(id);
        click(act, R.id.bootom_icon1);
        Intent track = shadowOf(act).getNextStartedActivity();
        assertEquals(LogisticsFrag.class, track.getSerializableExtra("ultimate_jump_class"));
        Activity map = start(OwnAct.class, track);
        settle(800);
        assertEquals("配送人：鲜饮批发", text(map, R.id.courier_name));
        // a route the map service could not plan is reported, with its code
        ((LogisticsFrag) top(map)).onDriveRouteSearched(null, 1901);
        settle(100);
        assertEquals("路线搜索失败：1901", ShadowToast.getTextOfLatestToast());
        int[] at = new int[2];
        map.findViewById(R.id.courier_phone_iv).getLocationInWindow(at);
        // On the 360×640 dp screen the rider's phone icon must end inside the window, so it can
        // still be tapped.
        assertTrue("rider panel in the window", at[1] + map.findViewById(R.id.courier_phone_iv).getHeight() <= map.getWindow().getDecorView().getHeight());
        click(map, R.id.courier_phone_iv);
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The same tracking intent is started again after the status change, so the page loads
        // afresh and shows the finished waybill.
        stored(id).addProperty("order_status", 4);   // received: the waybill is done
        Activity done = start(OwnAct.class, track);
        settle(800);
        assertEquals("完成运单", text(done, R.id.logistics_state));
    }

    @Test
    public void refundNoticeShowsTheRedStar() {
        loginAs("13800138000", "123456");
        Activity act = open(OwnAct.class, OrderRefundCompleteFrag.class);
        CharSequence notice = ((android.widget.TextView) act.findViewById(R.id.tv)).getText();
        assertTrue(notice.toString().startsWith("*申请售后信息正在审核中"));
        // The span over the first character, the star, carries the red color resource.
        android.text.style.ForegroundColorSpan star = ((android.text.Spanned) notice).getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0];
        assertEquals(act.getResources().getColor(R.color.color_ff2400), star.getForegroundColor());
        // No assertion follows: the tap only has to run without throwing.
        click(act, R.id.tv_add_cart);
    }
}
