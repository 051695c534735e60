/*
 * Shows one product's detail screen: images, title, selectable options, price, stock state,
 * description and product codes. It also sends product, cart and wishlist requests to a bound
 * service through a Messenger, and the handle…Response methods read the reply bundles. Once the
 * service connects, the product is read from the launching intent. A full fetch is requested when
 * that product is only partly loaded, and a config request is sent in every case. The config reply
 * and each successful product reply call bindProduct, which resets the option selection and
 * rebinds every section through bindAll. selectedOptions holds one chosen value per option and
 * selectedIndex the matching variant position; the loaded flag lets the first bind keep the
 * intent's variant index, while later bindOptions calls re-match it.
 */
package com.normevo.store141.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.normevo.store141.R;
import com.normevo.store141.feature.AppFeatureManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

import plobalapps.android.baselib.customView.FlowLayout;
import plobalapps.android.baselib.customView.PlobalScrollView;
import plobalapps.android.baselib.customView.ScrollViewListener;
import plobalapps.android.baselib.models.CartItem;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.models.ProductOption;
import plobalapps.android.baselib.models.Variant;
import plobalapps.android.baselib.common.AppConfig;
import plobalapps.android.baselib.helpers.AppHelper;
import plobalapps.android.baselib.utils.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class ProductDetailsActivity extends BaseActivity implements
        ScrollViewListener {
    /**
     * One chosen value per product option, in the same order as options. Entries are "" until a
     * value is picked or copied from the default variant.
     */
    String[] selectedOptions;
    /**
     * The product's own option list. buildSelectedOptions copies its names and ids into narrowed
     * option lists.
     */
    ArrayList<ProductOption> options;
    private Button addToCartButton;
    private Button bottomAddToCartButton;
    private DataManager dataManager;
    //this is to manage cart
    private Context appContext = null;
    /**
     * Shared by the image pager adapter's loads. Placeholders are shown while loading and on
     * failure, and images are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions = null;
    /**
     * Its target is a ProductDetailsHandler holding this activity. It is passed with each request
     * so the service knows where to reply.
     */
    private Messenger messenger;
    /**
     * Found inside the cart menu item's action view in onPrepareOptionsMenu. It stays null until
     * the menu is first prepared, so bindShopifyService checks it before use.
     */
    private TextView cartBadge;
    private ProductImagePagerAdapter imageAdapter;
    ImageView optionIcon = null;
    int selectedOptionIndex = 0;

    /**
     * Position in product.getVariants() of the variant being shown, or -1 when no variant matches.
     * It starts from the intent's "ID" extra and is then set by findMatchingVariant.
     */
    int selectedIndex = 0;
    Product product = null;
    /**
     * Cached copy of the variant at selectedIndex. bindPrices and updateStockState refresh it, and
     * addToCart reads its id.
     */
    Variant variant = null;

    private Bitmap wishIconOff = null;
    private Bitmap wishIconOn = null;
    private DetailsWishlistClickListener wishlistClickListener = null;
    private AddToCartClickListener addToCartClickListener = null;
    private DetailsShareClickListener shareClickListener = null;
    private ImageView wishIconView = null;
    private ImageView unusedImageView = null;
    private int unusedCounter = 0;
    ProgressDialog progressDialog = null;

    /**
     * Mirrors the last result of updateWishlistIcon, so other code can read the state without
     * asking DataManager again.
     */
    boolean inWishlist = false;
    /**
     * Set by bindProduct so the next bindOptions call keeps the variant index from the intent
     * instead of re-matching. bindOptions clears it afterwards, so only that first call is
     * skipped.
     */
    private boolean loaded;
    private ViewPager imagePager;
    private PageIndicator pageIndicator;
    private TextView discountedPriceView;
    private TextView mrpView;
    private TextView discountPercentView;
    private TextView shippingChargesView;
    private RelativeLayout shippingLayout;
    /**
     * Read from the config reply. When false, the shipping row stays hidden even for variants that
     * require shipping.
     */
    private boolean shippingApplicable = false;
    /**
     * Read from the config reply. When false, bindPrices hides the more-info section and its two
     * divider lines.
     */
    private boolean hasMoreSection = false;
    private LinearLayout optionsLayout;
    /**
     * Formats price floats as display strings through formatPrice.
     */
    private AppFeatureManager priceFormatter;
    private LinearLayout topActionLayout;
    private LinearLayout bottomActionLayout;
    View.OnClickListener sizeChartClickListener = new OpenHtmlClickListener(
            this);
    private ImageView wishlistIcon;
    private ImageView bottomWishlistIcon;
    private PlobalScrollView scrollView;
    /**
     * Text colour for the option value that matches the current selection in bindOptions.
     */
    private int selectedColor;
    private TextView sizeChartView;
    private View sizeChartLine;
    LinearLayout indicatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_details);//loading of layout for product details activity

        appContext = getApplicationContext();
        //this will instantiate cart manager
        dataManager = DataManager.getInstance(appContext);
        // Replies are processed on this thread's looper, so the handle methods may update views
        // directly.
        messenger = new Messenger(new ProductDetailsHandler(this));//handler for the replies of the service
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        scrollView = (PlobalScrollView) findViewById(R.id.scrollview_product_details);
        scrollView.setScrollViewListener(this);
        topActionLayout = (LinearLayout) findViewById(R.id.layout_wishlist_share_addtocart);
        bottomActionLayout = (LinearLayout) findViewById(R.id.layout_wishlist_bottom_share_addtocart);
        selectedColor = getResources().getColor(R.color.title_background_color);
        appSettings = AppHelper.getInstance(this);
        imagePager = (ViewPager) findViewById(R.id.viewpager_product_images);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.viewpager_product_indicator);
        indicatorLayout = (LinearLayout) findViewById(R.id.linearlayout_indicator);
        optionsLayout = (LinearLayout) findViewById(R.id.activity_product_options_LinearLayout);
        sizeChartView = (TextView) findViewById(R.id.product_details_size_char_tv);
        sizeChartView.setOnClickListener(sizeChartClickListener);
        sizeChartLine = findViewById(R.id.line_size_chart);

        shippingChargesView = (TextView) findViewById(R.id.shipping_charges_product_details_value_textview);
        shippingLayout = (RelativeLayout) findViewById(R.id.shipping_charges_product_details_relative_layout);
        discountedPriceView = (TextView) findViewById(R.id.txt_price_discounted);
        mrpView = (TextView) findViewById(R.id.txt_price_mrp);
        discountPercentView = (TextView) findViewById(R.id.txt_discount_percent);

        ((CirclePageIndicator) pageIndicator).setSnap(true);
        ((CirclePageIndicator) pageIndicator).setFillColor(appSettings.getThemeColor());
        ((CirclePageIndicator) pageIndicator).setRadius(getResources().getDimension(R.dimen.top_margin_4));
        // OR-ing the strike-through flag keeps the other paint flags, so the list price shows
        // crossed out next to the selling price.
        mrpView.setPaintFlags(mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceFormatter = AppFeatureManager.getInstance(this);

        optionIcon = (ImageView) findViewById(R.id.img_option_for);
        optionIcon.setOnClickListener(new DetailsClickListener(this));

        //options and preferences for downloading an image asynchronously
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        //icons for updating the state of wishlist
        wishIconOff = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.like_icon);
        wishIconOn = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.like_icon_hover);

        wishlistClickListener = new DetailsWishlistClickListener(this);
        wishIconView = (ImageView) findViewById(R.id.imageview_wish_icon);


        addToCartClickListener = new AddToCartClickListener(this);
        shareClickListener = new DetailsShareClickListener(this);
        // The Handler is created on the main thread, so the runnable runs there once, 100 ms after
        // creation.
        new Handler().postDelayed(new DetailsRefreshRunnable(this), 100);

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Each scroll step re-checks which action bar should be visible.
        setupToolbar();
    }

    /**
     * Shows the bottom action bar only while the top bar's on-screen y is greater than the bottom
     * bar's, and hides it otherwise. A failure here is reported instead of crashing the scroll
     * callback.
     */
    final void setupToolbar() {
        try {

            int[] topActionLoc = new int[2];
            int[] bottomActionLoc = new int[2];

            topActionLayout.getLocationOnScreen(topActionLoc);
            bottomActionLayout.getLocationOnScreen(bottomActionLoc);

            // getLocationOnScreen fills index 0 with x and index 1 with y. For example, a top y of
            // 300 against a bottom y of 1700 hides the bottom bar, while 1800 against 1700 shows
            // it.
            if (topActionLoc[1] <= bottomActionLoc[1]) {
                bottomActionLayout.setVisibility(View.GONE);
            } else {
                bottomActionLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The product only exists after the service has connected. While it is still null there is
        // nothing to compare against the wishlist.
        if (product != null) {
            updateWishlistIcon();
        }
        // Runs on every resume, so returning from another screen records the screen again.
        appSettings.trackScreen(getString(R.string.pdp_screen));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The grid/list switch does not apply to a single product, and the cart item is forced
        // visible.
        menu.findItem(R.id.action_product_grid_list_view).setVisible(false);
        MenuItem menuItem = menu.findItem(R.id.action_cart);
        menuItem.setVisible(true);
        View view = (View) menuItem.getActionView();
        cartBadge = (TextView) view.findViewById(R.id.cart_custom_menu_textView);
        bindShopifyService();
        // The click is attached to the custom action view itself, because clicks on an action view
        // are not routed through onOptionsItemSelected.
        view.setOnClickListener(new CartClickListener(this));
        return true;
    }

    /**
     * Writes the current cart size into the menu badge. When the cart is empty or null the badge
     * text is left as it was.
     */
    private void bindShopifyService() {

        ArrayList<CartItem> items = dataManager.getCartList();
        if (cartBadge != null) {
            if (items != null && items.size() > 0) {
                cartBadge.setText("" + items.size());
            }
        }
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // The product is read from the "TAG" extra and the preferred variant position from
            // "ID". A missing "ID" gives -1, which means no preselected variant.
            Intent intent = getIntent();
            if (intent != null) {//Bundle(s) will be  available here
                product = (Product) intent.getSerializableExtra("TAG");
                selectedIndex = getIntent().getIntExtra("ID", -1);
                // A partly loaded product is sent back to the service to be completed. The
                // progress dialog stays up until handleProductResponse dismisses it.
                if (product.isFullyLoaded() == false) {
                    progressDialog.setTitle(getResources().getString(R.string.loading));
                    progressDialog.setMessage(getResources().getString(R.string.please_wait_msg));
                    progressDialog.show();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(getString(R.string.list), product);
                    sendRequest(6, bundle);
                }
            }
            // Sent on every connection, even when a product fetch is also pending. The
            // configuration reply supplies the shipping and more-section flags that bindPrices
            // reads.
            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string.config), getString(R.string.config));
            sendRequest(32, bundle);
        } catch (Exception e) {
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }

    }

    /**
     * Rebuilds the screen from product. Every option selection is reset to "", then the selections
     * of the variant at selectedIndex are copied in when that index is in range. This runs again
     * for each later reply carrying a product or config, so any earlier selection is discarded
     * each time.
     */
    private void bindProduct() {

        if (!TextUtils.isEmpty(product.getTitle())) {
            setTitle(Html.fromHtml(product.getTitle()));
        } else {
            setTitle("");
        }
        options = product.getOptions();
        if (options != null) {
            selectedOptions = new String[options.size()];
            // Filling with "" rather than leaving nulls gives the empty checks in
            // findMatchingVariant and buildSelectedOptions a defined "not chosen yet" value. It
            // also keeps the equals calls in bindOptions from seeing null.
            java.util.Arrays.fill(selectedOptions, "");
        }
        // Tells the upcoming bindOptions call to keep selectedIndex as received, rather than
        // re-matching it from the just-copied selections.
        loaded = true;
        if (selectedIndex != -1 && product.getVariants() != null && product.getVariants().size() > selectedIndex) {
            variant = (Variant) product.getVariants().get(selectedIndex);//this will be the default variant you want to show
            loadSelectedOptions();
        }
        bindAll();
    }

    /**
     * bindButtons must run before anything calls setOutOfStock or updateWishlistIcon, because it
     * is what assigns those buttons and icons. bindProductCodes runs last, so the code line shows
     * whatever variant bindOptions settled on.
     */
    private void bindAll() {
        setupImagePager();
        updateSizeChartVisibility();
        bindTitle();
        bindButtons();
        bindOptions();
        bindPlaceholder();
        bindDeliveryOptions();
        bindDescription();
        bindProductCodes();
    }

    /**
     * The size-chart link and its divider line are shown together, and only when the product has
     * size-chart content.
     */
    private void updateSizeChartVisibility() {
        try {
            if (TextUtils.isEmpty(product.getSizeChart())) {
                sizeChartView.setVisibility(View.GONE);
                sizeChartLine.setVisibility(View.GONE);
            } else {
                sizeChartView.setVisibility(View.VISIBLE);
                sizeChartLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }
    }

    /**
     * Shows the selected variant's SKU as the product code, falling back to the product id when no
     * variant is set or the SKU is empty. The sold-by line is hidden when empty, and the
     * supplied-by and tax lines are hidden in every case.
     */
    private void bindProductCodes() {
        TextView productCodeTxtView = (TextView) findViewById(R.id.txt_product_code);
        TextView productSoldByTxtView = (TextView) findViewById(R.id.txt_product_sold_by);
        TextView productSuppliedByTxtView = (TextView) findViewById(R.id.txt_supplied_by);
        TextView productTaxTxtView = (TextView) findViewById(R.id.txt_tax);
        TextView phoneNumberTxtView = (TextView) findViewById(R.id.txt_phone_number);
        if (variant != null && !TextUtils.isEmpty(variant.getSku())) {
            productCodeTxtView.setText(getString(R.string.product_code) + " " + variant.getSku());
        } else {
            productCodeTxtView.setText(getString(R.string.product_code) + " " + product.getId());
        }
        if (!TextUtils.isEmpty(product.getSoldBy())) {
            productSoldByTxtView.setText(getString(R.string.product_sold_by) + " " + product.getSoldBy());
        } else {
            productSoldByTxtView.setVisibility(View.GONE);
        }
        productSuppliedByTxtView.setVisibility(View.GONE);
        productTaxTxtView.setVisibility(View.GONE);
    }

    /**
     * Treats an empty description or the literal text "null" as missing and hides the section.
     * Otherwise the HTML is prepared and rendered in the WebView.
     */
    private void bindDescription() {
        RelativeLayout descriptionLayout = (RelativeLayout) findViewById(R.id.layout_description);
        WebView descriptionWebView = (WebView) findViewById(R.id.txt_description_value);
        String description = product.getDescription();
        if (!TextUtils.isEmpty(description) && !description.equalsIgnoreCase("null")) {
            // Turns escaped quotes (backslash-quote) back into plain quotes and drops literal
            // backslash-n pairs, which are two characters and not real newlines. The appended
            // style forces any table to the WebView's full width.
            String htmlData = description.replace("\\\"", "\"").replace("\\n", "") + "<style>table{width:100%!important;}</style>";
            descriptionWebView.getSettings().setJavaScriptEnabled(true);
            descriptionWebView.getSettings().setDomStorageEnabled(true);
            // A null base URL means relative links and images in the description have no base to
            // resolve against.
            descriptionWebView.loadDataWithBaseURL(null, htmlData, "text/html; charset=UTF-8", null, null);
            descriptionLayout.setVisibility(View.VISIBLE);
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    private void bindDeliveryOptions() {
        TextView deliveryForPin = (TextView) findViewById(R.id.txt_option_for_pin);
        TextView deliveryTime = (TextView) findViewById(R.id.txt_deilivery_time);
    }

    /**
     * The title may contain HTML entities or tags, so it is rendered through Html.fromHtml rather
     * than set as plain text.
     */
    private void bindTitle() {
        TextView productTitleTxt = ((TextView) findViewById(R.id.txt_product_title));
        if (!TextUtils.isEmpty(product.getTitle())) {
            productTitleTxt.setText(Html.fromHtml(product.getTitle()));
        } else {
            productTitleTxt.setText("");
        }
    }

    /**
     * Re-reads the variant at selectedIndex and fills the price, list-price, discount and shipping
     * views, or hides all of them when no variant matches.
     */
    private void bindPrices() {
        if (selectedIndex != -1 && product.getVariants() != null && product.getVariants().size() > selectedIndex) {
            variant = (Variant) product.getVariants().get(selectedIndex);
        } else {
            variant = null;
        }
        if (variant != null) {
            float mrpValue = variant.getMrp();
            float optionPrice = variant.getPrice();
            float discountPercentage = -1;
            discountedPriceView.setText(priceFormatter.formatPrice(String.valueOf(optionPrice)));
            discountedPriceView.setVisibility(View.VISIBLE);
            discountPercentage = variant.getDiscountPercent();
            // The list price only appears when positive. The discount branch below can still hide
            // it again.
            if (mrpValue > 0) {
                mrpView.setText(priceFormatter.formatPrice(String.valueOf(mrpValue)));
                mrpView.setVisibility(View.VISIBLE);
            } else {
                mrpView.setVisibility(View.GONE);
            }
            if (discountPercentage > 0) {
                // "#.##" keeps at most two decimals and drops trailing zeros. For example, 33.333
                // becomes "33.33", 25.0 becomes "25", and the label reads "33.33% off".
                String discountValue = new DecimalFormat("#.##").format(discountPercentage);
                discountPercentView.setVisibility(View.VISIBLE);
                discountPercentView.setText(discountValue + "% off");
            } else {
                // Without a positive discount the struck-through list price is hidden too, so a
                // list price is only shown next to a discount.
                mrpView.setVisibility(View.GONE);
                discountPercentView.setVisibility(View.GONE);

            }

            //Shipping applicable or not (if yes then show the amount)

            if (variant.isShippingRequired()) {
                shippingLayout.setVisibility(View.VISIBLE);
                // A positive charge is shown as a formatted amount. A zero or negative charge
                // shows the generic shipping-applicable text instead.
                if (variant.getShippingCharge() > 0) {
                    shippingChargesView.setText(priceFormatter.formatPrice(String.valueOf(variant.getShippingCharge())));
                } else {
                    shippingChargesView.setText(getResources().getString(R.string.shipping_applicable));
                }

            } else {
                shippingLayout.setVisibility(View.GONE);
            }
            // This config flag is only applied while a variant is selected; with no variant the
            // more-info section keeps its layout state.
            if (!hasMoreSection) {
                View lineDesc = findViewById(R.id.line_description);
                View lineMoreDesc = findViewById(R.id.line_more_description);
                lineDesc.setVisibility(View.GONE);
                lineMoreDesc.setVisibility(View.GONE);
                ((RelativeLayout) findViewById(R.id.layout_more_info)).setVisibility(View.GONE);
            }

            // The config flag wins over the variant. A variant that requires shipping still has
            // its row hidden when shipping charges are off for the app.
            if (!shippingApplicable) {
                shippingLayout.setVisibility(View.GONE);
            }


        } else {

            shippingLayout.setVisibility(View.GONE);
            discountedPriceView.setVisibility(View.GONE);
            mrpView.setVisibility(View.GONE);
            discountPercentView.setVisibility(View.GONE);

        }

    }

    /**
     * Copies the variant's option value names into selectedOptions by position. Variant options
     * beyond the length of selectedOptions are ignored. For example, a variant with options Red
     * and M fills a two-slot array as {"Red","M"}.
     */
    private void loadSelectedOptions() {
        try {
            if (variant != null) {
                ArrayList<ProductOption> variantOptions = variant.getOptions();
                for (int index = 0; index < variantOptions.size(); index++) {
                    ProductOption vOption = variantOptions.get(index);
                    String optionValue = vOption.getName();
                    if (selectedOptions.length > index) {
                        selectedOptions[index] = optionValue;
                    }
                }
            }
        } catch (Exception e) {
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }
    }


    /**
     * Looks up the top and bottom copies of the wishlist, add-to-cart and share controls and gives
     * both copies the same listeners. It then sets the stock state and the wishlist icon on them.
     */
    private void bindButtons() {
        try {
            wishlistIcon = (ImageView) findViewById(R.id.img_wishlist);
            wishlistIcon.setOnClickListener(wishlistClickListener);
            bottomWishlistIcon = (ImageView) findViewById(R.id.img_bottom_wishlist);
            bottomWishlistIcon.setOnClickListener(wishlistClickListener);
            addToCartButton = (Button) findViewById(R.id.btn_add_to_cart);
            addToCartButton.setOnClickListener(addToCartClickListener);
            bottomAddToCartButton = (Button) findViewById(R.id.btn_bottom_add_to_cart);
            bottomAddToCartButton.setOnClickListener(addToCartClickListener);
            updateStockState();
            ((ImageView) findViewById(R.id.img_share)).setOnClickListener(shareClickListener);
            ((ImageView) findViewById(R.id.img_bottom_share)).setOnClickListener(shareClickListener);
            updateWishlistIcon();
        } catch (Exception e) {
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }

    }

    /**
     * Decides whether the selected variant can be added to the cart, and leaves the buttons
     * untouched when selectedIndex is out of range. Tracked stock sells when quantity is above 0.
     * For one specific platform value, a quantity of -1 also sells, whether or not stock is
     * tracked, and any other quantity on an untracked variant shows out of stock. Untracked
     * variants on other platforms always sell. For example, tracked stock with quantity 0 on
     * another platform gives out of stock.
     */
    final void updateStockState() {
        if (selectedIndex != -1 && product.getVariants() != null && product.getVariants().size() > selectedIndex) {
            variant = (Variant) product.getVariants().get(selectedIndex);
        } else {
            return;
        }
        if (variant.isInventoryTracked()) {//variant inventory tracked
            if (variant.getQuantity() > 0) {
                setOutOfStock(false);
            } else {
                if (AppConfig.instance.getPlatform().equalsIgnoreCase("zepo")) {
                    if (variant.getQuantity() == -1) {//on zepo a quantity of -1 keeps the variant sellable
                        setOutOfStock(false);
                    } else {
                        setOutOfStock(true);
                    }
                } else {
                    setOutOfStock(true);
                }
            }
        } else {//variant inventory not tracked
            if (AppConfig.instance.getPlatform().equalsIgnoreCase("zepo")) {
                if (variant.getQuantity() == -1) {//on zepo a quantity of -1 keeps the variant sellable
                    setOutOfStock(false);

                } else {
                    setOutOfStock(true);
                }
            } else {
                setOutOfStock(false);
            }
        }
    }

    /**
     * Sets both add-to-cart buttons identically. In stock gives an enabled button with the theme
     * background; out of stock gives a disabled, grey button with the out-of-stock label.
     */
    public void setOutOfStock(boolean isOutOfStock) {
        if (!isOutOfStock) {
            bottomAddToCartButton.setEnabled(true);
            bottomAddToCartButton.setText(getResources().getString(R.string.addToCart));
            bottomAddToCartButton.setBackgroundColor(getResources().getColor(R.color.title_background_color));
            bottomAddToCartButton.setTextColor(getResources().getColor(R.color.white_color));
            addToCartButton.setEnabled(true);
            addToCartButton.setText(getResources().getString(R.string.addToCart));
            addToCartButton.setBackgroundColor(getResources().getColor(R.color.title_background_color));
            addToCartButton.setTextColor(getResources().getColor(R.color.white_color));

        } else {
            bottomAddToCartButton.setEnabled(false);
            bottomAddToCartButton.setText(getResources().getString(R.string.outOfStock));
            bottomAddToCartButton.setTextColor(getResources().getColor(R.color.text_new_gray_color));
            bottomAddToCartButton.setBackgroundColor(getResources().getColor(R.color.divider_gray_color));

            addToCartButton.setEnabled(false);
            addToCartButton.setText(getResources().getString(R.string.outOfStock));
            addToCartButton.setTextColor(getResources().getColor(R.color.text_new_gray_color));
            addToCartButton.setBackgroundColor(getResources().getColor(R.color.divider_gray_color));

        }
    }

    /**
     * DataManager reports -1 when the product is not in the wishlist. The separate overlay view is
     * set only when the product is in the wishlist and cleared otherwise, while both action bar
     * icons switch between the two bitmaps.
     */
    private void updateWishlistIcon() {
        int position = dataManager.getWishlistPosition(product);
        Bitmap wLIcon = null;
        if (position != -1) {
            inWishlist = true;
            wLIcon = wishIconOn;
            wishIconView.setImageBitmap(wLIcon);
        } else {
            inWishlist = false;
            wLIcon = wishIconOff;
            wishIconView.setImageBitmap(null);
        }
        wishlistIcon.setImageBitmap(wLIcon);
        bottomWishlistIcon.setImageBitmap(wLIcon);
    }

    /**
     * Each request carries this activity's messenger so the reply can be routed back.
     */
    public void sendRequest(int requestId, Bundle params) {
        sendToService(requestId, params, messenger);
    }

    /**
     * Reads the shipping-charge and more-section booleans from the config JSON, then rebinds the
     * whole product. A missing key throws before bindProduct runs, leaving the screen unbound
     * apart from the error report.
     */
    void handleConfigResponse(Message msg) {
        try {
            Bundle data = msg.getData();
            String configString = data.getString(getString(R.string.config));
            JSONObject configJson = new JSONObject(configString);
            shippingApplicable = configJson.getBoolean(getString(R.string.shipping_charge));
            hasMoreSection = configJson.getBoolean(getString(R.string.is_more_section));
            bindProduct();
        } catch (Exception e) {
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }
    }

    /**
     * Dismisses the progress dialog first so it cannot stay on screen after a failed request. The
     * icon is only refreshed when the reply reports success.
     */
    void handleWishlistResponse(Message msg) {
        try {
            progressDialog.dismiss();
            Bundle data = msg.getData();
            boolean status = data.getBoolean("REQUEST_STATUS");
            if (status) {
                updateWishlistIcon();
            }
        } catch (Exception e) {
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }

    }

    /**
     * A toast is shown only when the reply's tag is the add tag and it carries a message under the
     * same key. The cart badge is refreshed whatever the status.
     */
    void handleAddToCartResponse(Message msg) {
        try {
            progressDialog.dismiss();
            Bundle data = msg.getData();
            boolean status = data.getBoolean("REQUEST_STATUS");
            if (data.containsKey("TAG")) {
                if (data.getString("TAG").equalsIgnoreCase(getString(R.string.add))) {
                    if (data.containsKey(getString(R.string.add))) {
                        String value = data.getString(getString(R.string.add));
                        showToast(value);
                        if (value.contains(appContext.getString(R.string.no_quantity))) {
                        }
                    }
                }
            }
            bindShopifyService();
        } catch (Exception e) {
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }

    }

    /**
     * On success the returned product replaces the partial one and everything is rebound. On
     * failure an error dialog offers a retry or closing. Any "TAG" string in the reply is also
     * shown as a toast.
     */
    final void handleProductResponse(Message msg) {
        try {
            progressDialog.dismiss();
            Bundle data = msg.getData();
            boolean status = data.getBoolean("REQUEST_STATUS");
            if (status) {
                product = (Product) data.getSerializable(getString(R.string.list));
                bindProduct();
            } else {
                showFetchError();
            }
            if (data.containsKey("TAG")) {
                showToast(data.getString("TAG"));
            }
        } catch (Exception e) {
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }
    }

    /**
     * Builds one row of tappable value chips per option, marks the chip matching the current
     * selection, and then refreshes the variant, prices and codes. With dependent options on, the
     * rows come from buildSelectedOptions and list only values still reachable from the earlier
     * choices.
     */
    final void bindOptions() {
        boolean showOptions = true;
        ArrayList<ProductOption> options1 = null;
        if (AppConfig.instance.hasDependentOptions()) {
            options1 = buildSelectedOptions();
        } else {
            options1 = options;
        }
        // A single option carrying the default title name means the product has no real choices,
        // so no option rows are drawn.
        if (options1 != null && options1.size() == 1) {
            ProductOption option = options1.get(0);
            if (option.getName().equalsIgnoreCase(getResources().getString(R.string.default_title))) {
                showOptions = false;
            }
        }
        if (showOptions && options1 != null && options1.size() > 0) {
            // Old rows are removed first, because this method runs again after each selection
            // change and would otherwise stack duplicate rows.
            optionsLayout.removeAllViews();//clear old options views if any
            optionsLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflaterActionBar = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int index = 0; index < options1.size(); index++) {//going through all the options
                ProductOption option = options1.get(index);
                if (option.getValues().size() > 0) {//option has values to choose from
                    View productOptionsContainerView = inflaterActionBar.inflate(R.layout.product_options_container, null);
                    FlowLayout flowLayout = (FlowLayout) productOptionsContainerView.findViewById(R.id.action_product_details_option_1_FlowLayout);

                    ArrayList<String> optionValues = option.getValues();
                    TextView titleView = (TextView) productOptionsContainerView.findViewById(R.id.action_product_details_option_1_TextView);
                    titleView.setText("Select " + option.getName());
                    // Row index and selectedOptions index line up, because both option lists keep
                    // the product's option order.
                    String selectedValue = selectedOptions[index];
                    for (int index2 = 0; index2 < optionValues.size(); index2++) {//going through all the values of that option
                        View productOptionsLayoutView = inflaterActionBar.inflate(R.layout.product_options_layout, null);
                        TextView valueView = (TextView) productOptionsLayoutView.findViewById(R.id.product_options_textView);

                        String value = optionValues.get(index2);
                        // Exact, case-sensitive comparison. Only a chip whose text equals the
                        // stored selection gets the selected border and colour.
                        if (value.equals(selectedValue)) {
                            productOptionsLayoutView.setBackground(getResources().getDrawable(R.drawable.selected_rectangle_border));
                            valueView.setTextColor(selectedColor);
                        }
                        valueView.setText(value);
                        FlowLayout.LayoutParams flowLayoutLP = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                        flowLayoutLP.rightMargin = (int) getResources().getDimension(R.dimen.top_margin_10);
                        flowLayoutLP.topMargin = (int) getResources().getDimension(R.dimen.top_margin_10);
                        productOptionsLayoutView.setLayoutParams(flowLayoutLP);
                        // The tag carries the chip's value, and the listener carries the row
                        // index, so a tap can tell which option slot to update.
                        productOptionsLayoutView.setTag(value);
                        productOptionsLayoutView.setOnClickListener(new VariantClickListener(this, index));
                        flowLayout.addView(productOptionsLayoutView);
                    }
                    optionsLayout.addView(productOptionsContainerView);

                }
            }
            // Skipped only on the first bind after bindProduct, so the variant index from the
            // intent survives. Every later call derives selectedIndex from the current selections.
            if (!loaded) {
                findMatchingVariant();
            }
            loaded = false;
            bindPrices();
            bindProductCodes();
        } else {
            // For default-only products the variant still has to be resolved and priced even
            // though no rows are shown.
            if (!showOptions) {
                if (!loaded) {
                    findMatchingVariant();
                }
                loaded = false;
                bindPrices();
            }
            optionsLayout.removeAllViews();
            optionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The retry and close buttons are wired to separate listener objects that each hold this
     * activity.
     */
    private void showFetchError() {
        android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertBuilder.setMessage(getResources().getString(R.string.product_fetch_fail)).setPositiveButton("Try Again", new BuyNowClickListener(this))
                .setNegativeButton("Close", new CloseClickListener(this));
        alertBuilder.create().show();
    }


    /**
     * Narrows the options by the first selected value. The first option is kept whole, and each
     * later option lists only the values found on variants whose first value matches. From the
     * third option on, a variant's previous value must also equal the previous selection. For
     * example, with variants Red/M/Cotton, Red/L/Silk and Blue/M/Cotton and selection
     * {"Red","M",""}, option two lists M and L and option three lists Cotton. With no first
     * selection, or on any exception, the full option list is returned.
     */
    private ArrayList<ProductOption> buildSelectedOptions() {
        ArrayList<ProductOption> options1 = null;
        try {
            if (selectedOptions != null && selectedOptions.length > 0 && !TextUtils.isEmpty(selectedOptions[0])) {
                options1 = new ArrayList<>();
                if (product.getVariants() != null && product.getVariants().size() > 0) {
                    ArrayList<Variant> tempVariants = null;
                    String selectedOpt = selectedOptions[0];
                    options1.add(options.get(0));
                    ArrayList<Variant> prodVariants = product.getVariants();
                    tempVariants = new ArrayList<>();
                    for (int index = 0; index < prodVariants.size(); index++) {
                        Variant variant = prodVariants.get(index);
                        ArrayList<ProductOption> varOptions = variant.getOptions();
                        if (varOptions.size() > 0 && selectedOpt.equalsIgnoreCase(varOptions.get(0).getName())) {
                            tempVariants.add(prodVariants.get(index));
                        }
                    }
                    // Starts empty so the second option is filtered only by the first-option
                    // match. Each pass then stores its own selection as the constraint for the
                    // next option.
                    String previousSelectionValue = "";
                    for (int selIndex = 1; selIndex < selectedOptions.length; selIndex++) {
                        selectedOpt = selectedOptions[selIndex];
                        // A fresh option object is built so that narrowing the values never
                        // changes the product's own option list.
                        ProductOption option = new ProductOption();
                        ProductOption prodOption = options.get(selIndex);
                        ArrayList<String> dimValues = new ArrayList<>();

                        option.setName(prodOption.getName());
                        option.setId(prodOption.getId());
                        option.setPosition(prodOption.getPosition());
                        option.setProductId(prodOption.getProductId());
                        option.setDisplayType(prodOption.getDisplayType());

                        for (int index1 = 0; index1 < tempVariants.size(); index1++) {
                            Variant variant = tempVariants.get(index1);
                            ArrayList<ProductOption> varOptions = variant.getOptions();
                            if (varOptions.size() > selIndex) {
                                String opValue = varOptions.get(selIndex).getName();
                                String previousOptValue = varOptions.get(selIndex - 1).getName();
                                if ((TextUtils.isEmpty(previousSelectionValue) || previousSelectionValue.equalsIgnoreCase(previousOptValue)) && !dimValues.contains(opValue)) {
                                    dimValues.add(opValue);
                                }
                            }
                        }
                        previousSelectionValue = selectedOpt;
                        option.setValues(dimValues);
                        options1.add(option);
                    }
                }
            } else {
                options1 = options;
            }

        } catch (Exception e) {
            options1 = options;
            //Making error log entry
            ErrorReportTask crashReport = new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName());
            crashReport.execute();
        }
        return options1;
    }


    // Finds the variant whose option values match the selection; returns the first unselected option index or -1
    final int findMatchingVariant() {
        // Reset first so that a failed match leaves -1, which bindPrices treats as no variant.
        selectedIndex = -1;
        // Dependent options only narrow the values shown, so matching runs with them on or off.
        if (selectedOptions != null) {
            // The selections are joined in order, and each variant's option names are joined the
            // same way, for a case-insensitive comparison. For example, {"Red","M"} gives "RedM",
            // which matches a variant with options red and m.
            String optValue = "";
            for (int index = 0; index < selectedOptions.length; index++) {
                // At the first empty slot, only the values chosen so far are matched. A variant
                // whose options join to exactly that prefix is selected; otherwise this slot's
                // index is returned as the first one still to choose.
                if (TextUtils.isEmpty(selectedOptions[index])) {
                    ArrayList<Variant> productVariants = product.getVariants();
                    for (int index1 = 0; index1 < productVariants.size(); index1++) {
                        String endValue = "";
                        ArrayList<ProductOption> variantOptions = productVariants.get(index1).getOptions();
                        for (int i = 0; i < variantOptions.size(); i++) {
                            ProductOption vOption = variantOptions.get(i);
                            endValue += vOption.getName();
                        }
                        if (optValue.equalsIgnoreCase(endValue)) {
                            selectedIndex = index1;
                            return -1;
                        }
                    }
                    return index;
                }
                optValue += selectedOptions[index];
            }

            // Every slot is filled, so the full joined selection is compared against each variant.
            // The first match wins.
            ArrayList<Variant> productVariants = product.getVariants();
            for (int index = 0; index < productVariants.size(); index++) {
                String endValue = "";
                ArrayList<ProductOption> variantOptions = productVariants.get(index).getOptions();
                for (int i = 0; i < variantOptions.size(); i++) {
                    ProductOption vOption = variantOptions.get(i);
                    endValue += vOption.getName();
                }
                if (optValue.equalsIgnoreCase(endValue)) {
                    selectedIndex = index;
                    return -1;
                }
            }
        }
        return -1;
    }

    private void bindPlaceholder() {
    }

    /**
     * A new adapter is created on each bind, so a reloaded product gets fresh pages, and the
     * indicator is re-attached to the pager.
     */
    private void setupImagePager() {
        imageAdapter = new ProductImagePagerAdapter(this, this);
        imagePager.setAdapter(imageAdapter);
        pageIndicator.setViewPager(imagePager);
    }

    /**
     * Lists the selected variant's options as "Name : Value" lines, using selectedIndex directly
     * as a list index. That index must therefore be valid whenever the product has variants. If
     * the text contains the default title, the item is sent to the cart at once. Otherwise the
     * user confirms or changes the choice in a dialog first.
     */
    void addToCart(int quantity) {
        String variantOptionDetails = "";
        if (product.getVariants() != null && product.getVariants().size() > 0) {
            Variant selectedVariant = (Variant) product.getVariants().get(selectedIndex);
            ArrayList<ProductOption> options = product.getOptions();
            ArrayList<ProductOption> variantOptionValues = selectedVariant.getOptions();
            for (int i = 0; i < variantOptionValues.size(); i++) {
                // Product options and variant options are paired by position, so the product must
                // have at least as many options as the variant.
                variantOptionDetails += "\n" + options.get(i).getName() + " : " + variantOptionValues.get(i).getName();
            }
        }
        if (variantOptionDetails.contains(getResources().getString(R.string.default_title))) {
            progressDialog.setTitle(getResources().getString(R.string.adding_to_cart));
            progressDialog.setMessage(getResources().getString(R.string.please_wait_msg));
            progressDialog.show();
            CartItem cartItem = new CartItem();
            cartItem.setProduct(product);
            cartItem.setQuantity(quantity);
            cartItem.setVariantIndex(selectedIndex);
            // Uses the cached variant field, which bindPrices and updateStockState keep in step
            // with selectedIndex.
            cartItem.setVariantId(variant.getId());
            Bundle params = new Bundle();
            // The add tag lets handleAddToCartResponse recognise the reply and show its message.
            params.putString("TAG", getString(R.string.add));
            params.putSerializable(getString(R.string.cart_item), cartItem);
            sendRequest(9, params);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.add_to_cart_alert_msg) + " " + variantOptionDetails)
                    .setPositiveButton("Confirm", new AddToCartDialogListener(this, quantity))
                    .setNegativeButton("Change", new CancelDialogListener(this));
            builder.create().show();
        }
    }

    /**
     * Asks for a numeric delivery code. The number-only input type limits the keyboard and input
     * to digits, and the save and cancel buttons are wired to listeners that each hold this
     * activity.
     */
    final void showDeliveryDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText deliveryPin = new EditText(this);
        deliveryPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setMessage(getString(R.string.check_deliver_options));
        alert.setTitle(getString(R.string.delivery));
        alert.setView(deliveryPin);
        alert.setPositiveButton(getString(R.string.save), new CancelDialogClickListener(this));
        alert.setNegativeButton(getString(R.string.cancel_btn), new DismissDialogClickListener(this));
        alert.show();
    }


}
