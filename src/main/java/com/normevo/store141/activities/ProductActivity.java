/*
 * Shows a category's products, or search results handed in by intent, in a RecyclerView that
 * switches between a two-column grid and a one-column list, and pages more products in as the user
 * scrolls. Work starts in onServiceConnected, which reads the launching intent and sends requests
 * through sendRequest with replyMessenger. Replies come back through ProductHandler to the
 * handle...Result methods, which update productList, lastTag, loading and reachedEnd and then
 * refresh the adapter. loadProducts sends lastTag and the last loaded product so each request
 * continues from the previous page. onActivityResult restarts the list from empty when a new
 * filterList is returned.
 */
package com.normevo.store141.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store141.R;
import com.normevo.store141.feature.AppFeatureManager;

import java.util.ArrayList;

import plobalapps.android.baselib.customView.GridItemDecoration;
import plobalapps.android.baselib.helpers.AppHelper;
import plobalapps.android.baselib.models.CategoryModel;
import plobalapps.android.baselib.models.FilterCategory;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.network.ConnectivityChecker;
import plobalapps.android.baselib.utils.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class ProductActivity extends BaseActivity {
    RecyclerView productRecyclerView;
    ProgressBar productProgressBar;
    ArrayList<FilterCategory> filterList;


    private LinearLayout sortLayout = null;
    private LinearLayout filterLayout = null;
    TextView sortTextView = null;
    TextView filterTextView = null;
    RefreshClickListener sortClickListener = null;
    AlertDialog sortDialog = null;
    FilterClickListener filterClickListener = null;
    /**
     * Index of the chosen sort option. The value -1 means no sort is chosen: bindShopifyService
     * then draws the sort button gray, and showSortDialog opens with no item checked.
     */
    int sortIndex = -1;
    ArrayList<Product> productList = null;
    TextView footerEndsTextView;
    ArrayList<String> sortTypes = null;
    GridLayoutManager twoColumnLayoutManager;
    GridLayoutManager listLayoutManager;

    /**
     * True while the two-column grid is shown. onPrepareOptionsMenu reads it to choose the toggle
     * icon.
     */
    boolean gridView = true;
    ProductAdapter productAdapter = null;
    ProgressBar footerProgressBar;
    /**
     * Paging cursor. It is empty before the first page, is replaced by the TAG of each non-empty
     * products reply, and loadProducts sends it back with the next request.
     */
    private String lastTag = "";
    /**
     * Set when a products request goes out and cleared by handleProductsResult, or by loadProducts
     * when offline, so a second page request is not sent while one is pending.
     */
    boolean loading = false;
    /**
     * Set once a page comes back empty while products are already listed. onActivityResult and the
     * empty-category case reset it to false.
     */
    boolean reachedEnd = false;
    private String categoryId = "";
    private boolean showSubtitle = false;
    private CategoryModel categoryModel;
    RelativeLayout errorScreenView;
    private ImageView errorScreenImage;
    private TextView errorScreenTitle;
    private TextView errorScreenDescription;
    private Button errorScreenRetryButton;
    private TextView cartCountTextView;
    private View footerView;
    private LinearLayout buttonsLayout;
    private ImageView filterImageView;
    private ImageView sortImageView;
    public AppFeatureManager featureManager ;
    private Messenger replyMessenger ;
    DataManager dataManager ;
    ConnectivityChecker connectionChecker;
    AppHelper analytics;
    private String title;
    /**
     * Adapter position that handleWishlistResult redraws when a wishlist reply succeeds. It stays
     * -1 until something assigns it.
     */
    int pendingPosition = -1 ;
    /**
     * Becomes true once a filter screen returns a list. After that, loadProducts attaches
     * filterList to every page request, and handleFilterListResult stops overwriting filterList.
     */
    private boolean filtered = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        productList = new ArrayList<>();

        // Defaults to the activity label. A title extra in the intent replaces it later.
        title = getTitle().toString() ;
        dataManager = DataManager.getInstance(this) ;
        // These two fields are aliases of the inherited dataStore and appSettings objects.
        connectionChecker = dataStore;
        analytics = appSettings;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The footer holds the paging spinner and the end-of-list text. It is inflated once and
        // handed to every ProductAdapter that refreshProductList builds.
        footerView = inflater.inflate(R.layout.home_page_footer, productRecyclerView, false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.home_screen_collections_popular_product_progress);
        footerEndsTextView = (TextView) footerView.findViewById(R.id.home_screen_collections_popular_product_ends_textview);
        productRecyclerView = (RecyclerView) findViewById(R.id.product_recyclerview);
        productRecyclerView.addItemDecoration(new GridItemDecoration(this));
        // Both layout managers are built once, so switching the view mode only swaps which one the
        // RecyclerView uses. The span lookup sizes cells in the two-column grid.
        twoColumnLayoutManager = new GridLayoutManager(this, 2);
        twoColumnLayoutManager.setSpanSizeLookup(new ProductGridSpanSizeLookup(this));
        listLayoutManager = new GridLayoutManager(this, 1);
        productRecyclerView.setLayoutManager(twoColumnLayoutManager);
        productRecyclerView.setHasFixedSize(true);
        // Scrolling near the end triggers the next page through this listener.
        productRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

        productProgressBar = (ProgressBar) findViewById(R.id.product_image_progressBar);
        // Every reply from the service for this activity is delivered to ProductHandler, which
        // calls back into the handle...Result methods.
        replyMessenger = new Messenger(new ProductHandler(this)) ;

        sortTypes = new ArrayList<>();
        sortLayout = (LinearLayout) findViewById(R.id.linear_layout_sort);
        filterLayout = (LinearLayout) findViewById(R.id.linear_layout_filter);
        sortTextView = (TextView) findViewById(R.id.textView_sort);
        filterTextView = (TextView) findViewById(R.id.textView_filter);
        filterImageView = (ImageView) findViewById(R.id.imageview_filter_img);
        sortImageView = (ImageView) findViewById(R.id.imageview_sort_img);
        // The container and its label share one listener, so tapping either one opens sort. The
        // filter pair below works the same way.
        sortClickListener = new RefreshClickListener(this);
        sortLayout.setOnClickListener(sortClickListener);
        sortTextView.setOnClickListener(sortClickListener);
        filterClickListener = new FilterClickListener(this);
        filterLayout.setOnClickListener(filterClickListener);
        filterTextView.setOnClickListener(filterClickListener);

        featureManager = AppFeatureManager.getInstance(this);
        errorScreenView = (RelativeLayout) findViewById(R.id.error_screen_view);
        errorScreenImage = (ImageView) findViewById(R.id.error_screen_image);
        errorScreenTitle = (TextView) findViewById(R.id.error_screen_title);
        errorScreenDescription = (TextView) findViewById(R.id.error_screen_description);
        errorScreenRetryButton = (Button) findViewById(R.id.error_screen_retry_btn);
        buttonsLayout = (LinearLayout) findViewById(R.id.linear_layout_buttons);

        errorScreenRetryButton.setOnClickListener(new RetryClickListener(this));

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The toggle shows the mode the user would switch to: the list icon while in grid mode,
        // and the grid icon while in list mode. The view-type event is tracked each time the menu
        // is prepared.
        MenuItem menuItem = menu.findItem(R.id.action_product_grid_list_view);
        MenuItem shopping_cart = menu.findItem(R.id.action_cart);
        if (gridView) {
            menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.list_view));
            menuItem.setTitle("list_view");
            try {
                appSettings.trackEvent(getString(R.string.category_productlist), getString(R.string.action_viewtype), "gridview", 1L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            menuItem.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.grid_view));
            menuItem.setTitle("grid_view");
            try {
                appSettings.trackEvent(getString(R.string.category_productlist), getString(R.string.action_viewtype), "listview", 1L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shopping_cart.setVisible(true);

        // The cart count text lives inside the action view, so it can only be found here.
        // setupToolbar runs afterward so that it has a view to fill.
        View shopping_cart_view = shopping_cart.getActionView();
        cartCountTextView = (TextView) shopping_cart_view.findViewById(R.id.cart_custom_menu_textView);
        setupToolbar();

        shopping_cart_view.setOnClickListener(new ProductListCartClickListener(this));
        menuItem.setOnMenuItemClickListener(new ViewModeMenuListener(this));
        return true;
    }

    /**
     * The local list here is the cart's items, not the product field. The count is written only
     * when the cart is non-empty; with zero items the badge keeps whatever text it already had.
     */
    private void setupToolbar() {
        ArrayList productList = dataManager.getCartItems();
        if (cartCountTextView != null) {
            if (productList != null && productList.size() > 0) {
                cartCountTextView.setText(productList.size() + "");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 carrying the list extra is handled. The returned filter categories
        // replace filterList, and the product list is cleared so the first filtered page starts
        // fresh.
        if (requestCode == 100) {
            if (data != null && data.hasExtra(getString(R.string.list))) {

                productList.clear();

                filterList = (ArrayList<FilterCategory>) data.getSerializableExtra(getString(R.string.list));
                if (dataStore.isNetworkAvailable()) {
                    Bundle bundle = new Bundle();
                    if (categoryModel != null) {
                        bundle.putSerializable(getString(R.string.categorymodel), categoryModel);
                    }
                    // TAG is "0" rather than lastTag, so the request starts over from the first
                    // page instead of continuing the old cursor.
                    bundle.putString("TAG", String.valueOf(0));
                    bundle.putString("ID", String.valueOf(categoryId));
                    bundle.putSerializable(getString(R.string.filter), filterList);
                    sendRequest(5, bundle);
                    loading = true;
                    productProgressBar.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    errorScreenView.setVisibility(View.GONE);
                    // Applying a filter drops the chosen sort. bindShopifyService then draws the
                    // sort button gray to match.
                    sortIndex = -1;
                    bindShopifyService();

                }
                // These flags are set whether or not the network was available. filtered makes
                // later loadProducts calls send filterList. loading, set only when the request
                // went out, stays true until a products reply clears it.
                filtered = true;
                // Clearing reachedEnd and the end text lets the scroll listener page through the
                // new filtered results.
                reachedEnd = false;
                footerEndsTextView.setVisibility(View.GONE);

                filterTextView.setTextColor(getResources().getColor(R.color.blackish_green));
                filterImageView.setColorFilter(getResources().getColor(R.color.blackish_green));

            }
        }
    }

    /**
     * Only recolors the sort button: green when sortIndex names an option, gray when it is -1. Any
     * exception is reported through ErrorReportTask rather than rethrown.
     */
    final void bindShopifyService() {
        try {
            if (sortIndex != -1) {
                sortTextView.setTextColor(getResources().getColor(R.color.blackish_green));
                sortImageView.setColorFilter(getResources().getColor(R.color.blackish_green));
            } else {
                sortTextView.setTextColor(getResources().getColor(R.color.gray_icon));
                sortImageView.setColorFilter(getResources().getColor(R.color.gray_icon));
            }

        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row of an existing adapter on each resume. Before the first page has
        // arrived the adapter is null, and this step is skipped.
        if (productAdapter != null)
            productAdapter.notifyDataSetChanged();
        appSettings.trackScreen(getString(R.string.product_listing_screen));
    }

    final void showSortDialog() {
        // The checked item passed in is sortIndex. Under AlertDialog rules, -1 shows the list with
        // nothing selected.
        CharSequence[] sortList = sortTypes.toArray(new CharSequence[sortTypes.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sort));
        builder.setSingleChoiceItems(sortList, sortIndex, new SortOptionClickListener(this,sortList));
        sortDialog = builder.create();
        // The animation style must be set on the window before show() for it to apply to this
        // dialog.
        sortDialog.getWindow().getAttributes().windowAnimations = R.style.sortDialogAnimation;
        sortDialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Check if this intent is the one delivering the search query
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            handleSearchIntent(intent);
        }
    }

    /**
     * Replaces productList wholesale with the list carried in the intent extras, then builds or
     * refreshes the adapter. A missing or empty list closes the activity with the back animation
     * instead.
     */
    private void handleSearchIntent(Intent intent) {
        try{
            if (intent.hasExtra(getString(R.string.title))) {
                title = intent.getStringExtra(getString(R.string.title));
            }
            setTitle(title);
            productList = (ArrayList<Product>) intent.getExtras().getSerializable(getResources().getString(R.string.product_list));
            if (productList != null && productList.size() > 0) {
                // With false, an existing adapter is only notified; otherwise a new one is created
                // and attached.
                refreshProductList(false);
                if(productList.size()>0){
                    if(showSubtitle) {
                        toolbar.setSubtitle(productList.size() + " items");
                   }
                    productAdapter.notifyDataSetChanged();
                    productProgressBar.setVisibility(View.GONE);
                }
                else{
                    productProgressBar.setVisibility(View.VISIBLE);
                }
            }
            else{
               finish();
                overridePendingTransition(R.anim.shopify_left_in, R.anim.shopify_right_out);
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom exit animation is applied after super, once finishing has begun.
        overridePendingTransition(R.anim.shopify_left_in, R.anim.shopify_right_out);
    }

    /**
     * Runs once the service is bound, which is why product loading starts here and not in
     * onCreate. Search intents reuse handleSearchIntent; any other intent is treated as a
     * category.
     */
    @Override
    protected void onServiceConnected(ComponentName className, IBinder service) {
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            handleSearchIntent(intent);
        } else {
            // The category id comes from the ID extra. loadProducts sends it back in every page
            // request.
            categoryId = intent.getStringExtra("ID");
            if (intent.hasExtra(getString(R.string.categorymodel))) {
                categoryModel = (CategoryModel) intent.getSerializableExtra(getString(R.string.categorymodel));
            }
            if (intent.hasExtra(getString(R.string.title))) {
                title = intent.getStringExtra(getString(R.string.title));
            }
            if (!TextUtils.isEmpty(title)) {
                // The title may carry HTML markup, which is rendered rather than shown as raw
                // tags.
                setTitle(Html.fromHtml(title));
            }
            else{
               setTitle("");
            }
            productProgressBar.setVisibility(View.VISIBLE);
            // The loading guard means only the first connection starts a request. Without a
            // network, the spinner is replaced by the error screen.
            if (!loading && dataStore.isNetworkAvailable()) {
                loadProducts();
                loading = true;
            } else if (!dataStore.isNetworkAvailable()) {
                productProgressBar.setVisibility(View.GONE);
                showErrorScreen(getString(R.string.check_internet));
            }
        }
        // These two requests go out on both paths, search and category. Their replies arrive
        // through replyMessenger like all others.
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(R.string.product));
        sendRequest(34, bundle);
        sendRequest(12, new Bundle());

    }



    /**
     * Builds one page request: the category id, the lastTag cursor, the category model if known,
     * and the last product already loaded. Example: after a 20-item page, element 19 is sent under
     * the product_list key.
     */
    final void loadProducts() {
        try {
            if(dataStore.isNetworkAvailable()) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", String.valueOf(categoryId));
                bundle.putString("TAG", lastTag);
                if (categoryModel != null) {
                    bundle.putSerializable(getString(R.string.categorymodel), categoryModel);
                }
               if (productList != null && productList.size() > 0) {
                    bundle.putSerializable(getString(R.string.product_list), productList.get(productList.size() - 1));
                }
                // Both branches send the same request code; a filter only adds filterList to the
                // bundle.
                if (filtered) {
                    bundle.putSerializable(getString(R.string.filter), filterList);
                    sendRequest(5,bundle);
                }
                else{
                    sendRequest(5,bundle);
                }
            }
            else{
                // Offline: loading is cleared so a later scroll can retry, and the footer spinner
                // and end text are hidden.
                showToast(getString(R.string.check_internet)) ;
                loading = false;
                footerProgressBar.setVisibility(View.GONE);
                footerEndsTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
    }

    public void sendRequest(int what, Bundle data) {
        sendToService(what,data,replyMessenger);
    }

    /**
     * On a successful reply, only the row at pendingPosition is redrawn. Failures change nothing
     * on screen.
     */
    void handleWishlistResult(Message message ){
        try{
            boolean success = message.getData().getBoolean("REQUEST_STATUS");
            if(success){
                productAdapter.notifyItemChanged(pendingPosition) ;
            }
        }catch (Exception e){
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
    }

    void handleSortingChoicesResult(Message responseMessage){
        try{
            Bundle bundle = responseMessage.getData();
            // The sort button is shown only when the reply succeeded, the list of choices is
            // non-empty and the network is up. This method can make buttonsLayout visible but
            // never hides it.
            if(bundle.getBoolean("REQUEST_STATUS")){
                sortTypes = (ArrayList<String>) bundle.getSerializable(getResources().getString(R.string.avail_soting_type_list));
                if(sortTypes.size() > 0 && dataStore.isNetworkAvailable()) {
                    sortLayout.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                }
                else{
                    sortLayout.setVisibility(View.GONE);
                }
            }
            else{
                sortLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
    }

    void handleFilterListResult(Message responseMessage){
        try{
            Bundle bundle = responseMessage.getData();
            // Only replies tagged as the list are used. Once the user has applied a filter they
            // are ignored, so the chosen filters are not overwritten. An empty list hides the
            // filter button; a null list leaves it unchanged.
            if(bundle.getString("TAG").equalsIgnoreCase(getString(R.string.list))){
                if(!filtered) {
                    filterList = (ArrayList<FilterCategory>) bundle.getSerializable(getString(R.string.list));
                    if (filterList != null && filterList.size() == 0) {
                        filterLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
    }

    void handleFilterVisibility(Message responseMessage){
        try{
            Bundle bundle = responseMessage.getData();
            // A successful reply decides whether the filter button is shown. The shared buttons
            // row is revealed only while the network is up.
            if(bundle.getBoolean("REQUEST_STATUS")){
                if(bundle.getBoolean(getString(R.string.filter))) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if(dataStore.isNetworkAvailable())
                        buttonsLayout.setVisibility(View.VISIBLE);
                }
                else{
                    filterLayout.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
    }
    /**
     * Does not change productList itself. On success it redraws the adapter, or builds one if none
     * exists, and jumps back to the first row.
     */
    final void handleSortResult(Message responseMessage){
        try{
            Bundle bundle = responseMessage.getData();
            if(bundle.getBoolean("REQUEST_STATUS")) {
                if (productAdapter != null) {
                    productAdapter.notifyDataSetChanged();
                } else {
                    refreshProductList(false);
                }
                productRecyclerView.scrollToPosition(0);
            }
        }catch (Exception e){
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
    }

    /**
     * A non-empty page is appended and its TAG becomes the next cursor. An empty page after
     * earlier ones marks the end of the list. An empty first page shows the empty screen, with the
     * message chosen by filtered. A failed reply with a message shows the error screen.
     */
    final void handleProductsResult(Message responseMessage) {
        productProgressBar.setVisibility(View.GONE);
        try {
            Bundle bundle = responseMessage.getData();
            if (bundle.getBoolean("REQUEST_STATUS")) {
                ArrayList<Product> list = (ArrayList<Product>)
                        bundle.getSerializable(getResources().getString(R.string.product_list));
                if (list != null && list.size() > 0) {
                    errorScreenView.setVisibility(View.GONE);
                    lastTag = bundle.getString("TAG");
                    productList.addAll(list);
                    refreshProductList(false);
                } else if (productList != null && productList.size() >= 1) {
                    // Example: pages of 20 and then 0 items leave productList at 20, set
                    // reachedEnd, and show the end text in the footer.
                    reachedEnd = true;
                    footerEndsTextView.setVisibility(View.VISIBLE);
                    footerEndsTextView.setText(getString(R.string.product_list_end));
                } else {
                    String message = filtered ? "Currently there are no products available for the applied filter." :
                                                "Currently there are no products available in this category.";
                    showEmptyScreen(message);
                    // Retry is hidden and the sort/filter row is removed, because an empty
                    // category has nothing to retry, sort or filter.
                    errorScreenRetryButton.setVisibility(View.GONE);
                    reachedEnd = false;
                    buttonsLayout.setVisibility(View.GONE);
                }
            } else if (bundle.containsKey(getString(R.string.message))) {
                showErrorScreen(bundle.getString(getString(R.string.message)));
            }
            // Cleared on every outcome that does not throw, so the scroll listener can ask for the
            // next page.
            loading = false;
            footerProgressBar.setVisibility(View.GONE);
            // The filter button color follows the reply's filter flag, but only when the reply
            // carries that key.
            if(bundle.containsKey(getString(R.string.filter))){
                if(bundle.getBoolean(getString(R.string.filter))){
                    filterTextView.setTextColor(getResources().getColor(R.color.blackish_green));
                    filterImageView.setColorFilter(getResources().getColor(R.color.blackish_green));
                }
                else{
                    filterTextView.setTextColor(getResources().getColor(R.color.gray_icon));
                    filterImageView.setColorFilter(getResources().getColor(R.color.gray_icon));
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass()
                    .getSimpleName()).execute();
        }
        // This runs even after an exception, so the sort/filter row stays reachable whenever a
        // filter is applied.
        if(filtered)
            buttonsLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Passing true, or having no adapter yet, builds a new ProductAdapter and attaches it. Passing
     * false with an existing adapter only notifies it. An empty or null list hides the
     * RecyclerView.
     */
    void refreshProductList(boolean view) {
        if (productList != null && productList.size() > 0){
            if(productAdapter!=null && !view){
                productAdapter.notifyDataSetChanged();
            }else{
                productAdapter = new ProductAdapter(this, footerView,this);
                productRecyclerView.setAdapter(productAdapter);
            }
            productRecyclerView.setVisibility(View.VISIBLE);
            if(showSubtitle) {
                toolbar.setSubtitle(productList.size() + " items");
            }
        }
            else
            productRecyclerView.setVisibility(View.GONE);
    }



    /**
     * A lighter variant of the error screen that shows only the description, without image or
     * title. An empty description keeps the previous text.
     */
    private void showEmptyScreen(String description) {
        errorScreenView.setVisibility(View.VISIBLE);
        errorScreenImage.setVisibility(View.GONE);
        errorScreenTitle.setVisibility(View.GONE);
        errorScreenDescription.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(description)) {
            errorScreenDescription.setText(description);
        }
    }



    /**
     * Shows the full error screen and hides the sort/filter row. The retry button's visibility is
     * left as it is; an empty description keeps the earlier text.
     */
    void showErrorScreen(String description) {
        errorScreenView.setVisibility(View.VISIBLE);
        errorScreenImage.setVisibility(View.VISIBLE);
        errorScreenTitle.setVisibility(View.VISIBLE);
        errorScreenDescription.setVisibility(View.VISIBLE);
        buttonsLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(description)) {
            errorScreenDescription.setText(description);
        }
    }


}
