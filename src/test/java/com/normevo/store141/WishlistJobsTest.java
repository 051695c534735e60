/*
 * Robolectric tests of the favourites list on the Profile page. setUp launches the app, opens
 * Women under Categories, hearts the dress and the scarf, then goes back and opens Profile, so
 * every test starts with those two favourites listed. tapIn finds a button by climbing from a
 * row's text up to the nearest ancestor that holds the wanted id. The server is kept so that tests
 * can read the cart it stores for the user's session and compare it with what the screen did.
 */
package com.normevo.store141;

import android.view.View;

import com.normevo.store141.activities.ProductDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

import backend.StoreServer;
import plobalapps.android.baselib.common.AppConfig;
import plobalapps.android.baselib.helper.UserStore;
import plobalapps.android.baselib.models.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites jobs W1-W5: the list on the Profile page, removing, adding to the cart, details. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WishlistJobsTest {
    AppHarness app;
    /**
     * Kept to read the cart the server holds, keyed by the user tag of the session.
     */
    StoreServer server;

    /** Hearts the Women list's dress and scarf, then opens the favourites. */
    @Before
    public void setUp() {
        server = AppHarness.server();
        app = new AppHarness().launch().idle(3000);
        app.tap("Categories").tap("Women");
        assertTrue(app.untilText("Silk Scarf"));
        tapIn("Linen Summer Dress", R.id.imageview_wish_icon);
        tapIn("Silk Scarf", R.id.imageview_wish_icon);
        // The idle gives the two heart taps time to finish before the test leaves the list.
        app.idle(1000).back().tap("Profile");
    }

    /** Taps the view with the id in the row that shows the text. */
    void tapIn(String text, int id) {
        // Starts at the view showing the text and walks up its parents until one contains the id,
        // so the tap lands in that same row.
        View row = app.findText(text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        app.tap(row.findViewById(id));
        app.idle(800);
    }

    @Test
    public void w1_favouritesListHeartedProducts() {
        assertTrue(app.untilText("Linen Summer Dress"));
        assertTrue(app.texts().contains("Silk Scarf"));
        assertFalse(app.texts().contains("No favourites yet"));
    }

    @Test
    public void w3_removeAfterConfirming() {
        assertTrue(app.untilText("Silk Scarf"));
        // Removing asks for confirmation first; nothing is removed until "Yes".
        tapIn("Silk Scarf", R.id.imgView_remove_product);
        assertTrue(app.texts().contains("Remove this item from favourites?"));
        app.tap("Yes").idle(1000);
        assertFalse(app.texts().contains("Silk Scarf"));
        assertTrue(app.texts().contains("Linen Summer Dress"));
    }

    /** Also the resume sync (W2) of a logged-in user: adding waits for it, then works. */
    @Test
    public void w4_addToCartWithChosenVariantEmptiesFavourites() {
        // Logs in and returns to Profile; the favourites shown then come after the resume sync.
        app.tap("More").tap("Login").type("E-mail", "jane@example.com").type("@id/edittext_password", "secret1")
                .tap("@id/btn_login").idle(1000).tap("Profile");
        assertTrue(app.untilText("Linen Summer Dress"));
        // Removes the scarf first, so once the dress is added to the cart the list is empty.
        tapIn("Silk Scarf", R.id.imgView_remove_product);
        app.tap("Yes").idle(1000);
        tapIn("Linen Summer Dress", R.id.btn_add_to_cart);
        assertTrue(app.texts().contains("Select Colour"));
        // Size M and colour Green pick the variant that the server stores as v34.
        app.tap("M").tap("Green").tap("Add to cart").idle(1000);
        // The user tag is the session key under which the server keeps this cart.
        String session = UserStore.getInstance(RuntimeEnvironment.getApplication()).getUserTag();
        assertEquals(Collections.singletonMap("v34", 1), server.getStore().getCart(session));
        assertTrue(app.untilText("No favourites yet"));
    }

    /** The variant filter only narrows the values shown: without it the chosen variant is added too. */
    @Test
    public void w4_addWithoutTheVariantFilter() {
        assertTrue(app.untilText("Linen Summer Dress"));
        // Turns off the variant filter for this test only; the same v34 must still reach the cart.
        AppConfig.instance.setVariantFilterEnabled(false);
        tapIn("Linen Summer Dress", R.id.btn_add_to_cart);
        app.tap("M").tap("Green").tap("Add to cart").idle(1000);
        String session = UserStore.getInstance(RuntimeEnvironment.getApplication()).getUserTag();
        assertEquals(Collections.singletonMap("v34", 1), server.getStore().getCart(session));
    }

    /** The cart change reaches the Cart tab of the same main menu. */
    @Test
    public void w4_cartTabListsWhatFavouritesAdded() {
        assertTrue(app.untilText("Silk Scarf"));
        // No size or colour is tapped here, so the scarf is added directly.
        tapIn("Silk Scarf", R.id.btn_add_to_cart);
        app.idle(1000).tap("Cart");
        assertTrue(app.untilText("Items (1)"));
        // With one scarf in the cart, the total must read ₹749.00.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("Silk Scarf", "Total: ₹749.00")));
    }

    @Test
    public void w5_rowOpensProductDetails() {
        assertTrue(app.untilText("Silk Scarf"));
        app.tap("Silk Scarf");
        assertTrue(app.activity() instanceof ProductDetailsActivity);
        // The details screen gets the product as a serializable extra under "TAG", and its id must
        // be p4.
        assertEquals("p4", ((Product) app.activity().getIntent().getSerializableExtra("TAG")).getId());
        assertTrue(app.untilText("Sold by: Mira"));
    }
}
