/*
 * Checks the home tab's banner pager, collection row, popular product grid and its paging, and
 * where each collection leads. It also checks the wishlist heart and recovery after the back end
 * is unreachable. Each test calls home(), which launches the app and waits for the first product
 * and three collection views. Tests that stop the shared static AppHarness.server restart it on
 * the same port in a finally block, so later tests still find a back end. backend() is static and
 * is also used by ProductDetailsJobsTest to read back-end state.
 */
package com.normevo.store141;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.normevo.store141.activities.MainActivityContainer;
import com.normevo.store141.activities.ProductActivity;
import com.normevo.store141.activities.ProductDetailsActivity;
import com.normevo.store141.cart.HomeFragment;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.StoreServer;
import plobalapps.android.baselib.helper.UserStore;
import plobalapps.android.baselib.utils.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home jobs H2-H8: banner pager, collections, product grid and its paging, collection taps, heart, retry. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeJobsTest {
    /**
     * Assigned by home(), so any test that uses it must call home() first.
     */
    AppHarness app;

    @Before
    public void setUp() {
        // Only the server is prepared here; each test launches through home().
        AppHarness.server();
    }

    /** GET of a back end path in the app's shopper session. */
    static JSONObject backend(String path) throws Exception {
        // Reads the client URL and user tag that the app stored, so the request goes to the same
        // back end as the app.
        UserStore user = UserStore.getInstance(RuntimeEnvironment.getApplication());
        HttpURLConnection c = (HttpURLConnection) new URL(user.getClientUrl() + path).openConnection();
        // The Session-Id header carries the app's user tag, so the back end answers for the app's
        // shopper session (cart, wishlist) rather than a new one.
        c.setRequestProperty("Session-Id", user.getUserTag());
        // Reads the whole body as UTF-8 and parses it as one JSON object; HttpURLConnection throws
        // from getInputStream on an error status, which fails the test.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    void home() {
        app = new AppHarness().launch();
        assertTrue(app.untilText("Oxford Shirt"));
        // Three collection children is the fully drawn state that the collection tests index into.
        assertTrue(app.until(() -> collections().getChildCount() == 3));
    }

    ViewGroup collections() {
        return (ViewGroup) app.activity().findViewById(R.id.home_screen_collections_LinearLayout);
    }

    ViewPager pager() {
        return (ViewPager) app.activity().findViewById(R.id.pager);
    }

    @Test
    public void h2_homeShowsBannersCollectionsAndProducts() {
        home();
        assertTrue(app.untilText("Popular products"));
        // The back end supplies two banner pages.
        assertEquals(2, pager().getAdapter().getCount());
        assertTrue(app.texts().contains("Chino Trousers"));
        // A successful load leaves the error view hidden.
        assertEquals(View.GONE, app.activity().findViewById(R.id.error_HomeScreen).getVisibility());
    }

    @Test
    public void h3_returningRedrawsFromTheCache() {
        home();
        // Removing the cached entry at index 2 leaves two, so after the restart below the row
        // shows two collections, not three. That proves it was redrawn from DataManager's cache
        // and not fetched again.
        DataManager.getInstance(app.activity()).getBanners().remove(2);
        // Takes the top activity through the lifecycle of leaving the app and coming back.
        app.top().pause().stop().restart().start().resume();
        app.idle(300);
        assertEquals(2, collections().getChildCount());
    }

    @Test
    public void h4_swipeTurnsTheBannerPage() {
        home();
        long t = SystemClock.uptimeMillis();
        // A leftward swipe: DOWN at x 400, MOVE to 250, UP at 80, all at y 50. Each event is 50 ms
        // after the last because t += 50 runs inside each obtain call, giving a fling fast enough
        // to turn the page.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_UP, 80}}) {
            pager().dispatchTouchEvent(MotionEvent.obtain(t, t += 50, e[0], e[1], 50, 0));
        }
        app.idle(300);
        assertEquals(1, pager().getCurrentItem());
        // The indicator's currentPage must follow the pager to page 1.
        assertEquals(1, ((CirclePageIndicator) app.activity().findViewById(R.id.indicator)).currentPage);
    }

    @Test
    public void h5_tapCollectionOpensItsTarget() {
        home();
        // The first collection opens a product list, the second a product's details, the third a
        // web page inside the container.
        app.tap(collections().getChildAt(0));
        assertTrue(app.until(() -> app.activity() instanceof ProductActivity));
        assertTrue(app.untilText("Running Shoes"));
        app.back();
        // Going back recreates the home screen, so the test waits for the collection row before
        // tapping the next child.
        assertTrue(app.until(() -> collections() != null));
        app.tap(collections().getChildAt(1));
        assertTrue(app.until(() -> app.activity() instanceof ProductDetailsActivity));
        assertTrue(app.untilText("Select Colour"));
        app.back();
        assertTrue(app.until(() -> collections() != null));
        app.tap(collections().getChildAt(2));
        assertTrue(app.until(() -> app.activity() instanceof MainActivityContainer));
        assertTrue(app.until(() -> app.activity().findViewById(R.id.main_frame_container) != null
                && ((ViewGroup) app.activity().findViewById(R.id.main_frame_container)).getChildAt(0) instanceof WebView));
        WebView page = (WebView) ((ViewGroup) app.activity().findViewById(R.id.main_frame_container)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/lookbook"));
    }

    @Test
    public void h6_scrollingLoadsPagesUntilTheEnd() {
        home();
        View grid = app.activity().findViewById(R.id.home_screen_collections_popular_product_gridview);
        // Scrolling far down reaches the grid's end and asks for the next page, which holds the
        // Denim Jacket.
        grid.scrollTo(0, 5000);
        assertTrue(app.untilText("Denim Jacket"));
        // Scrolling to the top and then further down asks for a page again; the count stays at 8
        // because there are no more pages.
        grid.scrollTo(0, 0);
        grid.scrollTo(0, 6000);
        app.idle(500);
        // HomeFragment.products is static, so it holds the products of every loaded page.
        assertEquals(8, HomeFragment.products.size());
    }

    /** The first page, answered while the tab was away, is asked for again when it shows. */
    @Test
    public void h6_pageAnsweredWhileAwayLoadsOnReturn() throws Exception {
        home();
        // The pages that the first menu asks for by itself are in before the second one opens.
        assertTrue(app.until(() -> HomeFragment.products.size() == 8));
        app.idle(1000);
        // The server must release the port before the silent socket can bind it.
        AppHarness.server.stop();
        // Takes the connections and answers none, until closed.
        java.net.ServerSocket silent = new java.net.ServerSocket(AppHarness.PORT);
        try {
            // A second main menu opens while requests can connect but get no answer, so its first
            // product page stays pending.
            app.start(MainMenuTypeThree.class, new Intent(app.activity(), MainMenuTypeThree.class), -1);
            // Switching to Profile moves the home tab away while that page is pending.
            app.idle(500).tap("Profile");
        } finally {
            // The silent socket is closed before the restart because it still holds the port; the
            // finally block brings the server back even if a step above fails.
            silent.close();
            AppHarness.server = StoreServer.start(AppHarness.PORT);
        }
        // On returning to Home the page is asked for again and must load from the restarted
        // server.
        app.idle(1000).tap("Home");
        assertTrue(app.untilText("Oxford Shirt"));
    }

    @Test
    public void h7_homeHeartAddsToWishlist() throws Exception {
        home();
        app.tap("@id/imageview_wish_icon");
        assertTrue(app.until(() -> DataManager.getInstance(app.activity()).getWishlist().size() == 1));
        // The back end's wishlist for the app's session must hold the product with id p1.
        assertEquals("p1", backend("store/wishlist").getJSONArray("wishlist").getJSONObject(0).getString("id"));
    }

    @Test
    public void h8_retryReloadsAfterFailure() throws Exception {
        home();
        // Clearing the cached banners and collections forces the new menu to fetch them; with the
        // server stopped that fetch fails and the error view shows.
        DataManager.getInstance(app.activity()).getBanners().clear();
        DataManager.getInstance(app.activity()).getCollections().clear();
        AppHarness.server.stop();
        try {
            app.start(MainMenuTypeThree.class, new Intent(app.activity(), MainMenuTypeThree.class), -1);
            assertTrue(app.until(() -> app.activity().findViewById(R.id.error_HomeScreen).getVisibility() == View.VISIBLE));
        } finally {
            // Restarted before Retry so the retry can succeed; in finally so a failed wait above
            // does not leave later tests without a server.
            AppHarness.server = StoreServer.start(AppHarness.PORT);
        }
        app.tap("Retry");
        assertTrue(app.untilText("Oxford Shirt"));
        // After the retry the row is fully drawn again and the error view is hidden.
        assertEquals(3, collections().getChildCount());
        assertEquals(View.GONE, app.activity().findViewById(R.id.error_HomeScreen).getVisibility());
    }
}
