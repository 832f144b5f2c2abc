package com.yc.ycshop.own.order;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.yc.ycshop.AppTestBase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Order job tests: the seed user logged in, and orders made through the stand-in's own cart and order requests. */
abstract class OrderTestBase extends AppTestBase {

    /** Adds the sku to the cart and creates the order as the confirm-order screen sends it; answers the order id. */
    protected String makeOrder(int skuId, int num, int paymentType) {
        post("/shopapp/cart/add", "sku_id=" + skuId + "&num=" + num);
        JsonObject reply = post("/shopapp/cart/createOrder", "address_id=1&payment_type=" + paymentType
                + "&buyer_message=&shipping_type=1&shipping_company_id=0&coupon_ids=&orderSource=2&sys_mark=newbbc");
        return reply.getAsJsonObject("data").get("id").getAsString();
    }

    /** Lets replies arrive until the view with this id shows (at most 5 s). */
    protected static void await(android.app.Activity act, int id) {
        for (int i = 0; i < 50 && act.findViewById(id) == null; i++) {
            settle(100);
        }
    }

    /** The stand-in's order with this id, as stored. */
    protected JsonObject stored(String orderId) {
        for (com.google.gson.JsonElement e : server.data.get("orders").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected int status(String orderId) {
        return stored(orderId).get("order_status").getAsInt();
    }

    private JsonObject post(String path, String body) {
        Map<String, Object> token = BZPreferenceHelper.getPreference("app_info", new String[]{"s_user_token"});
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", String.valueOf(token.get("s_user_token")));
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
