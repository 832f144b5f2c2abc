/*
 * Keeps carts, orders and transfer orders as JSON rows and works out bills from the checked cart
 * lines. Payment calls return locally made-up channel parameters, and no payment channel is
 * contacted. In this file, only cash on delivery, cancellation or the mallFinish call move an
 * order off the unpaid status.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.RoutesShopping.goodsOfSku;
import static backend.RoutesShopping.sku;
import static backend.RoutesShopping.unitPrice;
import static backend.ShopServer.fail;
import static backend.ShopServer.ok;
import static backend.State.d;
import static backend.State.find;
import static backend.State.i;
import static backend.State.id;
import static backend.State.money;
import static backend.State.obj;
import static backend.State.page;
import static backend.State.s;
import static backend.State.where;

/**
 * Part of the back-end stand-in: the cart, order confirmation and creation (from the checked cart lines), the
 * user's and the store's orders, and the payment calls. Payment channels are billing: their calls answer the
 * parameters for the client SDK, whose stand-in reports unpaid, so an order stays unpaid.
 */
final class RoutesOrder {

    /** Orders below this total pay a delivery fee (self pick-up pays none). */
    private static final double FREE_DELIVERY = 99, DELIVERY_FEE = 10;
    private static final Map<Integer, String> PAY_NAMES = Map.of(1, "微信支付", 2, "支付宝", 4, "货到付款", 6, "农行支付");

    private RoutesOrder() {
    }

    static void register(ShopServer server, State st) {
        // ---------- cart ----------
        // the add-to-cart popups take 201 as "log in first"
        server.route("/shopapp/cart/add", st.auth(201, (r, user) -> {
            JsonObject g = goodsOfSku(st, r.param("sku_id", ""));
            int num = r.intParam("num", 1);
            if (g == null || num <= 0) {
                return fail(400, "商品不存在");
            }
            JsonObject line = cartLine(st, user, r.param("sku_id"));
            int total = num + (line == null ? 0 : i(line, "num"));
            if (total > i(sku(g, r.param("sku_id")), "stock")) {
                return fail(400, "库存不足");
            }
            if (line == null) {
                st.table("carts").add(obj("cart_id", st.nextId("carts", "cart_id"), "user_id", user.get("id"),
                        "goods_id", g.get("goods_id"), "sku_id", Integer.parseInt(r.param("sku_id")), "shop_id", g.get("shop_id"),
                        "num", total, "is_check", 1));
            } else {
                line.addProperty("num", total);
            }
            return Routes.withMsg(ok(null), "加入购物篮成功");
        }));
        server.route("/shopapp/cart/cartList", st.auth((r, user) -> ok(cart(st, user))));
        server.route("/shopapp/cart/goodsNum", st.auth((r, user) -> {
            int valid = 0, failed = 0;
            for (JsonObject line : lines(st, user)) {
                if (usable(st, line)) valid++;
                else failed++;
            }
            return ok(obj("notFailded", valid, "failded", failed));
        }));
        // type 1 = one line, 2 = the lines of a shop, 3 = every line
        server.route("/shopapp/cart/checkedCart", st.auth((r, user) -> {
            String type = r.param("type", "1");
            for (JsonObject line : lines(st, user)) {
                if (type.equals("3") || type.equals("2") && id(line, "shop_id").equals(r.param("shop_id"))
                        || type.equals("1") && id(line, "cart_id").equals(r.param("cart_id"))) {
                    line.addProperty("is_check", "1".equals(r.param("is_check")) ? 1 : 0);
                }
            }
            return ok(cart(st, user));
        }));
        server.route("/shopapp/cart/updateNum", st.auth((r, user) -> {
            JsonObject line = find(st.table("carts"), "cart_id", r.param("cart_id", ""));
            if (line == null || !id(line, "user_id").equals(id(user, "id"))) {
                return fail(400, "购物篮中没有该商品");
            }
            int num = r.intParam("num", 0);
            JsonObject sku = sku(goodsOfSku(st, id(line, "sku_id")), id(line, "sku_id"));
            if (num <= 0 || num > i(sku, "stock")) {
                return fail(400, num <= 0 ? "数量至少为1" : "库存不足");
            }
            line.addProperty("num", num);
            return ok(cart(st, user));
        }));
        server.route("/shopapp/cart/del", st.auth((r, user) -> {
            List<String> ids = State.ids(r.param("cart_id"));
            for (JsonObject line : lines(st, user)) {
                if (ids.contains(id(line, "cart_id"))) {
                    st.table("carts").remove(line);
                }
            }
            return ok(cart(st, user));
        }));
        // status 1: checked seckill lines above the session's limit; the user decides (cart/seckillhandle)
        server.route("/shopapp/cart/checkseckill", st.auth((r, user) -> {
            JsonArray over = new JsonArray();
            int limit = 0;
            for (JsonObject line : checked(st, user)) {
                JsonObject kill = RoutesShopping.seckill(st, find(st.table("goods"), "goods_id", id(line, "goods_id")));
                if (kill != null && i(line, "num") > i(kill, "seckill_nums")) {
                    over.add(id(line, "cart_id"));
                    limit = i(kill, "seckill_nums");
                }
            }
            JsonObject reply = ok(over);
            reply.addProperty("status", over.size() > 0 ? 1 : 0);
            if (over.size() > 0) {
                reply.addProperty("msg", "秒杀商品每人限购" + limit + "件，是否按限购数量购买？");
            }
            return reply;
        }));
        // status 1 = buy the limit at the seckill price, 2 = leave those lines out of this order
        server.route("/shopapp/cart/seckillhandle", st.auth((r, user) -> {
            List<String> ids = State.ids(r.param("cart_id"));
            for (JsonObject line : lines(st, user)) {
                if (ids.contains(id(line, "cart_id"))) {
                    JsonObject kill = RoutesShopping.seckill(st, find(st.table("goods"), "goods_id", id(line, "goods_id")));
                    if ("1".equals(r.param("status")) && kill != null) {
                        line.addProperty("num", i(kill, "seckill_nums"));
                    } else {
                        line.addProperty("is_check", 0);
                    }
                }
            }
            return ok(null);
        }));

        // ---------- confirmation and creation ----------
        server.route("/shopapp/cart/checkOrder", st.auth((r, user) -> {
            if (checked(st, user).isEmpty()) {
                return fail(400, "请选择要结算的商品");
            }
            JsonObject address = orderAddress(st, user, r.param("address_id", null));
            JsonObject bill = bill(st, user, r);
            // the discount dialog's rows: "no coupon" first, then the coupons the user holds that this order can use
            JsonArray couponList = new JsonArray();
            couponList.add(obj("coupon_name", "不使用优惠券"));
            for (JsonElement shop : bill.getAsJsonObject("cart_list").getAsJsonArray("noFaild")) {
                couponList.addAll(shop.getAsJsonObject().getAsJsonArray("coupons"));
            }
            JsonObject data = obj("store_id", id(user, "store_id"),
                    "address", address == null ? new JsonArray() : RoutesOwn.storeAddressRow(st, address), "goods_list", bill,
                    "selected_shipping_type", obj("type", r.param("shipping_type", "1")),
                    "ship_type", st.system().get("ship_type"), "pay_type", payTypes(st), "coupon_list", couponList);
            return ok(data);
        }));
        server.route("/shopapp/cart/createOrder", st.auth((r, user) -> {
            List<JsonObject> lines = checked(st, user);
            boolean pickUp = "2".equals(r.param("shipping_type"));
            JsonObject address = orderAddress(st, user, r.param("address_id", null));
            int payType = r.intParam("payment_type", 0);
            if (lines.isEmpty()) {
                return fail(400, "请选择要结算的商品");
            }
            if (address == null && !pickUp) {
                return fail(400, "请选择收货地址");
            }
            if (!PAY_NAMES.containsKey(payType)) {
                return fail(400, "请选择支付方式");
            }
            for (JsonObject line : lines) {
                if (i(line, "num") > i(sku(goodsOfSku(st, id(line, "sku_id")), id(line, "sku_id")), "stock")) {
                    return fail(400, "库存不足");
                }
            }
            JsonObject bill = bill(st, user, r);
            int orderId = st.nextId("orders", "id");
            // Order numbers are "E" plus the current milliseconds plus the order id; out_trade_no
            // swaps the E for P, and order() accepts either one.
            String no = "E" + System.currentTimeMillis() + orderId;
            JsonArray sons = new JsonArray();
            int goodsId = orderId * 100;
            for (JsonElement e : bill.getAsJsonObject("cart_list").getAsJsonArray("noFaild")) {
                JsonObject shop = e.getAsJsonObject();
                JsonArray goods = new JsonArray();
                for (JsonElement l : shop.getAsJsonArray("goods_list")) {
                    JsonObject row = l.getAsJsonObject();
                    goods.add(obj("order_goods_id", String.valueOf(++goodsId), "goods_id", row.get("goods_id"), "sku_id", row.get("sku_id"),
                            "goods_name", row.get("goods_name"), "image", row.get("image"), "num", row.get("num"),
                            "sku_name", row.get("sku_name"), "price", row.get("price"), "is_evaluate", "0", "iconv", row.get("iconv")));
                }
                JsonObject coupon = shop.get("select_id_coupon_id").getAsString().isEmpty() ? null
                        : RoutesShopping.userCoupon(user, shop.get("select_id_coupon_id").getAsString());
                if (coupon != null) {
                    coupon.addProperty("used", 1);
                }
                sons.add(obj("shop_id", id(shop, "shop_id"), "shop_name", shop.get("shop_name"), "refund_type", 0, "is_evaluate", 0,
                        "coupon_id", shop.get("select_id_coupon_id"), "order_money", shop.get("order_money"), "goods_info", goods));
            }
            for (JsonObject line : lines) {
                JsonObject sku = sku(goodsOfSku(st, id(line, "sku_id")), id(line, "sku_id"));
                sku.addProperty("stock", i(sku, "stock") - i(line, "num"));
                st.table("carts").remove(line);
            }
            JsonObject a = address == null ? new JsonObject() : address;
            JsonObject order = obj("id", orderId, "user_id", user.get("id"), "store_id", id(user, "store_id"),
                    "order_no", no, "out_trade_no", "P" + no.substring(1), "payment_type", payType,
                    // cash on delivery needs no payment: the order waits for delivery at once
                    "order_status", payType == 4 ? 1 : 0, "shipping_type", pickUp ? "2" : "1",
                    "shipping_money", bill.get("post_price"), "goods_money", bill.get("order_price"),
                    "favourable_price", bill.get("promotion_price"), "pay_money", bill.get("total_price"),
                    "created_at", RoutesShopping.now(), "buyer_message", r.param("buyer_message", ""),
                    "receiver_name", s(a, "consigner"), "receiver_mobile", s(a, "mobile"),
                    "receiver_province", st.areaName(s(a, "province")), "receiver_city", st.areaName(s(a, "city")),
                    "receiver_district", st.areaName(s(a, "district")), "receiver_address", s(a, "address"), "son_order", sons);
            st.table("orders").add(order);
            return ok(obj("id", String.valueOf(orderId), "orderNo", no, "paymentType", payType, "isMultiWarehouse", false));
        }));

        // ---------- the user's orders ----------
        // order_status: 0 unpaid, 1 awaiting delivery, 2 delivered, 4 completed, 5 closed; "10" or none = all
        server.route("/shopapp/user/order/list", st.auth((r, user) -> {
            String status = r.param("order_status", "10");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(st, o -> id(o, "user_id").equals(id(user, "id"))
                    && (status.equals("10") || id(o, "order_status").equals(status)))) {
                JsonArray sons = new JsonArray();
                int count = 0;
                for (JsonElement e : o.getAsJsonArray("son_order")) {
                    JsonArray images = new JsonArray();
                    for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods_info")) {
                        images.add(obj("image", g.getAsJsonObject().get("image"), "goods_id", g.getAsJsonObject().get("goods_id"),
                                "goods_name", g.getAsJsonObject().get("goods_name"), "order_goods_id", g.getAsJsonObject().get("order_goods_id"),
                                "order_id", id(o, "id")));
                        count += i(g.getAsJsonObject(), "num");
                    }
                    sons.add(obj("shop_id", e.getAsJsonObject().get("shop_id"), "shop_name", e.getAsJsonObject().get("shop_name"), "goods", images));
                }
                rows.add(obj("order_id", id(o, "id"), "order_no", o.get("order_no"), "total_count", count,
                        "order_money", o.get("pay_money"), "order_status", o.get("order_status"),
                        "order_status_info", statusText(i(o, "order_status")), "payment_type", o.get("payment_type"),
                        "out_trade_no", o.get("out_trade_no"), "son_order", sons));
            }
            return ok(page(rows, r));
        }));
        server.prefix("/shopapp/user/order/detail/", st.auth((r, user) -> {
            JsonObject o = order(st, r.rest, user, false);
            return o == null ? fail(400, "订单不存在") : ok(detail(o));
        }));
        server.prefix("/shopapp/store/order/detail/", st.auth((r, user) -> {
            JsonObject o = order(st, r.rest, user, true);
            if (o == null) {
                return fail(400, "订单不存在");
            }
            JsonObject data = detail(o);
            for (JsonElement son : data.getAsJsonArray("son_order")) {
                son.getAsJsonObject().add("goods_info", materials(son.getAsJsonObject().getAsJsonArray("goods_info")));
            }
            return ok(data);
        }));
        server.prefix("/shopapp/user/order/cancel/", st.auth((r, user) -> {
            JsonObject o = order(st, r.rest, user, true);
            if (o == null || i(o, "order_status") > 1) {
                return fail(400, o == null ? "订单不存在" : "该订单不能取消");
            }
            o.addProperty("order_status", 5);
            for (JsonElement son : o.getAsJsonArray("son_order")) {
                for (JsonElement g : son.getAsJsonObject().getAsJsonArray("goods_info")) {
                    JsonObject row = g.getAsJsonObject();
                    JsonObject sku = sku(goodsOfSku(st, id(row, "sku_id")), id(row, "sku_id"));
                    sku.addProperty("stock", i(sku, "stock") + i(row, "num"));
                }
                JsonObject coupon = RoutesShopping.userCoupon(user, s(son.getAsJsonObject(), "coupon_id"));
                if (coupon != null) {
                    coupon.addProperty("used", 0);
                }
            }
            return Routes.withMsg(ok(null), "取消成功");
        }));
        // no warehouse ships in the stand-in, so an order awaiting delivery can be confirmed as received too
        server.prefix("/shopapp/user/order/confirm/", st.auth((r, user) -> {
            JsonObject o = order(st, r.rest, user, true);
            int status = o == null ? -9 : i(o, "order_status");
            if (status != 1 && status != 2 && status != 6 && status != 7) {
                return fail(400, o == null ? "订单不存在" : "该订单不能确认收货");
            }
            o.addProperty("order_status", 4);
            return Routes.withMsg(ok(null), "确认收货成功");
        }));
        server.route("/shopapp/cart/buyAgain", st.auth((r, user) -> {
            JsonObject o = order(st, r.param("order_id", ""), user, true);
            if (o == null) {
                return fail(400, "订单不存在");
            }
            for (JsonElement son : o.getAsJsonArray("son_order")) {
                for (JsonElement g : son.getAsJsonObject().getAsJsonArray("goods_info")) {
                    JsonObject row = g.getAsJsonObject();
                    JsonObject line = cartLine(st, user, id(row, "sku_id"));
                    if (line != null) {
                        line.addProperty("num", i(line, "num") + i(row, "num"));
                        line.addProperty("is_check", 1);
                    } else {
                        st.table("carts").add(obj("cart_id", st.nextId("carts", "cart_id"), "user_id", user.get("id"),
                                "goods_id", row.get("goods_id"), "sku_id", row.get("sku_id"), "shop_id", son.getAsJsonObject().get("shop_id"),
                                "num", row.get("num"), "is_check", 1));
                    }
                }
            }
            return Routes.withMsg(ok(null), "再次购买成功");
        }));
        server.route("/shopapp/user/order/uncomment", st.auth((r, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(st, o -> id(o, "user_id").equals(id(user, "id")) && i(o, "order_status") == 4)) {
                for (JsonElement son : o.getAsJsonArray("son_order")) {
                    for (JsonElement g : son.getAsJsonObject().getAsJsonArray("goods_info")) {
                        JsonObject row = g.getAsJsonObject();
                        if (s(row, "is_evaluate").equals("0")) {
                            rows.add(obj("order_id", id(o, "id"), "order_no", o.get("order_no"),
                                    "shop_id", son.getAsJsonObject().get("shop_id"), "shop_name", son.getAsJsonObject().get("shop_name"),
                                    "goods_name", row.get("goods_name"), "image", row.get("image"), "order_goods_id", row.get("order_goods_id")));
                        }
                    }
                }
            }
            return ok(page(rows, r));
        }));
        server.route("/shopapp/user/comment/add", st.auth((r, user) -> {
            for (JsonObject o : orders(st, o -> id(o, "user_id").equals(id(user, "id")) && i(o, "order_status") == 4)) {
                for (JsonElement son : o.getAsJsonArray("son_order")) {
                    JsonObject row = find(son.getAsJsonObject().getAsJsonArray("goods_info"), "order_goods_id", r.param("order_goods_id", ""));
                    if (row != null && s(row, "is_evaluate").equals("0")) {
                        if (r.param("text", "").trim().isEmpty()) {
                            return fail(400, "请填写评价内容");
                        }
                        row.addProperty("is_evaluate", "1");
                        st.table("reviews").add(obj("goods_id", row.get("goods_id"), "createUserName", user.get("nick_name"),
                                "text", r.param("text"), "createTime", RoutesShopping.now(),
                                "level", Double.parseDouble(r.param("level", "5")), "avatar", user.get("avatar")));
                        return Routes.withMsg(ok(null), "评价成功");
                    }
                }
            }
            return fail(400, "没有待评价的该商品");
        }));
        server.route("/app/order/orderAnalysis", st.auth((r, user) -> {
            int[] counts = new int[4];
            for (JsonObject o : orders(st, o -> id(o, "user_id").equals(id(user, "id")))) {
                int status = i(o, "order_status");
                if (status == 0) counts[0]++;
                if (status == 1) counts[1]++;
                if (status == 2) counts[2]++;
                if (status == 4 && o.toString().contains("\"is_evaluate\":\"0\"")) counts[3]++;
            }
            return ok(obj("notPayment", counts[0], "waitingDelivery", counts[1], "waitingReceived", counts[2], "waitingComment", counts[3]));
        }));
        server.route("/app/order/changePaymentType", st.auth((r, user) -> {
            JsonObject o = order(st, r.param("orderNo", ""), user, true);
            int type = r.intParam("paymentType", 0);
            if (o == null || i(o, "order_status") != 0) {
                return fail(400, o == null ? "订单不存在" : "订单已支付");
            }
            if (!PAY_NAMES.containsKey(type)) {
                return fail(400, "暂不支持此支付方式");
            }
            o.addProperty("payment_type", type);
            return payReply(o, type, "data");
        }));
        server.prefix("/app/order/orderPaymentConfirmation/", st.auth((r, user) -> {
            JsonObject o = order(st, r.rest, user, true);
            if (o == null) {
                return fail(400, "订单不存在");
            }
            boolean paid = i(o, "order_status") != 0 && i(o, "order_status") != 5;
            JsonArray ways = new JsonArray();
            for (JsonElement t : payTypes(st)) {
                JsonObject type = t.getAsJsonObject();
                ways.add(obj("paymentType", i(type, "key"), "paymentTypeIcon", type.get("pic"), "paymentTypeName", type.get("name")));
            }
            return ok(obj("describe", paid ? "订单已提交，我们会尽快为您发货" : "请尽快完成支付", "paymentStatusName", i(o, "payment_type") == 4 ? "货到付款" : paid ? "已支付" : "待支付",
                    "paymentType", o.get("payment_type"), "paymentStatus", paid ? 2 : 1, "paymentMoney", o.get("pay_money"),
                    "availablePaymentList", ways));
        }));
        server.prefix("/app/order/storeList/", st.auth((r, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(st, o -> id(o, "store_id").equals(r.rest))) {
                JsonObject buyer = find(st.table("users"), "id", id(o, "user_id"));
                rows.add(obj("orderNo", o.get("order_no"), "orderStatus", o.get("order_status"), "buyerName", s(buyer, "nick_name"),
                        "orderMoney", s(o, "pay_money"), "orderList", orderList(o)));
            }
            return ok(obj("records", page(rows, r)));
        }));
        // the order's goods by shop, for the delivery page (path: the order number)
        server.prefix("/app/order/", st.auth((r, user) -> {
            JsonObject o = order(st, r.rest, user, true);
            return o == null ? fail(400, "订单不存在") : ok(obj("orderList", orderList(o)));
        }));
        // waybills of an order (one per shop): none until the order has been handed to delivery
        server.route("/admin/Invoice/invoiceDetailByBusiness", st.auth((r, user) -> {
            JsonObject o = order(st, r.param("invoice_number", ""), user, true);
            if (o == null) {
                return fail(400, "订单不存在");
            }
            JsonArray bills = new JsonArray();
            JsonObject depot = st.system().getAsJsonObject("depot");
            int status = i(o, "order_status");
            if (status == 2 || status == 4) {
                for (JsonElement son : o.getAsJsonArray("son_order")) {
                    JsonObject shop = find(st.table("shops"), "shop_id", id(son.getAsJsonObject(), "shop_id"));
                    bills.add(obj("user_lat", depot.get("lat"), "user_lng", depot.get("lng"), "shop_lat", depot.get("lat"),
                            "shop_lng", depot.get("lng"), "rider_info", obj("rider_lat", depot.get("lat"), "rider_lng", depot.get("lng"),
                                    "img", "", "rider_phone", shop.get("phone"), "rider_name", shop.get("shop_name"),
                                    "waybill_status", status == 4 ? 3 : 2, "rider_position", o.get("receiver_address"))));
                }
            }
            return ok(bills);
        }));

        // ---------- payment (billing: answers the SDK parameters; the order stays unpaid) ----------
        server.route("/order/pay", st.auth((r, user) -> {
            JsonObject o = order(st, r.param("out_trade_no", ""), user, true);
            int type = List.of("", "WEIXIN", "ALIPAY", "", "HUODAOPAY", "", "ABC").indexOf(r.param("pay_plat", ""));
            if (o == null || i(o, "order_status") != 0) {
                return fail(400, o == null ? "订单不存在" : "订单已支付");
            }
            if (type <= 0) {
                return fail(400, "暂不支持此支付方式");
            }
            return payReply(o, type, "result");
        }));
        // status of a payment: paid when the order has left the unpaid state
        ShopServer.Route payStatus = st.auth((r, user) -> {
            JsonObject o = order(st, r.param("order_id", r.param("out_trade_no", "")), user, true);
            return o == null ? fail(400, "订单不存在") : ok(obj("pay_status", i(o, "order_status") != 0 && i(o, "order_status") != 5));
        });
        server.route("/order/orderpaystatusaction", payStatus);
        server.route("/mall/order/orderpaystatusaction", payStatus);
        // transfer to a shop: an unpaid transfer order, then the channel's parameters
        List<JsonObject> transfers = new ArrayList<>();
        // Transfer orders live only in this list and nothing here ever changes their status from
        // 0, so the transfer status call answers false for every transfer it finds.
        server.route("/shopapp/shop/gather/money", st.auth((r, user) -> {
            double amount;
            try {
                amount = Double.parseDouble(r.param("amount", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0 || find(st.table("shops"), "shop_id", r.param("shop_id", "")) == null) {
                return fail(400, amount <= 0 ? "请输入金额" : "店铺不存在");
            }
            JsonObject t = obj("order_no", "T" + System.currentTimeMillis() + transfers.size(), "shop_id", r.param("shop_id"),
                    "pay_money", money(amount), "payment_type", r.param("payment_type", "1"), "order_status", 0, "user_id", user.get("id"));
            transfers.add(t);
            return ok(obj("order_no", t.get("order_no")));
        }));
        server.route("/transfer/pay", st.auth((r, user) -> {
            JsonObject t = find(State.array(transfers), "order_no", r.param("out_trade_no", ""));
            if (t == null) {
                return fail(400, "订单不存在");
            }
            return payReply(t, "ALIPAY".equals(r.param("payment_type")) ? 2 : 1, "result");
        }));
        server.route("/mall/transfer/order/status", st.auth((r, user) -> {
            JsonObject t = find(State.array(transfers), "order_no", r.param("out_trade_no", ""));
            return t == null ? fail(400, "订单不存在") : ok(obj("pay_status", i(t, "order_status") != 0));
        }));
        // ERP hand-over of a finished mall order (JSON body with the order number): the order is completed
        server.route("/Sale/Order/mallFinish", r -> {
            JsonObject o = find(st.table("orders"), "order_no", r.param("orderNo", r.param("order_no", "")));
            if (o == null) {
                return fail(400, "订单不存在");
            }
            o.addProperty("order_status", 4);
            return ok(s(o, "order_no"));
        });
        // Always answers a fixed HTML page saying payment is unavailable; no bank page is reached.
        server.raw("/pay/", r -> ("<html><body><h3>农行支付</h3><p>订单 " + r.param("out_trade_no", "")
                + " 待支付（支付渠道不可用）</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The channel's parameters for an unpaid order: WeChat (1) the prepay fields, Alipay (2) the order string (under
     * aliKey: "result" for order/pay, "data" for changePaymentType), ABC (6) the bank's page; cash on delivery (4)
     * moves the order on to delivery.
     */
    private static JsonObject payReply(JsonObject o, int type, String aliKey) {
        // The WeChat and Alipay answers carry fixed "local" ids and values derived from
        // String.hashCode of the order number, not a channel signature. Any type other than 1, 2
        // or 4 gets a link to the local /pay/ page.
        String no = s(o, "order_no");
        switch (type) {
            case 1:
                return ok(obj("appId", "local", "partnerid", "local", "prepayid", "wx" + no, "noncestr", Integer.toHexString(no.hashCode()),
                        "sign", Integer.toHexString((no + s(o, "pay_money")).hashCode()), "timestamp", String.valueOf(RoutesShopping.now())));
            case 2:
                JsonObject reply = ok(null);
                reply.addProperty(aliKey, "app_id=local&out_trade_no=" + no + "&total_amount=" + s(o, "pay_money")
                        + "&subject=" + no + "&sign=" + Integer.toHexString(no.hashCode()));
                return reply;
            case 4:
                o.addProperty("payment_type", 4);
                o.addProperty("order_status", 1);
                return ok(null);
            default:
                return ok("{host}/pay/abc.html?out_trade_no=" + no);
        }
    }

    // ---------- cart helpers ----------

    static List<JsonObject> lines(State st, JsonObject user) {
        return where(st.table("carts"), l -> id(l, "user_id").equals(id(user, "id")));
    }

    static JsonObject cartLine(State st, JsonObject user, String skuId) {
        for (JsonObject line : lines(st, user)) {
            if (id(line, "sku_id").equals(skuId)) {
                return line;
            }
        }
        return null;
    }

    /** A line can be bought while its sku exists and has stock. */
    private static boolean usable(State st, JsonObject line) {
        JsonObject g = goodsOfSku(st, id(line, "sku_id"));
        return g != null && i(sku(g, id(line, "sku_id")), "stock") > 0;
    }

    private static List<JsonObject> checked(State st, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject line : lines(st, user)) {
            if (i(line, "is_check") == 1 && usable(st, line)) {
                out.add(line);
            }
        }
        return out;
    }

    private static JsonObject lineRow(State st, JsonObject line) {
        JsonObject g = goodsOfSku(st, id(line, "sku_id"));
        JsonObject sku = sku(g, id(line, "sku_id"));
        JsonObject shop = find(st.table("shops"), "shop_id", id(g, "shop_id"));
        double price = unitPrice(st, g, sku, i(line, "num"));
        return obj("cart_id", id(line, "cart_id"), "goods_id", g.get("goods_id"), "sku_id", sku.get("sku_id"), "shop_id", g.get("shop_id"),
                "goods_name", g.get("goods_name"), "image", g.get("image"), "price", money(price), "real_price", sku.get("real_price"),
                "goods_price", sku.get("price"), "num", line.get("num"), "sku_name", sku.get("sku_name"), "stock", sku.get("stock"),
                "is_check", line.get("is_check"), "total", money(price * i(line, "num")),
                "iconv", RoutesShopping.iconv(st, g, shop));
    }

    /** The lines grouped by shop, each shop with its total of checked lines. */
    private static JsonArray byShop(State st, List<JsonObject> lines) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            JsonObject row = lineRow(st, line);
            JsonObject shop = shops.computeIfAbsent(id(row, "shop_id"), k -> {
                JsonObject s = find(st.table("shops"), "shop_id", k);
                return obj("shop_id", s.get("shop_id"), "shop_name", s.get("shop_name"), "wholesale", "", "cart_id", row.get("cart_id"),
                        "shop_all_checked", 1, "order_money", "0.00", "goods_num", 0, "goods_list", new JsonArray());
            });
            shop.getAsJsonArray("goods_list").add(row);
            if (i(row, "is_check") == 1) {
                shop.addProperty("order_money", money(d(shop, "order_money") + d(row, "total")));
                shop.addProperty("goods_num", i(shop, "goods_num") + i(row, "num"));
            } else {
                shop.addProperty("shop_all_checked", 0);
            }
        }
        return State.array(new ArrayList<>(shops.values()));
    }

    static JsonObject cart(State st, JsonObject user) {
        List<JsonObject> good = new ArrayList<>(), bad = new ArrayList<>();
        for (JsonObject line : lines(st, user)) {
            (usable(st, line) ? good : bad).add(line);
        }
        JsonArray shops = byShop(st, good);
        double total = 0;
        boolean all = !good.isEmpty();
        for (JsonElement shop : shops) {
            total += d(shop.getAsJsonObject(), "order_money");
            all &= i(shop.getAsJsonObject(), "shop_all_checked") == 1;
        }
        return obj("cart_list", obj("noFaild", shops, "failded", byShop(st, bad)), "total_price", money(total),
                "promotion_price", "0.00", "all_money", money(total), "cart_all_checked", all ? 1 : 0, "cart_num", good.size());
    }

    /**
     * The bill of the checked lines: per shop its goods, usable coupons and the chosen one (coupon_ids: one id per
     * shop, in shop order), then goods total, delivery fee, discount and the sum to pay.
     */
    private static JsonObject bill(State st, JsonObject user, ShopServer.Request r) {
        JsonArray shops = byShop(st, checked(st, user));
        List<String> chosen = new ArrayList<>();
        for (String part : r.param("coupon_ids", "").replaceAll("[\\[\\]\" ]", "").split(",", -1)) {
            chosen.add(part);
        }
        double goods = 0, discount = 0;
        int k = 0;
        for (JsonElement e : shops) {
            JsonObject shop = e.getAsJsonObject();
            double money = d(shop, "order_money");
            JsonArray coupons = new JsonArray();
            String pick = k < chosen.size() ? chosen.get(k) : "";
            String selected = "";
            for (JsonElement uc : user.getAsJsonArray("coupons")) {
                JsonObject c = find(st.table("coupons"), "id", id(uc.getAsJsonObject(), "coupon_id"));
                if (i(uc.getAsJsonObject(), "used") == 0 && RoutesShopping.valid(c) && id(c, "shop_id").equals(id(shop, "shop_id"))
                        && money >= d(c, "spend_money")) {
                    coupons.add(RoutesShopping.coupon(st, c, user));
                    if (pick.equals(id(c, "id"))) {
                        selected = pick;
                        discount += d(c, "coupon_money");
                        shop.addProperty("promotion_price", s(c, "coupon_money"));
                        shop.addProperty("coupon_desc", "满" + s(c, "spend_money") + "减" + s(c, "coupon_money"));
                    }
                }
            }
            if (!shop.has("promotion_price")) {
                shop.addProperty("promotion_price", "0.00");
                shop.addProperty("coupon_desc", coupons.size() > 0 ? coupons.size() + "张可用" : "无可用优惠券");
            }
            shop.add("coupons", coupons);
            shop.addProperty("select_id_coupon_id", selected);
            goods += money;
            k++;
        }
        double post = "2".equals(r.param("shipping_type")) || goods >= FREE_DELIVERY ? 0 : DELIVERY_FEE;
        return obj("order_price", money(goods), "post_price", money(post), "promotion_price", money(discount),
                "total_price", money(goods + post - discount), "cart_list", obj("noFaild", shops));
    }

    /** The store address to deliver to: the one asked for (of the user's store), else the store's default. */
    private static JsonObject orderAddress(State st, JsonObject user, String addressId) {
        List<JsonObject> mine = where(st.table("store_addresses"), a -> id(a, "store_id").equals(id(user, "store_id")));
        for (JsonObject a : mine) {
            if (addressId != null ? id(a, "id").equals(addressId) : s(a, "is_default").equals("1")) {
                return a;
            }
        }
        return addressId == null && !mine.isEmpty() ? mine.get(0) : null;
    }

    private static JsonArray payTypes(State st) {
        JsonArray out = new JsonArray();
        for (JsonElement t : st.table("pay_types")) {
            JsonObject type = t.getAsJsonObject();
            out.add(obj("key", type.get("key"), "name", type.get("name"), "pic", type.get("pic")));
        }
        return out;
    }

    // ---------- order helpers ----------

    /** Orders matching test, newest first. */
    private static List<JsonObject> orders(State st, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> rows = where(st.table("orders"), test);
        rows.sort(Comparator.comparingInt(o -> -i(o, "id")));
        return rows;
    }

    /** An order by id, order number or out trade number: the user's own, or (storeToo) one of the user's store. */
    private static JsonObject order(State st, String key, JsonObject user, boolean storeToo) {
        for (JsonElement e : st.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean match = id(o, "id").equals(key) || s(o, "order_no").equals(key) || s(o, "out_trade_no").equals(key);
            boolean mine = id(o, "user_id").equals(id(user, "id")) || storeToo && id(o, "store_id").equals(id(user, "store_id"));
            if (match && mine) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject detail(JsonObject o) {
        JsonObject data = o.deepCopy();
        int pay = i(o, "payment_type");
        data.addProperty("id", id(o, "id"));
        data.addProperty("order_id", id(o, "id"));
        data.addProperty("payment_type_info", PAY_NAMES.getOrDefault(pay, ""));
        data.addProperty("order_status_info", statusText(i(o, "order_status")));
        data.addProperty("order_amount", s(o, "pay_money"));
        data.addProperty("comprehensive", d(o, "favourable_price") > 0 ? 1 : 0);
        data.addProperty("destertation", d(o, "favourable_price") > 0 ? "优惠券减" + s(o, "favourable_price") : "");
        JsonArray sons = data.getAsJsonArray("son_order");
        data.add("shop_name", sons.size() > 0 ? sons.get(0).getAsJsonObject().get("shop_name") : State.json(""));
        return data;
    }

    /** Goods rows in the camelCase form of the store and delivery pages. */
    private static JsonArray materials(JsonArray goods) {
        JsonArray out = new JsonArray();
        for (JsonElement g : goods) {
            JsonObject row = g.getAsJsonObject();
            out.add(obj("materialName", row.get("goods_name"), "materialCoverImage", row.get("image"), "num", row.get("num"),
                    "skuName", row.get("sku_name"), "adjustUnitMoney", row.get("price")));
        }
        return out;
    }

    private static JsonArray orderList(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement son : o.getAsJsonArray("son_order")) {
            out.add(obj("shopName", son.getAsJsonObject().get("shop_name"), "shopId", son.getAsJsonObject().get("shop_id"),
                    "orderGoodsList", materials(son.getAsJsonObject().getAsJsonArray("goods_info"))));
        }
        return out;
    }

    private static String statusText(int status) {
        switch (status) {
            case 0: return "待付款";
            case 1: return "待发货";
            case 2: return "待收货";
            case 4: return "已完成";
            case 5: return "已关闭";
            default: return "";
        }
    }
}
