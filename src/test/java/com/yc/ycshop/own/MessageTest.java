package com.yc.ycshop.own;

import static com.yc.ycshop.own.OwnTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.own.message.MessageFrag;
import com.yc.ycshop.own.message.MessageListFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Message centre and the list of one category. */
public class MessageTest extends AppTestBase {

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

    @Test
    public void tappingAMessageMarksItRead() {
        Activity centre = centre();
        assertTrue(clickText(centre.getWindow().getDecorView(), "新品上架"));
        settle(500);
        assertEquals(1, message(5).get("is_read").getAsInt());
    }

    @Test
    public void editModeDeletesAMessage() {
        Activity centre = centre();
        assertTrue(clickText(centre.getWindow().getDecorView(), "编辑"));
        settle(200);
        View row = centre.findViewById(R.id.tv_add_cart);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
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
        assertEquals("2", list.getStringExtra("s_type"));
        assertTrue(clickText(centre.getWindow().getDecorView(), "客服电话"));
        settle(300);
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void categoryListPagesOnLoadMore() {
        loginAs("13800138000", "123456");
        Activity list = open(OwnAct.class, MessageListFrag.class, "s_type", "1");
        settle(500);
        MessageListFrag frag = (MessageListFrag) top(list);
        assertEquals(4, frag.getAdapter().getAdapterData().size());
        frag.loadMore(4, 3);
        settle(500);
        assertEquals(6, frag.getAdapter().getAdapterData().size());
    }
}
