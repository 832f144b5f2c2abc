package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static backend.ShopServer.fail;
import static backend.ShopServer.ok;
import static backend.State.d;
import static backend.State.find;
import static backend.State.i;
import static backend.State.id;
import static backend.State.obj;
import static backend.State.page;
import static backend.State.s;
import static backend.State.where;

/**
 * Part of the back-end stand-in: catalogue (categories, goods, search, detail, reviews), home page (ads, icons,
 * rankings, flash sales, seckill), shops (street, detail, follow), favourites and coupons.
 */
final class RoutesShopping {

    /** Flash sales run for their "hours" from the start of the server. */
    static final long STARTED = System.currentTimeMillis() / 1000;

    private RoutesShopping() {
    }

    static void register(ShopServer server, State st) {
        // ---------- categories ----------
        server.route("/shopapp/goods/category/list", r -> {
            String shop = r.param("shop_id", null);
            Set<String> used = new HashSet<>();
            for (JsonObject g : where(st.table("goods"), g -> shop == null || id(g, "shop_id").equals(shop))) {
                for (JsonObject c = category(st, id(g, "category_id")); c != null; c = category(st, id(c, "pid"))) {
                    used.add(id(c, "category_id"));
                }
            }
            return ok(State.array(where(st.table("categories"), c -> used.contains(id(c, "category_id")))));
        });
        server.route("/shopapp/goods/item/category/list", r -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject c : children(st, r.param("category_id", "0"))) {
                JsonObject group = obj("category_id", c.get("category_id"), "category_name", c.get("category_name"),
                        "children", State.array(children(st, id(c, "category_id"))));
                groups.add(group);
            }
            JsonArray banner = State.array(where(st.table("ads"), a -> s(a, "type").equals("category")
                    && id(a, "category_id").equals(r.param("category_id"))));
            for (JsonElement a : banner) {
                a.getAsJsonObject().add("image", a.getAsJsonObject().get("ad_image"));
            }
            return ok(obj("categorys", page(groups, r), "banner", banner));
        });
        // recommended: the top categories of the best sellers; more: the other top categories (a pick selects
        // a level-1 category on the category tab)
        server.route("/shopapp/goods/category/recommend/list", r -> {
            Set<String> top = new HashSet<>();
            sorted(st, g -> true, "3").stream().limit(4).forEach(g -> {
                JsonObject c = category(st, id(g, "category_id"));
                while (c != null && i(c, "level") > 1) {
                    c = category(st, id(c, "pid"));
                }
                top.add(c == null ? "" : id(c, "category_id"));
            });
            return ok(obj("recommend", State.array(where(st.table("categories"), c -> top.contains(id(c, "category_id")))),
                    "more", State.array(where(st.table("categories"), c -> i(c, "level") == 1 && !top.contains(id(c, "category_id"))))));
        });

        // ---------- goods lists ----------
        server.route("/shopapp/goods/item/list", r -> goodsPage(st, r, inCategory(st, r.param("category_id", "-1"))));
        server.route("/shopapp/goods/search/list", r -> goodsPage(st, r, named(r.param("goods_name", ""))));
        server.route("/shopapp/shop/search/list", r -> goodsPage(st, r,
                named(r.param("goods_name", "")).and(g -> id(g, "shop_id").equals(r.param("shop_id")))));
        server.route("/shopapp/goods/search/keyword", r -> ok(st.data.get("hotwords")));
        server.route("/shopapp/goods/rank/list", r -> ok(items(st, page(sorted(st, g -> true, "3"), r))));
        server.route("/shopapp/goods/like/list", r -> ok(items(st, page(sorted(st, g -> true, "3"), r))));
        server.route("/shopapp/goods/recommended/list", r -> {
            List<JsonObject> bySales = sorted(st, g -> true, "3");
            int top = Math.min(3, bySales.size());
            return ok(obj("popularity_top", items(st, bySales.subList(0, top)), "popularity", items(st, bySales.subList(top, bySales.size())),
                    "recommended", items(st, where(st.table("goods"), g -> i(g, "is_hot") == 1))));
        });
        // goods_type 3 = new goods, 4 = quality (best sellers)
        server.route("/shopapp/goods/activity/list", r -> goodsPage(st, r,
                g -> "3".equals(r.param("goods_type")) ? i(g, "is_new") == 1 : i(g, "is_hot") == 1));
        server.prefix("/shopapp/shop/goods/list/", r -> {
            String sort = r.param("sort_type", "");
            String state = sort.equals("new_desc") ? "2" : sort.equals("sales_desc") ? "3" : sort.equals("sales_asc") ? "4"
                    : sort.equals("price_desc") ? "5" : sort.equals("price_asc") ? "6" : "1";
            Predicate<JsonObject> filter = inCategory(st, r.param("category_id", "-1"));
            return ok(items(st, page(sorted(st, filter.and(g -> id(g, "shop_id").equals(r.rest)), state), r)));
        });
        // goods of one shop in a promotion (activity_type and range_type name the promotion; all its goods take part)
        server.route("/shopapp/activity/goods/list", r -> goodsPage(st, r, named(r.param("goods_name", ""))
                .and(g -> id(g, "shop_id").equals(r.param("shop_id")))));

        // ---------- goods detail and reviews ----------
        server.prefix("/shopapp/goods/item/detail/", r -> {
            JsonObject g = find(st.table("goods"), "goods_id", r.rest);
            // a goods that is gone answers an empty detail, which the app shows as "商品过期不存在"
            return g == null ? ok(new JsonObject()) : ok(detail(st, g, st.accounts.byToken(r.token())));
        });
        server.route("/app/goods/comments", r -> {
            List<JsonObject> rows = where(st.table("reviews"), v -> id(v, "goods_id").equals(r.param("goodsId")));
            rows.sort(Comparator.comparingLong(v -> -(long) d(v, "createTime")));
            int size = Math.max(1, r.intParam("pageSize", 10));
            int from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
            return ok(obj("records", State.array(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))),
                    "total", rows.size()));
        });

        // ---------- home page ----------
        server.route("/shopapp/shop/ad/list", r -> {
            JsonArray ads = State.array(where(st.table("ads"), a -> s(a, "type").equals(r.param("type"))));
            for (JsonElement a : ads) {
                a.getAsJsonObject().add("image", a.getAsJsonObject().get("ad_image"));
            }
            return ok(ads);
        });
        server.route("/shopapp/app/home/lists", r -> ok(st.data.get("icons")));
        server.route("/shopapp/flash/sale/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("flash_sales")) {
                JsonObject sale = e.getAsJsonObject();
                JsonObject g = find(st.table("goods"), "goods_id", id(sale, "goods_id"));
                if (flashEnd(sale) > now()) {
                    out.add(obj("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "image", g.get("image"),
                            "flashsale_price", sale.get("flashsale_price"), "goods_price", s(sku(g, null), "real_price"),
                            "end_activty_time", flashEnd(sale)));
                }
            }
            return ok(out);
        });
        server.route("/shopapp/seckill/timerule", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("seckill")) {
                JsonObject rule = e.getAsJsonObject();
                long now = now();
                String status = now < ruleTime(rule, "start") ? "即将开始" : now > ruleTime(rule, "end") ? "已结束" : "抢购中";
                JsonObject row = rule.deepCopy();
                row.remove("goods");
                row.addProperty("timeStatus", status);
                out.add(row);
            }
            return ok(out);
        });
        server.route("/shopapp/seckill/index", r -> {
            JsonObject rule = find(st.table("seckill"), "rule_id", r.param("rule_id", ""));
            List<JsonObject> rows = new ArrayList<>();
            if (rule != null) {
                for (JsonElement e : rule.getAsJsonArray("goods")) {
                    JsonObject kill = e.getAsJsonObject();
                    JsonObject row = item(st, find(st.table("goods"), "goods_id", id(kill, "goods_id")));
                    row.add("real_price", kill.get("seckill_price"));
                    row.add("seckill", obj("seckill_nums", kill.get("seckill_nums"), "seckill_price", kill.get("seckill_price")));
                    rows.add(row);
                }
            }
            return ok(page(rows, r));
        });
        server.route("/shopapp/seckill/list", r -> {
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonElement e : st.table("seckill")) {
                JsonObject rule = e.getAsJsonObject();
                JsonArray goods = new JsonArray();
                for (JsonElement k : rule.getAsJsonArray("goods")) {
                    JsonObject g = find(st.table("goods"), "goods_id", id(k.getAsJsonObject(), "goods_id"));
                    goods.add(obj("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "image", g.get("image"),
                            "seckill_price", k.getAsJsonObject().get("seckill_price"), "goods_price", s(sku(g, null), "real_price")));
                }
                sessions.add(obj("rule_id", rule.get("rule_id"), "start_time", ruleTime(rule, "start"),
                        "end_time", ruleTime(rule, "end"), "goods", goods));
            }
            return ok(page(sessions, r));
        });
        server.route("/shopapp/data/monitoring", r -> {
            // behaviour reports are only logged
            System.out.println("[shop server] behaviour " + r.param("behavior") + " " + r.param("behavior_details", ""));
            return ok(null);
        });

        // ---------- shops ----------
        server.route("/shopapp/shop/street/list", r -> {
            String sort = r.param("shop_state", "click_desc");
            List<JsonObject> shops = where(st.table("shops"), sh -> s(sh, "shop_name").contains(r.param("shop_name", "")));
            Comparator<JsonObject> order = sort.startsWith("sales") ? Comparator.comparingInt(sh -> shopSales(st, sh))
                    : sort.startsWith("reviews") ? Comparator.comparingInt(sh -> i(sh, "reviews")) : Comparator.comparingInt(sh -> i(sh, "clicks"));
            shops.sort(sort.endsWith("_asc") ? order : order.reversed());
            return ok(shopRows(st, page(shops, r)));
        });
        server.route("/shopapp/shop/good/list", r -> ok(shopRows(st, page(where(st.table("shops"), sh -> i(sh, "brand_type") == 2), r))));
        // shops in a promotion: the shops that hand out coupons now
        server.route("/shopapp/activity/shop/list", r -> {
            List<JsonObject> shops = where(st.table("shops"), sh -> s(sh, "shop_name").contains(r.param("shop_name", ""))
                    && !where(st.table("coupons"), c -> id(c, "shop_id").equals(id(sh, "shop_id")) && valid(c)).isEmpty());
            JsonArray rows = shopRows(st, page(shops, r));
            for (JsonElement row : rows) {
                JsonObject c = find(st.table("coupons"), "shop_id", id(row.getAsJsonObject(), "shop_id"));
                row.getAsJsonObject().add("rang_type", c.get("range_type"));
            }
            return ok(rows);
        });
        server.prefix("/shopapp/shop/detail/", r -> {
            JsonObject shop = find(st.table("shops"), "shop_id", r.rest);
            if (shop == null) {
                return fail(400, "店铺不存在");
            }
            JsonObject user = st.accounts.byToken(r.token());
            return ok(obj("shop_id", shop.get("shop_id"), "store_id", shop.get("store_id"), "shop_name", shop.get("shop_name"),
                    "shop_description", shop.get("shop_info"), "shop_attention_count", followers(st, shop),
                    "goods_nums", where(st.table("goods"), g -> id(g, "shop_id").equals(r.rest)).size(),
                    "is_collected", user != null && has(user, "follows", r.rest) ? 1 : 0, "shop_avatar", shop.get("avatar")));
        });
        server.route("/baseinfo/user/attention/shop", st.auth((r, user) -> {
            if (find(st.table("shops"), "shop_id", r.param("shop_id", "")) == null) {
                return fail(400, "店铺不存在");
            }
            boolean now = toggle(user, "follows", r.param("shop_id"));
            return Routes.withMsg(ok(null), now ? "关注成功" : "已取消关注");
        }));
        server.route("/baseinfo/user/attention/shops", st.auth((r, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : user.getAsJsonArray("follows")) {
                JsonObject shop = find(st.table("shops"), "shop_id", e.getAsString());
                rows.add(obj("shop_id", shop.get("shop_id"), "avatar", shop.get("avatar"), "shop_name", shop.get("shop_name"),
                        "attention_count", followers(st, shop),
                        "shelf_count", where(st.table("goods"), g -> id(g, "shop_id").equals(id(shop, "shop_id"))).size()));
            }
            return ok(page(rows, r));
        }));

        // ---------- favourites ----------
        server.route("/shopapp/favorites/goods/add", st.auth((r, user) -> {
            if (find(st.table("goods"), "goods_id", r.param("goods_id", "")) == null) {
                return fail(400, "商品不存在");
            }
            return Routes.withMsg(ok(null), toggle(user, "favorites", r.param("goods_id")) ? "收藏成功" : "已取消收藏");
        }));
        server.route("/shopapp/favorites/goods/list", st.auth((r, user) -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject c : favoriteCategories(st, user)) {
                JsonArray goods = items(st, where(st.table("goods"), g -> has(user, "favorites", id(g, "goods_id"))
                        && id(g, "category_id").equals(id(c, "category_id"))));
                groups.add(obj("category_id", c.get("category_id"), "category_name", c.get("category_name"), "goods_list", goods));
            }
            return ok(page(groups, r));
        }));
        server.route("/shopapp/favorites/categorys/list", st.auth((r, user) -> ok(State.array(favoriteCategories(st, user)))));

        // ---------- coupons ----------
        server.route("/shopapp/collar/coupons/list", r -> {
            JsonObject user = st.accounts.byToken(r.token());
            String shop = r.param("shop_id", null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : where(st.table("coupons"), c -> valid(c) && (shop == null || id(c, "shop_id").equals(shop)))) {
                rows.add(coupon(st, c, user));
            }
            return ok(page(rows, r));
        });
        server.prefix("/shopapp/shop/issue/coupon/", st.auth((r, user) -> {
            JsonObject c = find(st.table("coupons"), "id", r.rest);
            if (c == null || !valid(c)) {
                return fail(400, "优惠券不存在或已过期");
            }
            if (userCoupon(user, r.rest) != null) {
                return fail(400, "您已领取过该优惠券");
            }
            if (issued(st, c) >= i(c, "send_num")) {
                return fail(400, "优惠券已领完");
            }
            user.getAsJsonArray("coupons").add(obj("coupon_id", c.get("id"), "used", 0));
            return Routes.withMsg(ok(null), "领取成功");
        }));
        // coupons_type 1 = unused, 2 = used, 3 = expired; the counts of all three ride at the top level
        ShopServer.Route mine = st.auth((r, user) -> {
            List<List<JsonObject>> byType = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            for (JsonElement e : user.getAsJsonArray("coupons")) {
                JsonObject c = find(st.table("coupons"), "id", id(e.getAsJsonObject(), "coupon_id"));
                int type = i(e.getAsJsonObject(), "used") == 1 ? 2 : valid(c) ? 1 : 3;
                JsonObject row = coupon(st, c, user);
                row.addProperty("type", type);
                byType.get(type - 1).add(row);
            }
            JsonObject reply = ok(page(byType.get(Math.min(3, Math.max(1, r.intParam("coupons_type", 1))) - 1), r));
            reply.addProperty("total_count_one", byType.get(0).size());
            reply.addProperty("total_count_two", byType.get(1).size());
            reply.addProperty("total_count_three", byType.get(2).size());
            return reply;
        });
        server.route("/shopapp/user/coupon", mine);
    }

    // ---------- goods helpers ----------

    static JsonObject category(State st, String id) {
        return find(st.table("categories"), "category_id", id);
    }

    static List<JsonObject> children(State st, String pid) {
        return where(st.table("categories"), c -> id(c, "pid").equals(pid));
    }

    /** Goods in a category or below it; "-1", "" or "0" = all goods. */
    static Predicate<JsonObject> inCategory(State st, String categoryId) {
        if (categoryId.equals("-1") || categoryId.equals("0")) {
            return g -> true;
        }
        return g -> {
            for (JsonObject c = category(st, id(g, "category_id")); c != null; c = category(st, id(c, "pid"))) {
                if (id(c, "category_id").equals(categoryId)) {
                    return true;
                }
            }
            return false;
        };
    }

    static Predicate<JsonObject> named(String keyword) {
        return g -> s(g, "goods_name").contains(keyword);
    }

    /**
     * Goods matching filter, sorted by goods_state: 1 default, 2 newest, 3 sales desc, 4 sales asc, 5 price desc,
     * 6 price asc.
     */
    static List<JsonObject> sorted(State st, Predicate<JsonObject> filter, String state) {
        List<JsonObject> rows = where(st.table("goods"), filter);
        Comparator<JsonObject> order;
        switch (state) {
            case "2": order = Comparator.comparingInt(g -> -i(g, "added")); break;
            case "3": order = Comparator.comparingInt(g -> -i(g, "sales")); break;
            case "4": order = Comparator.comparingInt(g -> i(g, "sales")); break;
            case "5": order = Comparator.comparingDouble(g -> -d(sku(g, null), "real_price")); break;
            case "6": order = Comparator.comparingDouble(g -> d(sku(g, null), "real_price")); break;
            default: order = Comparator.comparingInt(g -> i(g, "goods_id"));
        }
        rows.sort(order);
        return rows;
    }

    private static JsonObject goodsPage(State st, ShopServer.Request r, Predicate<JsonObject> filter) {
        return ok(items(st, page(sorted(st, filter, r.param("goods_state", "1")), r)));
    }

    /** The sku with the given id, or the goods' first sku when skuId is null. */
    static JsonObject sku(JsonObject goods, String skuId) {
        for (JsonElement e : goods.getAsJsonArray("skus")) {
            if (skuId == null || id(e.getAsJsonObject(), "sku_id").equals(skuId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods that holds a sku. */
    static JsonObject goodsOfSku(State st, String skuId) {
        for (JsonElement g : st.table("goods")) {
            if (sku(g.getAsJsonObject(), skuId) != null) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray items(State st, Iterable<? extends JsonElement> goods) {
        JsonArray out = new JsonArray();
        for (JsonElement g : goods) {
            out.add(item(st, g.getAsJsonObject()));
        }
        return out;
    }

    /** A goods row of the lists (the Goods bean's keys). */
    static JsonObject item(State st, JsonObject g) {
        JsonObject first = sku(g, null);
        JsonObject skuItems = new JsonObject();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            skuItems.add(s(e.getAsJsonObject(), "key"), obj("sku_id", e.getAsJsonObject().get("sku_id")));
        }
        // only a goods without specs has item.noattr (the lists add it straight away; the others open the spec popup)
        JsonObject shop = find(st.table("shops"), "shop_id", id(g, "shop_id"));
        return obj("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_extend_name", "",
                "image", g.get("image"), "goods_thumbnail_image", g.get("image"), "price", first.get("price"),
                "real_price", first.get("real_price"), "goods_price", first.get("price"),
                "goods_preferential_price", first.get("real_price"), "sku_name", first.get("sku_name"),
                "stock", stock(g), "sales", g.get("sales"), "shop_id", g.get("shop_id"), "shop_name", shop.get("shop_name"),
                "goods_description", g.get("description"), "is_sync_erp", 0, "is_stock_visible", 1,
                "iconv", iconv(st, g, shop), "sku", obj("item", skuItems));
    }

    static int stock(JsonObject g) {
        int stock = 0;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            stock += i(e.getAsJsonObject(), "stock");
        }
        return stock;
    }

    static JsonObject iconv(State st, JsonObject g, JsonObject shop) {
        return obj("brand_type", i(shop, "brand_type"), "moslem", i(g, "moslem"), "is_hot", i(g, "is_hot"),
                "is_new", i(g, "is_new"), "is_recommend", i(g, "is_hot"), "is_top", 0, "full_delivery", 0,
                "second_kill", seckill(st, g) != null ? 1 : 0, "flashsale", flash(st, g) != null ? 1 : 0,
                "discount", flash(st, g) != null ? 1 : 0);
    }

    /** The goods' place in the seckill session running now, or null. */
    static JsonObject seckill(State st, JsonObject g) {
        for (JsonElement e : st.table("seckill")) {
            JsonObject rule = e.getAsJsonObject();
            JsonObject kill = find(rule.getAsJsonArray("goods"), "goods_id", id(g, "goods_id"));
            if (kill != null && now() >= ruleTime(rule, "start") && now() <= ruleTime(rule, "end")) {
                JsonObject out = kill.deepCopy();
                out.addProperty("start_time", ruleTime(rule, "start"));
                out.addProperty("end_time", ruleTime(rule, "end"));
                return out;
            }
        }
        return null;
    }

    /** The goods' running flash sale, or null. */
    static JsonObject flash(State st, JsonObject g) {
        JsonObject sale = find(st.table("flash_sales"), "goods_id", id(g, "goods_id"));
        return sale != null && flashEnd(sale) > now() ? sale : null;
    }

    /**
     * Unit price of num pieces of a sku: the running seckill price (up to its limit), else the flash sale price (up
     * to its limit), else the quantity tier the number falls in, else the sku's real price.
     */
    static double unitPrice(State st, JsonObject g, JsonObject sku, int num) {
        JsonObject kill = seckill(st, g);
        if (kill != null && num <= i(kill, "seckill_nums")) {
            return d(kill, "seckill_price");
        }
        JsonObject sale = flash(st, g);
        if (sale != null && num <= i(sale, "limit")) {
            return d(sale, "flashsale_price");
        }
        JsonArray tiers = sku.getAsJsonArray("tiers");
        for (int k = 0; tiers != null && k + 2 < tiers.size(); k += 3) {
            if (num >= tiers.get(k).getAsInt() && num <= tiers.get(k + 1).getAsInt()) {
                return tiers.get(k + 2).getAsDouble();
            }
        }
        return d(sku, "real_price");
    }

    /** The goods detail: skus with specs, tiers, running sales and the caller's cart line; shop, coupons. */
    static JsonObject detail(State st, JsonObject g, JsonObject user) {
        JsonObject shop = find(st.table("shops"), "shop_id", id(g, "shop_id"));
        JsonObject kill = seckill(st, g);
        JsonObject sale = flash(st, g);
        JsonObject skuItems = new JsonObject();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            JsonArray leader = new JsonArray();
            leader.add(0);
            JsonArray tiers = sku.has("tiers") ? sku.getAsJsonArray("tiers") : new JsonArray();
            tiers.forEach(leader::add);
            while (leader.size() < 10) {
                leader.add(0);
            }
            JsonObject line = user == null ? null : RoutesOrder.cartLine(st, user, id(sku, "sku_id"));
            JsonObject row = obj("sku_id", sku.get("sku_id"), "sku_name", sku.get("sku_name"), "stock", s(sku, "stock"),
                    "price", sku.get("price"), "real_price", sku.get("real_price"), "leader_price", leader,
                    "cart_id", line == null ? "" : id(line, "cart_id"), "cart_num", line == null ? 0 : i(line, "num"),
                    "seckill", new JsonArray());
            if (sale != null) {
                String limit = "限购" + s(sale, "limit") + "件";
                row.add("flash_sale", obj("flashsale_price", sale.get("flashsale_price"), "can_count_info", limit,
                        "can_count_prompt", limit, "flashsale_count", sale.get("limit"), "end_activty_time", flashEnd(sale)));
            }
            if (kill != null) {
                String limit = "限购" + s(kill, "seckill_nums") + "件";
                row.getAsJsonArray("seckill").add(obj("real_price", sku.get("real_price"), "discount", kill.get("seckill_price"),
                        "can_count_info", limit, "can_count_prompt", limit, "can_count", kill.get("seckill_nums"),
                        "start_time", kill.get("start_time"), "end_time", kill.get("end_time")));
            }
            skuItems.add(s(sku, "key"), row);
        }
        JsonObject first = sku(g, null);
        JsonArray coupons = new JsonArray();
        JsonArray mansong = new JsonArray();
        for (JsonObject c : where(st.table("coupons"), c -> valid(c) && id(c, "shop_id").equals(id(g, "shop_id")))) {
            coupons.add(coupon(st, c, user));
            mansong.add(obj("mansong_name", c.get("coupon_name")));
        }
        List<JsonObject> others = where(st.table("goods"), o -> id(o, "shop_id").equals(id(g, "shop_id")) && o != g);
        JsonArray pics = new JsonArray();
        pics.add(obj("image", g.get("image")));
        // more pictures of the goods, when the seed has them, follow the main one in the gallery
        for (JsonElement pic : g.has("pics") ? g.getAsJsonArray("pics") : new JsonArray()) {
            pics.add(obj("image", pic));
        }
        JsonObject data = item(st, g);
        for (Object[] kv : new Object[][]{{"goods_id", g.get("goods_id")}, {"stock", stock(g)}, {"pic", pics},
                {"is_collected", user != null && has(user, "favorites", id(g, "goods_id")) ? 1 : 0},
                {"description", g.get("description")}, {"mansong", mansong}, {"coupons", coupons},
                {"sku_name", first.get("sku_name")},
                {"sku", obj("spec", g.get("spec"), "item", skuItems)},
                {"shop", obj("id", shop.get("shop_id"), "shop_id", shop.get("shop_id"), "shop_name", shop.get("shop_name"),
                        "phone", shop.get("phone"), "avatar", shop.get("avatar"), "shop_info", shop.get("shop_info"),
                        "all_goods_count", others.size() + 1, "attention_count", followers(st, shop),
                        "all_sale_goods_count", shopSales(st, shop),
                        "recommend_goods_list", items(st, others.subList(0, Math.min(4, others.size()))))}}) {
            data.add((String) kv[0], State.json(kv[1]));
        }
        return data;
    }

    // ---------- shops, follows, favourites ----------

    static int shopSales(State st, JsonObject shop) {
        return where(st.table("goods"), g -> id(g, "shop_id").equals(id(shop, "shop_id"))).stream().mapToInt(g -> i(g, "sales")).sum();
    }

    static int followers(State st, JsonObject shop) {
        return where(st.table("users"), u -> has(u, "follows", id(shop, "shop_id"))).size();
    }

    private static JsonArray shopRows(State st, JsonArray shops) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shops) {
            JsonObject shop = e.getAsJsonObject();
            List<JsonObject> goods = where(st.table("goods"), g -> id(g, "shop_id").equals(id(shop, "shop_id")));
            out.add(obj("shop_id", shop.get("shop_id"), "shop_name", shop.get("shop_name"), "avatar", shop.get("avatar"),
                    "goods_count", goods.size(), "attention_count", followers(st, shop),
                    "new_goods", goods.stream().filter(g -> i(g, "is_new") == 1).count(),
                    "goodslist", items(st, goods.subList(0, Math.min(3, goods.size())))));
        }
        return out;
    }

    static boolean has(JsonObject user, String list, String id) {
        return user.getAsJsonArray(list).contains(new JsonPrimitive((int) Double.parseDouble(id)));
    }

    /** Adds the id to the user's list, or takes it out; true when it is in now. */
    static boolean toggle(JsonObject user, String list, String id) {
        JsonPrimitive value = new JsonPrimitive((int) Double.parseDouble(id));
        JsonArray ids = user.getAsJsonArray(list);
        if (ids.remove(value)) {
            return false;
        }
        ids.add(value);
        return true;
    }

    private static List<JsonObject> favoriteCategories(State st, JsonObject user) {
        Set<String> used = new HashSet<>();
        for (JsonObject g : where(st.table("goods"), g -> has(user, "favorites", id(g, "goods_id")))) {
            used.add(id(g, "category_id"));
        }
        return where(st.table("categories"), c -> used.contains(id(c, "category_id")));
    }

    // ---------- coupons ----------

    /** A coupon is valid while today is within its send dates. */
    static boolean valid(JsonObject c) {
        String today = LocalDate.now().toString();
        return today.compareTo(s(c, "send_start_time")) >= 0 && today.compareTo(s(c, "send_end_time")) <= 0;
    }

    static JsonObject userCoupon(JsonObject user, String couponId) {
        return find(user.getAsJsonArray("coupons"), "coupon_id", couponId);
    }

    private static int issued(State st, JsonObject c) {
        return where(st.table("users"), u -> userCoupon(u, id(c, "id")) != null).size();
    }

    /** A coupon row as the coupon screens read it, seen by user (may be null). */
    static JsonObject coupon(State st, JsonObject c, JsonObject user) {
        JsonObject shop = find(st.table("shops"), "shop_id", id(c, "shop_id"));
        boolean mine = user != null && userCoupon(user, id(c, "id")) != null;
        int issued = issued(st, c);
        String info = "满" + s(c, "spend_money") + "减" + s(c, "coupon_money");
        return obj("id", id(c, "id"), "coupon_id", id(c, "id"), "coupon_name", c.get("coupon_name"), "coupon_title", c.get("coupon_name"),
                "shop_id", id(c, "shop_id"), "shop_name", shop.get("shop_name"), "spend_money", c.get("spend_money"),
                "coupon_money", c.get("coupon_money"), "money", c.get("spend_money"), "send_start_time", c.get("send_start_time"),
                "send_end_time", c.get("send_end_time"), "send_num", s(c, "send_num"), "receive_num", 1,
                "range_type", c.get("range_type"), "coupon_range", c.get("range_type"), "range_info", c.get("range_info"),
                "coupon_range_info", c.get("range_info"), "coupon_info", info, "coupon_desc", info, "coupon_type", "1", "shopping_discount", c.get("coupon_money"),
                "coupon_use_payment", new JsonArray(),
                "utility_time", s(c, "send_start_time") + "~" + s(c, "send_end_time"),
                // as the app reads them: person_received = may still collect, received = some left,
                // status 1 = open for collecting, num of receive_num (one per person) collected
                "received", issued < i(c, "send_num"), "person_received", !mine, "status", 1, "num", mine ? 1 : 0);
    }

    // ---------- time ----------

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long flashEnd(JsonObject sale) {
        return STARTED + (long) (d(sale, "hours") * 3600);
    }

    /** Today's start or end of a seckill session (epoch seconds). */
    static long ruleTime(JsonObject rule, String which) {
        String hm = s(rule, which.equals("start") ? "startTime" : "endTime");
        String sec = s(rule, which.equals("start") ? "start_second" : "end_second");
        LocalTime time = LocalTime.parse(hm + ":" + sec);
        return LocalDateTime.of(LocalDate.now(), time).atZone(ZoneId.systemDefault()).toEpochSecond();
    }
}
