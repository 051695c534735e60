// Stand-in for the maker library's theme, price and analytics helper: the theme colour comes from
// the app's resources, prices follow the configured currency format; screen views and events are
// only written to the log, nothing leaves the app.
package plobalapps.android.baselib.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.normevo.store141.R;

import java.util.Locale;

import plobalapps.android.baselib.common.AppConfig;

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

    /**
     * The price in the configured currency format (its whole-number or plain token replaced), or
     * the currency unit followed by the price when no format is set.
     */
    public String formatPrice(String price) {
        String format = AppConfig.instance.getCurrencyFormat();
        if (TextUtils.isEmpty(format)) {
            return context.getString(R.string.currency_unit) + price;
        }
        try {
            String whole = context.getString(R.string.plobal_currency_format_integer);
            String plain = context.getString(R.string.plobal_currency_format);
            if (format.contains(whole)) {
                return format.replace(whole, "" + Math.round(Double.parseDouble(price)));
            } else if (format.contains(plain)) {
                return format.replace(plain, price);
            }
        } catch (Exception e) {
            Log.w(TAG, "bad price " + price);
        }
        return format + price;
    }
}
