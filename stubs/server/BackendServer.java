// Stand-in for the app's backend server: the HTTP API the app calls (data/network/api/Api.kt), the RTM relay and the world TCP socket, in memory, on 127.0.0.1.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes each request to a handler that computes the answer from {@link Store}. Success: HTTP 200 with the payload at
 * top level ({} when there is none). Error: non-2xx with {"code","desc"}. The user is the one whose token the
 * Authorization header carries (raw token); without the header the last user who logged in is taken.
 */
public final class BackendServer {
    public interface H { Object handle(Req r) throws Exception; }

    /** An answer that is not JSON (uploaded files). */
    static final class Raw {
        final byte[] bytes; final String type; String location;
        Raw(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    static final class ApiError extends RuntimeException {
        final int status; final String code;
        ApiError(int status, String code, String desc) { super(desc); this.status = status; this.code = code; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE = 20;

    final Store db;
    final Rtm rtm = new Rtm();
    private final Map<String, H> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
    WorldSocket world;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        db = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        rtm.routes(this);
        Users.routes(this);
        Chat.routes(this);
        Stories.routes(this);
        Voice.routes(this);
        Worlds.routes(this);
        Gifs.routes(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() { return db.base; }

    /** Gives a user the site-admin rights (punishments). */
    public void makeAdmin(long uid) { synchronized (db) { db.user(uid).admin = true; } }

    /** Takes the site-admin rights back. */
    public void dropAdmin(long uid) { synchronized (db) { db.user(uid).admin = false; } }

    /** Runs r while no request is answered, as over a slow network: the requests made meanwhile are answered after it. */
    public void hold(Runnable r) { synchronized (db) { r.run(); } }

    public void stop() {
        http.stop(0);
        if (world != null) world.stop();
        pool.shutdownNow();
    }

    /** Starts the world socket; the HTTP world answers point at it. */
    public synchronized WorldSocket startWorldSocket(int port) {
        if (world == null) world = WorldSocket.start(this, port);
        return world;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        s.startWorldSocket(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend " + s.baseUrl() + " world socket 127.0.0.1:" + s.world.port());
    }

    /** Registers a handler; a "*" segment matches one path segment (ids). Method "ANY" matches every method. */
    void on(String method, String path, H h) { routes.put(method + " " + path, h); }

    private H find(String method, String path) {
        String[] seg = path.split("/");
        for (int stars = 0; stars <= 2 && stars < seg.length; stars++) {
            String[] s = seg.clone();
            for (int i = 0; i < stars; i++) s[s.length - 1 - i] = "*";
            String p = String.join("/", s);
            H h = routes.get(method + " " + p);
            if (h == null) h = routes.get("ANY " + p);
            if (h != null) return h;
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            H h = find(ex.getRequestMethod(), path);
            if (h == null) throw new ApiError(404, "not.found", "No endpoint " + ex.getRequestMethod() + " " + path);
            Req r = new Req(this, ex, path);
            Object res;
            if (h instanceof Rtm.Poll) res = h.handle(r); // long poll: must not hold the store lock
            else synchronized (db) { res = h.handle(r); }
            if (res instanceof Raw) {
                out = ((Raw) res).bytes; type = ((Raw) res).type;
                if (((Raw) res).location != null) { status = 302; ex.getResponseHeaders().set("Location", ((Raw) res).location); }
            }
            else out = GSON.toJson(res == null ? new JsonObject() : res instanceof JsonElement ? res : GSON.toJsonTree(res)).getBytes(StandardCharsets.UTF_8);
        } catch (ApiError e) {
            status = e.status;
            out = GSON.toJson(o("code", e.code, "desc", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (JsonParseException | IllegalStateException | NumberFormatException | ClassCastException e) {
            status = 400;
            out = GSON.toJson(o("code", "bad.request", "desc", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(o("code", "server.error", "desc", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    // ---- JSON helpers ----

    static JsonElement j(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    /** Object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) r.add((String) kv[i], j(kv[i + 1]));
        return r;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(j(x));
        return a;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One page of items from offset: {"list":[...], "offset": next or -1}. */
    static <T> JsonObject page(List<T> items, long offset, java.util.function.Function<T, Object> view) {
        return page("list", items, offset, view);
    }

    static <T> JsonObject page(String key, List<T> items, long offset, java.util.function.Function<T, Object> view) {
        int from = (int) Math.max(0, Math.min(offset, items.size())), to = Math.min(items.size(), from + PAGE);
        JsonArray a = new JsonArray();
        for (T t : items.subList(from, to)) a.add(j(view.apply(t)));
        return o(key, a, "offset", to < items.size() ? to : -1);
    }

    static ApiError err(int status, String code, String desc) { return new ApiError(status, code, desc); }

    /** The parsed request: query (first value per name; bare keys absent), JSON body, path tail, user. */
    static final class Req {
        final BackendServer srv; final HttpExchange ex; final String path, method;
        final Map<String, String> q = new HashMap<>();
        final byte[] raw;
        JsonObject body = new JsonObject();
        JsonElement bodyTree;

        Req(BackendServer srv, HttpExchange ex, String path) throws IOException {
            this.srv = srv; this.ex = ex; this.path = path; this.method = ex.getRequestMethod();
            String qs = ex.getRequestURI().getRawQuery();
            if (qs != null) for (String kv : qs.split("&")) {
                int i = kv.indexOf('=');
                if (i <= 0) continue;
                String k = dec(kv.substring(0, i)), v = dec(kv.substring(i + 1));
                if (!v.isEmpty() && !"null".equals(v)) q.putIfAbsent(k, v);
            }
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                raw = b.toByteArray();
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String text = raw.length > 0 && (ct == null || !ct.contains("multipart")) ? new String(raw, StandardCharsets.UTF_8).trim() : "";
            if (text.startsWith("{") || text.startsWith("[") || (ct != null && ct.contains("json") && !text.isEmpty())) {
                try {
                    bodyTree = JsonParser.parseString(text);
                    if (bodyTree.isJsonObject()) body = bodyTree.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw err(400, "bad.request", "Body is not JSON");
                }
            }
        }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        /** Last path segment (the id appended to a trailing-"/" path). */
        String tail() { return path.substring(path.lastIndexOf('/') + 1); }
        String tail(int fromEnd) { String[] s = path.split("/"); return s[s.length - 1 - fromEnd]; }

        String header(String k) { return ex.getRequestHeaders().getFirst(k); }

        /** A parameter from the query, else from the JSON body; null/"null"/"" count as absent. */
        String str(String k) {
            String v = q.get(k);
            if (v == null) v = s(body, k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }
        String need(String k) {
            String v = str(k);
            if (v == null) throw err(400, "param.missing", "Missing parameter " + k);
            return v;
        }
        Long lng(String k) {
            String v = str(k);
            if (v == null) return null;
            try { return (long) Double.parseDouble(v); } catch (NumberFormatException e) { throw err(400, "param.invalid", "Bad number " + k); }
        }
        long lng(String k, long def) { Long v = lng(k); return v == null ? def : v; }
        long needLong(String k) { need(k); return lng(k); }
        boolean bool(String k, boolean def) { String v = str(k); return v == null ? def : Boolean.parseBoolean(v) || v.equals("1"); }
        long offset() { return Math.max(0, lng("offset", 0)); }

        /** A list parameter: JSON array in the body, or query "[a, b]", "a,b" or repeated keys. */
        List<String> list(String k) {
            List<String> r = new ArrayList<>();
            JsonElement e = body.get(k);
            if (e != null && e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) r.add(x.isJsonPrimitive() ? x.getAsString() : x.toString()); return r; }
            String qs = ex.getRequestURI().getRawQuery();
            List<String> vals = new ArrayList<>();
            if (qs != null) for (String kv : qs.split("&")) { int i = kv.indexOf('='); if (i > 0 && dec(kv.substring(0, i)).equals(k)) vals.add(dec(kv.substring(i + 1))); }
            if (vals.isEmpty() && str(k) != null) vals.add(str(k));
            for (String v : vals) for (String p : v.replace("[", "").replace("]", "").split(",")) if (!p.isBlank() && !p.trim().equals("null")) r.add(p.trim());
            return r;
        }
        List<Long> ids(String k) { List<Long> r = new ArrayList<>(); for (String s : list(k)) r.add((long) Double.parseDouble(s)); return r; }

        /** The calling user, or null when there is no token and nobody has logged in. Unknown token: 401. */
        Store.User userOrNull() {
            String t = header("Authorization");
            if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
            if (t == null || t.isBlank()) return srv.db.lastLogin;
            Store.User u = srv.db.byToken.get(t.trim());
            if (u == null) throw err(401, "auth.invalid", "Unknown token");
            return u;
        }
        Store.User user() {
            Store.User u = userOrNull();
            if (u == null) throw err(401, "auth.required", "Log in first");
            if (u.frozen) throw err(403, "user.status.frozen", "This account is frozen");
            return u;
        }
    }
}
