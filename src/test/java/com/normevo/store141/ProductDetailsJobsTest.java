/*
 * Covers the product details screen. It checks a product fetched by id, the failed fetch, and
 * option values that pick a variant. It also checks adding to the cart, the wishlist and share
 * buttons, full-screen images, the size chart and the delivery pin dialog. setUp launches the app
 * and waits for the home grid. open() enters details from the grid, and openById() starts the
 * screen with only an id so it must fetch the rest. Cart and wishlist state is read back through
 * HomeJobsTest.backend in the app's session.
 */
package com.normevo.store141;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.normevo.store141.activities.ProductDetailsActivity;
import com.normevo.store141.activities.ProductFullScreenActivity;
import com.normevo.store141.activities.WebViewTitleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import plobalapps.android.baselib.common.AppConfig;
import plobalapps.android.baselib.models.Product;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

import static com.normevo.store141.HomeJobsTest.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product details jobs P6-P13: load, failed fetch, options, add to cart, wishlist and share, images, size chart, delivery. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProductDetailsJobsTest {
    AppHarness app;

    @Before
    public void setUp() {
        AppHarness.server();
        app = new AppHarness().launch();
        // The home grid must be drawn before open() can tap a product title.
        assertTrue(app.untilText("Oxford Shirt"));
    }

    /** Opens the details of a product from the home grid. */
    void open(String title) {
        app.tap(title);
        assertTrue(app.until(() -> app.activity() instanceof ProductDetailsActivity));
        // "Product code" shows once the details screen has drawn its product.
        assertTrue(app.untilText("Product code"));
    }

    /** Opens the details as a banner does: with the product id only, so the screen fetches the rest. */
    void openById(String id) throws Exception {
        // The Product holds only an id, so the screen has to fetch the product; "ID" is 0.
        Intent intent = new Intent(app.activity(), ProductDetailsActivity.class)
                .putExtra("TAG", new Product(new JSONObject().put("id", id))).putExtra("ID", 0);
        app.start(ProductDetailsActivity.class, intent, -1);
    }

    JSONArray cart() throws Exception {
        // The back end's cart for the app's session; it is empty until something is added.
        return backend("store/cart").getJSONObject("cart").getJSONArray("items");
    }

    @Test
    public void p6_detailsFetchAndShowTheProduct() throws Exception {
        openById("p1");
        assertTrue(app.untilText("Select Colour"));
        // The price is shown with one decimal place after the currency sign.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Oxford Shirt", "Select Size", "₹1299.0", "Add to cart")));
        WebView description = (WebView) app.activity().findViewById(R.id.txt_description_value);
        // The description is HTML loaded through loadDataWithBaseURL.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Cotton oxford shirt"));
    }

    @Test
    public void p7_failedFetchOffersTryAgainAndClose() throws Exception {
        // No product has id "nope", so the fetch fails and the screen shows its error.
        openById("nope");
        assertTrue(app.untilText("Could not load this product."));
        app.tap("Try Again");
        // Try Again fails again and opens a dialog that offers Close.
        assertTrue(app.until(() -> app.dialog() != null && app.findText("Close") != null));
        app.tap("Close");
        // Close leaves the details screen.
        assertFalse(app.activity() instanceof ProductDetailsActivity);
    }

    @Test
    public void p8_optionValuesPickTheVariant() {
        open("Oxford Shirt");
        app.tap("M").tap("Blue");
        // Size M with Blue picks variant V14; S with Blue picks V12.
        assertTrue(app.untilText("Product code: P1-V14"));
        app.tap("S").tap("Blue");
        assertTrue(app.untilText("Product code: P1-V12"));
        // With S and Blue, Add to cart is disabled.
        assertFalse(app.activity().findViewById(R.id.btn_add_to_cart).isEnabled());
    }

    @Test
    public void p8_optionValuesPickTheVariantWithoutDependentOptions() {
        open("Oxford Shirt");
        // Dependent options are turned off after the screen opens, so the taps below run with them
        // off and must still pick V14.
        AppConfig.instance.setDependentOptions(false);
        app.tap("M").tap("Blue");
        assertTrue(app.untilText("Product code: P1-V14"));
    }

    @Test
    public void p9_addToCartAddsTheChosenVariant() throws Exception {
        open("Oxford Shirt");
        app.tap("M").tap("Blue").tap("@id/btn_add_to_cart");
        // Add to cart first shows a confirmation with the chosen colour.
        assertTrue(app.untilText("Colour : Blue"));
        app.tap("Confirm");
        // The toast marks that the add has finished, so the cart can be read.
        assertTrue(app.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("v14", cart().getJSONObject(0).getString("variant_id"));
    }

    @Test
    public void p9_addWithoutAChosenVariantAsksForIt() throws Exception {
        open("Oxford Shirt");
        app.tap("L").tap("@id/btn_add_to_cart");
        // With only a size chosen, the add is refused with a toast and nothing reaches the cart.
        assertEquals("Please Select Colour", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().length());
    }

    @Test
    public void p9_productWithoutOptionsIsAddedWithoutConfirm() throws Exception {
        open("Chino Trousers");
        // A product without options is added at once, with no confirmation step.
        app.tap("@id/btn_add_to_cart");
        assertTrue(app.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("v21", cart().getJSONObject(0).getString("variant_id"));
    }

    @Test
    public void p10_heartAddsToWishlistAndShareOpensChooser() throws Exception {
        open("Oxford Shirt");
        app.tap("@id/img_wishlist");
        // The wait lasts until the "Adding to wishlist" text is gone, which the test takes as the
        // add being done.
        assertTrue(app.until(() -> !app.texts().contains("Adding to wishlist")));
        assertEquals("p1", backend("store/wishlist").getJSONArray("wishlist").getJSONObject(0).getString("id"));
        // Clears earlier starts so the next started activity is the share chooser.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.tap("@id/img_share");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text names the product and ends with its product path.
        assertTrue(text, text.contains("Oxford Shirt") && text.endsWith("/products/p1"));
    }

    @Test
    public void p11_tapImageOpensFullScreenWithArrowsAndClose() {
        open("Oxford Shirt");
        app.tap("@id/pager_item_imageView");
        assertTrue(app.activity() instanceof ProductFullScreenActivity);
        GalleryViewPager pager = (GalleryViewPager) app.activity().findViewById(R.id.product_fullscreen_pager);
        app.tap("@id/product_fullscreen_pager_right_arrow");
        // The right arrow moves to item 1 and then hides, so item 1 is the last image here.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, app.activity().findViewById(R.id.product_fullscreen_pager_right_arrow).getVisibility());
        app.tap("@id/product_fullscreen_pager_left_arrow");
        assertEquals(0, pager.getCurrentItem());
        app.tap("@id/product_fullscreen_pager_close");
        // Close returns to the details screen.
        assertTrue(app.activity() instanceof ProductDetailsActivity);
    }

    @Test
    public void p12_sizeChartOpensItsPage() {
        open("Oxford Shirt");
        app.tap("Size chart");
        assertTrue(app.activity() instanceof WebViewTitleActivity);
        // The size chart page is titled with the product's name.
        assertTrue(app.texts().contains("Oxford Shirt"));
        WebView page = (WebView) app.activity().findViewById(R.id.webview_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/size-chart"));
    }

    @Test
    public void p13_deliveryIconShowsPinDialog() {
        open("Oxford Shirt");
        app.tap("@id/img_option_for");
        assertTrue(app.texts().contains("Enter your pincode to check delivery options."));
        app.tap("Save");
        // Save closes the pin dialog and leaves the details screen open.
        assertTrue(app.activity() instanceof ProductDetailsActivity);
    }
}
