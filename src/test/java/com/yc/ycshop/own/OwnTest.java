/*
 * Exercises the "me" page: profile and order badges, the links that open other screens, the
 * hotline and the guest view. The logged-in tests wait through loaded until the profile name
 * appears, because the page fills in after its requests. Each link is clicked and the started
 * intent is taken at once, so every check sees only the intent of its own click.
 */
package com.yc.ycshop.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.coupon.TucaoFrag;
import com.yc.ycshop.mvp.coupon.my.MyCouponFrag;
import com.yc.ycshop.own.address.AddressManagerFrag;
import com.yc.ycshop.own.help.HelpCenterListFrag;
import com.yc.ycshop.own.logistics.AMapUtil;
import com.yc.ycshop.own.message.MessageFrag;
import com.yc.ycshop.own.store.StoreManagerFrag;
import com.yc.ycshop.shop.ShopCollectionFrag;
import com.yc.ycshop.shopping.OftenBuyListFrag;

import org.junit.Test;

import q.rorbin.badgeview.QBadgeView;

/** The "me" page (with feedback data, chat and loan): profile, order badges and the links to the other screens. */
public class OwnTest extends AppTestBase {

    @Test
    public void meShowsProfileAndOrderBadges() {
        loginAs("13800138000", "123456");
        // the seed user has an order in each status: the one awaiting delivery is closed here
        server.data.get("orders").getAsJsonArray().get(3).getAsJsonObject().addProperty("order_status", 5);
        // loaded waits until the profile has filled the page.
        Activity own = loaded(open(OwnAct.class, OwnFrag.class));
        assertEquals("张三", text(own, R.id.tv_name));
        assertTrue("unpaid badge", badgeShown(own, R.id.iv_order_1));
        RectF[] drawn = new RectF[1];
        View badge = badge(own, R.id.iv_order_1);
        // A Canvas that only records the rectangle passed to drawRoundRect, which is where the
        // badge draws its background.
        badge.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn[0] = rect;
            }
        });
        // With a 100x100 badge view, for example, the drawn rectangle's centre must lie right of
        // x=50 and above y=50.
        assertTrue("badge at the top right of its icon", drawn[0].centerX() > badge.getWidth() / 2f && drawn[0].centerY() < badge.getHeight() / 2f);
        assertFalse("nothing to ship", badgeShown(own, R.id.iv_order_2));
        // a location fix refreshes the page; it does not show it logged out
        AMapUtil.startLocating();
        settle(500);
        assertEquals("张三", text(own, R.id.tv_name));
    }

    @Test
    public void meLinksOpenTheirScreens() {
        loginAs("13800138000", "123456");
        Activity own = loaded(open(OwnAct.class, OwnFrag.class));
        // Pairs of a view id and the page class expected in the started intent's
        // "ultimate_jump_class" extra.
        Object[][] links = {{R.id.collection_ll, OftenBuyListFrag.class}, {R.id.my_follow_ll, ShopCollectionFrag.class},
                {R.id.tv_my_coupon, MyCouponFrag.class}, {R.id.tv_my_help, HelpCenterListFrag.class},
                {R.id.iv_message, MessageFrag.class}, {R.id.tv_my_setting, SettingFrag.class},
                {R.id.tv_name, AccountMgrFrag.class}, {R.id.tv_my_follow, AddressManagerFrag.class},
                {R.id.tv_my_questions, TucaoFrag.class}, {R.id.tv_my_account, StoreManagerFrag.class}};
        for (Object[] link : links) {
            own.findViewById((Integer) link[0]).performClick();
            // Taking the next started activity removes it, so the following link is checked
            // against its own intent.
            Intent started = shadowOf(own).getNextStartedActivity();
            assertEquals(link[1], started.getSerializableExtra("ultimate_jump_class"));
        }
        own.findViewById(R.id.tv_my_questions).performClick();
        String feedback = shadowOf(own).getNextStartedActivity().getStringExtra("s_http_params");
        // The feedback page gets the user id 1001 and the phone number in its request parameters.
        assertTrue(feedback, feedback.contains("openid=1001&customInfo=13800138000"));
        Intent addresses;
        own.findViewById(R.id.tv_my_follow).performClick();
        addresses = shadowOf(own).getNextStartedActivity();
        // The addresses link carries the store id "1".
        assertEquals("1", addresses.getStringExtra("s_store_id"));
        own.findViewById(R.id.tv_my_customer).performClick();
        assertEquals("1001", shadowOf(own).getNextStartedActivity().getStringExtra("user_id"));
        own.findViewById(R.id.tv_my_loan).performClick();
        // The loan link starts a different activity rather than a page inside OwnAct.
        assertTrue(shadowOf(own).getNextStartedActivity().getComponent().getClassName().endsWith("MarsActivity"));
    }

    @Test
    public void hotlineDialsTheServicePhone() {
        // Stored before the page opens, because the hotline number comes from preferences; no
        // login is needed.
        BZPreferenceHelper.edit("app_info", new String[]{"service_phone"}, new Object[]{"400-000-0000"});
        Activity own = open(OwnAct.class, OwnFrag.class);
        own.findViewById(R.id.iv_service).performClick();
        Intent dial = shadowOf(own).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void guestIsSentToLogIn() {
        Activity own = open(OwnAct.class, OwnFrag.class);
        // Without a user the store manager entry is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.tv_store_manager).getVisibility());
        own.findViewById(R.id.tv_my_coupon).performClick();
        Intent started = shadowOf(own).getNextStartedActivity();
        // A guest tapping a link that needs a user does not reach the coupon page.
        assertFalse(MyCouponFrag.class.equals(started.getSerializableExtra("ultimate_jump_class")));
    }

    /** Waits (up to about 4 s) for the profile to arrive. */
    private static Activity loaded(Activity own) {
        // Polls up to 40 times at 100 ms; if the name never appears it returns anyway and the
        // caller's assertions fail.
        for (int i = 0; i < 40 && !"张三".equals(text(own, R.id.tv_name)); i++) {
            settle(100);
        }
        settle(200);
        return own;
    }

    /**
     * False also when no badge view sits beside the target.
     */
    private static boolean badgeShown(Activity activity, int target) {
        View badge = badge(activity, target);
        return badge != null && badge.getVisibility() == View.VISIBLE;
    }

    private static View badge(Activity activity, int target) {
        // The badge is looked for in the target icon's parent, not inside the icon.
        return find((View) activity.findViewById(target).getParent(), QBadgeView.class);
    }
}
