package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.ShopServer.fail;

/**
 * Part of the back-end stand-in: the in-memory tables (seeded from stubs/server/data) and the small JSON helpers the
 * routes share (rows, lookups, paging, money, the logged-in user).
 */
final class State {

    /** A route that needs a logged-in user. */
    interface UserRoute {
        JsonObject handle(ShopServer.Request request, JsonObject user);
    }

    final ShopServer.Data data;
    final Routes.Accounts accounts;
    private final Map<String, Integer> lastIds = new HashMap<>();

    State(ShopServer.Data data, Routes.Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    JsonArray table(String name) {
        return data.get(name).getAsJsonArray();
    }

    JsonObject system() {
        return data.get("system").getAsJsonObject();
    }

    /** The route runs with the caller's user, or answers 1100 (log in again) when the token is unknown. */
    ShopServer.Route auth(UserRoute route) {
        return auth(1100, route);
    }

    /** As auth(route), answering the given code (one the caller takes as "log in again") when not logged in. */
    ShopServer.Route auth(int code, UserRoute route) {
        return r -> {
            JsonObject user = accounts.byToken(r.token());
            return user == null ? fail(code, "请先登录") : route.handle(r, user);
        };
    }

    /** Next free id of a table (larger than every id in it). */
    synchronized int nextId(String table, String key) {
        int max = lastIds.getOrDefault(table, 0);
        for (JsonElement row : table(table)) {
            max = Math.max(max, i(row.getAsJsonObject(), key));
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    // ---------- JSON helpers ----------

    /** An object from key/value pairs; values become JSON (null stays null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], json(kv[k + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object e : (List<?>) v) {
                a.add(json(e));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    /** First row whose key has the given value (compared as text; "7" and "7.0" match). */
    static JsonObject find(JsonArray rows, String key, Object value) {
        String wanted = String.valueOf(value).replaceAll("\\.0$", "");
        for (JsonElement row : rows) {
            if (id(row.getAsJsonObject(), key).equals(wanted)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> where(JsonArray rows, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement row : rows) {
            if (test.test(row.getAsJsonObject())) {
                out.add(row.getAsJsonObject());
            }
        }
        return out;
    }

    static boolean remove(JsonArray rows, JsonObject row) {
        return rows.remove(row);
    }

    /** The rows of one page: page (1-based; 0 counts as 1) and pre_page (default 10) from the request. */
    static JsonArray page(List<? extends JsonElement> rows, ShopServer.Request r) {
        int size = Math.max(1, r.intParam("pre_page", 10));
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int k = from; k < Math.min(rows.size(), from + size); k++) {
            out.add(rows.get(k));
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The ids of a JSON array param, e.g. ["12","13"], or a comma list "12,13". */
    static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        if (text != null) {
            for (String part : text.replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!part.isEmpty() && !"null".equals(part)) {
                    out.add(part);
                }
            }
        }
        return out;
    }

    /** A text id of a row, e.g. "7". */
    static String id(JsonObject row, String key) {
        return s(row, key).replaceAll("\\.0$", "");
    }

    /** Name of an area code ("" if unknown). */
    String areaName(Object code) {
        return s(find(table("areas"), "code", String.valueOf(code).replaceAll("\\.0$", "")), "name");
    }
}
