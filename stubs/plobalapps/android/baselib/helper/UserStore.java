// Stand-in for the maker library's user store: keeps the push registration id, a per-install user
// tag, the MAC id, the device-registered flag and the login state in SharedPreferences.
package plobalapps.android.baselib.helper;

import android.content.Context;
import android.content.SharedPreferences;


public class UserStore {
    private static UserStore instance;
    private final Context context;
    private final SharedPreferences preferences;

    private UserStore(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("UserStore", 0);
    }

    public static synchronized UserStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserStore(context);
        }
        return instance;
    }

    public String getRegistrationId() {
        return preferences.getString("registration_id", "");
    }

    public void saveGcmRegistrationId(String registrationId) {
        preferences.edit().putString("registration_id", registrationId).apply();
    }

    /** The user tag is the MAC id that the back end's app details hand out. */
    public String getUserTag() {
        return getMacId();
    }

    /** The back-end base URL the app details gave, or "". */
    public String getClientUrl() {
        return context.getSharedPreferences("BaseUrlPreference", 0).getString("base_url", "");
    }

    public boolean isDeviceRegistered() {
        return preferences.getBoolean("device_registered", false);
    }

    public void setDeviceRegistered(boolean registered) {
        preferences.edit().putBoolean("device_registered", registered).apply();
    }

    public String getMacId() {
        return preferences.getString("mac_id", "");
    }

    public void setMacId(String macId) {
        preferences.edit().putString("mac_id", macId).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("logged_in", loggedIn).apply();
    }
}
