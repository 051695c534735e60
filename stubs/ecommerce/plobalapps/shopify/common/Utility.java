// Stand-in for the maker library's utility of the "shopify" platform: keeps the store settings of the
// app details (dependency_json.ecomm) in SharedPreferences and applies them to AppConfig.
package ecommerce.plobalapps.shopify.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import plobalapps.android.baselib.common.AppConfig;

public class Utility {
    private final SharedPreferences preferences;

    private Utility(Context context) {
        preferences = context.getSharedPreferences("shopify_ecomm", 0);
        // Settings saved in an earlier run apply again, so the app can start offline.
        if (AppConfig.instance.getCurrencyFormat().length() == 0) {
            try {
                apply(new JSONObject(preferences.getString("ecomm", "{}")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Utility getInstance(Context context) {
        return new Utility(context);
    }

    /** True once store settings have been saved. */
    public Boolean isEcomDataAvial() {
        return preferences.contains("ecomm");
    }

    public void storeEcomm(JSONObject ecomm) {
        preferences.edit().putString("ecomm", ecomm.toString()).apply();
        apply(ecomm);
    }

    private static void apply(JSONObject ecomm) {
        AppConfig.instance.setCurrencyFormat(ecomm.optString("currency_format"));
        AppConfig.instance.setVariantFilterEnabled(ecomm.optBoolean("variant_filter"));
        // A variant is one combination of option values, so options are matched together by default.
        AppConfig.instance.setDependentOptions(ecomm.optBoolean("dependent_options", true));
        AppConfig.setMyAccountInWebView(ecomm.optBoolean("account_in_webview"));
        if (ecomm.has("platform")) {
            AppConfig.instance.setEcommPlatform(ecomm.optString("platform"));
        }
    }
}
