package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.ShopServer.fail;
import static backend.ShopServer.ok;
import static backend.State.find;
import static backend.State.i;
import static backend.State.id;
import static backend.State.obj;
import static backend.State.page;
import static backend.State.s;
import static backend.State.where;

/**
 * Part of the back-end stand-in: the "me" area — the user's addresses, stores with their addresses and staff,
 * messages, help articles and the protocol page.
 */
final class RoutesOwn {

    private RoutesOwn() {
    }

    static void register(ShopServer server, State st) {
        // ---------- the user's addresses (list/add/update under baseinfo, detail/delete under shopapp) ----------
        server.route("/baseinfo/address/list", st.auth((r, user) -> {
            List<JsonObject> rows = where(st.table("addresses"), a -> id(a, "user_id").equals(id(user, "id")));
            rows.sort(Comparator.comparingInt(a -> -i(a, "is_default")));
            JsonArray out = new JsonArray();
            rows.forEach(a -> out.add(addressRow(st, a)));
            return ok(out);
        }));
        server.route("/baseinfo/address/add", st.auth((r, user) -> {
            String error = checkAddress(st, r, true);
            if (error != null) {
                return fail(400, error);
            }
            JsonObject a = obj("id", st.nextId("addresses", "id"), "user_id", user.get("id"));
            st.table("addresses").add(a);
            saveAddress(st, a, r, "user_id");
            return Routes.withMsg(ok(null), "添加成功");
        }));
        server.prefix("/baseinfo/address/update/", st.auth((r, user) -> {
            JsonObject a = userAddress(st, user, r.rest);
            String error = a == null ? "地址不存在" : checkAddress(st, r, true);
            if (error != null) {
                return fail(400, error);
            }
            saveAddress(st, a, r, "user_id");
            return Routes.withMsg(ok(null), "修改成功");
        }));
        server.prefix("/shopapp/address/detail/", st.auth((r, user) -> {
            JsonObject a = userAddress(st, user, r.rest);
            return a == null ? fail(400, "地址不存在") : ok(addressRow(st, a));
        }));
        server.prefix("/shopapp/address/del/", st.auth((r, user) -> {
            JsonObject a = userAddress(st, user, r.rest);
            if (a == null) {
                return fail(400, "地址不存在");
            }
            st.table("addresses").remove(a);
            keepDefault(st, "addresses", "user_id", id(user, "id"));
            return Routes.withMsg(ok(null), "删除成功");
        }));

        // ---------- store addresses ----------
        server.route("/shopapp/store/current/address/list", st.auth((r, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : storeAddresses(st, id(user, "store_id"))) {
                rows.add(storeAddressRow(st, a));
            }
            JsonObject reply = ok(obj("records", page(rows, r)));
            reply.addProperty("check_store", i(user, "store_id") > 0 ? 1 : 0);
            return reply;
        }));
        // now: the default address (with the caller's owner flag), other: the rest, paged
        server.prefix("/shopapp/store/address/list/", st.auth((r, user) -> {
            String store = r.rest.isEmpty() ? r.param("store_id", "") : r.rest;
            JsonObject member = member(st, store, user);
            if (member == null) {
                return fail(400, "您不是该门店的成员");
            }
            JsonArray now = new JsonArray();
            List<JsonObject> other = new ArrayList<>();
            for (JsonObject a : storeAddresses(st, store)) {
                JsonObject row = storeAddressRow(st, a);
                row.add("is_owner", member.get("is_owner"));
                if (s(a, "is_default").equals("1")) {
                    now.add(row);
                } else {
                    other.add(row);
                }
            }
            return ok(obj("now", now, "other", page(other, r)));
        }));
        server.route("/shopapp/store/address/add", st.auth((r, user) -> {
            String store = r.param("store_id", id(user, "store_id"));
            String error = member(st, store, user) == null ? "您不是该门店的成员" : checkAddress(st, r, false);
            if (error != null) {
                return fail(400, error);
            }
            JsonObject a = obj("id", st.nextId("store_addresses", "id"), "store_id", Integer.parseInt(store),
                    "consigner", "", "mobile", "");
            st.table("store_addresses").add(a);
            saveAddress(st, a, r, "store_id");
            return Routes.withMsg(ok(null), "添加成功");
        }));
        server.route("/shopapp/store/address/set/default", st.auth((r, user) -> {
            JsonObject a = storeAddress(st, user, r.param("id", ""));
            if (a == null) {
                return fail(400, "地址不存在");
            }
            setDefault(st, "store_addresses", a, "store_id", "1".equals(r.param("is_default")));
            return ok(null);
        }));
        server.prefix("/shopapp/store/address/detail/", st.auth((r, user) -> {
            JsonObject a = storeAddress(st, user, r.rest);
            if (a == null) {
                return fail(400, "地址不存在");
            }
            return ok(obj("id", id(a, "id"), "store_id", id(a, "store_id"), "province", a.get("province"), "city", a.get("city"),
                    "district", a.get("district"), "is_default", i(a, "is_default"), "pronvice_info", st.areaName(s(a, "province")),
                    "city_info", st.areaName(s(a, "city")), "district_info", st.areaName(s(a, "district")),
                    "address", a.get("address"), "consigner", a.get("consigner"), "mobile", a.get("mobile")));
        }));
        // PUT = save, DELETE = remove
        server.prefix("/shopapp/store/address/", st.auth((r, user) -> {
            JsonObject a = storeAddress(st, user, r.rest);
            if (a == null) {
                return fail(400, "地址不存在");
            }
            if (r.method.equals("DELETE")) {
                st.table("store_addresses").remove(a);
                keepDefault(st, "store_addresses", "store_id", id(a, "store_id"));
                return Routes.withMsg(ok(null), "删除成功");
            }
            String error = checkAddress(st, r, false);
            if (error != null) {
                return fail(400, error);
            }
            saveAddress(st, a, r, "store_id");
            return Routes.withMsg(ok(null), "保存成功");
        }));

        // ---------- stores ----------
        server.prefix("/shopapp/store/detail/", st.auth((r, user) -> {
            JsonObject store = find(st.table("stores"), "id", r.rest);
            if (store == null || member(st, r.rest, user) == null) {
                return fail(400, "门店不存在");
            }
            JsonObject data = store.deepCopy();
            JsonObject channel = channel(st, s(store, "channel_id"));
            data.addProperty("channel_name", s(channel, "channel_name"));
            data.add("phone", store.get("charge_person_phone"));   // the contact phone typed when the store was made
            data.addProperty("address", st.areaName(s(store, "company_province_id")) + st.areaName(s(store, "company_city_id"))
                    + st.areaName(s(store, "company_district_id")));
            return ok(data);
        }));
        // now: the current store, other: the user's other stores (paged)
        server.route("/shopapp/store/lists", st.auth((r, user) -> {
            JsonArray now = new JsonArray();
            List<JsonObject> other = new ArrayList<>();
            for (JsonObject m : where(st.table("staff"), m -> s(m, "phone").equals(s(user, "phone")))) {
                JsonObject store = find(st.table("stores"), "id", id(m, "store_id"));
                JsonObject row = obj("id", id(store, "id"), "store_name", store.get("store_name"),
                        "store_address", store.get("store_address"), "is_owner", s(m, "is_owner"));
                if (id(store, "id").equals(id(user, "store_id"))) {
                    now.add(row);
                } else {
                    other.add(row);
                }
            }
            return ok(obj("now", now, "other", page(other, r)));
        }));
        server.route("/shopapp/store/change_store", st.auth((r, user) -> {
            JsonObject store = find(st.table("stores"), "id", r.param("store_id", ""));
            if (store == null || member(st, r.param("store_id"), user) == null) {
                return fail(400, "门店不存在");
            }
            useStore(st, user, store);
            return Routes.withMsg(ok(null), "切换成功");
        }));
        server.route("/shopapp/channeltype/list", r -> {
            JsonObject reply = ok(null);
            reply.add("result", st.data.get("channels"));
            return reply;
        });
        // a new store is approved at once in the stand-in (no reviewer), and becomes the user's current store
        server.route("/shopapp/store/add", st.auth((r, user) -> {
            for (String key : new String[]{"store_name", "store_person", "charge_person_phone", "channel_id", "pronvice_id",
                    "cityid", "districtid", "store_address"}) {
                if (r.param(key, "").isEmpty()) {
                    return fail(400, "请填写完整的门店信息");
                }
            }
            if (channel(st, r.param("channel_id")) == null || st.areaName(r.param("districtid")).isEmpty()) {
                return fail(400, "门店类型或地区不正确");
            }
            int id = st.nextId("stores", "id");
            JsonObject store = obj("id", id, "store_name", r.param("store_name"), "store_person", r.param("store_person"),
                    "phone", s(user, "phone"), "charge_person_phone", r.param("charge_person_phone"),
                    "channel_id", r.intParam("channel_id", 0), "company_province_id", r.intParam("pronvice_id", 0),
                    "company_city_id", r.intParam("cityid", 0), "company_district_id", r.intParam("districtid", 0),
                    "store_address", r.param("store_address"), "store_avatar", r.param("store_avatar", ""));
            st.table("stores").add(store);
            st.table("staff").add(obj("id", st.nextId("staff", "id"), "store_id", id, "phone", s(user, "phone"),
                    "member_name", r.param("store_person"), "position", 1, "is_owner", "1"));
            st.table("store_addresses").add(obj("id", st.nextId("store_addresses", "id"), "store_id", id,
                    "province", store.get("company_province_id"), "city", store.get("company_city_id"),
                    "district", store.get("company_district_id"), "address", r.param("store_address"),
                    "consigner", r.param("store_person"), "mobile", r.param("charge_person_phone"), "is_default", "1"));
            useStore(st, user, store);
            user.addProperty("check_status", 1);
            return Routes.withMsg(ok(obj("id", id)), "提交成功");
        }));

        // ---------- staff ----------
        server.route("/shopapp/store/user/list", st.auth((r, user) -> {
            String store = r.param("store_id", id(user, "store_id"));
            JsonObject me = member(st, store, user);
            if (me == null) {
                return fail(400, "您不是该门店的成员");
            }
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject m : where(st.table("staff"), m -> id(m, "store_id").equals(store) && m != me)) {
                others.add(memberRow(st, m));
            }
            return ok(obj("now", memberRow(st, me), "user_list", page(others, r)));
        }));
        server.prefix("/shopapp/store/user/detail/", st.auth((r, user) -> {
            JsonObject m = colleague(st, user, r.rest, false);
            return m == null ? fail(400, "店员不存在") : ok(memberRow(st, m));
        }));
        server.prefix("/shopapp/store/user/update/", st.auth((r, user) -> {
            JsonObject m = colleague(st, user, r.rest, true);
            String error = m == null ? "只有店主可以管理店员" : checkMember(st, r);
            if (error != null) {
                return fail(400, error);
            }
            m.addProperty("member_name", r.param("member_name"));
            m.addProperty("position", r.intParam("position", 2));
            return Routes.withMsg(ok(null), "保存成功");
        }));
        server.route("/shopapp/store/user/add", st.auth((r, user) -> {
            String store = r.param("store_id", id(user, "store_id"));
            JsonObject me = member(st, store, user);
            String phone = r.param("phone", "");
            String error = me == null || !s(me, "is_owner").equals("1") ? "只有店主可以管理店员"
                    : !phone.matches("1\\d{10}") ? "手机号格式错误" : checkMember(st, r);
            if (error == null && find(State.array(where(st.table("staff"), m -> id(m, "store_id").equals(store))), "phone", phone) != null) {
                error = "该手机号已是本店店员";
            }
            if (error != null) {
                return fail(400, error);
            }
            st.table("staff").add(obj("id", st.nextId("staff", "id"), "store_id", Integer.parseInt(store), "phone", phone,
                    "member_name", r.param("member_name"), "position", r.intParam("position", 2), "is_owner", "0"));
            return Routes.withMsg(ok(null), "添加成功");
        }));
        server.prefix("/shopapp/store/user/delete/", st.auth((r, user) -> {
            JsonObject m = colleague(st, user, r.rest, true);
            if (m == null || s(m, "is_owner").equals("1")) {
                return fail(400, m == null ? "只有店主可以管理店员" : "不能删除店主");
            }
            st.table("staff").remove(m);
            return Routes.withMsg(ok(null), "删除成功");
        }));
        server.route("/shopapp/shop/work/list", r -> {
            JsonObject reply = ok(null);
            reply.add("result", st.data.get("positions"));
            return reply;
        });

        // ---------- messages ----------
        server.route("/shopapp/message/lists", st.auth((r, user) -> {
            List<JsonObject> rows = messages(st, user, r.param("type", null));
            rows.sort(Comparator.comparingLong(m -> -(long) State.d(m, "create_time")));
            return ok(page(rows, r));
        }));
        server.route("/shopapp/message/unread", st.auth((r, user) ->
                ok(messages(st, user, null).stream().filter(m -> i(m, "is_read") == 0).count())));
        server.prefix("/shopapp/message/read/", st.auth((r, user) -> {
            JsonObject m = find(State.array(messages(st, user, null)), "message_id", r.rest);
            if (m == null) {
                return fail(400, "消息不存在");
            }
            m.addProperty("is_read", 1);
            return ok(null);
        }));
        server.prefix("/shopapp/message/del/", st.auth((r, user) -> {
            JsonObject m = find(State.array(messages(st, user, null)), "message_id", r.rest);
            if (m == null) {
                return fail(400, "消息不存在");
            }
            st.table("messages").remove(m);
            return Routes.withMsg(ok(null), "删除成功");
        }));

        // ---------- help and protocol ----------
        server.route("/shopapp/help/center/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.table("help")) {
                rows.add(obj("article_id", id(e.getAsJsonObject(), "article_id"), "title", e.getAsJsonObject().get("title")));
            }
            return ok(page(rows, r));
        });
        server.prefix("/shopapp/help/center/detail/", r -> {
            JsonObject article = find(st.table("help"), "article_id", r.rest);
            return article == null ? fail(400, "文章不存在") : ok(article);
        });
        server.route("/platform/article/detail/protocol", r -> ok(st.system().get("protocol")));
    }

    // ---------- addresses ----------

    private static JsonObject addressRow(State st, JsonObject a) {
        return obj("id", id(a, "id"), "address_id", id(a, "id"), "consigner", a.get("consigner"), "mobile", a.get("mobile"),
                "province", a.get("province"), "city", a.get("city"), "district", a.get("district"),
                "province_name", st.areaName(s(a, "province")), "city_name", st.areaName(s(a, "city")),
                "district_name", st.areaName(s(a, "district")), "address", a.get("address"), "is_default", i(a, "is_default"));
    }

    /** A store address as the address lists and the order confirmation read it. */
    static JsonObject storeAddressRow(State st, JsonObject a) {
        JsonObject row = addressRow(st, a);
        row.addProperty("store_id", id(a, "store_id"));
        row.addProperty("is_default", s(a, "is_default"));
        return row;
    }

    /** Checks the posted address fields (a district of the city of the province); null when they are fine. */
    private static String checkAddress(State st, ShopServer.Request r, boolean person) {
        if (person && (r.param("consigner", "").isEmpty() || !r.param("mobile", "").matches("1\\d{10}"))) {
            return "请填写收货人和正确的手机号";
        }
        JsonObject district = find(st.table("areas"), "code", r.param("district", ""));
        JsonObject city = find(st.table("areas"), "code", r.param("city", ""));
        if (district == null || city == null || !id(district, "pid").equals(id(city, "code"))
                || !id(city, "pid").equals(r.param("province"))) {
            return "请选择所在地区";
        }
        return r.param("address", "").isEmpty() ? "请填写详细地址" : null;
    }

    private static void saveAddress(State st, JsonObject a, ShopServer.Request r, String owner) {
        for (String key : new String[]{"province", "city", "district"}) {
            a.addProperty(key, r.intParam(key, 0));
        }
        for (String key : new String[]{"address", "consigner", "mobile"}) {
            if (r.param(key) != null) {
                a.addProperty(key, r.param(key));
            }
        }
        String table = owner.equals("user_id") ? "addresses" : "store_addresses";
        setDefault(st, table, a, owner, "1".equals(r.param("is_default")));
    }

    /** Sets or clears the default flag; a new default clears the others of the same owner; one default stays. */
    private static void setDefault(State st, String table, JsonObject a, String owner, boolean isDefault) {
        boolean text = table.equals("store_addresses");
        if (isDefault) {
            for (JsonObject other : where(st.table(table), o -> id(o, owner).equals(id(a, owner)))) {
                putFlag(other, text, false);
            }
        }
        putFlag(a, text, isDefault);
        keepDefault(st, table, owner, id(a, owner));
    }

    private static void putFlag(JsonObject a, boolean text, boolean on) {
        if (text) {
            a.addProperty("is_default", on ? "1" : "0");
        } else {
            a.addProperty("is_default", on ? 1 : 0);
        }
    }

    /** When an owner's addresses have no default left, the first becomes the default. */
    private static void keepDefault(State st, String table, String owner, String ownerId) {
        List<JsonObject> rows = where(st.table(table), o -> id(o, owner).equals(ownerId));
        if (!rows.isEmpty() && rows.stream().noneMatch(o -> s(o, "is_default").equals("1"))) {
            putFlag(rows.get(0), table.equals("store_addresses"), true);
        }
    }

    private static JsonObject userAddress(State st, JsonObject user, String id) {
        JsonObject a = find(st.table("addresses"), "id", id);
        return a != null && id(a, "user_id").equals(id(user, "id")) ? a : null;
    }

    private static List<JsonObject> storeAddresses(State st, String store) {
        return where(st.table("store_addresses"), a -> id(a, "store_id").equals(store));
    }

    /** A store address of one of the user's stores. */
    private static JsonObject storeAddress(State st, JsonObject user, String id) {
        JsonObject a = find(st.table("store_addresses"), "id", id);
        return a != null && member(st, id(a, "store_id"), user) != null ? a : null;
    }

    // ---------- stores and staff ----------

    /** The user's staff row in a store, or null. */
    static JsonObject member(State st, String store, JsonObject user) {
        for (JsonObject m : where(st.table("staff"), m -> id(m, "store_id").equals(store))) {
            if (s(m, "phone").equals(s(user, "phone"))) {
                return m;
            }
        }
        return null;
    }

    /** A staff row of a store the user belongs to (ownerOnly: the user must own that store). */
    private static JsonObject colleague(State st, JsonObject user, String id, boolean ownerOnly) {
        JsonObject m = find(st.table("staff"), "id", id);
        JsonObject me = m == null ? null : member(st, id(m, "store_id"), user);
        return me != null && (!ownerOnly || s(me, "is_owner").equals("1")) ? m : null;
    }

    private static String checkMember(State st, ShopServer.Request r) {
        if (r.param("member_name", "").isEmpty()) {
            return "请填写姓名";
        }
        return find(st.table("positions"), "id", r.param("position", "")) == null ? "请选择职位" : null;
    }

    private static JsonObject memberRow(State st, JsonObject m) {
        JsonObject position = find(st.table("positions"), "id", id(m, "position"));
        return obj("id", id(m, "id"), "store_id", id(m, "store_id"), "member_name", s(m, "member_name"), "position", m.get("position"),
                "work_name", s(position, "work_name"), "phone", s(m, "phone"), "is_owner", s(m, "is_owner"));
    }

    private static JsonObject channel(State st, String id) {
        for (JsonElement e : st.table("channels")) {
            JsonObject top = e.getAsJsonObject();
            JsonObject child = find(top.getAsJsonArray("children"), "channel_id", id);
            if (id(top, "channel_id").equals(id) || child != null) {
                return child != null ? child : top;
            }
        }
        return null;
    }

    /** Makes the store the user's current one; the user's area follows the store's. */
    private static void useStore(State st, JsonObject user, JsonObject store) {
        user.add("store_id", store.get("id"));
        String[][] keys = {{"province_id", "company_province_id"}, {"city_id", "company_city_id"}, {"district_id", "company_district_id"}};
        for (String[] k : keys) {
            user.add(k[0], store.get(k[1]));
            user.addProperty(k[0] + "_info", st.areaName(s(store, k[1])));
        }
    }

    // ---------- messages ----------

    private static List<JsonObject> messages(State st, JsonObject user, String type) {
        return where(st.table("messages"), m -> id(m, "user_id").equals(id(user, "id")) && (type == null || s(m, "type").equals(type)));
    }
}
