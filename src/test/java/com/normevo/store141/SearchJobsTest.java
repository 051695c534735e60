/*
 * Robolectric tests of the search, sort and filter screens, run with a paused main looper. Each
 * test starts the server through AppHarness and launches the app in setUp, then begins from
 * MainMenuTypeThree. The helpers reach a screen in one of two ways: search() and searchFor() open
 * the search screen through the toolbar and type into it, while products() starts ProductActivity
 * directly for a category id. Results are checked through the visible texts of the current
 * activity. Checks that depend on work still pending are wrapped in app.until or app.untilText,
 * and the boolean those return is asserted.
 */
package com.normevo.store141;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.normevo.store141.activities.FilterActivity;
import com.normevo.store141.activities.FilterActivity2;
import com.normevo.store141.activities.ProductActivity;
import com.normevo.store141.activities.ProductDetailsActivity;
import com.normevo.store141.activities.SearchProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import plobalapps.android.baselib.utils.DataManager;

/** Jobs S1-S11: search, sort and filter. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchJobsTest {
    /**
     * The harness for the app under test, made again in setUp for each test.
     */
    AppHarness app;

    @Before
    public void setUp() {
        // The server is started before the app is launched; its return value is not kept in this
        // class.
        AppHarness.server();
        app = new AppHarness().launch();
        // Every test below starts from the main menu, so a launch that ends on another screen
        // fails here, not inside a test.
        assertTrue(app.until(() -> app.activity() instanceof MainMenuTypeThree));
    }

    /** The search screen as the main menu's toolbar opens it, with its category tree loaded. */
    AppHarness search() {
        // Opens the menu item whose id name is action_search.
        app.menu("action_search");
        assertTrue(app.until(() -> app.activity() instanceof SearchProductActivity));
        // "Women" shows only once the category tree has loaded, so callers can tap categories
        // straight away.
        assertTrue(app.untilText("Women"));
        return app;
    }

    AppHarness searchFor(String word, String expected) {
        search().type("@id/search_product_search_edittext", word);
        // The failure message is the list of texts on screen, so a wrong result shows what was
        // there instead.
        assertTrue(app.texts().toString(), app.untilText(expected));
        return app;
    }

    /** A category's product list, as a category tap opens it. */
    AppHarness products(String categoryId, String firstTitle) {
        // Starts ProductActivity directly, carrying the category id in the "ID" extra, instead of
        // going through the category tree.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("ID", categoryId);
        app.start(ProductActivity.class, intent, -1);
        assertTrue(app.untilText(firstTitle));
        // The sort and filter bar shows once the screen's settings (34) arrive.
        assertTrue(app.untilText("Filter"));
        return app;
    }

    /**
     * True only when a is shown and first appears above b. If b is missing, indexOf(b) is -1 and
     * the result is false. For example, with texts [Running Shoes, Canvas Sneakers], 0 < 1 gives
     * true.
     */
    boolean before(String a, String b) {
        List<String> texts = app.texts();
        return texts.indexOf(a) >= 0 && texts.indexOf(a) < texts.indexOf(b);
    }

    @Test
    public void s1_s2_toolbarSearchShowsCategoryTree() {
        search();
        assertTrue(app.texts().containsAll(List.of("Men", "Footwear", "Accessories")));
    }

    @Test
    public void s3_typingFindsProducts() {
        searchFor("shirt", "Oxford Shirt");
        assertTrue(app.untilText("Results for \"shirt\""));
        assertFalse(app.texts().contains("Silk Scarf"));
    }

    @Test
    public void s3_wordMatchingNothingShowsNoResults() {
        searchFor("zebra", "No results for \"zebra\"");
        assertFalse(app.texts().contains("Oxford Shirt"));
    }

    /** Keys typed within the delay make one search. */
    @Test
    public void s3_quickTypingSearchesOnce() {
        // Three texts are typed back to back without idling, so all of them fall within one delay
        // window.
        search().type("@id/search_product_search_edittext", "s").type("@id/search_product_search_edittext", "sh")
                .type("@id/search_product_search_edittext", "shirt");
        assertTrue(app.untilText("Oxford Shirt"));
        // Lets any later search fire, so a second search would show up in the log count below.
        app.idle(2000);
        // One search: its first page and the page that ends the list.
        assertEquals(2, org.robolectric.shadows.ShadowLog.getLogsForTag("Analytics").stream()
                .filter(log -> log.msg.contains("action_search_products/shirt/")).count());
    }

    @Test
    public void s4_clearBringsCategoriesBackAndBackCloses() {
        searchFor("shirt", "Oxford Shirt");
        // The close icon empties the query, and the category tree takes the results' place.
        app.tap("@id/search_product_closeicon_imageview");
        assertTrue(app.untilText("Women"));
        assertFalse(app.texts().contains("Oxford Shirt"));
        app.tap("@id/search_product_backarrow_imageview");
        assertTrue(app.until(() -> app.activity() instanceof MainMenuTypeThree));
    }

    @Test
    public void s5_scrollingLoadsNextPage() {
        // "e" matches more products than the first page holds, so Denim Jacket only arrives with
        // the next page.
        searchFor("e", "Silk Scarf");
        assertFalse(app.texts().contains("Denim Jacket"));
        // Scrolling far past the end of the loaded rows makes the list ask for the next page.
        app.find("@id/search_product_productlist_listview").scrollBy(0, 5000);
        assertTrue(app.untilText("Denim Jacket"));
        assertTrue(app.texts().contains("Oxford Shirt"));
    }

    @Test
    public void s6_resultHeartAddsToWishlistAndTapOpensDetails() throws Exception {
        searchFor("scarf", "Silk Scarf");
        app.tap("@id/imageview_wish_icon");
        // p4 is the id that the wishlist entry for Silk Scarf must carry.
        assertTrue(app.until(() -> DataManager.getInstance(app.activity()).getWishlist().stream().anyMatch(w -> "p4".equals(w.getProduct().getId()))));
        app.tap("Silk Scarf");
        assertTrue(app.until(() -> app.activity() instanceof ProductDetailsActivity));
    }

    @Test
    public void s7_categoryOnSearchOpensItsProducts() {
        search().tap("Men");
        assertTrue(app.untilText("Shirts"));
        app.tap("Shirts");
        assertTrue(app.until(() -> app.activity() instanceof ProductActivity));
        assertTrue(app.untilText("Oxford Shirt"));
    }

    /** The row keeps its title, so a second tap opens the list under it again. */
    @Test
    public void s7_categoryOpensAgainWithItsTitle() {
        search().tap("Men").tap("Shirts");
        assertTrue(app.untilText("Oxford Shirt"));
        // Back returns to the search screen with "Men" still expanded, so "Shirts" can be tapped
        // again without reopening it.
        app.back().tap("Shirts");
        assertTrue(app.until(() -> app.activity() instanceof ProductActivity));
        assertEquals("Shirts", app.activity().getTitle().toString());
    }

    @Test
    public void s8_sortReordersTheList() {
        products("c3", "Running Shoes");
        // In the default order Running Shoes comes first, and Price: Low to High must reverse the
        // pair.
        assertTrue(before("Running Shoes", "Canvas Sneakers"));
        assertTrue(app.untilText("Sort"));
        app.tap("Sort");
        app.tap("Price: Low to High");
        // The reorder arrives later, so the check is polled rather than read once.
        assertTrue(app.until(() -> before("Canvas Sneakers", "Running Shoes")));
    }

    @Test
    public void s9_filterOpensFilterChoices() {
        products("c2", "Silk Scarf").tap("Filter");
        assertTrue(app.until(() -> app.activity() instanceof FilterActivity2));
        assertTrue(app.untilText("Colour"));
    }

    @Test
    public void s10_filterValueNarrowsTheList() {
        products("c2", "Silk Scarf").tap("Filter");
        assertTrue(app.untilText("Colour"));
        app.tap("Colour");
        app.tap("Red");
        app.tap("Done");
        // Both conditions are polled together: the filter screen must have closed back to
        // ProductActivity and the scarf must be gone.
        assertTrue(app.until(() -> app.activity() instanceof ProductActivity && !app.texts().contains("Silk Scarf")));
        assertTrue(app.untilText("Linen Summer Dress"));
    }

    @Test
    public void s10_doneWithoutTicksKeepsTheList() {
        products("c2", "Silk Scarf").tap("Filter");
        assertTrue(app.untilText("Colour"));
        app.tap("Colour");
        app.tap("Red");
        // "Clear all" undoes the Red tick, so Done applies no filter and both products must
        // remain.
        app.tap("Clear all");
        app.tap("Done");
        assertTrue(app.until(() -> app.activity() instanceof ProductActivity));
        assertTrue(app.texts().containsAll(List.of("Silk Scarf", "Linen Summer Dress")));
    }

    @Test
    public void s11_filterTabsShowTheirChoices() {
        // FilterActivity is started with no extras, so its tabs come only from what the screen
        // loads by itself.
        app.start(FilterActivity.class, new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class), -1);
        app.tap("Colour");
        assertTrue(app.untilText("Yellow (1)"));
        app.tap("Discount");
        assertTrue(app.untilText("75% off (16)"));
        // find gives the first checkBox_filter on the Discount tab; the toast shows that this row
        // is "25% off (10)".
        CheckBox box = (CheckBox) app.find("@id/checkBox_filter");
        app.tap(box);
        app.idle(100);
        assertEquals("25% off (10) selected", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A ticked row stays ticked, and only it, when its view is recycled by scrolling. */
    @Test
    public void s11_tickedFilterRowKeepsItsStateWhenScrolled() {
        app.start(FilterActivity.class, new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class), -1);
        ListView list = (ListView) app.find("@id/listView_filter");
        // Ticks the checkbox of the top row only.
        app.tap(list.getChildAt(0).findViewById(R.id.checkBox_filter));
        // Each pass moves the top of the list down one row, so the ticked row goes out of view and
        // its recycled view is reused. The visible boxes must then all be unticked.
        for (int first = 1; first < list.getCount(); first++) {
            list.setSelection(first);
            app.idle(60);
            for (int i = 0; i < list.getChildCount(); i++) {
                assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.checkBox_filter)).isChecked());
            }
        }
        // Scrolling back to the top must bring row 0 back with its tick.
        list.setSelection(0);
        app.idle(300);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkBox_filter)).isChecked());
    }
}
