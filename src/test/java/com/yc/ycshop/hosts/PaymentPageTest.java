/*
 * Creates a real order through the server's cart endpoints, opens its OrderDetailFrag, and checks
 * two payment paths. ABC (payment type 6) loads the bank page in a WebView; BaiLing (payment type
 * 1) goes through MarsActivity and back to the order result. Each test then reads the newest order
 * from server.data and checks that its order_status is still 0.
 */
package com.yc.ycshop.hosts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fenxing.libmarsview.MarsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.order.OrderDetailFrag;
import com.yc.ycshop.shopping.OrderCompletedFrag;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Payment web pages (ABC bank H5, the BaiLing page in the MarsView host): they open with the app's URL and stay unpaid. */
public class PaymentPageTest extends AppTestBase {

    /**
     * POSTs body to the local server with the stored "s_user_token" as Authorization and parses
     * the reply as a JSON object. It must follow loginAs: without a token, String.valueOf sends
     * the text "null". An IOException is rethrown unchecked so the test fails.
     */
    private JsonObject post(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", String.valueOf(BZPreferenceHelper.getPreference("app_info",
                    new String[]{"s_user_token"}).get("s_user_token")));
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed user's order of one sku 101, made through the stand-in's cart; its detail page opened. */
    private Activity orderDetail(int paymentType) {
        loginAs("13800138000", "123456");
        post("/shopapp/cart/add", "sku_id=101&num=1");
        // The payment_type given here decides which pay path the detail page offers. The new
        // order's id is read from data.id in the reply.
        String id = post("/shopapp/cart/createOrder", "address_id=1&shipping_type=1&payment_type=" + paymentType)
                .getAsJsonObject("data").get("id").getAsString();
        Activity act = open(OwnAct.class, OrderDetailFrag.class, "s_order_id", id);
        // Runs up to 50 rounds of settle(100) until shop_name is in the layout; the activity is
        // returned even if it never appears.
        for (int i = 0; i < 50 && act.findViewById(R.id.shop_name) == null; i++) {
            settle(100);
        }
        return act;
    }

    private JsonObject order() {
        // Takes the last element of "orders", the order just created, as long as nothing else adds
        // an order in between.
        return server.data.get("orders").getAsJsonArray().get(server.data.get("orders").getAsJsonArray().size() - 1).getAsJsonObject();
    }

    @Test
    public void abcPayOpensTheBankPageAndStaysUnpaid() {
        Activity act = orderDetail(6);
        click(act, R.id.bootom_icon2);
        settle(500);
        // The expected address joins the server's port with that order's order_no under
        // out_trade_no.
        assertEquals("http://127.0.0.1:" + server.port() + "/pay/abc.html?out_trade_no=" + order().get("order_no").getAsString(),
                shadowOf(find(act.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertEquals(0, order().get("order_status").getAsInt());
    }

    @Test
    public void baiLingPageLeftUnpaidShowsTheOrderResult() {
        Activity act = orderDetail(1);
        String url = "http://127.0.0.1:" + server.port() + "/pay/bailing.html";
        // no request of the app asks under flag 24, so the page's reply is handed to the order page directly
        ((OrderDetailFrag) top(act)).onConnComplete("{\"code\":200,\"data\":{\"projectUserId\":\"1001\",\"mobile\":\"13800138000\","
                + "\"sign\":\"s\",\"projectUserToken\":\"t\",\"url\":\"" + url + "\"}}", 24);
        Activity mars = next(act);
        assertEquals(MarsActivity.class, mars.getClass());
        assertEquals(url, shadowOf(find(mars.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // Backing out of MarsActivity should make the order page start OrderCompletedFrag for the
        // same order id.
        mars.onBackPressed();
        Intent result = shadowOf(act).getNextStartedActivity();
        assertEquals(OrderCompletedFrag.class, result.getSerializableExtra("ultimate_jump_class"));
        assertEquals(order().get("id").getAsString(), result.getStringExtra("s_order_id"));
        assertEquals(0, order().get("order_status").getAsInt());
    }
}
