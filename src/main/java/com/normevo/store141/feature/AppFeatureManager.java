/*
 * Acts as a process-wide entry point that ties the app to feature modules and to an e-commerce
 * platform chosen at run time. The platform name in AppConfig is turned into class names under
 * ecommerce.plobalapps.<platform>.common and reached through reflection, so nothing here depends
 * on a platform at compile time. loadEcommPlatform must run first to set that name from the stored
 * client details; until then the platform calls return false or do nothing. Most failures are
 * passed to ErrorReportTask rather than thrown, so callers get false, null or a fallback value.
 */
package com.normevo.store141.feature;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.normevo.store141.R;
import com.normevo.store141.cart.CategoriesFragment;
import com.normevo.store141.cart.HomeFragment;
import com.normevo.store141.cart.MorePage;
import com.normevo.store141.cart.ProfileFragment;
import com.normevo.store141.cart.ShoppingCartFragment;
import com.normevo.store141.services.AppDetailServiceRequest;
import com.normevo.store141.services.AppServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.aboutus.AboutUsFragment;
import plobalapps.android.baselib.common.AppConfig;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.BannerItem;
import plobalapps.android.baselib.models.CartItem;
import plobalapps.android.baselib.models.CategoryModel;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.feedback.FeedbackFragment;
import plobalapps.android.feeds.FeedsFragment;
import plobalapps.android.forms.EnquiryFragment;
import plobalapps.android.review.ReviewFragment;
import plobalapps.android.wall.WallFragment;

public class AppFeatureManager {
    /**
     * Set only on the first getInstance call and shared by every method below.
     */
    private static Context appContext;
    private static AppFeatureManager instance;

    /**
     * Only the first call's context is stored; contexts passed on later calls are ignored.
     */
    public static AppFeatureManager getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new AppFeatureManager();
        }
        return instance;
    }

    /**
     * Resolves the platform's Utility class, gets it from its static getInstance(Context) and
     * calls isEcomDataAvial on it. Returns false when no platform is set or when any step throws,
     * such as a missing class or method.
     */
    public boolean isEcomDataAvailable() {
        try {
            if (!TextUtils.isEmpty(AppConfig.instance.getEcommPlatform())) {
                Class<?> utilityClass = Class.forName("ecommerce.plobalapps." + AppConfig.instance.getEcommPlatform() + ".common.Utility");
                Object utility = utilityClass.getMethod("getInstance", Context.class).invoke(null, appContext);
                return (Boolean) utilityClass.getMethod("isEcomDataAvial").invoke(utility);
            }
        } catch (Exception e) {
            new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
        }
        return false;
    }

    public void loadEcommPlatform() {
        // The client details are a JSON string kept in shared preferences named after the package,
        // under a key taken from a string resource; a missing entry reads as "".
        String clientDetails = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE).getString(appContext.getResources().getString(R.string.review_client_details), "");
        try {
            if (!TextUtils.isEmpty(clientDetails)) {
                // A missing "app" object, or a "dependency_json" without "ecomm" or "platform",
                // throws and is caught below, leaving the platform unchanged.
                JSONObject appJson = new JSONObject(clientDetails).getJSONObject("app");
                if (appJson.has("dependency_json")) {
                    JSONObject ecommJson = appJson.getJSONObject("dependency_json").getJSONObject("ecomm");
                    // The platform must be set before storeEcommDetails, since that method reads
                    // it to build the Utility class name.
                    AppConfig.instance.setEcommPlatform(ecommJson.getString("platform"));
                    storeEcommDetails(ecommJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
        }
    }

    public void storeEcommDetails(JSONObject ecommJson) {
        try {
            if (!TextUtils.isEmpty(AppConfig.instance.getEcommPlatform())) {
                Class<?> utilityClass = Class.forName("ecommerce.plobalapps." + AppConfig.instance.getEcommPlatform() + ".common.Utility");
                Object utility = utilityClass.getMethod("getInstance", Context.class).invoke(null, appContext);
                // Passes the whole ecomm object to the platform's Utility.storeEcomm; with no
                // platform set, nothing happens.
                utilityClass.getMethod("storeEcomm", JSONObject.class).invoke(utility, ecommJson);
            }
        } catch (Exception e) {
            new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
        }
    }

    /**
     * Routes a message by its what code: 41 starts the app-detail request, 1 starts the app
     * request, and any other code goes to the platform's RequestHandler. The return value is false
     * only when no platform is set or a step throws.
     */
    public boolean handleMessage(Message message) {
        try {
            if (message.what == 41) {
                startAppDetailService(message);
                // true is returned even if the request then fails, because startAppDetailService
                // catches and reports its own errors.
                return true;
            } else {
                if (message.what == 1) {
                    startAppService(message);
                    return true;
                }
                if (!TextUtils.isEmpty(AppConfig.instance.getEcommPlatform())) {
                    Class<?> handlerClass = Class.forName("ecommerce.plobalapps." + AppConfig.instance.getEcommPlatform() + ".common.RequestHandler");
                    // A new RequestHandler is built for every message, and whatever Boolean its
                    // sendRequest returns is passed back.
                    Object requestHandler = handlerClass.getConstructor(Context.class).newInstance(appContext);
                    return (Boolean) handlerClass.getMethod("sendRequest", Message.class).invoke(requestHandler, message);
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
        }
        return false;
    }

    /**
     * Maps a feature JSON to its screen by comparing feature_id with string resources in order,
     * and the first match wins. Reservation and enquiries both give EnquiryFragment, while wall
     * and private wall both give WallFragment. The shop fragments ignore layoutId. Both keys are
     * read first, so a missing layout_id fails even for shop features. An unknown id or any
     * exception gives null.
     */
    public Fragment createFragment(JSONObject featureJson) {
        try {
            String featureId = featureJson.getString("feature_id");
            String layoutId = featureJson.getString("layout_id");
            if (featureId.equals(appContext.getResources().getString(R.string.config_aboutus))) {
                return new AboutUsFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_webview))) {
                return new plobalapps.android.webview.WebViewFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_reservation))) {
                return new EnquiryFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_enquries))) {
                return new EnquiryFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_feedback))) {
                return new FeedbackFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_location))) {
                return new plobalapps.android.location.LocationFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_shop_home))) {
                return new HomeFragment();
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_shop_cart))) {
                return new ShoppingCartFragment();
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_shop_categories))) {
                return new CategoriesFragment();
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_shop_profile))) {
                return new ProfileFragment();
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_shop_more))) {
                return new MorePage();
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_gallery))) {
                return new plobalapps.android.gallery.GalleryFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_notification))) {
                return new plobalapps.android.notification.NotificationFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_wall))) {
                return new WallFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_private_wall))) {
                return new WallFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_review))) {
                return new ReviewFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_feeds))) {
                return new FeedsFragment().withLayoutId(layoutId);
            }
            if (featureId.equals(appContext.getResources().getString(R.string.config_testimonials))) {
                return new plobalapps.android.testimonail.TestimonialFragment().withLayoutId(layoutId);
            }
        } catch (Exception e) {
            new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
        }
        return null;
    }

    /**
     * Sends the app request, answering on message.replyTo. A malformed app_details string throws
     * here and is only reported.
     */
    private void startAppService(Message message) {
        Bundle data = message.getData();
        if (data != null) {
            try {
                JSONObject appDetails = new JSONObject(data.getString("app_details"));
                // The ID overload is used only when the bundle holds an "ID" key; otherwise the
                // three-argument form runs.
                if (data.containsKey("ID")) {
                    new AppServiceRequest(message.replyTo, appContext, appDetails, data.getString("ID")).send();
                    return;
                }
                new AppServiceRequest(message.replyTo, appContext, appDetails).send();
            } catch (Exception e) {
                new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
            }
        }
    }

    /**
     * Same as startAppService, but sends an AppDetailServiceRequest.
     */
    private void startAppDetailService(Message message) {
        Bundle data = message.getData();
        if (data != null) {
            try {
                JSONObject appDetails = new JSONObject(data.getString("app_details"));
                if (data.containsKey("ID")) {
                    new AppDetailServiceRequest(message.replyTo, appContext, appDetails, data.getString("ID")).send();
                    return;
                }
                new AppDetailServiceRequest(message.replyTo, appContext, appDetails).send();
            } catch (Exception e) {
                new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
            }
        }
    }

    /**
     * Builds a new CartItem with only the product and variant ids of the given one; every other
     * field keeps CartItem's own defaults.
     */
    public CartItem cartItemFromLine(CartItem line) {
        CartItem item = new CartItem();
        item.setProductId(line.getProductId());
        item.setVariantId(line.getVariantId());
        return item;
    }

    /**
     * Same copy as cartItemFromLine.
     */
    public CartItem cartItemFromEntry(CartItem entry) {
        CartItem item = new CartItem();
        item.setProductId(entry.getProductId());
        item.setVariantId(entry.getVariantId());
        return item;
    }

    /**
     * The product a product-type banner opens, with only its id and title: the details screen
     * loads the rest.
     */
    public Product toProduct(BannerItem banner) throws JSONException {
        return new Product(new JSONObject().put("id", banner.getId()).put("title", banner.getTitle()));
    }

    /** As toProduct, for a product-type category row. */
    public Product toProduct(CategoryModel category) throws JSONException {
        return new Product(new JSONObject().put("id", category.getId()).put("title", category.getTitle()));
    }

    /**
     * If a lookup throws, the object is still returned with whatever keys were put before the
     * failure, never null.
     */
    public JSONObject buildAppInfoJson() {
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put("app_id", getAppId());
            appInfo.put("api_key", getApiKey());
            appInfo.put("app_name", appContext.getResources().getString(R.string.app_name));
        } catch (Exception e) {
            new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
        }
        return appInfo;
    }

    /**
     * Uses the currency format from AppConfig when it is set, otherwise the currency unit
     * resource. A format holding the integer token gets the price rounded to a whole number:
     * "12.6" becomes "13" and replaces each token. A format holding the plain token gets the price
     * unchanged. With no format set, the result is the unit followed directly by the price, such
     * as the unit then "12.6".
     */
    public String formatPrice(String price) {
        String format = appContext.getString(R.string.currency_unit);
        if (!TextUtils.isEmpty(AppConfig.instance.getCurrencyFormat())) {
            try {
                format = AppConfig.instance.getCurrencyFormat();
                // The integer token is checked first, so a format with both tokens takes the
                // rounding path.
                if (format.contains(appContext.getString(R.string.plobal_currency_format_integer))) {
                    // A price that does not parse as a double throws here and drops to the
                    // fallback below.
                    price = "" + (int) Math.round(Double.parseDouble(price));
                    return format.replaceAll(appContext.getString(R.string.plobal_currency_format_integer), price);
                } else if (format.contains(appContext.getString(R.string.plobal_currency_format))) {
                    return format.replaceAll(appContext.getString(R.string.plobal_currency_format), price);
                }
            } catch (Exception e) {
                new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
            }
        }
        // Reached when the format contains neither token or parsing failed; here format holds the
        // currency format, not the currency unit.
        return format + price;
    }

    public String getApiKey() {
        return appContext.getResources().getString(R.string.api_key);
    }

    public String getAppId() {
        return appContext.getResources().getString(R.string.app_id);
    }

    public String getBaseUrl() {
        try {
            // Mode 0 is MODE_PRIVATE. Returns "" when no base URL was saved or the read fails.
            return appContext.getSharedPreferences("BaseUrlPreference", 0).getString("base_url", "");
        } catch (Exception e) {
            new ErrorReportTask(appContext, e, getAppId(), getApiKey(), "").execute();
            return "";
        }
    }
}
