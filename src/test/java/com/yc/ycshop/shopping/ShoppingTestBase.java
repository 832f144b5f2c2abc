package com.yc.ycshop.shopping;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.utils.AppUtils;

import java.lang.reflect.Field;

import org.junit.Before;

/** Shopping job tests: the seed user logged in, with cart lines put straight into the stand-in's state. */
abstract class ShoppingTestBase extends AppTestBase {

    /** The double-submit guard keeps the last click time in a static; the test clock restarts per test. */
    @Before
    public void noEarlierClick() throws Exception {
        Field last = AppUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1_000_000L);
    }

    protected JsonArray table(String name) {
        return server.data.get(name).getAsJsonArray();
    }

    /** A checked cart line of the seed user (id 1001). */
    protected void cartLine(int cartId, int goodsId, int skuId, int shopId, int num) {
        JsonObject line = new JsonObject();
        line.addProperty("cart_id", cartId);
        line.addProperty("user_id", 1001);
        line.addProperty("goods_id", goodsId);
        line.addProperty("sku_id", skuId);
        line.addProperty("shop_id", shopId);
        line.addProperty("num", num);
        line.addProperty("is_check", 1);
        table("carts").add(line);
    }

    protected JsonObject line(int cartId) {
        for (int i = 0; i < table("carts").size(); i++) {
            JsonObject line = table("carts").get(i).getAsJsonObject();
            if (line.get("cart_id").getAsInt() == cartId) {
                return line;
            }
        }
        return null;
    }
}
