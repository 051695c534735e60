// Stand-in for the store's remote back end (its data and rules): catalogue, carts, wishlists, users,
// addresses, coupons, payment and orders, held in memory and loaded from seed.json at start.
package backend;

import backend.StoreServer.ApiError;
import backend.StoreServer.Raw;
import backend.StoreServer.Req;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.StoreServer.esc;

public final class Store {

    static final int PAGE = 4;
    /** Name and value of the one option of a product without options (the platform's convention). */
    static final String DEFAULT = "Default Title";
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    static final String[][] SORTS = {{"featured", "Featured"}, {"price_asc", "Price: Low to High"},
            {"price_desc", "Price: High to Low"}, {"title", "Name: A to Z"}, {"discount", "Discount"}};
    static final String[] ADDRESS = {"name", "address1", "address2", "city", "state", "country", "pincode", "mobile"};

    private final JSONObject seed, app, config;
    private final Map<String, JSONObject> products = new LinkedHashMap<>(), variants = new HashMap<>(),
            owner = new HashMap<>(), categories = new LinkedHashMap<>(), users = new LinkedHashMap<>(),
            devices = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>(), reports = new ArrayList<>(), submissions = new ArrayList<>();
    private int nextOrder = 1001, nextId = 100, registrations;

    /** One shopper's state, keyed by the Session-Id header (or session query parameter). */
    static final class Session {
        final Map<String, Integer> cart = new LinkedHashMap<>();
        final Set<String> wishlist = new LinkedHashSet<>();
        String user, coupon;
        JSONObject address, payment;
    }

    Store(JSONObject seed) throws Exception {
        this.seed = seed;
        app = seed.getJSONObject("app");
        config = seed.getJSONObject("config");
        for (JSONObject c : list(seed.getJSONArray("categories"))) {
            categories.put(c.getString("id"), c);
            for (JSONObject s : list(c.optJSONArray("sub_categories"))) {
                categories.put(s.getString("id"), s.put("parent_id", c.getString("id")));
            }
        }
        for (JSONObject p : list(seed.getJSONArray("products"))) {
            products.put(p.getString("id"), p);
            for (JSONObject v : list(p.getJSONArray("variants"))) {
                variants.put(v.getString("id"), v);
                owner.put(v.getString("id"), p);
            }
        }
        for (JSONObject u : list(seed.getJSONArray("users"))) {
            users.put(u.getString("email").toLowerCase(), u);
            JSONArray as = u.getJSONArray("addresses");
            for (int i = 0; i < as.length(); i++) as.put(i, checkAddress(as.getJSONObject(i)).put("id", as.getJSONObject(i).get("id")));
        }
    }

    // ---- accessors for tests ----

    public synchronized void setAppStatus(String status) throws Exception {
        app.put("app_status", status);
    }

    /** Registered devices, one per device token. */
    public synchronized List<JSONObject> getDevices() {
        return new ArrayList<>(devices.values());
    }

    /** Number of register-device calls that succeeded. */
    public synchronized int getRegistrationCount() {
        return registrations;
    }

    public synchronized List<JSONObject> getOrders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<JSONObject> getErrorReports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<JSONObject> getSubmissions() {
        return new ArrayList<>(submissions);
    }

    /** The user with this e-mail (as stored: password, names, guest flag, addresses), or null. */
    public synchronized JSONObject getUser(String email) {
        return users.get(email.toLowerCase());
    }

    /** The e-mail of the user logged in to a session, or null. */
    public synchronized String getSessionUser(String session) {
        return session(session).user;
    }

    /** Quantity per variant id in the cart of a session. */
    public synchronized Map<String, Integer> getCart(String session) {
        return new LinkedHashMap<>(session(session).cart);
    }

    /** Renames a category, as the shop owner would. */
    public synchronized void renameCategory(String id, String title) throws Exception {
        categories.get(id).put("title", title);
    }

    public synchronized int getStock(String variantId) {
        return variants.get(variantId).optInt("stock");
    }

    public synchronized void setStock(String variantId, int stock) throws Exception {
        variants.get(variantId).put("stock", stock);
    }

    // ---- helpers ----

    static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static JSONObject o(Object... kv) throws Exception {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static <T> T need(T v, String message) throws ApiError {
        if (v == null) throw new ApiError(404, message);
        return v;
    }

    static ApiError bad(String message) {
        return new ApiError(400, message);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String text(String html) {
        return html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
    }

    String money(double d) {
        return app.optJSONObject("ecomm").optString("currency_format", "AMOUNT")
                .replace("AMOUNT_INT", String.valueOf(Math.round(d))).replace("AMOUNT", String.format(Locale.ROOT, "%.2f", d));
    }

    private Session session(String id) {
        return sessions.computeIfAbsent(id, k -> new Session());
    }

    private static String now() {
        return Instant.now().toString();
    }

    private static int count(String s, String what) throws ApiError {
        try {
            return s.isEmpty() ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw bad("Invalid " + what);
        }
    }

    // ---- app endpoints ----

    private void checkApp(String appId, String apiKey) throws ApiError {
        if (appId == null || appId.isEmpty()) throw bad("app_id is required");
        if (!appId.equals(app.optString("app_id"))) throw new ApiError(404, "Unknown app");
        if (apiKey != null && !apiKey.isEmpty() && !apiKey.equals(app.optString("api_key"))) {
            throw new ApiError(401, "Invalid API key");
        }
    }

    /** GET /app-details and POST /api/app-init (which also gives the device its mac_id, kept if sent). */
    JSONObject appDetails(Req r, String appId, String apiKey) throws Exception {
        checkApp(appId, apiKey);
        String st = app.optString("app_status", "active");
        int status = st.equals("expired") ? 404 : st.equals("update") ? 426 : 200;
        JSONArray features = new JSONArray();
        for (JSONObject f : list(seed.getJSONArray("features"))) features.put(featureJson(f));
        String mac = r.p("mac_id").isEmpty() ? java.util.UUID.randomUUID().toString() : r.p("mac_id");
        return o("error", status == 200 ? 0 : 1, "status", status, "mac_id", r.method.equals("POST") ? mac : null,
                "message", status == 404 ? "This app has expired" : status == 426 ? "A new version is available" : "OK",
                "base_url", r.base + "/api/",
                "app", o("app_id", app.get("app_id"), "app_name", app.get("app_name"), "dependency_json",
                        o("ecomm", app.get("ecomm")), "theme_json", app.get("theme"), "features", features));
    }

    JSONObject appSettings(String appId) throws Exception {
        checkApp(appId, null);
        return o("notification", app.get("notification"));
    }

    JSONObject registerDevice(Req r) throws Exception {
        checkApp(r.header("App-Id"), r.header("Api-Key"));
        String token = r.p("device_token");
        if (token.isEmpty()) throw bad("device_token is required");
        devices.put(token, o("device_token", token, "mac_id", r.p("mac_id"), "app_id", r.header("App-Id"),
                "platform", r.header("Platform"), "code_version", r.header("Code-Version"),
                "source", r.header("Source"), "time", now()));
        registrations++;
        return o("message", "Device registered");
    }

    JSONObject errorReport(JSONObject body) throws Exception {
        reports.add(o("report", body, "time", now()));
        return o("message", "Report received");
    }

    // ---- features and forms ----

    private JSONObject featureJson(JSONObject f) throws Exception {
        JSONObject el = new JSONObject(f.optJSONObject("elements") == null ? "{}" : f.getJSONObject("elements").toString());
        if (el.has("form")) el.put("fields", formDef(el.getString("form")).get("fields"));
        return o("feature_id", f.get("id"), "feature_name", f.get("name"), "layout_id", f.optString("layout_id", "1"),
                "icon_path", f.optString("icon_path", ""), "elements_json", el);
    }

    /** GET /api/features[/{id}], POST /api/features/{id}/items (wall posts, reviews). */
    Object feature(Req r, String id, String sub) throws Exception {
        JSONObject f = null;
        JSONArray all = new JSONArray();
        for (JSONObject x : list(seed.getJSONArray("features"))) {
            all.put(featureJson(x));
            if (x.getString("id").equals(id)) f = x;
        }
        if (id == null && r.method.equals("GET")) return o("features", all);
        need(f, "Unknown feature");
        if (r.method.equals("GET") && sub == null) return o("feature", featureJson(f));
        JSONObject el = f.optJSONObject("elements");
        if (r.method.equals("POST") && "items".equals(sub) && el != null && el.optBoolean("postable")) {
            String txt = r.p("text").trim(), rating = r.p("rating");
            if (txt.isEmpty()) throw bad("Please write something first");
            JSONObject u = users.get(String.valueOf(session(r.session).user));
            String author = !r.p("author").isEmpty() ? r.p("author") : u != null && !u.optString("first_name").isEmpty() ? u.getString("first_name") : "Guest";
            JSONObject item = o("author", author, "text", txt, "date", now().substring(0, 10));
            if (!rating.isEmpty()) {
                int n = count(rating, "rating");
                if (n < 1 || n > 5) throw bad("Rating must be from 1 to 5");
                item.put("rating", n);
            }
            el.getJSONArray("items").put(item);
            return o("message", "Thank you for your post", "feature", featureJson(f));
        }
        throw new ApiError(404, "Not found");
    }

    private JSONObject formDef(String name) throws Exception {
        return need(seed.getJSONObject("forms").optJSONObject(name), "Unknown form " + name);
    }

    /** GET /api/forms/{name} gives the fields; POST checks and acts (register, guest, profile, enquiry, feedback). */
    Object form(Req r, String name) throws Exception {
        JSONObject f = formDef(name);
        Session s = session(r.session);
        if (r.method.equals("GET")) { // the profile form comes filled with the user's values
            JSONArray fields = new JSONArray(f.getJSONArray("fields").toString());
            for (JSONObject fd : list(fields)) if (name.equals("profile")) fd.put("value", user(s).optString(fd.getString("name")));
            return o("form", name, "fields", fields);
        }
        JSONObject v = r.body.optJSONObject("values") != null ? r.body.getJSONObject("values") : r.body;
        for (JSONObject fd : list(f.getJSONArray("fields"))) {
            String k = fd.getString("name"), val = v.optString(k).trim(), label = fd.optString("label", k), t = fd.optString("type");
            if (val.isEmpty()) {
                if (fd.optBoolean("required")) throw bad(label + " is required");
                continue;
            }
            if (t.equals("email") && !val.matches(EMAIL) || t.equals("phone") && !val.replaceAll("[ +()-]", "").matches("\\d{7,15}")
                    || t.equals("number") && !val.matches("-?\\d+(\\.\\d+)?")) {
                throw bad("Please enter a valid " + label.toLowerCase());
            }
            if (val.length() < fd.optInt("min_length")) throw bad(label + " must have at least " + fd.optInt("min_length") + " characters");
        }
        if (name.equals("profile")) { // the logged-in user's name and e-mail
            user(s);
            String email = v.getString("email").trim().toLowerCase();
            if (!email.equals(s.user) && users.containsKey(email)) throw new ApiError(409, "An account with this e-mail already exists");
            users.put(email, users.remove(s.user).put("email", email).put("first_name", v.getString("first_name").trim()).put("last_name", v.getString("last_name").trim()));
            for (JSONObject x : orders) if (x.get("email").equals(s.user)) x.put("email", email);
            s.user = email;
            return loginState(s).put("message", f.getString("success"));
        }
        if (name.equals("register") || name.equals("guest")) {
            String email = v.optString("email").trim().toLowerCase();
            JSONObject u = users.get(email);
            if (u != null && !u.optBoolean("guest")) {
                throw new ApiError(409, name.equals("register") ? "An account with this e-mail already exists"
                        : "This e-mail has an account; please log in");
            }
            users.put(email, o("email", email, "first_name", v.optString("first_name"), "last_name", v.optString("last_name"),
                    "mobile", v.optString("mobile"), "password", v.optString("password"), "guest", name.equals("guest"),
                    "addresses", u != null ? u.get("addresses") : new JSONArray()));
            s.user = email;
            s.address = null;
            return loginState(s).put("message", f.getString("success"));
        }
        submissions.add(o("form", name, "values", v, "session", r.session, "time", now()));
        return o("message", f.optString("success", "Thank you"));
    }

    // ---- store API: /api/store/{a}/{b}/{c} ----

    Object api(Req r, String a, String b, String c) throws Exception {
        Session s = session(r.session);
        switch (r.method + " " + a) {
            case "GET banners":
                return o("banners", items(seed.getJSONArray("banners")));
            case "GET collections":
                return o("collections", items(seed.getJSONArray("collections")));
            case "GET config":
                return o("config", need(config.optJSONObject(String.valueOf(b)), "Unknown config " + b));
            case "GET categories":
                List<JSONObject> cats = new ArrayList<>();
                for (JSONObject x : list(seed.getJSONArray("categories"))) cats.add(category(x));
                return page("categories", cats, r.q("cursor"), PAGE);
            case "GET products":
                return b != null ? o("product", product(need(products.get(b), "Product not found"))) : productList(r);
            case "GET sort-types":
                JSONArray sorts = new JSONArray();
                for (String[] x : SORTS) sorts.put(o("id", x[0], "title", x[1]));
                return o("sort_types", sorts);
            case "GET filters":
                return o("filters", filters(r.q("category_id")));
            case "GET pages":
                return o("pages", pageList(r.q("list")));
            case "GET contact":
                return o("contact", seed.get("contact"));
            case "GET countries":
                JSONArray cs = new JSONArray();
                for (JSONObject x : list(seed.getJSONArray("countries"))) cs.put(o("code", x.get("code"), "name", x.get("name")));
                return o("countries", cs);
            case "GET states":
                JSONArray names = new JSONArray();
                for (JSONObject x : list(need(country(r.p("country")), "Unknown country").getJSONArray("states"))) names.put(x.get("name"));
                return o("states", names);
            case "GET cities":
                return o("cities", need(state(r.p("country"), r.p("state")), "Unknown state").get("cities"));
            case "GET session":
                return loginState(s);
            case "POST login":
                return login(s, r);
            case "POST logout":
                s.user = null;
                s.address = null;
                s.payment = null;
                return loginState(s).put("message", "You have been logged out");
            case "GET account":
                return loginState(s).put("is_myaccount_avail", config.getJSONObject("account").optBoolean("is_myaccount_avail", true))
                        .put("url", "/account?session=" + enc(r.session));
            case "GET cart":
                if (b == null) return o("cart", cart(s));
                if (b.equals("prices")) return prices(s);
                break;
            case "POST cart":
                if (b == null) return addToCart(s, r);
                if (b.equals("validate")) return validate(s);
                break;
            case "PUT cart":
                return updateCart(s, b, count(r.p("quantity"), "quantity"));
            case "DELETE cart":
                return updateCart(s, b, 0);
            case "POST coupon":
                return applyCoupon(s, r.p("code"));
            case "GET coupon":
                JSONObject st = couponState(s, s.coupon);
                if (st.getBoolean("remove_coupon_code")) s.coupon = null;
                return o("coupon", st);
            case "DELETE coupon":
                s.coupon = null;
                return o("message", "Coupon removed", "coupon", couponState(s, null));
            case "GET wishlist":
                return o("wishlist", wishlist(s));
            case "POST wishlist":
                return "sync".equals(b) ? syncWishlist(s, r) : toggleWishlist(s, r.p("product_id"));
            case "GET addresses":
                return o("addresses", user(s).getJSONArray("addresses"));
            case "POST addresses":
                return saveAddress(s, r.body.optJSONObject("address") != null ? r.body.getJSONObject("address") : r.body);
            case "DELETE addresses":
                return removeAddress(s, String.valueOf(b));
            case "PUT checkout":
                if ("address".equals(b)) return selectAddress(s, r);
                break;
            case "GET checkout":
                return o("config", config.get("checkout"), "url", "/checkout?session=" + enc(r.session),
                        "call_back", new JSONArray().put("/checkout/thank-you"));
            case "GET payment-options":
                return o("payment_options", seed.get("payment_options"));
            case "POST payment":
                return selectPayment(s, r);
            case "POST orders":
                JSONObject order = place(s, r.session);
                return o("message", "Order placed", "order", order, "thank_you_url", "/checkout/thank-you?order=" + order.get("id"));
            case "GET orders":
                if (b != null) return o("order", order(b));
                JSONArray mine = new JSONArray();
                for (JSONObject x : orders) if (x.get("email").equals(user(s).get("email"))) mine.put(x);
                return o("orders", mine);
            case "GET thank-you":
                return thankYou(r);
            case "GET track-order":
                return track(s, r.p("order"));
            default:
        }
        throw new ApiError(404, "Not found: " + r.method + " " + r.path);
    }

    // ---- catalogue ----

    /** Banners and collections, with link and the category or product they point at. */
    private JSONArray items(JSONArray a) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject i : list(a)) {
            JSONObject c = new JSONObject(i.toString());
            String id = i.getString("id"), type = i.getString("type");
            if (!c.has("link")) c.put("link", id);
            c.put("image", o("url", i.getString("image")));
            if (type.equals("category")) c.put("category_model", category(categories.get(id)));
            if (type.equals("product")) c.put("product", product(products.get(id)));
            out.put(c);
        }
        return out;
    }

    private JSONObject category(JSONObject c) throws Exception {
        JSONArray subs = new JSONArray();
        for (JSONObject s : list(c.optJSONArray("sub_categories"))) subs.put(category(s));
        int n = 0;
        for (JSONObject p : products.values()) if (inCategory(p, c.getString("id"))) n++;
        return o("id", c.get("id"), "category_id", c.has("parent_id") ? c.get("parent_id") : c.get("id"), "title", c.get("title"), "type", "category",
                "image", c.optString("image"), "parent_id", c.optString("parent_id"), "product_count", n, "sub_categories", subs);
    }

    private boolean inCategory(JSONObject p, String cid) {
        JSONArray ids = p.optJSONArray("category_ids");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject c = categories.get(ids.optString(i));
            if (ids.optString(i).equals(cid) || c != null && cid.equals(c.optString("parent_id"))) return true;
        }
        return false;
    }

    /** A page of entries; the cursor is the number of pages already loaded ("" or "0" = none). */
    private JSONObject page(String key, List<JSONObject> all, String cursor, int size) throws Exception {
        int done = count(cursor, "cursor"), from = done * size;
        JSONArray a = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) a.put(all.get(i));
        return o(key, a, "page", done + 1, "next_cursor", String.valueOf(a.length() > 0 ? done + 1 : done),
                "has_more", from + size < all.size(), "total", all.size());
    }

    /** The variant shown for a product: the cheapest in stock, else the first. */
    private static JSONObject lead(JSONObject p) {
        JSONObject best = null;
        JSONArray vs = p.optJSONArray("variants");
        for (int i = 0; i < vs.length(); i++) {
            JSONObject v = vs.optJSONObject(i);
            if (best == null || v.optInt("stock") > 0 && (best.optInt("stock") == 0 || v.optDouble("price") < best.optDouble("price"))) best = v;
        }
        return best;
    }

    private static int discount(JSONObject v) {
        double mrp = v.optDouble("mrp"), price = v.optDouble("price");
        return mrp > price ? (int) Math.round((mrp - price) * 100 / mrp) : 0;
    }

    private JSONObject product(JSONObject p) throws Exception {
        String id = p.getString("id");
        JSONObject lead = lead(p);
        JSONArray opts = new JSONArray(), vars = new JSONArray();
        List<JSONObject> ol = list(p.optJSONArray("options"));
        if (ol.isEmpty()) ol.add(o("name", DEFAULT, "values", new JSONArray().put(DEFAULT)));
        for (int i = 0; i < ol.size(); i++) {
            opts.put(o("id", id + "-o" + (i + 1), "product_id", id, "name", ol.get(i).get("name"), "position", i + 1,
                    "values", ol.get(i).get("values")));
        }
        boolean oos = true;
        JSONArray images = new JSONArray();
        for (int i = 0; i < p.getJSONArray("images").length(); i++) images.put(o("url", p.getJSONArray("images").get(i)));
        for (JSONObject v : list(p.getJSONArray("variants"))) {
            vars.put(variant(v, p));
            if (v.optInt("stock") > 0) oos = false;
        }
        return o("id", id, "title", p.get("title"), "sold_by", p.optString("vendor"), "description", p.optString("description"),
                "url", "/products/" + id, "image", p.getJSONArray("images").optString(0), "images", images,
                "size_chart", p.optString("size_chart"), "price", lead.optDouble("price"), "mrp", lead.optDouble("mrp"),
                "discount_percent", discount(lead), "out_of_stock", oos, "category_ids", p.get("category_ids"),
                "options", opts, "variants", vars, "fully_loaded", true,
                // The size chart as the app's custom data: an html page to open.
                "custom_data", p.has("size_chart") ? o("content_type", "html", "data", new JSONArray().put(o("url", p.get("size_chart")))) : null);
    }

    private JSONObject variant(JSONObject v, JSONObject p) throws Exception {
        JSONArray ov = v.getJSONArray("options"), opts = new JSONArray();
        StringBuilder title = new StringBuilder();
        for (int i = 0; i < ov.length(); i++) {
            title.append(i > 0 ? " / " : "").append(ov.getString(i));
            opts.put(o("id", p.get("id") + "-o" + (i + 1), "name", ov.get(i)));
        }
        if (ov.length() == 0) opts.put(o("id", p.get("id") + "-o1", "name", DEFAULT));
        return o("id", v.get("id"), "product_id", p.get("id"), "sku", (p.getString("id") + "-" + v.getString("id")).toUpperCase(),
                "title", ov.length() == 0 ? DEFAULT : title.toString(), "options", opts, "price", v.optDouble("price"),
                "mrp", v.optDouble("mrp"), "discount_percent", discount(v), "quantity", v.optInt("stock"),
                "available", v.optInt("stock") > 0, "inventory_tracked", true, "shipping_required", true,
                "shipping_charge", config.getJSONObject("shipping").optDouble("charge"));
    }

    /** GET products: category_id, q (search), ids (comma list), filter ("Size:M,L;Colour:Red"), sort, cursor. */
    private JSONObject productList(Req r) throws Exception {
        String cid = r.q("category_id"), q = r.q("q").toLowerCase().trim(), ids = r.q("ids"), sort = r.q("sort");
        if (!cid.isEmpty()) need(categories.get(cid), "Category not found");
        List<JSONObject> found = new ArrayList<>();
        if (!ids.isEmpty()) {
            for (String id : ids.split(",")) if (products.containsKey(id.trim())) found.add(products.get(id.trim()));
        } else {
            found.addAll(products.values());
        }
        found.removeIf(p -> !cid.isEmpty() && !inCategory(p, cid) || !matches(p, q) || !filtered(p, r.q("filter")));
        Comparator<JSONObject> cmp = null;
        String key = "";
        for (String[] x : SORTS) if (x[0].equals(sort) || x[1].equalsIgnoreCase(sort)) key = x[0];
        if (!sort.isEmpty() && key.isEmpty()) throw bad("Unknown sort " + sort);
        if (key.startsWith("price")) cmp = Comparator.comparingDouble(p -> lead(p).optDouble("price"));
        if (key.equals("price_desc")) cmp = cmp.reversed();
        if (key.equals("title")) cmp = Comparator.comparing(p -> p.optString("title").toLowerCase());
        if (key.equals("discount")) cmp = Comparator.comparingInt((JSONObject p) -> discount(lead(p))).reversed();
        if (cmp != null) found.sort(cmp);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : found) out.add(product(p));
        JSONObject res = page("products", out, r.q("cursor"), ids.isEmpty() ? PAGE : Math.max(1, out.size()));
        return out.isEmpty() ? res.put("message", "No products found") : res;
    }

    private boolean matches(JSONObject p, String q) {
        StringBuilder t = new StringBuilder(p.optString("title") + " " + p.optString("vendor") + " " + text(p.optString("description")));
        JSONArray ids = p.optJSONArray("category_ids"), opts = p.optJSONArray("options");
        for (int i = 0; i < ids.length(); i++) if (categories.containsKey(ids.optString(i))) t.append(' ').append(categories.get(ids.optString(i)).optString("title"));
        for (int i = 0; i < opts.length(); i++) t.append(' ').append(opts.optJSONObject(i).optJSONArray("values"));
        String text = t.toString().toLowerCase();
        for (String w : q.split("\\s+")) if (!text.contains(w)) return false;
        return true;
    }

    /** "Size:M,L;Colour:Red": any value within a group, every group. "Brand" is the vendor. */
    private static boolean filtered(JSONObject p, String filter) {
        for (String group : filter.split(";")) {
            int i = group.indexOf(':');
            if (i < 0) continue;
            String name = group.substring(0, i).trim();
            List<String> values = List.of(group.substring(i + 1).split(","));
            boolean ok = name.equalsIgnoreCase("Brand") && values.contains(p.optString("vendor"));
            JSONArray opts = p.optJSONArray("options"), vs = p.optJSONArray("variants");
            for (int k = 0; k < opts.length() && !ok; k++) {
                if (!opts.optJSONObject(k).optString("name").equalsIgnoreCase(name)) continue;
                for (int j = 0; j < vs.length() && !ok; j++) ok = values.contains(vs.optJSONObject(j).optJSONArray("options").optString(k));
            }
            if (!ok) return false;
        }
        return true;
    }

    /** Filter categories (each option name, and Brand) with the values found and their product counts. */
    private JSONArray filters(String cid) throws Exception {
        Map<String, Map<String, Integer>> groups = new LinkedHashMap<>();
        for (JSONObject p : products.values()) {
            if (!cid.isEmpty() && !inCategory(p, cid)) continue;
            for (JSONObject opt : list(p.getJSONArray("options"))) {
                JSONArray vals = opt.getJSONArray("values");
                for (int i = 0; i < vals.length(); i++) groups.computeIfAbsent(opt.getString("name"), k -> new LinkedHashMap<>()).merge(vals.getString(i), 1, Integer::sum);
            }
            groups.computeIfAbsent("Brand", k -> new LinkedHashMap<>()).merge(p.optString("vendor"), 1, Integer::sum);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Map<String, Integer>> g : groups.entrySet()) {
            JSONArray vals = new JSONArray();
            for (Map.Entry<String, Integer> v : g.getValue().entrySet()) vals.put(o("id", v.getKey(), "name", v.getKey(), "count", v.getValue()));
            out.put(o("id", g.getKey(), "name", g.getKey(), "items", vals));
        }
        return out;
    }

    private JSONArray pageList(String listName) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : list(seed.getJSONArray("pages"))) {
            if (!p.optString("list").equals(listName) || listName.isEmpty()) continue;
            String show = p.optString("show", "url"), html = p.optString("body_html");
            out.put(o("title", p.get("title"), show, show.equals("url") ? "/pages/" + p.get("slug") : show.equals("body") ? text(html) : html));
        }
        return out;
    }

    private JSONObject country(String name) throws Exception {
        for (JSONObject c : list(seed.getJSONArray("countries"))) {
            if (c.getString("name").equalsIgnoreCase(name.trim()) || c.getString("code").equalsIgnoreCase(name.trim())) return c;
        }
        return null;
    }

    /** A state by name, within the country if one is given. */
    private JSONObject state(String countryName, String name) throws Exception {
        for (JSONObject c : list(seed.getJSONArray("countries"))) {
            if (!countryName.isEmpty() && c != country(countryName)) continue;
            for (JSONObject s : list(c.getJSONArray("states"))) if (s.getString("name").equalsIgnoreCase(name.trim())) return s;
        }
        return null;
    }

    // ---- users ----

    private JSONObject loginState(Session s) throws Exception {
        JSONObject u = s.user == null ? null : users.get(s.user);
        return o("is_user_loged_in", u != null, "user", u == null ? null : o("email", u.get("email"), "first_name",
                u.optString("first_name"), "last_name", u.optString("last_name"), "mobile", u.optString("mobile"), "guest", u.optBoolean("guest"), "address_count", u.getJSONArray("addresses").length()));
    }

    private JSONObject login(Session s, Req r) throws Exception {
        String email = r.p("email").trim().toLowerCase(), pw = r.p("password");
        if (email.isEmpty() || pw.isEmpty()) throw bad("Please enter your e-mail and password");
        JSONObject u = users.get(email);
        if (u == null || u.optBoolean("guest") || !pw.equals(u.optString("password"))) throw new ApiError(401, "Invalid e-mail or password");
        s.user = email;
        s.address = null;
        return loginState(s).put("message", "Welcome back, " + u.optString("first_name", email));
    }

    private JSONObject user(Session s) throws ApiError {
        JSONObject u = s.user == null ? null : users.get(s.user);
        if (u == null) throw new ApiError(401, "Please log in first");
        return u;
    }

    // ---- cart, coupon, wishlist ----

    private JSONObject cart(Session s) throws Exception {
        JSONArray items = new JSONArray();
        int n = 0;
        for (Map.Entry<String, Integer> e : s.cart.entrySet()) {
            items.put(line(e.getKey(), e.getValue()));
            n += e.getValue();
        }
        return o("items", items, "item_count", n, "subtotal", subtotal(s));
    }

    private JSONObject line(String vid, int qty) throws Exception {
        JSONObject v = variants.get(vid), p = owner.get(vid);
        JSONObject vj = variant(v, p);
        int index = 0;
        while (p.getJSONArray("variants").get(index) != v) index++;
        return o("id", vid, "variant_id", vid, "product_id", p.get("id"), "variant_index", index, "quantity", qty,
                "title", p.get("title"), "variant_title", vj.get("title"), "price", vj.get("price"), "mrp", vj.get("mrp"),
                "line_total", round(v.optDouble("price") * qty), "image", p.getJSONArray("images").optString(0),
                "stock", v.optInt("stock"), "product", product(p));
    }

    private double subtotal(Session s) {
        double t = 0;
        for (Map.Entry<String, Integer> e : s.cart.entrySet()) t += variants.get(e.getKey()).optDouble("price") * e.getValue();
        return round(t);
    }

    /** The variant meant by variant_id, or product_id with variant_index, or a product's only variant. */
    private JSONObject variantFor(Req r) throws Exception {
        String vid = r.p("variant_id"), pid = r.p("product_id");
        if (!vid.isEmpty()) return need(variants.get(vid), "Product not found");
        JSONObject p = need(products.get(pid), "Product not found");
        JSONArray vs = p.getJSONArray("variants");
        if (!r.p("variant_index").isEmpty()) {
            int i = count(r.p("variant_index"), "variant_index");
            if (i < 0 || i >= vs.length()) throw bad("Invalid variant_index");
            return vs.getJSONObject(i);
        }
        if (vs.length() == 1) return vs.getJSONObject(0);
        StringBuilder names = new StringBuilder();
        for (JSONObject opt : list(p.getJSONArray("options"))) names.append(names.length() > 0 ? " and " : "").append(opt.getString("name"));
        throw bad("Please choose " + names);
    }

    private JSONObject addToCart(Session s, Req r) throws Exception {
        JSONObject v = variantFor(r);
        int qty = r.p("quantity").isEmpty() ? 1 : count(r.p("quantity"), "quantity");
        if (qty < 1) throw bad("Invalid quantity");
        String vid = v.getString("id");
        int total = s.cart.getOrDefault(vid, 0) + qty, stock = v.optInt("stock");
        if (stock == 0) throw new ApiError(409, "This item is out of stock");
        if (total > stock) throw new ApiError(409, "Only " + stock + " left in stock");
        s.cart.put(vid, total);
        return o("message", "Added to cart", "cart", cart(s));
    }

    /** PUT cart/{variant_id} (quantity; 0 removes), DELETE cart/{variant_id}, DELETE cart (clear). */
    private JSONObject updateCart(Session s, String vid, int qty) throws Exception {
        if (vid == null) {
            s.cart.clear();
            s.coupon = null;
            return o("message", "Cart cleared", "cart", cart(s));
        }
        if (!s.cart.containsKey(vid)) throw new ApiError(404, "This item is not in your cart");
        int stock = variants.get(vid).optInt("stock");
        if (qty > stock) throw new ApiError(409, "Only " + stock + " left in stock");
        if (qty <= 0) s.cart.remove(vid);
        else s.cart.put(vid, qty);
        return o("message", qty <= 0 ? "Removed from cart" : "Cart updated", "cart", cart(s));
    }

    private JSONObject coupon(String code) throws Exception {
        for (JSONObject c : list(seed.getJSONArray("coupons"))) if (code != null && c.getString("code").equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    /** Status of a coupon against the cart: discount, success/partial/fail texts. */
    private JSONObject couponState(Session s, String code) throws Exception {
        JSONObject c = coupon(code);
        JSONObject r = o("coupon_code", code == null ? "" : code, "discount", 0, "success_status", "", "failure_status", "",
                "remove_coupon_code", false);
        if (c == null) return r.put("status", "status_coupon_fail").put("message", code == null ? "No coupon applied" : "Invalid coupon code");
        double sub = subtotal(s), eligible = 0, min = c.optDouble("min_order", 0);
        String cat = c.optString("category_id");
        for (Map.Entry<String, Integer> e : s.cart.entrySet()) {
            if (cat.isEmpty() || inCategory(owner.get(e.getKey()), cat)) eligible += variants.get(e.getKey()).optDouble("price") * e.getValue();
        }
        String fail = s.cart.isEmpty() ? "Your cart is empty" : sub < min ? "Add items worth " + money(min - sub) + " more to use " + code
                : eligible == 0 ? "No item in your cart is eligible for " + code : null;
        if (fail != null) return r.put("status", "status_coupon_fail").put("failure_status", fail).put("message", fail).put("remove_coupon_code", true);
        double d = round(c.optString("type").equals("percent") ? eligible * c.optDouble("value") / 100 : Math.min(c.optDouble("value"), eligible));
        boolean partial = eligible < sub;
        return r.put("discount", d).put("status", partial ? "partial_success" : "success").put("success_status", "You save " + money(d))
                .put("message", c.optString("title") + (partial ? " (on some items only)" : ""));
    }

    private JSONObject applyCoupon(Session s, String code) throws Exception {
        if (code.trim().isEmpty()) throw bad("Please enter a coupon code");
        JSONObject c = need(coupon(code), "Invalid coupon code");
        JSONObject st = couponState(s, c.getString("code"));
        if (st.getString("status").equals("status_coupon_fail")) throw bad(st.getString("failure_status"));
        s.coupon = c.getString("code");
        return o("message", "Coupon " + s.coupon + " applied", "coupon", st);
    }

    /** Price lines: subtotal, coupon discount, shipping; and the total. */
    private JSONObject prices(Session s) throws Exception {
        double sub = subtotal(s), disc = couponState(s, s.coupon).getDouble("discount");
        JSONObject ship = config.getJSONObject("shipping");
        double shipping = s.cart.isEmpty() || sub - disc >= ship.optDouble("free_above") ? 0 : ship.optDouble("charge");
        JSONArray lines = new JSONArray();
        if (!s.cart.isEmpty()) {
            lines.put(priceLine("Subtotal", sub, true));
            if (disc > 0) lines.put(priceLine("Coupon " + s.coupon, disc, false));
            lines.put(priceLine("Shipping Charges", shipping, true));
        }
        return o("price_lines", lines, "subtotal", sub, "discount", disc, "shipping", shipping, "total", round(sub - disc + shipping));
    }

    private static JSONObject priceLine(String name, double value, boolean addition) throws Exception {
        return o("title", name, "name", name, "amount", value, "value", value, "addition", addition);
    }

    /** Checks the cart against stock, lowering quantities that exceed it; changed lines are returned. */
    private JSONObject validate(Session s) throws Exception {
        if (s.cart.isEmpty()) throw bad("Your cart is empty");
        JSONArray changes = new JSONArray();
        for (String vid : new ArrayList<>(s.cart.keySet())) {
            int q = s.cart.get(vid), stock = variants.get(vid).optInt("stock");
            if (q <= stock) continue;
            String note = owner.get(vid).getString("title") + ": " + (stock == 0 ? "out of stock" : "only " + stock + " left");
            JSONObject l = line(vid, stock).put("requested", q).put("message", note);
            l.getJSONObject("product").put("cart_updates", new JSONArray().put(note));
            changes.put(l);
            if (stock == 0) s.cart.remove(vid);
            else s.cart.put(vid, stock);
        }
        boolean ok = changes.length() == 0;
        return o("cart_valid", String.valueOf(ok), "changes", changes, "cart", cart(s),
                "message", ok ? "Your cart is ready" : "Some items in your cart have changed");
    }

    private JSONArray wishlist(Session s) throws Exception {
        JSONArray a = new JSONArray();
        for (String id : s.wishlist) a.put(product(products.get(id)));
        return a;
    }

    private JSONObject toggleWishlist(Session s, String pid) throws Exception {
        need(products.get(pid), "Product not found");
        boolean added = s.wishlist.add(pid);
        if (!added) s.wishlist.remove(pid);
        return o("in_wishlist", added, "message", added ? "Added to wishlist" : "Removed from wishlist", "wishlist", wishlist(s));
    }

    /** Adds the app's own list (product_ids, array or comma list) to the stored one. */
    private JSONObject syncWishlist(Session s, Req r) throws Exception {
        JSONArray ids = r.body.optJSONArray("product_ids");
        List<String> l = new ArrayList<>(ids == null ? List.of(r.p("product_ids").split(",")) : List.of());
        for (int i = 0; ids != null && i < ids.length(); i++) l.add(ids.getString(i));
        for (String id : l) if (products.containsKey(id.trim())) s.wishlist.add(id.trim());
        return o("message", "Wishlist updated", "wishlist", wishlist(s));
    }

    // ---- addresses, payment, orders ----

    private static int indexOf(JSONArray list, String id) throws Exception {
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).optString("id").equals(id)) return i;
        return -1;
    }

    static String label(String f) {
        return f.equals("address1") ? "Address" : f.equals("address2") ? "Address line 2" : f.equals("pincode") ? "PIN code"
                : f.equals("email") ? "E-mail" : Character.toUpperCase(f.charAt(0)) + f.substring(1);
    }

    /** A checked copy of an address, with "address" as one line; country and state must be known. */
    private JSONObject checkAddress(JSONObject in) throws Exception {
        JSONObject a = new JSONObject();
        for (String f : ADDRESS) a.put(f, in.optString(f).trim());
        if (a.getString("address1").isEmpty()) a.put("address1", in.optString("address").trim());
        for (String f : ADDRESS) {
            if (!f.equals("address2") && a.getString(f).isEmpty()) {
                throw bad(label(f) + " is required");
            }
        }
        if (!a.getString("pincode").matches("[0-9A-Za-z -]{3,10}")) throw bad("Please enter a valid PIN code");
        if (!a.getString("mobile").replaceAll("[ +()-]", "").matches("\\d{7,15}")) throw bad("Please enter a valid mobile number");
        JSONObject c = country(a.getString("country"));
        if (c == null) throw bad("We do not ship to " + a.getString("country"));
        JSONObject st = state(c.getString("name"), a.getString("state"));
        if (st == null) throw bad("Please choose a state of " + c.getString("name"));
        a.put("country", c.get("name")).put("state", st.get("name"));
        return a.put("address", a.getString("address1") + (a.getString("address2").isEmpty() ? "" : ", " + a.getString("address2")));
    }

    static String line(JSONObject a) {
        return a.optString("name") + ", " + a.optString("address") + ", " + a.optString("city") + ", " + a.optString("state") + " "
                + a.optString("pincode") + ", " + a.optString("country");
    }

    /** Adds an address, or replaces the one with the same id (code 25). */
    private JSONObject saveAddress(Session s, JSONObject in) throws Exception {
        JSONArray list = user(s).getJSONArray("addresses");
        JSONObject a = checkAddress(in);
        String id = in.optString("id");
        int at = indexOf(list, id);
        if (!id.isEmpty() && at < 0) throw new ApiError(404, "Address not found");
        if (at >= 0) list.put(at, a.put("id", id));
        else list.put(a.put("id", "a" + nextId++));
        return o("message", at >= 0 ? "Address updated" : "Address saved", "address", a, "addresses", list);
    }

    private JSONObject removeAddress(Session s, String id) throws Exception {
        JSONArray list = user(s).getJSONArray("addresses");
        int at = indexOf(list, id);
        if (at < 0) throw new ApiError(404, "Address not found");
        list.remove(at);
        if (s.address != null && id.equals(s.address.optString("id"))) s.address = null;
        return o("message", "Address removed", "addresses", list);
    }

    /** PUT checkout/address: address_id of a saved address, or a new address (saved first). */
    private JSONObject selectAddress(Session s, Req r) throws Exception {
        JSONArray list = user(s).getJSONArray("addresses");
        String id = r.p("address_id");
        if (id.isEmpty()) {
            JSONObject in = r.body.optJSONObject("address") != null ? r.body.getJSONObject("address") : r.body;
            s.address = indexOf(list, in.optString("id")) >= 0 && in.optString("name").isEmpty()
                    ? list.getJSONObject(indexOf(list, in.optString("id"))) : saveAddress(s, in).getJSONObject("address");
        } else {
            int at = indexOf(list, id);
            if (at < 0) throw new ApiError(404, "Address not found");
            s.address = list.getJSONObject(at);
        }
        return o("message", "Address selected", "address", s.address);
    }

    /** POST payment: option_id (+ sub_option_id); says which view follows: confirm, bank_deposit or web. */
    private JSONObject selectPayment(Session s, Req r) throws Exception {
        JSONObject opt = null, sub = null;
        for (JSONObject x : list(seed.getJSONArray("payment_options"))) if (x.getString("id").equals(r.p("option_id"))) opt = x;
        need(opt, "Unknown payment option");
        for (JSONObject x : list(opt.optJSONArray("sub_options"))) if (x.getString("id").equals(r.p("sub_option_id"))) sub = x;
        if (opt.has("sub_options") && sub == null) throw bad("Please choose a " + opt.getString("title").toLowerCase() + " type");
        if (s.cart.isEmpty()) throw bad("Your cart is empty");
        String type = opt.getString("type");
        s.payment = o("id", opt.get("id"), "title", opt.get("title"), "type", type, "sub_option", sub == null ? null : sub.get("title"));
        JSONObject res = o("message", opt.getString("title") + " selected", "payment", s.payment, "total", prices(s).get("total"),
                "view_type", type.equals("web") || type.equals("bank_deposit") ? type : "confirm");
        if (type.equals("web")) res.put("url", "/checkout?session=" + enc(r.session));
        return type.equals("bank_deposit") ? res.put("details", opt.get("details")) : res;
    }

    /** Places the session's order: needs a user, items in stock, an address and a payment option. */
    private JSONObject place(Session s, String sessionId) throws Exception {
        JSONObject u = user(s);
        if (s.cart.isEmpty()) throw bad("Your cart is empty");
        if (s.address == null) throw bad("Please choose a shipping address");
        if (s.payment == null) throw bad("Please choose a payment option");
        for (Map.Entry<String, Integer> e : s.cart.entrySet()) {
            if (e.getValue() > variants.get(e.getKey()).optInt("stock")) throw new ApiError(409, "Some items in your cart are no longer available");
        }
        JSONObject pr = prices(s);
        JSONArray items = new JSONArray();
        for (Map.Entry<String, Integer> e : s.cart.entrySet()) {
            JSONObject l = line(e.getKey(), e.getValue());
            l.remove("product");
            items.put(l);
            JSONObject v = variants.get(e.getKey());
            v.put("stock", v.optInt("stock") - e.getValue());
        }
        JSONObject order = o("id", String.valueOf(nextOrder++), "email", u.get("email"), "session", sessionId, "status", "Placed",
                "created", now(), "items", items, "price_lines", pr.get("price_lines"), "total", pr.get("total"),
                "coupon", s.coupon, "address", s.address, "payment", s.payment);
        orders.add(order);
        s.cart.clear();
        s.coupon = null;
        s.payment = null;
        return order;
    }

    private JSONObject order(String id) throws ApiError {
        for (JSONObject o : orders) if (o.optString("id").equals(id)) return o;
        throw new ApiError(404, "Order not found");
    }

    /** GET thank-you: order, or url (the thank-you page reached, with order=N). */
    private JSONObject thankYou(Req r) throws Exception {
        String id = r.p("order");
        Matcher m = Pattern.compile("[?&]order=(\\w+)").matcher(r.p("url"));
        if (id.isEmpty() && m.find()) id = m.group(1);
        String last = "";
        for (JSONObject x : orders) if (r.session.equals(x.get("session"))) last = x.getString("id");
        if (id.isEmpty()) id = last;
        JSONObject order = order(id), t = config.getJSONObject("thank_you");
        String msg = t.getString("message").replace("{order}", id);
        JSONObject pay = order.getJSONObject("payment");
        if ("bank_deposit".equals(pay.optString("type"))) {
            msg += " Please deposit " + money(order.getDouble("total")) + " quoting order #" + id + " to:";
            for (JSONObject x : list(seed.getJSONArray("payment_options"))) {
                if (x.getString("id").equals(pay.optString("id"))) for (JSONObject d : list(x.optJSONArray("details"))) msg += " " + d.get("label") + ": " + d.get("value") + ";";
            }
        }
        return o("config", o("title", t.get("title"), "message", msg, "track_order_status", t.get("track_order_status")), "order", order);
    }

    /** GET track-order: the given order, else the latest of the session's user. */
    private JSONObject track(Session s, String id) throws Exception {
        JSONObject order = null;
        if (!id.isEmpty()) order = order(id);
        else for (JSONObject x : orders) if (s.user != null && x.get("email").equals(s.user)) order = x;
        need(order, "No order to track");
        return o("trackable", true, "url", "/orders/" + order.get("id"), "order_status", order.get("status"), "order_id", order.get("id"));
    }

    // ---- web pages ----

    Raw page(Req r, String slug, StoreServer srv) throws Exception {
        for (JSONObject p : list(seed.getJSONArray("pages"))) {
            if (p.getString("slug").equals(slug)) return srv.html(r, p.getString("title"), p.optString("body_html"));
        }
        throw new ApiError(404, "Page not found");
    }

    Raw productPage(Req r, String id, StoreServer srv) throws Exception {
        JSONObject p = product(need(products.get(id), "Product not found"));
        return srv.html(r, p.getString("title"), "<img src=\"" + p.getString("image") + "\" width=\"100%\"><p><b>"
                + esc(money(p.getDouble("price"))) + "</b></p>" + p.getString("description"));
    }

    private String table(JSONArray items, JSONArray lines, double total) throws Exception {
        StringBuilder b = new StringBuilder("<table>");
        for (JSONObject l : list(items)) {
            b.append("<tr><td>").append(esc(l.getString("title") + " (" + l.getString("variant_title") + ") x " + l.getInt("quantity")))
                    .append("</td><td>").append(esc(money(l.getDouble("line_total")))).append("</td></tr>");
        }
        for (JSONObject l : list(lines)) {
            b.append("<tr><td>").append(esc(l.getString("title"))).append("</td><td>").append(l.getBoolean("addition") ? "" : "- ")
                    .append(esc(money(l.getDouble("value")))).append("</td></tr>");
        }
        return b.append("<tr><td><b>Total</b></td><td><b>").append(esc(money(total))).append("</b></td></tr></table>").toString();
    }

    /** GET /checkout: the cart, prices and an address form that places the order. */
    Raw checkoutPage(Req r, StoreServer srv) throws Exception {
        Session s = session(r.session);
        StringBuilder b = new StringBuilder();
        if (!r.q("error").isEmpty()) b.append("<p class=\"e\">").append(esc(r.q("error"))).append("</p>");
        if (s.cart.isEmpty()) return srv.html(r, "Checkout", b + "<p>Your cart is empty.</p>");
        JSONObject pr = prices(s);
        b.append(table(cart(s).getJSONArray("items"), pr.getJSONArray("price_lines"), pr.getDouble("total")));
        b.append("<form method=\"get\" action=\"/checkout/place\"><input type=\"hidden\" name=\"session\" value=\"").append(esc(r.session)).append("\">");
        JSONObject u = s.user == null ? null : users.get(s.user);
        JSONObject a = s.address != null ? s.address : u != null && u.getJSONArray("addresses").length() > 0
                ? u.getJSONArray("addresses").getJSONObject(0) : new JSONObject();
        List<String> fields = new ArrayList<>(List.of(ADDRESS));
        if (u == null) fields.add(0, "email");
        for (String f : fields) {
            b.append("<label>").append(label(f)).append("<input name=\"").append(f).append("\" value=\"").append(esc(a.optString(f))).append("\"></label>");
        }
        return srv.html(r, "Checkout", b.append("<button class=\"b\" type=\"submit\">Place order</button></form>").toString());
    }

    /** GET /checkout/place: places the order from the form, then redirects to the thank-you page. */
    Raw placeFromWeb(Req r) throws Exception {
        Session s = session(r.session);
        String to;
        try {
            if (s.user == null || !users.containsKey(s.user)) {
                String email = r.q("email").trim().toLowerCase();
                if (!email.matches(EMAIL)) throw bad("Please enter a valid e-mail");
                JSONObject u = users.get(email);
                if (u != null && !u.optBoolean("guest")) throw new ApiError(409, "This e-mail has an account; please log in");
                if (u == null) users.put(email, o("email", email, "first_name", r.q("name"), "guest", true, "addresses", new JSONArray()));
                s.user = email;
            }
            s.address = checkAddress(r.query);
            if (s.payment == null) s.payment = o("id", "card", "title", "Card", "type", "web");
            to = "/checkout/thank-you?order=" + place(s, r.session).get("id");
        } catch (ApiError e) {
            to = "/checkout?session=" + enc(r.session) + "&error=" + enc(e.getMessage());
        }
        return new Raw(303, "text/plain", new byte[0], r.base + to);
    }

    /** The thank-you page of an order, or its tracking page. */
    Raw orderPage(Req r, String id, boolean thanks, StoreServer srv) throws Exception {
        JSONObject o = order(id);
        String b = (thanks ? "<p>Your order #" + esc(id) + " has been placed.</p>" : "") + "<p>Status: <b>" + esc(o.getString("status"))
                + "</b> (" + esc(o.getString("created").substring(0, 10)) + ")</p>"
                + table(o.getJSONArray("items"), o.getJSONArray("price_lines"), o.getDouble("total"))
                + "<p>Ship to: " + esc(line(o.getJSONObject("address")))
                + "</p><p>Payment: " + esc(o.getJSONObject("payment").optString("title")) + "</p>"
                + (thanks ? "<p><a href=\"/orders/" + esc(id) + "\">Track your order</a></p>" : "");
        return srv.html(r, thanks ? config.getJSONObject("thank_you").getString("title") : "Order #" + id, b);
    }

    /** GET /account: the user, saved addresses and orders. */
    Raw accountPage(Req r, StoreServer srv) throws Exception {
        Session s = session(r.session);
        JSONObject u = s.user == null ? null : users.get(s.user);
        if (u == null) return srv.html(r, "My account", "<p>You are not logged in.</p>");
        StringBuilder b = new StringBuilder("<p>" + esc(u.optString("first_name") + " " + u.optString("last_name")) + "<br>"
                + esc(u.getString("email")) + "</p><h3>Addresses</h3>");
        for (JSONObject a : list(u.getJSONArray("addresses"))) b.append("<p>").append(esc(line(a))).append("</p>");
        b.append("<h3>Orders</h3>");
        for (JSONObject o : orders) {
            if (o.get("email").equals(u.get("email"))) {
                b.append("<p><a href=\"/orders/").append(esc(o.getString("id"))).append("\">#").append(esc(o.getString("id")))
                        .append("</a> ").append(esc(money(o.getDouble("total")) + " " + o.getString("status"))).append("</p>");
            }
        }
        return srv.html(r, "My account", b.toString());
    }
}
