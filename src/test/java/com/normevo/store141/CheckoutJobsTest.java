/*
 * Walks checkout from the address list to the thank-you screen against the local back end.
 * openAddresses logs Jane in and puts two trousers in her cart through HTTP calls sharing the
 * app's session id, then starts the address list directly. Tests pick or edit an address, pass
 * order confirmation and a payment option, and check both the screens and the orders and cart the
 * back end holds.
 */
package com.normevo.store141;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.normevo.store141.activities.BankDepositActivity;
import com.normevo.store141.activities.EditAddressActivity;
import com.normevo.store141.activities.MainActivityContainer;
import com.normevo.store141.activities.MyAddressesActivity;
import com.normevo.store141.activities.OrderConfirmationActivity;
import com.normevo.store141.activities.ThankYouActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import plobalapps.android.baselib.helper.UserStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs Y1-Y9: address choice, order confirmation, payment options, bank deposit, web checkout, thank-you. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckoutJobsTest {
    AppHarness app;
    String session;

    @Before
    public void setUp() {
        AppHarness.server();
    }

    /** Launches the app, logs Jane in with two trousers in her cart (back end), and opens the addresses as the cart does. */
    void openAddresses() throws Exception {
        app = new AppHarness().launch();
        assertTrue(app.until(() -> app.activity() instanceof MainMenuTypeThree));
        // This session id rides every HTTP call as Session-Id, so the login and cart made here are
        // the ones the app sees.
        session = UserStore.getInstance(app.activity()).getUserTag();
        call("POST", "/api/store/login", "{\"email\":\"jane@example.com\",\"password\":\"secret1\"}");
        // Two of v21 at 1499 each make the 2998 checked among the price lines in y1.
        call("POST", "/api/store/cart", "{\"variant_id\":\"v21\",\"quantity\":2}");
        app.start(MyAddressesActivity.class, new Intent(app.activity(), MyAddressesActivity.class), 300);
        assertTrue(app.untilText("Jane Doe"));
    }

    HttpURLConnection call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHarness.PORT + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Session-Id", session);
        // Redirects are not followed so a caller can read a redirect's Location header, as the web
        // checkout test does.
        c.setInstanceFollowRedirects(false);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // Asking for the status code sends the request even when the caller never reads the body,
        // as for the login and cart posts.
        c.getResponseCode();
        return c;
    }

    JSONObject get(String path) throws Exception {
        return new JSONObject(new String(call("GET", "/api/store/" + path, null).getInputStream().readAllBytes(), "UTF-8"));
    }

    /** Picks a spinner row as a finger does: opens its dialog and taps the row. */
    void choose(String spinnerId, String row) {
        // Waits until the spinner holds more than one row, so its choices have loaded, before
        // opening it.
        assertTrue(app.until(() -> ((Spinner) app.find(spinnerId)).getCount() > 1));
        app.tap(app.find(spinnerId));
        // The short idle lets the dropdown show before its row is tapped.
        app.idle(300).tap(row);
    }

    void confirm(String name) {
        app.tap(name).tap("Deliver to this address");
        assertTrue(app.until(() -> app.activity() instanceof OrderConfirmationActivity));
        assertTrue(app.untilText("Subtotal"));
        // Card appearing marks the payment options as loaded.
        app.tap("Continue to payment");
        assertTrue(app.untilText("Card"));
    }

    @Test
    public void y1y2y5_chosenAddressConfirmedWithPriceLines() throws Exception {
        openAddresses();
        app.tap("Deliver to this address");
        // Tapping before any address is chosen gives this toast even though Jane's address is
        // listed.
        assertEquals("Please add address for delivery.", ShadowToast.getTextOfLatestToast());
        app.tap("Jane Doe").tap("Deliver to this address");
        assertTrue(app.until(() -> app.activity() instanceof OrderConfirmationActivity));
        assertTrue(app.untilText("Subtotal"));
        // The confirmation shows the chosen street line and 2 × 1499 = 2998 among the price lines.
        assertTrue(app.texts().toString(), app.texts().contains("12 MG Road, Flat 4") && app.texts().toString().contains("2998"));
    }

    @Test
    public void y3_editAddressSaved() throws Exception {
        openAddresses();
        app.tap("Edit");
        assertTrue(app.until(() -> app.activity() instanceof EditAddressActivity));
        // Waits for the city spinner to be set from the saved address, so the form is filled
        // before Verify runs.
        assertTrue(app.until(() -> ((Spinner) app.find("@id/editaddress_city")).getSelectedItemPosition() > 0));
        // Save is pressed after Verify; the back end's first address must then hold the new name
        // with the city kept.
        app.type("@id/editaddress_name", "Jane Smith").tap("Verify").tap("Save address");
        assertTrue(app.untilText("Jane Smith"));
        JSONObject saved = get("addresses").getJSONArray("addresses").getJSONObject(0);
        assertEquals("Jane Smith Bengaluru", saved.getString("name") + " " + saved.getString("city"));
    }

    @Test
    public void y4_newAddressNeedsEveryFieldThenIsChosen() throws Exception {
        openAddresses();
        app.tap("+ Add a new address");
        app.type("Full name", "Raj Rao").type("PIN code", "411004").type("Mobile number", "9123456780");
        choose("@id/editaddress_country", "India");
        choose("@id/editaddress_state", "Maharashtra");
        choose("@id/editaddress_city", "Pune");
        app.tap("Verify");
        // Street address was left empty, so Verify refuses with a toast and Save stays disabled.
        assertEquals("Address is required", ShadowToast.getTextOfLatestToast());
        assertFalse(app.find("@id/editaddressactivity_submit_button").isEnabled());
        app.type("Street address", "7 FC Road").tap("Verify").tap("Save address");
        ListView list = (ListView) app.find("@id/myaddresses_listview");
        // The new address joins the back end's list after Jane's, so the list counts two and index
        // 1 is Pune.
        assertTrue(app.until(() -> list.getCount() == 2));
        assertEquals("Pune", get("addresses").getJSONArray("addresses").getJSONObject(1).getString("city"));
        list.setSelection(1); // scrolls to the new row
        assertTrue(app.untilText("Raj Rao"));
        app.tap("Raj Rao").tap("Deliver to this address");
        assertTrue(app.untilText("7 FC Road"));
    }

    @Test
    public void y6y7y9_bankDepositPlacesOrderThanksAndTracks() throws Exception {
        openAddresses();
        confirm("Jane Doe");
        // Bank deposit goes through Proceed to pay and a Yes confirmation to the deposit details
        // screen showing the account number.
        app.tap("Bank deposit").tap("Proceed to pay").tap("Yes, pay");
        assertTrue(app.until(() -> app.activity() instanceof BankDepositActivity));
        assertTrue(app.texts().contains("001234567890"));
        app.tap("Confirm").tap("Yes, proceed.");
        assertTrue(app.until(() -> app.activity() instanceof ThankYouActivity));
        assertTrue(app.untilText("Please deposit"));
        // The first stored order records the bank payment and the chosen address, and the back end
        // has emptied the cart.
        JSONObject order = AppHarness.server.getStore().getOrders().get(0);
        assertEquals("bank Jane Doe", order.getJSONObject("payment").getString("id") + " " + order.getJSONObject("address").getString("name"));
        assertEquals(0, get("cart").getJSONObject("cart").getJSONArray("items").length());
        app.tap("Track order");
        assertTrue(app.until(() -> app.activity() instanceof MainActivityContainer));
        assertEquals("Track Order", app.activity().getTitle().toString());
    }

    @Test
    public void y6y8_cardNeedsTypeThenWebCheckoutThanks() throws Exception {
        openAddresses();
        confirm("Jane Doe");
        // After Card is tapped and backed out of without a type, Proceed to pay must still ask for
        // the type, listed with Visa.
        app.tap("Card").back().tap("Proceed to pay");
        assertTrue(app.untilText("Visa"));
        app.tap("Visa").tap("Proceed to pay").tap("Yes, pay");
        assertTrue(app.until(() -> app.activity() instanceof MainActivityContainer && app.find("@id/webview_1_webview") != null));
        WebView web = (WebView) app.find("@id/webview_1_webview");
        // Waits until the checkout page for this session has been loaded into the web view.
        assertTrue(app.until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/checkout?session=")));
        // The page's form goes to the back end, which redirects to the thank-you page.
        String thanks = call("GET", "/checkout/place?session=" + session + "&name=Jane&address1=1+Main+St&city=Pune"
                + "&state=Maharashtra&country=India&pincode=411001&mobile=9876543210", null).getHeaderField("Location");
        // A phone link goes to the dialler only; the page stays.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:+918012345678"));
        // Handing the redirect target to the web view's client, as a page navigation would, is
        // what must move the app to the thank-you screen for order 1001.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, thanks);
        assertTrue(app.until(() -> app.activity() instanceof ThankYouActivity));
        assertTrue(app.untilText("Your order #1001 has been placed."));
        // The stored order keeps the card type as its payment sub option.
        assertEquals("Visa", AppHarness.server.getStore().getOrders().get(0).getJSONObject("payment").getString("sub_option"));
    }
}
