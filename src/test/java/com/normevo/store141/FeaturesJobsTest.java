/*
 * Drives each feature tab of the main menu in a launched app against the harness's local back end.
 * It checks the text each tab shows, the web page it loads, its images, the map and link intents
 * it starts, and the forms and posts it sends. setUp takes the server's Store before launching, so
 * a test can read what the app submitted. open waits for a tab label, taps it and waits for
 * back-end text. fill finds a field by its hint among the collected views. The refusal tests
 * assert that the store's submissions stay empty.
 */
package com.normevo.store141;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Feature tabs of the main menu (F): each shows its feature from the back end; forms and posts reach it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeaturesJobsTest {
    AppHarness app;
    /**
     * The back end's record of what the app sent; form tests read submissions from it.
     */
    Store store;

    @Before
    public void setUp() {
        // Taken before launch so the test and the app share one server; each test then starts its
        // own app instance.
        store = AppHarness.server().getStore();
        app = new AppHarness().launch();
    }

    /** Taps the main menu's tab and waits for the text the back end gives it. */
    void open(String tab, String text) {
        // The tab label has to be on screen before it can be tapped, so the menu gets time to draw
        // first.
        assertTrue(app.until(() -> app.findText(tab) != null));
        app.tap(tab);
        // On failure the message lists every text the harness sees, which shows what the tab drew
        // instead.
        assertTrue(text + " not in " + app.texts(), app.untilText(text));
    }

    /**
     * Builds a fresh list on each call, so a polling check inside until sees the tree as it is now
     * rather than a stale snapshot.
     */
    List<View> visible() {
        List<View> views = new ArrayList<>();
        AppHarness.views(app.root(), views);
        return views;
    }

    /**
     * Matches an EditText by its hint; String.valueOf turns a missing hint into "null", which
     * matches no real hint. Only the first match is filled. With no match the test fails with the
     * hint's name.
     */
    void fill(String hint, String text) {
        for (View v : visible()) {
            if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) {
                ((EditText) v).setText(text);
                return;
            }
        }
        fail("no field " + hint);
    }

    String startedUri() {
        // getNextStartedActivity takes the intent off the application's started-activity queue, so
        // a second call returns the next one, not the same one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    @Test
    public void f1_aboutUsShowsItsText() {
        open("About us", "A small shop of everyday clothes, shoes and accessories.");
        assertTrue(app.texts().contains("About Store 141"));
    }

    @Test
    public void f2_webViewLoadsItsPage() {
        open("Blog", "Blog");
        // String.valueOf keeps the check from throwing before any URL is loaded; until then the
        // value is "null", which fails endsWith and keeps the poll going.
        assertTrue(app.until(() -> visible().stream().anyMatch(v -> v instanceof WebView
                && String.valueOf(shadowOf((WebView) v).getLastLoadedUrl()).endsWith("/pages/blog"))));
    }

    @Test
    public void f3_enquiryReachesBackEnd() throws Exception {
        open("Enquiry", "Send");
        fill("Name", "Asha");
        fill("E-mail", "asha@example.com");
        fill("Your enquiry", "Do you ship abroad?");
        app.tap("Send");
        assertTrue(app.untilText("Thank you, we will get back to you soon"));
        // The enquiry is expected to be the first submission the store recorded in this test.
        JSONObject sent = store.getSubmissions().get(0);
        assertEquals("enquiry", sent.getString("form"));
        // The field hinted "Your enquiry" reaches the back end under the key "message".
        assertEquals("Do you ship abroad?", sent.getJSONObject("values").getString("message"));
    }

    @Test
    public void f4_feedbackReachesBackEnd() throws Exception {
        open("Feedback", "Send");
        fill("Name", "Asha");
        fill("E-mail", "asha@example.com");
        fill("Rating (1-5)", "4");
        fill("Feedback", "Great shop");
        app.tap("Send");
        assertTrue(app.untilText("Thank you for your feedback"));
        JSONObject sent = store.getSubmissions().get(0);
        assertEquals("feedback", sent.getString("form"));
        // The rating is sent as the string "4", not as a number.
        assertEquals("4", sent.getJSONObject("values").getString("rating"));
    }

    @Test
    public void f5_locationShowsAddressAndOpensMap() {
        open("Find us", "12 MG Road, Bengaluru 560001, India");
        app.tap("Open in maps");
        // The map button's intent carries a geo: URI that starts with the shop's coordinates.
        assertTrue(startedUri().startsWith("geo:12.9756,77.6066"));
    }

    @Test
    public void f6_galleryShowsImages() {
        open("Gallery", "Gallery");
        // Counts only ImageViews that have a drawable and whose parent's parent's parent is a
        // ScrollView. Other images on screen therefore don't count, and the gallery must show
        // exactly three.
        assertTrue(app.until(() -> visible().stream().filter(v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && v.getParent().getParent().getParent() instanceof ScrollView).count() == 3));
    }

    @Test
    public void f7_notificationsShowItems() {
        // open's own assertion is the whole check: the tab must show this item text from the back
        // end.
        open("Notifications", "Dresses at up to 25% off.");
    }

    @Test
    public void f8_wallPostReachesBackEnd() {
        open("Wall", "New shoes are in!");
        fill("Write a post", "Hello from the wall");
        app.tap("Post");
        assertTrue(app.untilText("Thank you for your post"));
        // After the thank-you, the new post must also appear in the wall's list.
        assertTrue(app.untilText("Hello from the wall"));
    }

    @Test
    public void f9_reviewWithRatingIsShown() {
        open("Reviews", "Quick delivery.");
        fill("Write a post", "Nice fit");
        fill("Rating (1-5)", "4");
        app.tap("Post");
        assertTrue(app.untilText("Nice fit"));
        // A rating of 4 is drawn as four star characters.
        assertTrue(app.texts().contains("★★★★"));
    }

    @Test
    public void f10_newsItemOpensItsPage() {
        open("News", "Caring for linen");
        app.tap("Caring for linen");
        // Tapping a news item starts an outside activity whose data ends with the item's page
        // path.
        assertTrue(startedUri().endsWith("/pages/blog"));
    }

    @Test
    public void f11_testimonialsShowItems() {
        open("Testimonials", "Lovely fabrics and fair prices.");
    }

    @Test
    public void emptyRequiredFieldIsRefused() {
        open("Enquiry", "Send");
        fill("Name", "Asha");
        fill("E-mail", "asha@example.com");
        app.tap("Send");
        assertTrue(app.untilText("Your enquiry is required"));
        // Idling gives any request that was wrongly queued time to reach the back end, so the
        // empty check below does not pass just because the request had not run yet.
        app.idle(500);
        assertTrue(store.getSubmissions().isEmpty());
    }

    @Test
    public void backEndRefusalIsShown() {
        open("Feedback", "Send");
        fill("Name", "Asha");
        fill("E-mail", "not-an-email");
        fill("Feedback", "Great shop");
        app.tap("Send");
        // The message comes back from the back end for a malformed e-mail, and nothing is stored.
        assertTrue(app.untilText("Please enter a valid e-mail"));
        assertTrue(store.getSubmissions().isEmpty());
    }
}
