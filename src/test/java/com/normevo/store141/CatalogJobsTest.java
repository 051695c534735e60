/*
 * Covers the categories tab and the product list screen against the local back end, with one
 * launched app per test that setUp leaves on the main menu. Tests either walk there through the
 * tabs or start ProductActivity directly with an id and title. Offline cases swap Robolectric's
 * active network info for null and back, and the categories stored in DataManager are cleared so
 * the tab has to fetch them again.
 */
package com.normevo.store141;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.normevo.store141.activities.MainActivityContainer;
import com.normevo.store141.activities.ProductActivity;
import com.normevo.store141.activities.ProductDetailsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.Collections;

import plobalapps.android.baselib.models.CartItem;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.utils.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Catalog jobs C1-C6, P1-P5: categories tab, banner, tree, paging, retry; product list, paging, views, taps, heart, share, cart. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CatalogJobsTest {
    AppHarness app;

    @Before
    public void setUp() {
        AppHarness.server();
        app = new AppHarness().launch();
        assertTrue(app.until(() -> app.activity() instanceof MainMenuTypeThree));
    }

    void categories() {
        app.tap("Categories");
        assertTrue(app.texts().toString(), app.untilText("Accessories"));
    }

    /** Opens the categories tab anew with nothing stored yet, online or not. */
    void freshCategories(boolean online) {
        // Waiting for the launch's own fetch to fill the store first keeps the clear below from
        // racing it.
        assertTrue(app.until(() -> DataManager.getInstance(app.activity()).getCategories().size() > 0));
        // Leaving the tab for More and coming back makes it load again with an empty store, so it
        // must fetch, and fails when offline.
        app.tap("More");
        DataManager.getInstance(app.activity()).getCategories().clear();
        network(online);
        app.tap("Categories");
    }

    void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first call saves the real network info whatever on is, so a later call can restore
        // it after it was set to null; the field is fresh in each test.
        if (online == null) {
            online = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    NetworkInfo online;

    /** Starts the product list as a sub-category row does. */
    void products(String id, String title) {
        app.start(ProductActivity.class, new Intent(app.activity(), ProductActivity.class).putExtra("ID", id).putExtra("title", title), -1);
    }

    boolean shown(int id) {
        View v = app.activity().findViewById(id);
        // isShown also needs every ancestor visible, so a view that exists inside a hidden layout
        // counts as not shown.
        return v != null && v.isShown();
    }

    @Test
    public void c1_categoriesTabShowsTheTree() {
        categories();
        assertTrue(app.texts().containsAll(Arrays.asList("Men", "Women", "Footwear")));
        // Child rows stay hidden until their group expands, so Shirts under Men is not on screen
        // yet.
        assertNull(app.findText("Shirts"));
    }

    @Test
    public void c2_bannerOpensItsCategory() {
        freshCategories(true);
        // The banner appears only once fetched, so the test waits before tapping; its category
        // opens as a product list titled Summer dresses.
        assertTrue(app.until(() -> shown(R.id.categoriesPage_header_image)));
        app.tap("@id/categoriesPage_header_image");
        assertTrue(app.untilText("Linen Summer Dress"));
        assertEquals("Summer dresses", app.activity().getTitle().toString());
    }

    @Test
    public void c3_tapGroupExpandsOrOpensIt() {
        categories();
        app.tap("Men");
        assertTrue(app.untilText("Trousers"));
        // Men expands in place to show Trousers, while tapping Footwear opens its product list
        // straight away.
        app.tap("Footwear");
        assertTrue(app.until(() -> app.activity() instanceof ProductActivity));
        assertTrue(app.untilText("Canvas Sneakers"));
    }

    @Test
    public void c4_subCategoryOpensItsProducts() {
        categories();
        app.tap("Men").tap("Shirts");
        assertTrue(app.untilText("Oxford Shirt"));
        assertEquals("Shirts", app.activity().getTitle().toString());
    }

    @Test
    public void c5_nextCategoryPageLoadsAtTheEnd() {
        categories();
        ExpandableListView list = (ExpandableListView) app.activity().findViewById(R.id.explist_itemCategories);
        // Every frame of a scroll lays the list out again, which reports the scroll.
        assertTrue(app.until(() -> {
            list.requestLayout();
            return app.findText("Gift cards") != null;
        }));
        // Men, Women, Footwear and Accessories from the first page and Gift cards from the next
        // make the five groups.
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void c6_retryAfterOfflineLoadsTheCategories() {
        freshCategories(false);
        // The retry button is looked up inside the categories error view, so a button of the same
        // id elsewhere is not the one tapped.
        assertTrue(app.until(() -> shown(R.id.error_CategoriesPage)));
        network(true);
        app.tap(app.activity().findViewById(R.id.error_CategoriesPage).findViewById(R.id.error_screen_retry_btn));
        assertTrue(app.untilText("Footwear"));
    }

    @Test
    public void p1_productListShowsThePageAndSortChoice() {
        products("c3", "Footwear");
        assertTrue(app.untilText("Canvas Sneakers"));
        assertTrue(app.texts().containsAll(Arrays.asList("Footwear", "Running Shoes", "₹2999.0")));
        assertTrue(app.until(() -> shown(R.id.linear_layout_sort)));
    }

    @Test
    public void p2_secondPageEndsTheListAndViewSwitches() {
        products("c1", "Men");
        assertTrue(app.untilText("No more products"));
        // Men's list spans two pages ending with No more products; Oxford Shirt counted once shows
        // the second page repeated no row of the first.
        assertEquals(1, Collections.frequency(app.texts(), "Oxford Shirt"));
        assertTrue(app.texts().containsAll(Arrays.asList("Chino Trousers", "Denim Jacket")));
        app.tap("@id/action_product_grid_list_view");
        // The toggle swaps the item layout: one shows txtView_product_name without
        // txt_product_title, and a second tap brings the title view back.
        assertTrue(app.until(() -> shown(R.id.txtView_product_name) && !shown(R.id.txt_product_title)));
        app.tap("@id/action_product_grid_list_view");
        assertTrue(app.until(() -> shown(R.id.txt_product_title)));
    }

    @Test
    public void p3_tapProductOpensItsDetails() {
        products("c11", "Shirts");
        assertTrue(app.untilText("Oxford Shirt"));
        app.tap("Oxford Shirt");
        assertTrue(app.until(() -> app.activity() instanceof ProductDetailsActivity));
        assertTrue(app.untilText("Select Colour"));
    }

    @Test
    public void p4_heartAddsToWishlistAndShareOpensChooser() throws Exception {
        products("c11", "Shirts");
        assertTrue(app.untilText("Oxford Shirt"));
        // A Product holding only the id serves as the lookup key; the heart tap must put it first
        // in the wishlist.
        Product shirt = new Product(new JSONObject().put("id", "p1"));
        app.tap("@id/imageview_wish_icon");
        assertTrue(app.until(() -> DataManager.getInstance(app.activity()).getWishlistIndex(shirt) == 0));
        // Cleared first so the next started activity read below is the share chooser and not an
        // earlier start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.tap("@id/imageview_share_icon");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Oxford Shirt"));
    }

    @Test
    public void p5_toolbarCartShowsCountAndOpensTheCart() {
        // A blank cart item makes the toolbar badge read 1; it is cleared before the tap so the
        // cart screen opens with the stored cart empty.
        DataManager.getInstance(app.activity()).getCartItems().add(new CartItem());
        products("c11", "Shirts");
        assertTrue(app.untilText("Oxford Shirt"));
        TextView badge = (TextView) app.find("@id/cart_custom_menu_textView");
        assertEquals("1", badge.getText().toString());
        DataManager.getInstance(app.activity()).getCartItems().clear();
        app.tap(badge);
        assertTrue(app.until(() -> app.activity() instanceof MainActivityContainer));
        assertTrue(app.activity().getIntent().getStringExtra("feature_details").contains("\"container_id\":\"2\""));
    }

    @Test
    public void emptyCategoryShowsItsEmptyState() {
        products("c5", "Gift cards");
        assertTrue(app.untilText("Currently there are no products available in this category."));
        // An empty category shows its message without the retry button or error title of a failed
        // load.
        assertTrue(!shown(R.id.error_screen_retry_btn) && !shown(R.id.error_screen_title));
    }

    @Test
    public void productRetryAfterOfflineLoadsThePage() {
        // The network goes off before the list starts, so its first fetch fails and shows the
        // no-connection screen; Retry fetches again once it is back on.
        network(false);
        products("c3", "Footwear");
        assertTrue(app.untilText("No internet connection"));
        network(true);
        app.tap("Retry");
        assertTrue(app.untilText("Canvas Sneakers"));
    }
}
