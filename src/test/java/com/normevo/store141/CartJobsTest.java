/*
 * Drives the cart screen end to end against the local back end that AppHarness.server starts
 * before each test. Most tests seed the cart by posting to the back end's store paths under the
 * app's own session id, so the app finds those lines when its cart screen loads. They then tap and
 * type through AppHarness and check both the screen's texts and the cart the back end reports.
 * Waits go through until and untilText, which poll, because the main looper runs paused.
 */
package com.normevo.store141;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.normevo.store141.activities.LoginActivity;
import com.normevo.store141.activities.MainActivityContainer;
import com.normevo.store141.activities.MyAddressesActivity;
import com.normevo.store141.activities.OrderConfirmationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import plobalapps.android.baselib.helper.UserStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cart jobs K1-K9: lines and prices, quantity, removal, coupon, favourites link, place order, validation. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CartJobsTest {
    AppHarness app;
    /**
     * The app's user tag, sent as Session-Id so the HTTP calls below act on the same cart and
     * login as the app.
     */
    String session;

    @Before
    public void setUp() {
        AppHarness.server();
    }

    /** Trousers (1499) and a scarf (699) in the back end's cart, Jane logged in if asked; opens the cart (C2). */
    void cart(boolean login) throws Exception {
        app = new AppHarness().launch();
        assertTrue(app.until(() -> app.activity() instanceof MainMenuTypeThree));
        session = UserStore.getInstance(app.activity()).getUserTag();
        if (login) {
            // Login happens on the back end only, under the shared session; the coupon and order
            // tests need it, while the logged-out test expects the login screen instead.
            call("POST", "login", "{\"email\":\"jane@example.com\",\"password\":\"secret1\"}");
        }
        call("POST", "cart", "{\"variant_id\":\"v21\"}");
        call("POST", "cart", "{\"variant_id\":\"v41\"}");
        // Opens the cart the way a feature tile does, container 2 being the cart; the total
        // 2198.00 is 1499 plus 699, so seeing it shows both seeded lines arrived.
        app.start(MainActivityContainer.class, new Intent(app.activity(), MainActivityContainer.class)
                .putExtra("feature_details", "{\"feature_name\":\"Cart\",\"container_id\":\"2\"}"), -1);
        see("Total: ₹2198.00");
    }

    JSONObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHarness.PORT + "/api/store/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Session-Id", session);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // getInputStream sends the request and throws on an error status, so a failing seed call
        // fails the test here; the body must be one JSON object.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    void see(String text) {
        boolean seen = app.untilText(text);
        assertTrue(text + " not in " + app.texts(), seen);
    }

    /** The changes dialog (under the progress dialog of the returning cart's fetch); its texts go to texts. */
    Dialog changesDialog(List<String> texts) {
        // Scans every dialog shown so far and takes the first still showing that holds the changes
        // list, which skips the progress dialog and dismissed ones. Texts are appended and never
        // cleared, so repeated polling adds duplicates; callers only test whether a text is
        // contained.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.updatecart_listview) != null) {
                AppHarness.collect(d.getWindow().getDecorView(), texts);
                return d;
            }
        }
        return null;
    }

    @Test
    public void k1_cartListsLinesWithBackEndTotal() throws Exception {
        cart(false);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(
                "Chino Trousers", "Silk Scarf", "₹1499.00", "Items (2)", "Subtotal", "FREE")));
    }

    @Test
    public void k2_quantityChangeReachesLineAndTotal() throws Exception {
        cart(false);
        app.tap("@id/cart_item_plus");
        // One more trouser: 2 × 1499 = 2998 on the line, plus 699 for the scarf gives 3697.
        see("Total: ₹3697.00");
        assertTrue(app.texts().contains("₹2998.00"));
        assertEquals(2, call("GET", "cart", null).getJSONObject("cart").getJSONArray("items").getJSONObject(0).getInt("quantity"));
    }

    @Test
    public void k2_quantityAboveStockRefused() throws Exception {
        cart(false);
        // Stock is cut after the cart has loaded, so the plus tap is refused and the total must
        // stay 2198.
        AppHarness.server.getStore().setStock("v21", 1);
        app.tap("@id/cart_item_plus");
        // String.valueOf turns a missing toast into "null" instead of throwing while polling.
        assertTrue(app.until(() -> "Only 1 left in stock".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(app.texts().contains("Total: ₹2198.00"));
    }

    @Test
    public void k3_removeAfterConfirming() throws Exception {
        cart(false);
        // Removal waits for the Yes of a confirmation; the new total 749.00 is above the scarf's
        // 699, so it checks the back end's figure rather than a sum of the lines.
        app.tap("@id/cart_item_remove").tap("Yes");
        see("Total: ₹749.00");
        assertTrue(!app.texts().contains("Chino Trousers"));
        JSONArray lines = call("GET", "cart", null).getJSONObject("cart").getJSONArray("items");
        assertEquals(1, lines.length());
        assertEquals("v41", lines.getJSONObject(0).getString("variant_id"));
    }

    @Test
    public void k4k5_couponLowersTotalUntickRemovesIt() throws Exception {
        cart(true);
        app.type("@id/shopping_apply_coupon_et", "save10").tap("APPLY");
        // SAVE10 takes 10% off: 2198 × 0.9 = 1978.20, and the code typed in lower case shows in
        // capitals.
        see("Total: ₹1978.20");
        assertTrue(app.texts().contains("SAVE10"));
        app.tap("@id/shopping_cart_applied_coupon_code_chkbox");
        see("Total: ₹2198.00");
        assertEquals(View.VISIBLE, app.find("@id/shopping_cart_enter_coupon_view").getVisibility());
        assertEquals(View.GONE, app.find("@id/shopping_cart_applied_coupon_view").getVisibility());
    }

    @Test
    public void k4_unknownCouponRefusedWithBackEndMessage() throws Exception {
        cart(true);
        app.type("@id/shopping_apply_coupon_et", "NOSUCH").tap("APPLY");
        assertTrue(app.until(() -> "Invalid coupon code".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(app.texts().contains("Total: ₹2198.00"));
    }

    @Test
    public void k4k7_loggedOutCouponAndPlaceOrderOpenLogin() throws Exception {
        cart(false);
        app.type("@id/shopping_apply_coupon_et", "SAVE10").tap("APPLY");
        assertTrue(app.until(() -> app.activity() instanceof LoginActivity));
        app.back().tap("Place order");
        assertTrue(app.until(() -> app.activity() instanceof LoginActivity));
    }

    @Test
    public void k6_favouritesLinkOpensProfileTab() throws Exception {
        app = new AppHarness().launch();
        assertTrue(app.until(() -> app.activity() instanceof MainMenuTypeThree));
        // No cart is seeded here, so the cart tab shows the favourites link; its tap switches the
        // main pager to page 3.
        app.tap("Cart").tap("Add items from your favourites");
        assertEquals(3, ((ViewPager) app.activity().findViewById(R.id.main_menu_pager)).getCurrentItem());
    }

    @Test
    public void k7k9k8_changedCartPromptedThenValidatedToConfirmation() throws Exception {
        cart(true);
        app.tap("Place order");
        assertTrue(app.until(() -> app.activity() instanceof MyAddressesActivity));
        // The scarf's stock drops to zero once the address screen is open, so the check made on
        // choosing an address finds the cart changed.
        AppHarness.server.getStore().setStock("v41", 0);
        see("Jane Doe");
        app.tap("Jane Doe").tap("Deliver to this address");
        List<String> texts = new ArrayList<>();
        assertTrue(app.until(() -> changesDialog(texts) != null && texts.contains("Silk Scarf: out of stock")));
        // Accepting the changes dialog drops the scarf, leaving the trousers' 1499 as total; the
        // dialog must then be gone and the order can go on to confirmation.
        changesDialog(texts).findViewById(R.id.header_msg_Button).performClick();
        see("Total: ₹1499.00");
        assertTrue(changesDialog(texts) == null);
        app.tap("Place order");
        assertTrue(app.until(() -> app.activity() instanceof OrderConfirmationActivity));
    }
}
