// Stand-in for the app's backend (not the real server): HTTP plumbing, routing, envelope, media and pages.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * One loopback server answers every host the app names (main API, EPG host, switch json, H5 pay
 * and share pages): the app swaps scheme and host and keeps the path, so routing is by path alone.
 * Double slashes are collapsed, as the EPG URL has one ("//mobile/programme/get").
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** Placeholder host in the data; replaced with this server's base URL in every answer. */
    static final String BASE = "{BASE}/";

    /** A business error: answered as HTTP 200 with a non-zero envelope code. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply sent as it is, outside the envelope. */
    record Raw(int status, String type, byte[] body, Map<String, String> headers) {
        static Raw json(JsonElement e) {
            return new Raw(200, "application/json; charset=UTF-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8), Map.of());
        }

        static Raw html(String title, String text) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                    + esc(title) + "</h3><p>" + esc(text) + "</p></body></html>";
            return new Raw(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8), Map.of());
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    /** One request: path parameters, query, JSON (or form) body and the caller's token. */
    final class Req {
        final String method;
        final String path;
        final List<String> params;
        final Map<String, String> query;
        final JsonObject body;
        final String token;
        final String clientIp;
        final Map<String, String> headers = new LinkedHashMap<>();

        Req(HttpExchange ex, String path, List<String> params, byte[] raw) {
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            this.params = params;
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            this.body = parseBody(new String(raw, StandardCharsets.UTF_8).trim());
            this.clientIp = ex.getRemoteAddress().getAddress().getHostAddress();
            // The header the app's HeaderInterceptor uses is not in the code; "token", a bearer
            // Authorization and the ?token= that stream and pay URLs carry are all accepted.
            String t = headers.get("token");
            if (blank(t)) {
                t = headers.get("authorization");
                if (t != null && t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7);
            }
            if (blank(t)) t = query.get("token");
            this.token = blank(t) ? null : t.trim();
        }

        String p(int i) {
            return params.get(i);
        }

        String q(String k) {
            String v = query.get(k);
            return v == null ? "" : v;
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String s(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        long l(String k) {
            try {
                return Long.parseLong(s(k).trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(s(k).trim());
                } catch (NumberFormatException e2) {
                    return 0;
                }
            }
        }

        /** The logged-in account; an unknown or missing token is the session-expiry code. */
        Accounts.Account user() {
            Accounts.Account a = userOrNull();
            if (a == null) throw new ApiError(10018, "登录已失效，请重新登录");
            return a;
        }

        Accounts.Account userOrNull() {
            return accounts.byToken(token);
        }
    }

    final Catalog catalog;
    final Accounts accounts;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> imageCache = new LinkedHashMap<>();

    private StubServer(int port, Path dataDir) throws IOException {
        catalog = new Catalog(dataDir);
        accounts = new Accounts(catalog);
        ContentRoutes.install(this);
        UserRoutes.install(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. Data from -Dstubserver.data or stubs/server/data. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** For tests only (no HTTP route makes anyone VIP): adds VIP days to an existing account. */
    public void grantVipForTest(String email, int days) {
        synchronized (this) {
            Accounts.Account a = accounts.byEmail(email);
            if (a == null) throw new IllegalArgumentException("no account " + email);
            accounts.extendVip(a, days);
        }
    }

    /** For tests only: adds points to an existing account. */
    public void grantPointsForTest(String email, int points) {
        synchronized (this) {
            Accounts.Account a = accounts.byEmail(email);
            if (a == null) throw new IllegalArgumentException("no account " + email);
            a.points += points;
            a.ledger.add(0, obj("time", Accounts.nowSec(), "name", "赠送积分", "change", points));
        }
    }

    /** For tests only (billing never pays): marks an order paid and adds its product's VIP days. */
    public void payOrderForTest(String orderId) {
        synchronized (this) {
            JsonObject o = accounts.orders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no order " + orderId);
            o.addProperty("status", "success");
            JsonObject p = Catalog.list(catalog.shop, "products").stream().filter(x -> str(x, "pCode").equals(str(o, "pCode")))
                    .findFirst().orElseThrow();
            accounts.extendVip(accounts.byEmail(str(o, "email")), (int) num(p, "days"));
        }
    }

    /** For tests only (there is no mail): the code last sent to this email, or null. */
    public String lastCodeFor(String email) {
        synchronized (this) {
            return accounts.lastCode(email);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    /**
     * Registers a route; "{}" in the path matches one path segment. Fixed paths are tried before
     * patterns, so /metadata/v1/label/collection is not taken for /metadata/v1/label/{id}.
     */
    void on(String method, String path, Handler h) {
        String rx = Arrays.stream(path.split("\\{}", -1)).map(Pattern::quote).reduce((a, b) -> a + "([^/]+)" + b).orElse("");
        routes.add(path.contains("{}") ? routes.size() : 0, new Route(method, Pattern.compile(rx), h));
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            // A request target starting with "//" parses as an authority; put it back into the path.
            String rawPath = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + (uri.getRawPath() == null ? "" : uri.getRawPath());
            String path = URI.create("http://h" + rawPath.replaceAll("/{2,}", "/")).getPath();
            String method = ex.getRequestMethod().toUpperCase();
            String routeMethod = method.equals("HEAD") ? "GET" : method;
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
            }
            Object out = null;
            boolean found = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!r.method.equals(routeMethod) || !m.matches()) continue;
                List<String> params = new ArrayList<>();
                for (int i = 1; i <= m.groupCount(); i++) params.add(m.group(i));
                found = true;
                try {
                    Req req = new Req(ex, path, params, raw);
                    synchronized (this) {
                        out = r.handler.handle(req);
                    }
                } catch (ApiError e) {
                    out = Raw.json(envelope(e.code, e.getMessage(), JsonNull.INSTANCE));
                } catch (RuntimeException e) {
                    out = Raw.json(envelope(500, "服务器错误: " + e, JsonNull.INSTANCE));
                }
                break;
            }
            Raw reply = !found ? new Raw(404, "application/json; charset=UTF-8",
                    GSON.toJson(envelope(404, "接口不存在: " + method + " " + path, JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8), Map.of())
                    : out instanceof Raw rw ? rw : Raw.json(envelope(0, "", out instanceof JsonElement e ? e : tree(out)));
            byte[] body = reply.body;
            if (reply.type.contains("json") || reply.type.startsWith("text/")) {
                body = new String(body, StandardCharsets.UTF_8).replace(BASE, baseUrl()).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v.replace(BASE, baseUrl())));
            boolean head = method.equals("HEAD");
            ex.sendResponseHeaders(reply.status, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
        }
    }

    /** Both msg (Kotlin ApiCodeResponse) and message (Java BaseResponse) carry the text. */
    static JsonObject envelope(int code, String msg, JsonElement data) {
        return obj("code", code, "msg", msg, "message", msg, "data", data);
    }

    // ---- JSON helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            for (Object x : c) a.add(tree(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** One page (1-based) of a list; a page past the end is empty. */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        long from = (long) Math.max(pageNo, 1) - 1;
        from *= Math.max(pageSize, 1);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + Math.max(pageSize, 1))));
    }

    private static JsonObject parseBody(String s) {
        if (s.startsWith("{")) {
            try {
                return JsonParser.parseString(s).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, "请求体不是有效的 JSON");
            }
        }
        JsonObject o = new JsonObject();
        parseForm(s).forEach(o::addProperty);
        return o;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (blank(s)) return m;
        for (String part : s.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- media the data points at: playlists, segments, mp4, apk, images ----

    /** Small bodies standing in for media files, the same bytes for the same name every time. */
    static byte[] mediaBytes(String name) {
        if (name.endsWith(".ts")) {
            byte[] ts = new byte[188 * 8];
            for (int i = 0; i < ts.length; i += 188) {
                // MPEG-TS null packets (PID 0x1FFF): a valid stream that carries nothing.
                ts[i] = 0x47;
                ts[i + 1] = 0x1F;
                ts[i + 2] = (byte) 0xFF;
                ts[i + 3] = 0x10;
                Arrays.fill(ts, i + 4, i + 188, (byte) 0xFF);
            }
            return ts;
        }
        if (name.endsWith(".mp4")) {
            // ftyp box (24 bytes) and an empty free box.
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.writeBytes(new byte[]{0, 0, 0, 24});
            b.writeBytes("ftypisom".getBytes(StandardCharsets.US_ASCII));
            b.writeBytes(new byte[]{0, 0, 2, 0});
            b.writeBytes("isomiso2".getBytes(StandardCharsets.US_ASCII));
            b.writeBytes(new byte[]{0, 0, 0, 8});
            b.writeBytes("free".getBytes(StandardCharsets.US_ASCII));
            return b.toByteArray();
        }
        if (name.endsWith(".m3u8")) {
            String stem = name.substring(name.lastIndexOf('/') + 1, name.length() - 5);
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) sb.append("#EXTINF:4.0,\n").append(stem).append('/').append(i).append(".ts\n");
            return sb.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
        }
        if (name.endsWith(".apk")) {
            return ("stand-in package " + name + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    Raw media(String name) {
        byte[] b = mediaBytes(name);
        if (b == null) return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), Map.of());
        String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive";
        return new Raw(200, type, b, Map.of());
    }

    /** A plain one-colour PNG per name (posters, avatars, icons, banners). */
    Raw image(String name) {
        byte[] png = imageCache.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((n.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.55f);
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
        return new Raw(200, "image/png", png, Map.of());
    }
}
