// Stand-in for the maker library's theme, amount and analytics helper: the theme colour comes from
// the app's resources; screen views and events are only written to the log, nothing leaves the app.
package plobalapps.android.baselib.helpers;

import android.content.Context;
import android.util.Log;

import com.normevo.store141.R;

import java.util.Locale;

public class AppHelper {
    private static final String TAG = "Analytics";
    private static AppHelper instance;
    private final Context context;

    private AppHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper(context);
        }
        return instance;
    }

    public int getMainColor() {
        return context.getResources().getColor(R.color.title_background_color);
    }

    public int getThemeColor() {
        return getMainColor();
    }

    public void trackScreen(String screen) {
        Log.i(TAG, "screen " + screen);
    }

    public void sendScreenName(String screen) {
        trackScreen(screen);
    }

    public void sendScreenView(String screen) {
        trackScreen(screen);
    }

    public void trackEvent(String category, String action, Object label, long value) {
        Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
    }

    public void sendEvent(String category, String action, Object label, long value) {
        trackEvent(category, action, label, value);
    }

    /** Two decimals, e.g. "249.5" gives "249.50"; text that is not a number is returned as is. */
    public String formatAmount(String amount) {
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
        } catch (Exception e) {
            return amount;
        }
    }
}
