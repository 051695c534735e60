/*
 * Covers the More tab: its info and page rows, the contact screen with its call permission, FAQ
 * and cashback, about us, refresh on resume, and the share and rate intents. setUp launches the
 * app, opens More and waits for its first row, so every test starts on that tab. started() reads
 * the last intent the app sent outside, through the harness's outside list. webView() waits for a
 * view id before casting it.
 */
package com.normevo.store141;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.normevo.store141.activities.AboutUsActivity;
import com.normevo.store141.activities.CashbackActivity;
import com.normevo.store141.activities.ContactUsActivity;
import com.normevo.store141.activities.FAQActivity;
import com.normevo.store141.activities.MainActivityContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More page jobs M1-M5, X1-X2: info rows, contact us, FAQ, cashback, about us, share and rate. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreJobsTest {
    AppHarness app;

    @Before
    public void setUp() {
        AppHarness.server();
        app = new AppHarness().launch();
        app.until(() -> app.activity() instanceof MainMenuTypeThree);
        app.tap("More");
        assertTrue(app.untilText("Shipping policy"));
    }

    /** The last intent the app sent to another app. */
    Intent started() {
        // The last entry of outside is the intent the app sent most recently.
        return app.outside.get(app.outside.size() - 1);
    }

    WebView webView(int id) {
        // Waits until the view exists, since the screen may still be drawing.
        assertTrue(app.until(() -> app.activity().findViewById(id) != null));
        return (WebView) app.activity().findViewById(id);
    }

    @Test
    public void m1_moreTabListsInfoAndMorePages() {
        assertTrue(app.untilText("Terms of use"));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Returns", "FAQ", "Contact us", "Rate us")));
    }

    @Test
    public void m2_infoRowOpensItsPage() {
        app.tap("Shipping policy");
        assertTrue(app.until(() -> app.activity() instanceof MainActivityContainer
                && app.activity().findViewById(R.id.more_page_webview) != null));
        // The info page is loaded as HTML data through loadDataWithBaseURL, not by URL.
        assertTrue(shadowOf(webView(R.id.more_page_webview)).getLastLoadDataWithBaseURL().data.contains("Free shipping"));
    }

    @Test
    public void m3_contactUsShowsDetailsAndCallsOnceAllowed() {
        app.tap("Contact us");
        assertTrue(app.activity() instanceof ContactUsActivity);
        assertTrue(app.untilText("12 MG Road, Bengaluru 560001, India"));
        app.tap("+91 80 1234 5678");
        // Without the permission the first tap must not place a call and must instead ask for
        // CALL_PHONE.
        assertFalse(Intent.ACTION_CALL.equals(started().getAction()));
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(app.activity()).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same tap places the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        app.tap("+91 80 1234 5678");
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is passed as it is shown, with the "tel:" prefix.
        assertEquals("tel:+91 80 1234 5678", call.getDataString());
    }

    @Test
    public void m4_faqShowsBackEndPageAndCashbackPlainText() {
        app.tap("@id/layout_faq");
        assertTrue(app.activity() instanceof FAQActivity);
        WebView faq = webView(R.id.page_webview);
        // The FAQ page is loaded by URL from the back end's FAQ path.
        assertTrue(app.until(() -> String.valueOf(shadowOf(faq).getLastLoadedUrl()).endsWith("/pages/faq")));
        // Cashback is started directly after going back.
        app.back().start(CashbackActivity.class, new Intent(app.activity(), CashbackActivity.class), -1);
        assertTrue(app.activity() instanceof CashbackActivity);
        assertTrue(app.untilText("You have no cashback yet."));
    }

    @Test
    public void m5_aboutUsRowOpensAboutUs() {
        app.tap("@id/layout_about_us");
        assertTrue(app.activity() instanceof AboutUsActivity);
        assertTrue(app.texts().contains("About us"));
    }

    @Test
    public void m1_staleMorePageRefreshesOnResume() {
        // These static flags ask the main menu to reload the More page; they are set before
        // leaving and coming back so the resume sees them.
        MainMenuTypeThree.shouldRefresh = true;
        MainMenuTypeThree.refreshTarget = "shop_more";
        app.tap("@id/layout_about_us").back();
        // The resume is expected to clear shouldRefresh once it has refreshed.
        assertTrue(app.until(() -> !MainMenuTypeThree.shouldRefresh));
        assertTrue(app.untilText("Terms of use"));
    }

    @Test
    public void x1_shareAppCarriesNameAndLink() {
        app.untilText("Terms of use");
        // The idle lets the More page finish before the share row is tapped.
        app.idle(1000).tap("Share the app");
        // The share intent is wrapped in a chooser, and the ACTION_SEND intent is its
        // EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Shop at Store 141 on your phone"));
        // The shared text ends with the app's package id, as in a store link.
        assertTrue(text, text.endsWith("com.normevo.store141"));
    }

    @Test
    public void x2_rateUsOpensStorePage() {
        app.tap("Rate us");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The store page link ends with the package id as its last query value.
        assertTrue(view.getDataString(), view.getDataString().endsWith("=com.normevo.store141"));
    }
}
