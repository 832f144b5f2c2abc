/*
 * Tests the message centre and the list of one category against the messages held by the test
 * server. Each centre test logs in, opens the centre and waits for the first page. Rows are found
 * through the list's attached children, so only rows on screen can be checked. Server state is
 * read back by message id to see reads and deletions.
 */
package com.yc.ycshop.own;

import static com.yc.ycshop.own.OwnTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.own.message.MessageFrag;
import com.yc.ycshop.own.message.MessageListFrag;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Message centre and the list of one category. */
public class MessageTest extends AppTestBase {

    /**
     * Linear scan by message_id; null means the server no longer holds that message, which the
     * delete test relies on.
     */
    private JsonObject message(int id) {
        for (JsonElement m : server.data.get("messages").getAsJsonArray()) {
            if (m.getAsJsonObject().get("message_id").getAsInt() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private Activity centre() {
        loginAs("13800138000", "123456");
        Activity centre = open(OwnAct.class, MessageFrag.class);
        settle(500);
        return centre;
    }

    /** The unread mark of the list row that shows this message. */
    private static int mark(Activity act, String name) {
        // Only rows currently attached to the RecyclerView are seen, so a row scrolled off screen
        // fails with "no row".
        RecyclerView list = act.findViewById(R.id.ultimate_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_name);
            if (title != null && name.contentEquals(title.getText())) {
                // The row's unread mark is iv_img: VISIBLE while unread, INVISIBLE once read.
                return list.getChildAt(i).findViewById(R.id.iv_img).getVisibility();
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void tappingAMessageMarksItRead() {
        Activity centre = centre();
        assertEquals(View.VISIBLE, mark(centre, "新品上架"));
        assertTrue(clickText(centre.getWindow().getDecorView(), "新品上架"));
        settle(500);
        // Message 5 is the one the tapped row shows; the server now has it as read.
        assertEquals(1, message(5).get("is_read").getAsInt());
        // the list is loaded again from its first page, each message once
        assertEquals(View.INVISIBLE, mark(centre, "新品上架"));
        // The seed user has eight messages; appending the reloaded page to the old one would give
        // more than eight.
        assertEquals(8, ((MessageFrag) top(centre)).getAdapter().getAdapterData().size());
    }

    @Test
    public void editModeDeletesAMessage() {
        Activity centre = centre();
        assertTrue(clickText(centre.getWindow().getDecorView(), "编辑"));
        settle(200);
        // The first delete control in the view tree belongs to the first row, and it is only
        // visible in edit mode.
        View row = centre.findViewById(R.id.tv_add_cart);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // Deletion waits for the positive button of the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(500);
        // the list is newest first: the first row is message 5
        assertNull(message(5));
    }

    @Test
    public void gridOpensACategoryAndDialsTheHotline() {
        Activity centre = centre();
        assertTrue(clickText(centre.getWindow().getDecorView(), "订单信息"));
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageListFrag.class, list.getSerializableExtra("ultimate_jump_class"));
        // The category cell passes its type as the string "2" together with the list page class.
        assertEquals("2", list.getStringExtra("s_type"));
        assertTrue(clickText(centre.getWindow().getDecorView(), "客服电话"));
        settle(300);
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** On a screen that shows the end of the list, pages of 4 load until an empty one ends paging. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void categoryListPagesToTheEndAndMarksRead() {
        loginAs("13800138000", "123456");
        Activity list = open(OwnAct.class, MessageListFrag.class, "s_type", "1");
        settle(1200);
        MessageListFrag frag = (MessageListFrag) top(list);
        // Six messages of type 1 arrive as pages of 4 and 2; a third, empty page ends paging and
        // the footer shows that nothing more is left.
        assertEquals(6, frag.getAdapter().getAdapterData().size());
        assertEquals("没有更多了", text(list, R.id.tv_footer));
        assertTrue(clickText(list.getWindow().getDecorView(), "系统通知"));
        settle(500);
        // The category list marks a tapped message read in the same way the centre does.
        assertEquals(View.INVISIBLE, mark(list, "系统通知"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfMessages() {
        com.google.gson.JsonArray all = server.data.get("messages").getAsJsonArray();
        // Six copies of the first message with new ids 100 to 105; deepCopy keeps them separate
        // from the original and from each other.
        for (int id = 100; id < 106; id++) {   // 8 + 6 = 14 messages for the user: two pages of 10
            JsonObject m = all.get(0).getAsJsonObject().deepCopy();
            m.addProperty("message_id", id);
            m.addProperty("message_name", "补货通知" + id);
            m.addProperty("create_time", 1704067200L + id);
            all.add(m);
        }
        Activity centre = centre();
        MessageFrag frag = (MessageFrag) top(centre);
        // The first page holds ten of the fourteen.
        assertEquals(10, frag.getAdapter().getAdapterData().size());
        RecyclerView list = centre.findViewById(R.id.ultimate_list);
        // Scrolling far past the end reaches the last row, which asks for the second page with the
        // remaining four.
        list.scrollBy(0, 5000);
        settle(800);
        assertEquals(14, frag.getAdapter().getAdapterData().size());
    }
}
