/*
 * Checks three routes into customer-service chat, each taken after loginAs with the seed user
 * 13800138000. The routes are the "me" page's service entry, the goods page's service button, and
 * an EventBus message addressed to IndexFrag. Every route must start HXLoginActivity; the tests
 * then check what that activity stores or is handed.
 */
package com.yc.ycshop.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.hx.ui.ChatActivity;
import com.hyphenate.helpdesk.hx.ui.HXLoginActivity;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import org.greenrobot.eventbus.EventBus;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.OwnFrag;

import org.junit.Test;

/** Customer-service chat (home page, chat in front, the "me" page, goods page): log-in at the chat stand-in, then the chat screen. */
public class ChatTest extends AppTestBase {

    @Test
    public void meServiceEntryLogsInAndOpensChat() {
        loginAs("13800138000", "123456");
        Activity own = open(OwnAct.class, OwnFrag.class);
        settle(600);
        click(own, R.id.tv_my_customer);
        Activity login = next(own);
        assertEquals(HXLoginActivity.class, login.getClass());
        settle(500);
        // HXLoginActivity goes on to start ChatActivity itself, so that intent is read from the
        // login activity's shadow and not from the "me" page's.
        Intent chat = shadowOf(login).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        // "1001" is the seed user's id; the chat log-in writes it to the "user_info" preferences
        // under "user_id".
        assertEquals("1001", login.getSharedPreferences("user_info", 0).getString("user_id", ""));
    }

    @Test
    public void goodsServiceEntryCarriesTheGoods() {
        loginAs("13800138000", "123456");
        Activity goods = open(ShoppingAct.class, GoodsFrag.class, "s_goods_id", "1");
        settle(800);
        click(goods, R.id.tv_service);
        Intent chat = shadowOf(goods).getNextStartedActivity();
        assertEquals(HXLoginActivity.class.getName(), chat.getComponent().getClassName());
        // goodsInfo is a static field of HXLoginActivity. It must name the goods loaded for id "1"
        // and is printed as the failure message.
        assertTrue(HXLoginActivity.goodsInfo, HXLoginActivity.goodsInfo.contains("天然矿泉水 550ml"));
    }

    @Test
    public void homeServiceEventOpensChat() {
        loginAs("13800138000", "123456");
        Activity main = start(MainActivity.class, new Intent());
        settle(500);
        // The message is tagged with IndexFrag's simple name and code 100, which MainActivity is
        // expected to answer by opening chat with the user id "1001".
        EventBus.getDefault().post(BZEventMessage.create(IndexFrag.class.getSimpleName(), 100));
        settle(200);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(HXLoginActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("user_id"));
    }
}
