// Stand-in for the maker library's request handler of the "shopify" platform: for each service message
// it calls the store back end (at the base URL the app details gave, with the device's user tag as
// Session-Id), keeps what comes back in DataManager and UserStore, and replies to msg.replyTo with the
// same what, "REQUEST_STATUS" and the Bundle keys the screens read.
package ecommerce.plobalapps.shopify.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import plobalapps.android.baselib.helper.UserStore;
import plobalapps.android.baselib.models.AddressModel;
import plobalapps.android.baselib.models.BannerItem;
import plobalapps.android.baselib.models.CartItem;
import plobalapps.android.baselib.models.CategoryModel;
import plobalapps.android.baselib.models.FieldModel;
import plobalapps.android.baselib.models.FilterCategory;
import plobalapps.android.baselib.models.OrderDetailItem;
import plobalapps.android.baselib.models.PaymentOptionModel;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.models.ServerResponse;
import plobalapps.android.baselib.models.WishlistItem;
import plobalapps.android.baselib.network.NetworkManager;
import plobalapps.android.baselib.utils.DataManager;

public class RequestHandler {
    /** One worker, so requests reach the back end in the order they were sent. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "store-requests");
        t.setDaemon(true);
        return t;
    });
    /** Pages of top-level categories loaded so far (the back end's cursor). */
    private static String categoryCursor = "0";

    private final Context context;
    private final DataManager data;
    /** Store changes, run on the main thread just before the reply. */
    private final List<Runnable> updates = new ArrayList<>();
    /** Further replies after the first (coupon details). */
    private final List<Bundle> more = new ArrayList<>();
    /** Key that also carries a failure message, where a screen reads it there. */
    private String failKey;

    /** A refusal of the back end, with its message. */
    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    public RequestHandler(Context context) {
        this.context = context;
        data = DataManager.getInstance(context);
    }

    /** Takes the message and answers later on the main thread; false when there is no one to answer. */
    public Boolean sendRequest(Message msg) {
        final Messenger to = msg.replyTo;
        final int what = msg.what;
        final Bundle in = msg.peekData() == null ? new Bundle() : new Bundle(msg.peekData());
        if (to == null) {
            return false;
        }
        in.setClassLoader(getClass().getClassLoader());
        WORKER.execute(() -> run(what, in, to));
        return true;
    }

    private void run(final int what, Bundle in, final Messenger to) {
        final Bundle out = new Bundle();
        for (String k : new String[]{"TAG", "ID"}) {
            Object v = in.get(k);
            if (v instanceof String) out.putString(k, (String) v);
            if (v instanceof Integer) out.putInt(k, (Integer) v);
        }
        boolean ok;
        try {
            ok = handle(what, in, out);
        } catch (Exception e) {
            ok = false;
            String message = e instanceof Failure ? e.getMessage() : "Could not reach the store. Please try again.";
            if (!(e instanceof Failure || e instanceof IOException)) e.printStackTrace();
            out.putString("message", message);
            if (failKey != null) out.putString(failKey, message);
        }
        out.putBoolean("REQUEST_STATUS", ok);
        // A change of the order (send_order_details, or a coupon) also brings its order details (27).
        final Bundle prices = new Bundle();
        if (ok && (in.getBoolean("send_order_details") || what == 35)) {
            try {
                prices.putBoolean("REQUEST_STATUS", handle(27, in, prices));
                prices.putString("TAG", "list");
            } catch (Exception e) {
                prices.clear();
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Runnable r : updates) r.run();
            reply(to, what, out);
            for (Bundle b : more) reply(to, what, b);
            if (!prices.isEmpty()) reply(to, 27, prices);
        });
    }

    private static void reply(Messenger to, int what, Bundle b) {
        Message m = Message.obtain(null, what);
        m.setData(b);
        try {
            to.send(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- back end calls ----

    private JSONObject call(String method, String path, JSONObject body) throws Exception {
        UserStore user = UserStore.getInstance(context);
        if (user.getClientUrl().length() == 0) throw new Failure("The store address is not known yet");
        ContentValues headers = new ContentValues();
        if (user.getUserTag().length() > 0) headers.put("Session-Id", user.getUserTag());
        ServerResponse r = NetworkManager.getInstance(context).request(user.getClientUrl() + path, "application/json",
                method, "", body == null ? null : body.toString(), headers);
        JSONObject j = new JSONObject(r.getBody());
        if (r.getStatusCode() != 200 || j.optInt("error") != 0) throw new Failure(j.optString("message", "Request failed"));
        return j;
    }

    private JSONObject get(String path) throws Exception {
        return call("GET", path, null);
    }

    private static JSONObject body(Object... kv) throws Exception {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    private static String enc(String s) throws Exception {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    }

    private static <T> ArrayList<T> models(JSONArray a, Class<T> type) throws Exception {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(type.getConstructor(JSONObject.class).newInstance(a.getJSONObject(i)));
        return list;
    }

    private static ArrayList<String> strings(JSONArray a, String key) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(key == null ? a.optString(i) : a.optJSONObject(i).optString(key));
        return list;
    }

    /** Replaces the content of a stored list in place (screens keep references to it). */
    private <T> void keep(final List<T> target, final List<T> items, final boolean append) {
        updates.add(() -> {
            if (!append) target.clear();
            target.addAll(items);
        });
    }

    private ArrayList<CartItem> keepCart(JSONObject j) throws Exception {
        ArrayList<CartItem> cart = models(j.getJSONObject("cart").getJSONArray("items"), CartItem.class);
        keep(data.getCartItems(), cart, false);
        return new ArrayList<>(cart);
    }

    private ArrayList<WishlistItem> keepWishlist(JSONObject j) throws Exception {
        ArrayList<WishlistItem> list = new ArrayList<>();
        JSONArray a = j.getJSONArray("wishlist");
        for (int i = 0; i < a.length(); i++) list.add(new WishlistItem(body("product", a.getJSONObject(i))));
        keep(data.getWishlist(), list, false);
        return list;
    }

    private void loggedIn(JSONObject j, Bundle out) {
        boolean in = j.optBoolean("is_user_loged_in");
        JSONObject user = j.optJSONObject("user");
        UserStore.getInstance(context).setLoggedIn(in);
        out.putBoolean("is_user_loged_in", in);
        out.putBoolean("is_address_registered", user != null && user.optInt("address_count") > 0);
        if (user != null) out.putString("user", user.toString());
        if (j.has("message")) out.putString("message", j.optString("message"));
    }

    /** First page (or, with more, the next page) of categories into DataManager. */
    private void loadCategories(boolean next, Bundle out) throws Exception {
        JSONObject j = get("store/categories?cursor=" + (next ? categoryCursor : "0"));
        ArrayList<CategoryModel> list = models(j.getJSONArray("categories"), CategoryModel.class);
        final boolean done = !j.getBoolean("has_more");
        categoryCursor = j.getString("next_cursor");
        // A first page that differs from the categories already kept is the back end's category
        // update: the screens listening for category_broadcast redraw their lists.
        final boolean changed = !next && !data.getCategories().isEmpty() && !json(data.getCategories()).equals(json(list));
        keep(data.getCategories(), list, next);
        if (changed) {
            updates.add(() -> context.sendBroadcast(new Intent("category_broadcast")
                    .putExtra("type", "category").putExtra("size", list.size())));
        }
        updates.add(() -> {
            data.setPagingEnabled(true);
            data.setLoadMoreEnabled(true);
            data.setLoadMoreComplete(done);
            data.setCachedLoadMoreComplete(done);
            data.setAllDataLoaded(done);
            data.setAllEntriesLoaded(done);
        });
        out.putInt("collection_size", list.size() + (next ? data.getCategories().size() : 0));
    }

    private static String json(List<CategoryModel> list) {
        StringBuilder s = new StringBuilder();
        for (CategoryModel c : list) s.append(c.toJson()).append(',');
        return s.toString();
    }

    /** A page of products: the reply's TAG is the cursor for the next page. */
    private JSONObject products(String query, Bundle out) throws Exception {
        JSONObject j = get("store/products?" + query);
        out.putSerializable("product_list", models(j.getJSONArray("products"), Product.class));
        out.putString("TAG", j.getString("next_cursor"));
        return j;
    }

    private static String cursor(Bundle in) {
        String c = in.getString("TAG");
        return c == null || c.length() == 0 ? "0" : c;
    }

    // ---- messages ----

    @SuppressWarnings("unchecked")
    private boolean handle(int what, Bundle in, Bundle out) throws Exception {
        String tag = in.get("TAG") instanceof String ? in.getString("TAG") : "";
        // Login, registration and guest forms (their screens route the reply by TAG).
        if (tag.equals("init")) {
            out.putString("fields", get("forms/" + enc(in.getString("form", "register"))).getJSONArray("fields").toString());
            return true;
        }
        if (tag.equals("register") || tag.equals("guest") || tag.equals("profile") || tag.equals("login")) {
            failKey = "message";
            loggedIn(tag.equals("login") ? call("POST", "store/login", body("email", in.getString("email"), "password", in.getString("password")))
                    : call("POST", "forms/" + tag, new JSONObject(in.getString("fields", "{}"))), out);
            return true;
        }
        JSONObject j;
        switch (what) {
            case 2: // banner pager: the back end's banners, kept as DataManager's collections
                keep(data.getCollections(), models(get("store/banners").getJSONArray("banners"), BannerItem.class), false);
                return true;
            case 3: // collection column: the back end's collections, kept as DataManager's banners
                keep(data.getBanners(), models(get("store/collections").getJSONArray("collections"), BannerItem.class), false);
                return true;
            case 4:
                loadCategories(false, out);
                JSONArray banners = get("store/banners").getJSONArray("banners");
                if (banners.length() > 0) out.putSerializable("get_banners", new BannerItem(banners.getJSONObject(0)));
                return true;
            case 14:
            case 19:
                loadCategories(false, out);
                return true;
            case 39:
            case 40:
                loadCategories(true, out);
                return true;
            case 5:
                StringBuilder filter = new StringBuilder();
                ArrayList<FilterCategory> filters = (ArrayList<FilterCategory>) in.getSerializable("filter");
                for (int i = 0; filters != null && i < filters.size(); i++) {
                    StringBuilder values = new StringBuilder();
                    for (FieldModel f : filters.get(i).getItems()) if (f.isSelected()) values.append(values.length() > 0 ? "," : "").append(f.getName());
                    if (values.length() > 0) filter.append(filter.length() > 0 ? ";" : "").append(filters.get(i).getName()).append(':').append(values);
                }
                if (filters != null) out.putBoolean("filter", filter.length() > 0);
                products("category_id=" + enc(in.getString("ID")) + "&cursor=" + enc(cursor(in)) + "&filter=" + enc(filter.toString()), out);
                return true;
            case 6:
                failKey = "TAG";
                j = get("store/products/" + enc(((Product) in.getSerializable("list")).getId()));
                out.putSerializable("list", new Product(j.getJSONObject("product")));
                return true;
            case 7:
                out.putString("keywords", in.getString("keywords"));
                products("q=" + enc(in.getString("keywords")) + "&cursor=" + enc(cursor(in)), out);
                return true;
            case 18:
                out.putBoolean("products_end", !products("cursor=" + enc(cursor(in)), out).getBoolean("has_more"));
                return true;
            case 8:
                if (tag.equals("config")) {
                    out.putString("config", get("store/config/login").getJSONObject("config").toString());
                } else {
                    loggedIn(get("store/session"), out);
                }
                return true;
            case 9:
                return cart(tag, in, out);
            case 10:
                if (tag.equals("list")) {
                    JSONArray ids = new JSONArray();
                    for (WishlistItem w : (ArrayList<WishlistItem>) in.getSerializable("wish_list")) if (w.getProduct() != null) ids.put(w.getProduct().getId());
                    j = call("POST", "store/wishlist/sync", body("product_ids", ids));
                    out.putBoolean("wishlistUpdated", true);
                } else {
                    j = call("POST", "store/wishlist", body("product_id", ((Product) in.getSerializable("wish_list")).getId()));
                    out.putBoolean("in_wishlist", j.getBoolean("in_wishlist"));
                    out.putString("message", j.getString("message"));
                }
                out.putSerializable("list", keepWishlist(j));
                return true;
            case 11:
            case 38:
                out.putString("TAG", get("store/pages?list=" + (what == 11 ? "info" : "more")).getJSONArray("pages").toString());
                return true;
            case 12:
                out.putSerializable("avail_soting_type_list", strings(get("store/sort-types").getJSONArray("sort_types"), "title"));
                return true;
            case 13: // sorts the screen's own list in place by the back end's order
                final ArrayList<Product> list = (ArrayList<Product>) in.getSerializable("product_list");
                StringBuilder ids = new StringBuilder();
                for (Product p : list) ids.append(ids.length() > 0 ? "," : "").append(p.getId());
                final ArrayList<String> order = strings(get("store/products?ids=" + enc(ids.toString()) + "&sort="
                        + enc(in.getString("ID"))).getJSONArray("products"), "id");
                updates.add(() -> list.sort((a, b) -> order.indexOf(a.getId()) - order.indexOf(b.getId())));
                out.putSerializable("product_list", list);
                out.putSerializable("avail_soting_type_list", strings(get("store/sort-types").getJSONArray("sort_types"), "title"));
                return true;
            case 15:
                j = get("store/account");
                out.putBoolean("is_myaccount_avail", j.getBoolean("is_myaccount_avail"));
                out.putString("TAG", j.getString("url"));
                return true;
            case 16:
                j = get("store/checkout");
                String id = in.getString("ID", "");
                if (id.equals("get_url")) out.putString("TAG", j.getString("url"));
                if (id.equals("call_back")) out.putSerializable("call_back", strings(j.getJSONArray("call_back"), null));
                if (id.equals("config")) out.putString("config", j.getJSONObject("config").toString());
                return true;
            case 17:
                if (tag.equals("cart")) { // how to place the order: web checkout (TAG true) or the app's screens
                    out.putBoolean("TAG", get("store/config/checkout").getJSONObject("config").optBoolean("web_checkout"));
                    loggedIn(get("store/session"), out);
                } else { // tracking page of the latest order
                    j = get("store/track-order");
                    out.putBoolean("TAG", j.getBoolean("trackable"));
                    out.putString("get_url", j.getString("url"));
                }
                return true;
            case 21:
                out.putString("TAG", get("store/contact").getJSONObject("contact").toString());
                return true;
            case 22:
                return addresses(tag, in, out);
            case 23:
                loggedIn(call("POST", "store/logout", null), out);
                return true;
            case 25:
                failKey = "add";
                j = call("POST", "store/addresses", ((AddressModel) in.getSerializable("add")).toJson());
                out.putString("add", j.getString("message"));
                out.putSerializable("list", models(j.getJSONArray("addresses"), AddressModel.class));
                return true;
            case 26:
                return payment(tag, in, out);
            case 27:
                j = get("store/cart/prices");
                out.putSerializable("list", models(j.getJSONArray("price_lines"), OrderDetailItem.class));
                out.putDouble("total", j.getDouble("total"));
                return true;
            case 28:
                String url = in.getString("ID", "");
                out.putString("config", get("store/thank-you" + (url.length() > 0 ? "?url=" + enc(url) : "")).getJSONObject("config").toString());
                return true;
            case 29:
            case 32:
                out.putString("config", get("store/config/" + (what == 29 ? "home" : "product_details")).getJSONObject("config").toString());
                return true;
            case 30:
                out.putSerializable("list", keepCart(get("store/cart")));
                return true;
            case 31:
                out.putString("TAG", "validate");
                j = call("POST", "store/cart/validate", null);
                out.putString("cartValid", j.getString("cart_valid"));
                out.putSerializable("list", models(j.getJSONArray("changes"), CartItem.class));
                keepCart(j);
                return true;
            case 33:
                out.putString("TAG", "list");
                out.putSerializable("list", models(get("store/filters?category_id=" + enc(in.getString("ID"))).getJSONArray("filters"), FilterCategory.class));
                return true;
            case 34:
                JSONObject config = get("store/config/" + enc(tag)).getJSONObject("config");
                for (Iterator<String> it = config.keys(); it.hasNext(); ) {
                    String k = it.next();
                    if (config.get(k) instanceof Boolean) out.putBoolean(k, config.getBoolean(k));
                }
                return true;
            case 35:
                return coupon(tag, in, out);
            default:
                out.putString("message", "Unsupported request " + what);
                return false;
        }
    }

    /** 9: add, update (quantity in ID), delete, clear_list, list; the stored cart follows the reply. */
    private boolean cart(String tag, Bundle in, Bundle out) throws Exception {
        CartItem item = (CartItem) in.getSerializable("cart_item");
        String line = item == null ? "" : "store/cart/" + enc(item.getVariantId());
        JSONObject j;
        failKey = tag.equals("add") || tag.equals("update") || tag.equals("delete") ? tag : null;
        if (tag.equals("add")) {
            j = call("POST", "store/cart", body("variant_id", item.getVariantId(), "product_id", item.getProductId(),
                    "variant_index", item.getVariantIndex(), "quantity", Math.max(1, item.getQuantity())));
        } else if (tag.equals("update")) {
            j = call("PUT", line, body("quantity", in.getInt("ID")));
        } else if (tag.equals("delete")) {
            j = call("DELETE", line, null);
        } else {
            j = tag.equals("clear_list") ? call("DELETE", "store/cart", null) : get("store/cart");
        }
        if (failKey != null) out.putString(tag, j.getString("message"));
        out.putSerializable("list", keepCart(j));
        return true;
    }

    /** 22: config, list, add (the order's address, checked and saved), countries, states, cities. */
    private boolean addresses(String tag, Bundle in, Bundle out) throws Exception {
        String choice = in.getString("message", "");
        switch (tag) {
            case "config":
                out.putString("config", get("store/config/addresses").getJSONObject("config").toString());
                return true;
            case "list":
                out.putSerializable("list", models(get("store/addresses").getJSONArray("addresses"), AddressModel.class));
                return true;
            case "add":
                failKey = "add";
                JSONObject j = call("PUT", "store/checkout/address", ((AddressModel) in.getSerializable("add")).toJson());
                out.putString("add", j.getString("message"));
                final AddressModel chosen = new AddressModel(j.getJSONObject("address"));
                out.putSerializable("address", chosen);
                updates.add(() -> DataManager.setSelectedAddress(chosen));
                return true;
            case "countries":
                out.putSerializable(tag, strings(get("store/countries").getJSONArray("countries"), "name"));
                return true;
            case "states":
            case "cities":
                String q = tag.equals("states") ? "country=" : "state=";
                out.putSerializable(tag, strings(get("store/" + tag + "?" + q + enc(choice)).getJSONArray(tag), null));
                return true;
            default:
                return false;
        }
    }

    /** 26: list, or get_view_type for a chosen option (web checkout URL, or the order placed now). */
    private boolean payment(String tag, Bundle in, Bundle out) throws Exception {
        if (!tag.equals("get_view_type")) {
            out.putSerializable("list", models(get("store/payment-options").getJSONArray("payment_options"), PaymentOptionModel.class));
            return true;
        }
        failKey = "message";
        PaymentOptionModel option = (PaymentOptionModel) in.getSerializable("get_view_type");
        PaymentOptionModel sub = (PaymentOptionModel) in.getSerializable("sub_option");
        if (sub == null && option.getSubOptions().size() == 1) sub = option.getSubOptions().get(0);
        JSONObject j = call("POST", "store/payment", body("option_id", option.getId(), "sub_option_id", sub == null ? "" : sub.getId()));
        String view = j.getString("view_type");
        out.putString("view_type", view);
        out.putFloat("payment_amount", (float) j.getDouble("total"));
        if (view.equals("web")) {
            out.putString("url", j.getString("url"));
            return true;
        }
        JSONObject order = call("POST", "store/orders", null);
        String orderId = order.getJSONObject("order").getString("id");
        out.putString("orderId", orderId);
        out.putString("url", order.getString("thank_you_url"));
        if (view.equals("bank_deposit")) {
            JSONObject rows = new JSONObject();
            JSONArray details = j.getJSONArray("details");
            for (int i = 0; i < details.length(); i++) rows.put(details.getJSONObject(i).getString("label"), details.getJSONObject(i).getString("value"));
            out.putString("bank_deposit_detail", rows.put("Order number", orderId).put("Amount", j.get("total")).toString());
        }
        return true;
    }

    /** 35: tag_apply (reply TAG coupon, then a tag_details reply), tag_details, delete. */
    private boolean coupon(String tag, Bundle in, Bundle out) throws Exception {
        Bundle details = out;
        if (tag.equals("tag_apply")) {
            out.putString("TAG", "coupon");
            failKey = "message";
            out.putString("message", call("POST", "store/coupon", body("code", in.getString("coupon", ""))).getString("message"));
            details = new Bundle();
            details.putBoolean("REQUEST_STATUS", true);
            more.add(details);
        } else if (tag.equals("delete")) { // a removal is answered like an apply (TAG coupon)
            out.putString("TAG", "coupon");
            call("DELETE", "store/coupon", null);
            return true;
        }
        JSONObject c = get("store/coupon").getJSONObject("coupon");
        details.putString("TAG", "tag_details");
        details.putString("status", c.getString("status"));
        details.putString("couponCode", c.getString("coupon_code"));
        details.putString("success_status", c.getString("success_status"));
        details.putString("failure_status", c.getString("failure_status"));
        details.putString("message", c.getString("message"));
        details.putBoolean("remove_coupon_code", c.getBoolean("remove_coupon_code"));
        return true;
    }
}
