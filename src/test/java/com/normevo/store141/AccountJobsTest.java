/*
 * Drives the real account screens under Robolectric through AppHarness and checks each outcome
 * twice: on screen, and in the back-end Store, so a test passes only when app and server agree.
 * Every test starts from a freshly reset store and a newly launched app. The helpers open the
 * login screen, log in, open the account menu and wait for fields before typing, because screens
 * fill in after their service replies arrive.
 */
package com.normevo.store141;

import android.content.Intent;

import com.normevo.store141.activities.CashbackActivity;
import com.normevo.store141.activities.EditProfileActivity;
import com.normevo.store141.activities.LoginActivity;
import com.normevo.store141.activities.LoginOptionActivity;
import com.normevo.store141.activities.MyAddressesActivity;
import com.normevo.store141.activities.MyOrdersActivity;
import com.normevo.store141.activities.OrderConfirmationActivity;
import com.normevo.store141.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

import backend.Store;
import plobalapps.android.baselib.helper.UserStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account jobs A1-A9: profile menu, login, register, guest, login options, logout, edit profile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {
    AppHarness app;
    Store store;

    @Before
    public void setUp() {
        store = AppHarness.server().getStore();
        // Three seconds let the splash screen finish and the main screen replace it.
        app = new AppHarness().launch().idle(3000);
    }

    /** The More page's Login row. */
    AppHarness loginScreen() {
        app.tap("More").tap("Login");
        assertTrue(app.activity() instanceof LoginActivity);
        return app;
    }

    AppHarness login(String email, String password) {
        // The password field is found by id, the e-mail field by its hint; the last second lets
        // the login reply arrive.
        return loginScreen().type("E-mail", email).type("@id/edittext_password", password).tap("@id/btn_login").idle(1000);
    }

    /** The Profile page's account menu. */
    AppHarness account() {
        // Waits up to 20 s for the menu row before tapping it.
        assertTrue(app.tap("Profile").untilText("My Account"));
        return app.tap("My Account");
    }

    /** Waits for the form field with this hint. */
    void field(String hint) {
        // An empty EditText appears in texts() as its hint in brackets, so this holds only while
        // the field is shown and still empty.
        assertTrue(app.until(() -> app.texts().contains("[" + hint + "]")));
    }

    /** The login state as the More page shows it, and the user of the app's session in the back end. */
    void seen(String moreLabel, String email) {
        assertTrue(app.tap("More").untilText(moreLabel));
        // The session user is looked up by the app's stored user tag; null is expected once logged
        // out.
        assertEquals(email, store.getSessionUser(UserStore.getInstance(app.activity()).getUserTag()));
    }

    @Test
    public void a1_profileTabShowsAccountMenu() {
        assertTrue(account().untilText("My orders"));
        List<String> texts = app.texts();
        // The four rows must be the last texts on screen, directly after Favourites and in this
        // order.
        assertEquals(Arrays.asList("My orders", "My cashback", "My addresses", "Settings"),
                texts.subList(texts.indexOf("Favourites") + 1, texts.size()));
    }

    @Test
    public void a2_accountRowsOpenTheirScreens() {
        account();
        Object[][] rows = {{"My orders", MyOrdersActivity.class}, {"My cashback", CashbackActivity.class},
                {"My addresses", MyAddressesActivity.class}, {"Settings", SettingsActivity.class}};
        for (Object[] row : rows) {
            // Each row must open its screen; back returns to the menu before the next row is
            // tapped.
            assertEquals(row[1], app.tap((String) row[0]).activity().getClass());
            app.back().idle(300);
        }
    }

    @Test
    public void a3_editProfileChangesNameAndEmail() {
        // A login is needed first so the edit form has a user to load.
        login("jane@example.com", "secret1");
        account().tap("Settings").tap("Edit profile");
        assertTrue(app.activity() instanceof EditProfileActivity);
        assertTrue(app.untilText("Jane"));
        app.type("First name", "Janet").type("E-mail", "janet@example.com").tap("Save").idle(1000).back();
        // After saving, the server session must belong to the new e-mail.
        seen("Logout", "janet@example.com");
        assertEquals("Janet", store.getUser("janet@example.com").optString("first_name"));
    }

    @Test
    public void a4_logoutAfterConfirming() {
        login("jane@example.com", "secret1");
        assertTrue(app.tap("More").untilText("Logout"));
        app.tap("Logout");
        // OK confirms the logout dialog; without it nothing changes.
        app.tap("OK").idle(1000);
        seen("Login", null);
    }

    @Test
    public void a6_loginRefusesWrongPasswordThenLogsIn() {
        login("jane@example.com", "wrong");
        assertTrue(app.untilText("Invalid e-mail or password"));
        // The e-mail stays in its field, so only the password is typed again.
        app.type("@id/edittext_password", "secret1").tap("@id/btn_login").idle(1000);
        seen("Logout", "jane@example.com");
    }

    @Test
    public void a7_registerLogsInTheNewUser() {
        loginScreen().tap("Create an account");
        field("First name");
        app.type("First name", "Ravi").type("Last name", "Kumar").type("E-mail", "ravi@example.com")
                .type("Password", "pass123").tap("Register").idle(1000);
        seen("Logout", "ravi@example.com");
        // The store keeps the password as typed at registration.
        assertEquals("pass123", store.getUser("ravi@example.com").optString("password"));
    }

    @Test
    public void a8_guestFromPlaceOrderGivesAnEmail() {
        // as the cart's Place order starts it for a user who is not logged in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("isFromPlaceOrder", true).putExtra("is_guest_login", true);
        // Request code -1 means the harness returns no result to a caller when this screen
        // finishes.
        app.start(LoginActivity.class, intent, -1).tap("Continue as guest");
        field("E-mail");
        app.type("E-mail", "guest@example.com").tap("Continue").idle(1000);
        seen("Logout", "guest@example.com");
        assertTrue(store.getUser("guest@example.com").optBoolean("guest"));
    }

    @Test
    public void a9_loginOptionLoginContinuesToOrder() {
        app.start(LoginOptionActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginOptionActivity.class), -1);
        app.tap("@id/btn_option_login").type("E-mail", "jane@example.com").type("@id/edittext_password", "secret1").tap("@id/btn_login");
        // Login here is expected to continue straight on to order confirmation, so the test waits
        // for that screen rather than a fixed time.
        assertTrue(app.until(() -> app.activity() instanceof OrderConfirmationActivity));
    }

    @Test
    public void registerRefusesTakenEmailAndMissingFields() {
        loginScreen().tap("Create an account");
        field("First name");
        // The e-mail differs from the seeded one only in case, so it is refused only if the check
        // ignores case.
        app.type("First name", "J").type("Last name", "D").type("E-mail", "JANE@example.com").type("Password", "secret9").tap("Register");
        assertTrue(app.untilText("An account with this e-mail already exists"));
        // Clearing the first name after the refusal must give the required-field error.
        app.type("First name", "").tap("Register");
        assertTrue(app.untilText("First name is required"));
        // Neither failed attempt may change the seeded account's password.
        assertEquals("secret1", store.getUser("jane@example.com").optString("password"));
    }

    @Test
    public void editProfileNeedsLogin() {
        // Opened without logging in, the edit screen must ask for a login.
        app.start(EditProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class), -1);
        assertTrue(app.untilText("Please log in first"));
    }
}
