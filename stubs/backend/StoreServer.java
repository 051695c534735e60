// Stand-in for the store's remote back end: a small HTTP server on loopback (JDK HttpServer) that answers
// the app-details, device, error-report, store and feature calls from an in-memory store loaded from
// seed.json, and serves placeholder images and the web pages (checkout, pages, orders, account).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StoreServer {

    /** Path prefixes this server serves; strings in replies starting with one get "http://<Host>". */
    static final String[] SERVED = {"/images/", "/pages/", "/products/", "/orders/", "/checkout", "/account"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private volatile Store store;

    private StoreServer(int port, JSONObject seed) throws Exception {
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Loads the seed (system property backend.seed, default stubs/backend/seed.json) and starts. */
    public static StoreServer start(int port) throws Exception {
        return new StoreServer(port, seed());
    }

    static JSONObject seed() throws Exception {
        String path = System.getProperty("backend.seed", "stubs/backend/seed.json");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    /** Forgets what the app sent: the store is loaded from the seed again. */
    public void reset() throws Exception {
        store = new Store(seed());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The store's state, for tests (app status, devices, orders, stock, reports). */
    public Store getStore() {
        return store;
    }

    public void setAppStatus(String status) throws Exception {
        store.setAppStatus(status);
    }

    public int getDeviceCount() {
        return store.getDevices().size();
    }

    public static void main(String[] args) throws Exception {
        StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8141);
        System.out.println("Store back end listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    /** A parsed request. Parameters come from the JSON or form body, else from the query. */
    static final class Req {
        final String method, path, base, session;
        final String[] seg;
        final JSONObject query = new JSONObject();
        JSONObject body = new JSONObject();
        final HttpExchange ex;

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getRawPath();
            List<String> s = new ArrayList<>();
            for (String p : path.split("/")) if (!p.isEmpty()) s.add(decode(p));
            seg = s.toArray(new String[0]);
            parseForm(ex.getRequestURI().getRawQuery(), query);
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (raw.startsWith("{")) body = new JSONObject(raw);
            else parseForm(raw, body);
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            String sid = header("Session-Id");
            session = !sid.isEmpty() ? sid : !q("session").isEmpty() ? q("session") : "default";
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        String q(String name) {
            return query.optString(name, "");
        }

        /** A parameter from the body, else the query; "" when absent. */
        String p(String name) {
            return body.has(name) ? body.optString(name, "") : q(name);
        }

        String seg(int i) {
            return i < seg.length ? seg[i] : null;
        }
    }

    /** A failed request: its HTTP status and the message the app shows. */
    static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A non-JSON answer (page, image, redirect). */
    static final class Raw {
        final int code;
        final String type, location;
        final byte[] data;

        Raw(int code, String type, byte[] data, String location) {
            this.code = code;
            this.type = type;
            this.data = data;
            this.location = location;
        }
    }

    static void parseForm(String raw, JSONObject into) throws Exception {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Object out;
            Req r = null;
            try {
                r = new Req(ex);
                synchronized (store) {
                    out = route(r);
                }
            } catch (ApiError e) {
                out = error(e.status, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                out = error(r == null ? 400 : 500, "Server error: " + e);
            }
            if (out instanceof Raw) {
                Raw w = (Raw) out;
                if (w.location != null) ex.getResponseHeaders().set("Location", w.location);
                send(ex, w.code, w.type, w.data);
            } else {
                JSONObject j = (JSONObject) absolute(out, r == null ? "" : r.base);
                if (!j.has("error")) j.put("error", 0);
                if (!j.has("status")) j.put("status", 200);
                if (!j.has("message")) j.put("message", "OK");
                // App details carry the app's status (expired, update) in the body; HTTP says it was delivered.
                int code = j.has("app") ? 200 : j.optInt("status", 200);
                send(ex, code, "application/json; charset=utf-8", j.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static JSONObject error(int status, String message) throws Exception {
        return new JSONObject().put("error", 1).put("status", status).put("message", message);
    }

    /** A deep copy of a reply in which every served path gets the base URL in front. */
    static Object absolute(Object v, String base) throws Exception {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v, c = new JSONObject();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                c.put(k, absolute(o.get(k), base));
            }
            return c;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v, c = new JSONArray();
            for (int i = 0; i < a.length(); i++) c.put(absolute(a.get(i), base));
            return c;
        }
        if (v instanceof String) for (String p : SERVED) if (((String) v).startsWith(p)) return base + v;
        return v;
    }

    private Object route(Req r) throws Exception {
        String a = r.seg(0), b = r.seg(1), key = r.method + " " + r.path;
        if (a == null) return html(r, "Store 141", "<p>Store back end.</p>");
        switch (key) {
            case "GET /app-details":
                return store.appDetails(r, r.q("app_id"), null);
            case "POST /api/app-init":
                return store.appDetails(r, r.p("app_id"), r.p("api_key"));
            case "POST /api/app-settings":
                return store.appSettings(r.p("app_id"));
            case "PUT /api/register-device":
                return store.registerDevice(r);
            case "POST /api/error-report":
                return store.errorReport(r.body);
            case "GET /checkout":
                return store.checkoutPage(r, this);
            case "GET /checkout/place":
                return store.placeFromWeb(r);
            case "GET /checkout/thank-you":
                return store.orderPage(r, r.q("order"), true, this);
            case "GET /account":
                return store.accountPage(r, this);
            default:
        }
        if (a.equals("api") && "store".equals(b)) return store.api(r, r.seg(2), r.seg(3), r.seg(4));
        if (a.equals("api") && "features".equals(b)) return store.feature(r, r.seg(2), r.seg(3));
        if (a.equals("api") && "forms".equals(b) && r.seg(2) != null) return store.form(r, r.seg(2));
        if (r.method.equals("GET") && b != null) {
            if (a.equals("images")) return new Raw(200, "image/png", png(b.replaceFirst("\\.png$", "")), null);
            if (a.equals("pages")) return store.page(r, b, this);
            if (a.equals("products")) return store.productPage(r, b, this);
            if (a.equals("orders")) return store.orderPage(r, b, false, this);
        }
        throw new ApiError(404, "Not found: " + r.method + " " + r.path);
    }

    /** An HTML page with the given title and body; served paths in src/href are made absolute. */
    Raw html(Req r, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px}td{padding:4px}"
                + "input{width:100%;padding:6px;margin:2px 0 8px}.b{display:block;padding:12px;background:#1565C0;color:#fff;"
                + "text-align:center;border:0;width:100%;font-size:16px}.e{color:#c62828}</style></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
        page = page.replaceAll("(src|href|action)=\"/", "$1=\"" + r.base + "/");
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 240x240 solid-colour PNG whose colour comes from the name's hash. */
    static byte[] png(String name) throws IOException {
        int w = 240, h = name.hashCode();
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (96 + (h & 0x7f));
            row[2 + x * 3] = (byte) (96 + ((h >> 8) & 0x7f));
            row[3 + x * 3] = (byte) (96 + ((h >> 16) & 0x7f));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < w; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
