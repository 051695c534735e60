/*
 * Covers the splash screen's launch paths: opening the main menu with the back end's features, the
 * expired view, and the retry dialog when the back end can't be reached. It also covers the
 * offline error and its retry, the update dialog, one-time device registration, and a category
 * change arriving as a broadcast. The server comes from AppHarness.server() in setUp, and each
 * test uses the fresh AppHarness that JUnit's per-test instance gives it. setOnline fakes
 * connectivity through the ConnectivityManager shadow.
 */
package com.normevo.store141;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import com.normevo.store141.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.StoreServer;
import plobalapps.android.baselib.helper.UserStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch jobs L1–L8 and the main menu (H1). */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    StoreServer server;
    AppHarness app = new AppHarness();

    @Before
    public void setUp() {
        server = AppHarness.server();
    }

    /**
     * Online sets a connected Wi-Fi network as the active network; offline sets null, so the
     * device has no active network.
     */
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void l1_l2_h1_splashOpensMainMenuWithTheBackEndsFeatures() {
        app.launch();
        assertTrue(app.until(() -> app.activity() instanceof MainMenuTypeThree));
        assertTrue(app.untilText("Categories"));
        assertNotNull(app.findText("Testimonials"));
        app.tap("More");
        // Tapping the More tab sets the toolbar title to "More".
        assertEquals("More", ((android.widget.Toolbar) app.activity().findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void l3_expiredAppShowsTheExpiryView() throws Exception {
        // The back end reports the app as expired, so the splash shows the expiry view and stays
        // put.
        server.setAppStatus("expired");
        app.launch();
        assertTrue(app.untilText("This app has expired"));
        assertTrue(app.activity() instanceof SplashActivity);
    }

    @Test
    public void l4_backEndDownShowsRetryDialogAndCancelFinishes() {
        // Points backend.url at port 1, where nothing is expected to listen, so the app's first
        // request fails. finally restores the harness port so later tests reach the server.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        try {
            app.launch();
            assertTrue(app.until(() -> app.dialog() != null));
            assertNotNull(app.findText("Could not reach the store"));
            app.tap("Cancel");
            // Cancel in the retry dialog finishes the splash.
            assertTrue(app.activity().isFinishing());
        } finally {
            System.setProperty("backend.url", "http://127.0.0.1:" + AppHarness.PORT + "/");
        }
    }

    @Test
    public void l2_l5_offlineShowsErrorViewAndRetryOpensMenuOnceOnline() {
        // Offline before launch makes the splash show the no-connection error.
        setOnline(false);
        app.launch();
        assertTrue(app.untilText("No internet connection"));
        // The connection comes back before Retry, so the retry reaches the back end and opens the
        // menu.
        setOnline(true);
        app.tap((Button) app.activity().findViewById(R.id.error_screen_retry_btn));
        assertTrue(app.until(() -> app.activity() instanceof MainMenuTypeThree));
    }

    @Test
    public void l6_updateDialogOffersUpdateAndClose() throws Exception {
        server.setAppStatus("update");
        app.launch();
        assertTrue(app.until(() -> app.dialog() != null));
        assertNotNull(app.findText("A new version is available"));
        // The dialog's positive button is the update action.
        app.tap(((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        app.idle(100);
        // The update goes to another app with an intent whose data names the app's package.
        assertTrue(app.outside.get(0).getDataString().contains("com.normevo.store141"));
    }

    @Test
    public void l7_l8_firstStartRegistersTheDeviceOnceWithItsToken() {
        app.launch();
        // The first launch registers the device exactly once.
        assertTrue("registered", app.until(() -> server.getStore().getRegistrationCount() == 1));
        String token = UserStore.getInstance(app.activity()).getRegistrationId();
        assertFalse(token.isEmpty());
        // The token that the app stored must be the one the back end recorded for the first
        // device.
        assertEquals(token, server.getStore().getDevices().get(0).optString("device_token"));
        // A second launch must not register again, so the count stays at 1 after it has settled.
        AppHarness again = new AppHarness().launch();
        again.until(() -> again.activity() instanceof MainMenuTypeThree);
        again.idle(500);
        assertEquals(1, server.getStore().getRegistrationCount());
    }

    @Test
    public void n2_categoryUpdateFromTheBackEndIsBroadcastAndRedrawsTheCategories() throws Exception {
        app.launch();
        app.until(() -> app.activity() instanceof MainMenuTypeThree);
        app.tap("Categories");
        assertTrue(app.untilText("Footwear"));
        // Renames category c3 on the back end while the categories list is on screen.
        server.getStore().renameCategory("c3", "Shoes");
        // After opening search and going back, the test expects the new name to be shown.
        app.menu("action_search");
        app.back();
        assertTrue(app.untilText("Shoes"));
        // The first broadcast sent must be the category update, carrying type "category".
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("category_broadcast", update.getAction());
        assertEquals("category", update.getStringExtra("type"));
    }
}
