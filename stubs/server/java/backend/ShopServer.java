package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the shop's back end: an HTTP server on 127.0.0.1 (JDK httpserver + Gson) that answers the paths the
 * app calls with the envelope the app reads ({"code":200,"msg":…,"data":…}), working on in-memory state seeded
 * from the JSON files in stubs/server/data. Routes are registered by path; every base URL of the manifest points
 * here, so a route is the path after the host (e.g. "/baseinfo/app/login").
 */
public class ShopServer {

    /** One request as the app sends it: query string, multipart text parts, form or JSON body all land in params. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        /** For a prefix route: the rest of the path after the prefix (e.g. the id in "goods/item/detail/7"). */
        public String rest = "";

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() || "null".equals(value) ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return (int) Double.parseDouble(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The caller's token: the Authorization header, else the access_token param. */
        public String token() {
            String token = headers.get("authorization");
            return token == null || token.isEmpty() ? params.get("access_token") : token;
        }
    }

    /** Handles one route; returns the whole JSON reply (use ok/fail). */
    public interface Route {
        JsonObject handle(Request request);
    }

    /** Answers raw bytes (images, downloads) for a path prefix. */
    public interface RawRoute {
        byte[] handle(Request request);
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final TreeMap<String, Route> prefixRoutes = new TreeMap<>();
    private final TreeMap<String, RawRoute> rawRoutes = new TreeMap<>();
    private final HttpServer server;
    public final Data data;

    public ShopServer(int port, Path dataDir) throws IOException {
        data = new Data(dataDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        Routes.register(this);
    }

    /** Starts on the port of system property shop.server.port (default 18080; 0 = any free port). */
    public static ShopServer start() throws IOException {
        int port = Integer.getInteger("shop.server.port", 18080);
        String dir = System.getProperty("shop.server.data", "stubs/server/data");
        ShopServer shopServer = new ShopServer(port, Paths.get(dir));
        shopServer.server.start();
        return shopServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route for every path that starts with prefix (exact routes win; the longest prefix wins). */
    public void prefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /** Raw bytes (content type from the file name) for every path that starts with prefix. */
    public void raw(String prefix, RawRoute route) {
        rawRoutes.put(prefix, route);
    }

    /** The longest registered prefix of path in map, or null; sets request.rest. */
    private static <T> T longest(TreeMap<String, T> map, Request request) {
        for (String key : map.descendingKeySet()) {
            if (request.path.startsWith(key)) {
                request.rest = request.path.substring(key.length()).replaceAll("^(\\d+)\\.0$", "$1");
                return map.get(key);
            }
        }
        return null;
    }

    public static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "success");
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Request request = read(exchange);
            Route route = routes.get(request.path);
            RawRoute raw = route == null ? longest(rawRoutes, request) : null;
            if (raw != null) {
                body = raw.handle(request);
                type = request.path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : request.path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
            } else {
                route = route != null ? route : longest(prefixRoutes, request);
                body = bytes(route == null ? fail(404, "no such path: " + request.path) : route.handle(request));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            type = "application/json; charset=utf-8";
            body = bytes(fail(500, String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply as UTF-8; image URLs in the seed data are written "{host}/img/…" and get this server's address. */
    private byte[] bytes(JsonObject reply) {
        return reply.toString().replace("{host}", "http://127.0.0.1:" + port()).getBytes(StandardCharsets.UTF_8);
    }

    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, request);
        } else if (type.contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    request.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
        // ids that went through a Gson map on the phone come back as "7.0": they mean 7
        request.params.replaceAll((k, v) -> v.matches("-?\\d+\\.0") ? v.substring(0, v.length() - 2) : v);
        return request;
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Seed data: every stubs/server/data/NAME.json file, read once, as mutable JSON. */
    public static class Data {
        private final Map<String, JsonElement> tables = new HashMap<>();

        Data(Path dir) throws IOException {
            if (Files.isDirectory(dir)) {
                try (var files = Files.list(dir)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = file.getFileName().toString();
                        if (name.endsWith(".json")) {
                            tables.put(name.substring(0, name.length() - 5),
                                    JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)));
                        }
                    }
                }
            }
        }

        public JsonElement get(String table) {
            return tables.get(table);
        }
    }
}
