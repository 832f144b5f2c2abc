/*
 * Answers the app's log-in, account, area, upload and image paths by reading and changing the
 * seeded JSON in place. It then passes one shared State to the shopping, order and own-store route
 * groups. Tokens, SMS codes and uploads live only in this process's maps.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static backend.ShopServer.fail;
import static backend.ShopServer.ok;
import static backend.State.obj;

/**
 * Part of the back-end stand-in: the paths the app calls and the work each does on the seeded state. This file holds
 * log-in, accounts, areas, uploads and images, and registers the other areas (RoutesShopping, RoutesOrder, RoutesOwn).
 */
final class Routes {

    private Routes() {
    }

    static void register(ShopServer server) {
        Accounts accounts = new Accounts(server.data);
        JsonObject system = server.data.get("system").getAsJsonObject();

        server.route("/baseinfo/user/get/by/phone", r -> {
            JsonObject user = accounts.byPhone(r.param("phone"));
            if (user == null) {
                return fail(400, "账号未注册");
            }
            JsonObject data = new JsonObject();
            data.add("avatar", user.get("avatar"));
            data.add("user_name", user.get("user_name"));
            return ok(data);
        });
        server.route("/baseinfo/system/info/pifabbc", r -> {
            JsonObject data = new JsonObject();
            data.add("phone", system.get("service_phone"));
            return ok(data);
        });
        server.route("/baseinfo/app/login", r -> {
            JsonObject user = accounts.byPhone(r.param("phone"));
            if (user == null || State.s(user, "password").isEmpty() || !user.get("password").getAsString().equals(r.param("password"))) {
                return fail(400, "账号或密码错误");
            }
            return ok(accounts.login(user));
        });
        // No SMS leaves the server: sendCode only records the code and prints it to standard
        // output, so a tester reads it from the server log.
        server.route("/baseinfo/phone/sms/send", r -> accounts.sendCode(r.param("phone")));
        server.route("/baseinfo/phone/sms/login", r -> {
            JsonObject user = accounts.byPhone(r.param("phone"));
            if (!accounts.checkCode(r.param("phone"), r.param("code"))) {
                return fail(400, "验证码错误");
            }
            // an unknown phone, or an account made by a social log-in that has no password yet, sets one first
            return user == null || State.s(user, "password").isEmpty() ? fail(210, "请设置密码") : ok(accounts.login(user));
        });
        server.route("/baseinfo/version", r -> {
            JsonObject data = system.getAsJsonObject("version").deepCopy();
            // an update is offered only when the server's version differs from the app's
            // (the request's "1.0" arrives as "1": whole numbers are read as ids, so trailing ".0"s don't count)
            String ours = data.get("version_no").getAsString().replaceAll("(\\.0)+$", "");
            data.addProperty("status", ours.equals(r.param("version_id", "").replaceAll("(\\.0)+$", "")) ? 0 : 1);
            return ok(data);
        });
        server.route("/shopapp/shop/welcome/page", r -> ok(system.get("welcome")));
        server.route("/shopapp/store/checkstore", r -> {
            JsonObject user = accounts.byToken(r.token());
            if (user == null) {
                return fail(1100, "请先登录");
            }
            JsonObject reply = ok(null);
            reply.add("check_status", user.get("check_status"));
            return reply;
        });
        State state = new State(server.data, accounts);
        registerAccount(server, state);
        RoutesShopping.register(server, state);
        RoutesOrder.register(server, state);
        RoutesOwn.register(server, state);
    }

    /** Registration, social log-in, password and phone changes, profile, areas, uploads, images. */
    private static void registerAccount(ShopServer server, State state) {
        Accounts accounts = state.accounts;
        // social log-in: a known open id logs in; otherwise 210 asks the app to bind a phone
        ShopServer.Route social = r -> {
            JsonObject user = accounts.byOpenId(r.param("open_id"), r.param("unionid"));
            return user != null ? ok(accounts.login(user)) : withData(fail(210, "请绑定手机号"), obj("type", r.param("type")));
        };
        server.route("/baseinfo/oauth/unionid/login", social);
        server.route("/baseinfo/oauth/login", social);
        for (String path : new String[]{"oauth/sms/send", "sms/phone/change"}) {
            server.route("/baseinfo/" + path, r -> accounts.sendCode(r.param("phone")));
        }
        server.route("/baseinfo/sms/phone/registered", r -> accounts.byPhone(r.param("phone")) != null
                ? fail(400, "账号已注册") : accounts.sendCode(r.param("phone")));
        server.route("/baseinfo/sms/phone/rest", r -> accounts.byPhone(r.param("phone")) == null
                ? fail(400, "账号未注册") : accounts.sendCode(r.param("phone")));
        server.route("/baseinfo/oauth/phone/bind", r -> {
            if (!accounts.checkCode(r.param("phone"), r.param("code"))) {
                return fail(400, "验证码错误");
            }
            JsonObject user = accounts.byPhone(r.param("phone"));
            if (user == null) {
                return fail(210, "请设置密码");
            }
            accounts.bind(user, r);
            return ok(accounts.login(user));
        });
        // set a password after an SMS log-in or a social binding of a new phone: the account is made here when the phone is new
        ShopServer.Route withPassword = r -> {
            if (!accounts.checkCode(r.param("phone"), r.param("code"))) {
                return fail(400, "验证码错误");
            }
            if (r.param("password", "").length() < 6 || !r.param("password").equals(r.param("password2"))) {
                return fail(400, "两次密码不一致");
            }
            JsonObject user = accounts.byPhone(r.param("phone"));
            if (user == null) {
                user = accounts.create(r.param("phone"), r.param("password"));
            }
            user.addProperty("password", r.param("password"));
            if (r.param("open_id") != null) {
                accounts.bind(user, r);
            }
            return ok(accounts.login(user));
        };
        server.route("/baseinfo/phone/sms/login/password", withPassword);
        server.route("/baseinfo/oauth/phone/bind/password", withPassword);
        server.route("/baseinfo/app/register", r -> {
            if (accounts.byPhone(r.param("phone")) != null) {
                return fail(400, "账号已注册");
            }
            if (!accounts.checkCode(r.param("phone"), r.param("code"))) {
                return fail(400, "验证码错误");
            }
            if (r.param("password", "").length() < 6) {
                return fail(400, "密码至少6位");
            }
            return ok(accounts.login(accounts.create(r.param("phone"), r.param("password"))));
        });
        server.route("/baseinfo/sms/reset/pwd", r -> {
            JsonObject user = accounts.byPhone(r.param("phone"));
            if (user == null || !accounts.checkCode(r.param("phone"), r.param("code"))) {
                return fail(400, user == null ? "账号未注册" : "验证码错误");
            }
            user.addProperty("password", r.param("password"));
            return ok(null);
        });
        server.route("/baseinfo/user/change_phone", state.auth((r, user) -> {
            String phone = r.param("new_phone", "");
            if (!State.s(user, "phone").equals(r.param("phone")) || !accounts.checkCode(r.param("phone"), r.param("code"))
                    || !accounts.checkCode(phone, r.param("new_code"))) {
                return fail(400, "验证码错误");
            }
            if (accounts.byPhone(phone) != null) {
                return fail(400, "该手机号已注册");
            }
            for (JsonObject member : State.where(state.table("staff"), m -> State.s(m, "phone").equals(State.s(user, "phone")))) {
                member.addProperty("phone", phone);
            }
            user.addProperty("phone", phone);
            return ok(null);
        }));
        server.route("/baseinfo/user/change_password", state.auth((r, user) -> {
            if (!State.s(user, "password").equals(r.param("old_password"))) {
                return fail(400, "原密码错误");
            }
            if (r.param("new_password", "").length() < 6) {
                return fail(400, "新密码至少6位");
            }
            user.addProperty("password", r.param("new_password"));
            accounts.logout(user);
            return withMsg(ok(null), "修改成功");
        }));
        server.route("/baseinfo/user/change_username", state.auth((r, user) -> {
            if (r.param("user_name", "").isEmpty()) {
                return fail(400, "请输入用户名");
            }
            user.addProperty("user_name", r.param("user_name"));
            user.addProperty("nick_name", r.param("user_name"));
            return withMsg(ok(null), "修改成功");
        }));
        server.route("/baseinfo/user/change_avatar", state.auth((r, user) -> {
            user.addProperty("avatar", r.param("avatar", ""));
            return withMsg(ok(null), "修改成功");
        }));
        server.route("/baseinfo/mycenter/index", state.auth((r, user) -> ok(obj("uid", State.id(user, "id"),
                "nick_name", State.s(user, "nick_name"), "user_name", State.s(user, "user_name"),
                "user_tel", State.s(user, "phone"), "user_headimg", State.s(user, "avatar"),
                "check_status", State.i(user, "check_status"), "white_strip", "", "store_id", State.id(user, "store_id")))));
        server.route("/baseinfo/area/newprovince", r -> ok(areas(state, "0")));
        server.prefix("/baseinfo/area/newcity/", r -> ok(areas(state, r.rest)));
        server.prefix("/baseinfo/area/newdistrict/", r -> ok(areas(state, r.rest)));
        server.route("/baseinfo/pay/types", r -> {
            JsonArray types = new JsonArray();
            for (JsonObject type : State.where(state.table("pay_types"),
                    t -> !"TRANSFER_TO_SHOP".equals(r.param("business_tag")) || t.get("transfer").getAsBoolean())) {
                types.add(obj("key", State.s(type, "key"), "name", State.s(type, "name"), "pic", State.s(type, "pic")));
            }
            return ok(types);
        });
        // uploads are kept in memory and served back under /img/
        Map<String, byte[]> uploads = new HashMap<>();
        server.route("/app/upload_cos", state.auth((r, user) -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return fail(400, "请选择图片");
            }
            String name;
            synchronized (uploads) {
                name = "upload" + (uploads.size() + 1) + ".jpg";
                uploads.put(name, file);
            }
            return ok(obj("file_path", "{host}/img/" + name));
        }));
        // An /img/ name that was never uploaded still gets an image: a generated PNG instead of a
        // not-found answer.
        server.raw("/img/", r -> uploads.containsKey(r.rest) ? uploads.get(r.rest) : png(r.rest));
        server.raw("/static/images/", r -> png(r.rest));
        // Answers a short text body naming the requested file rather than a real package download.
        server.raw("/download/", r -> ("stand-in package " + r.rest).getBytes(StandardCharsets.UTF_8));
    }

    /** Areas below a parent code (0 = provinces), as {code, name}. */
    private static JsonArray areas(State state, String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject area : State.where(state.table("areas"), a -> State.id(a, "pid").equals(parent))) {
            out.add(obj("code", area.get("code"), "name", area.get("name")));
        }
        return out;
    }

    /** A small solid-colour PNG (colour from the name), drawn here. */
    static byte[] png(String name) {
        // Any name gives a 48×48 single-colour PNG whose hue comes from the low 8 bits of the
        // name's hashCode, so the same name always gets the same colour; no stored image is read.
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static JsonObject withData(JsonObject reply, JsonElement data) {
        reply.add("data", data);
        return reply;
    }

    static JsonObject withMsg(JsonObject reply, String msg) {
        reply.addProperty("msg", msg);
        return reply;
    }

    /** Users, their tokens and the SMS codes sent to phones. */
    static final class Accounts {
        private final JsonArray users;
        private final Map<String, JsonObject> tokens = new HashMap<>();
        private final Map<String, String> codes = new HashMap<>();
        // six digits, as the register and bind screens ask for
        private int nextCode = 123456;

        Accounts(ShopServer.Data data) {
            users = data.get("users").getAsJsonArray();
        }

        JsonObject byPhone(String phone) {
            for (JsonElement user : users) {
                if (user.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                    return user.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject byToken(String token) {
            return token == null ? null : tokens.get(token);
        }

        JsonObject byOpenId(String openId, String unionId) {
            for (JsonElement user : users) {
                for (JsonElement id : user.getAsJsonObject().getAsJsonArray("open_ids")) {
                    if (id.getAsString().equals(openId) || id.getAsString().equals(unionId)) {
                        return user.getAsJsonObject();
                    }
                }
            }
            return null;
        }

        /** Links the social account of the request (open_id, unionid) to the user. */
        void bind(JsonObject user, ShopServer.Request r) {
            for (String key : new String[]{"open_id", "unionid"}) {
                if (r.param(key, null) != null) {
                    user.getAsJsonArray("open_ids").add(r.param(key));
                }
            }
        }

        /** A new user without a store yet (check_status 2: the app asks for the store next). */
        synchronized JsonObject create(String phone, String password) {
            int id = 1000;
            for (JsonElement user : users) {
                id = Math.max(id, user.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject user = State.obj("id", id + 1, "phone", phone, "password", password, "user_name", phone,
                    "nick_name", phone, "avatar", "", "store_id", 0, "check_status", 2, "province_id", 0, "city_id", 0,
                    "district_id", 0, "province_id_info", "", "city_id_info", "", "district_id_info", "",
                    "open_ids", new JsonArray(), "favorites", new JsonArray(), "follows", new JsonArray(),
                    "coupons", new JsonArray());
            users.add(user);
            return user;
        }

        void logout(JsonObject user) {
            tokens.values().removeIf(u -> u == user);
        }

        /** Issues a token; the reply carries the user's id, token, area and store. */
        JsonObject login(JsonObject user) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, user);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"id", "province_id", "city_id", "district_id", "province_id_info",
                    "city_id_info", "district_id_info", "store_id"}) {
                data.add(key, user.get(key));
            }
            data.addProperty("token", token);
            return data;
        }

        /** "Sends" a code: it is kept for the phone, and the log shows it. */
        JsonObject sendCode(String phone) {
            if (phone == null || phone.length() != 11) {
                return fail(400, "手机号格式错误");
            }
            // Codes are consecutive numbers counting up from 123456, shared across all phones; a
            // new code for a phone replaces its earlier one.
            String code = String.valueOf(nextCode++);
            codes.put(phone, code);
            System.out.println("[shop server] SMS code for " + phone + ": " + code);
            return ok(null);
        }

        boolean checkCode(String phone, String code) {
            return code != null && code.equals(codes.get(phone));
        }
    }
}
