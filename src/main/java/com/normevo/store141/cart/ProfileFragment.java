/*
 * Shows a profile page with a favourites (wishlist) list and a my-account area, which is either a
 * web view or a menu of buttons, and runs the service calls behind them. Requests go to the
 * hosting BaseActivity through sendRequest with replyMessenger, and ProfileHandler routes replies
 * by code: 9 to handleCartResponse, 10 to handleWishlistResponse and 15 to handleAccountResponse.
 * Listener classes read and write the package-private fields here, mainly pendingCartPosition,
 * queuedCartPosition, addingToCart and cartRetryPending. Together these coordinate adding a
 * favourite to the cart and then removing it from the wishlist. onCreateView creates the views,
 * adapter, messenger and dialog that all of these use.
 */
package com.normevo.store141.cart;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normevo.store141.R;
import com.normevo.store141.activities.BaseActivity;
import com.normevo.store141.feature.AppFeatureManager;
import com.normevo.store141.feature.ResponseCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.customView.DividerDecoration;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.models.WishlistItem;
import plobalapps.android.baselib.utils.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.common.AppConfig;

public class ProfileFragment extends BaseFragment {
    /**
     * This list is static, so all instances share it, and each constructor call replaces it with a
     * new empty list.
     */
    public static ArrayList<Product> wishlistItems;
    private Messenger replyMessenger;
    private DataManager store;
    TextView favouriteTab = null;
    TextView myAccountTab = null;
    RelativeLayout favEmptyLayout;
    RecyclerView favouritesList = null;
    private LinearLayoutManager layoutManager = null;
    private ScrollView accountScrollView;
    private LinearLayout myAccountContainer = null;
    /**
     * Holds the current wishlist rows. It is replaced on every reloadFavourites call, and
     * listeners and addToCart index into it with row positions.
     */
    ArrayList<WishlistItem> wishlistEntries = null;
    private DisplayImageOptions imageOptions = null;
    AppFeatureManager featureManager;
    ItemActionListener itemActionListener = null;
    private AddToCartListener addToCartListener = null;
    String logTag = "ProfilePageFragment";
    int pagePosition = -1;
    /**
     * Stores the row given to the last addToCart call, so the removal reply can animate that row
     * away.
     */
    private int selectedPosition;
    private WishListAdapter favouritesAdapter = null;
    /**
     * Set from the account reply; it stays true when the reply lacks the flag.
     */
    private boolean myAccountAvailable = true;
    private RelativeLayout myAccountLayout;
    private RelativeLayout buttonsLayout;
    private TextView dividerView;
    private View rootView = null;
    WebView accountWebView;
    ProgressBar accountProgressBar;
    LayoutInflater inflater = null;
    private ResponseCallback fragmentHost;

    /**
     * Stores the favourites tab's original text colour, captured before the tab is highlighted. It
     * is used to dim whichever tab is inactive.
     */
    int defaultTextColor = 0;
    /**
     * Holds the wishlist row being added to the cart, or -1 for none. After a successful add,
     * handleCartResponse removes that row through addToCart and resets this to -1. While it is
     * set, onResume skips reloading the wishlist.
     */
    int pendingCartPosition = -1;
    /**
     * Created non-cancelable in onCreateView, shown by the add-to-cart listener and dismissed when
     * any cart reply arrives.
     */
    ProgressDialog progressDialog = null;
    boolean accountTabSelected = false;
    /**
     * addingToCart is true from loadWishlist's list request until handleWishlistResponse ends that
     * phase. cartRetryPending marks an add-to-cart click that arrived in the meantime and must be
     * replayed.
     */
    boolean addingToCart = false, cartRetryPending = false;
    /**
     * Holds the row of a click deferred while addingToCart was true, or -1. The add-to-cart
     * listener uses it in place of the clicked tag on its next run.
     */
    int queuedCartPosition = -1;

    public ProfileFragment() {
        wishlistItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        // Replies to every sendRequest call come back on this messenger to ProfileHandler.
        replyMessenger = new Messenger(new ProfileHandler(this));
        // Arguments must be set before this view is created; if the page_position key is missing,
        // the value is 0.
        pagePosition = getArguments().getInt("page_position");
        this.inflater = inflater;
        // The host context must implement ResponseCallback, or this cast throws
        // ClassCastException.
        fragmentHost = (ResponseCallback) context;
        rootView = this.inflater.inflate(R.layout.profile_page, null);
        featureManager = AppFeatureManager.getInstance(context);
        store = DataManager.getInstance(context);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        itemActionListener = new ItemActionListener(this);
        addToCartListener = new AddToCartListener(this);
        accountScrollView = (ScrollView) rootView.findViewById(R.id.profile_page_scrollview);
        favouritesAdapter = new WishListAdapter(this, getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        favouritesList = (RecyclerView) rootView.findViewById(R.id.recyclelist_layout_favorite);
        favouritesList.setNestedScrollingEnabled(false);
        favouritesList.addItemDecoration(new DividerDecoration(context));
        favouritesList.setLayoutManager(layoutManager);
        favouritesList.setHasFixedSize(true);
        favouritesList.setAdapter(favouritesAdapter);
        myAccountContainer = (LinearLayout) rootView.findViewById(R.id.layout_my_account);

        myAccountLayout = (RelativeLayout) rootView.findViewById(R.id.profile_page_my_account_RelativeLayout);
        buttonsLayout=(RelativeLayout) rootView.findViewById(R.id.layout_buttons);

        dividerView = (TextView) rootView.findViewById(R.id.txtView_divider);
        favouritesList.setVisibility(View.VISIBLE);
        favEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.profile_page_fav_empty_RelativeLayout);
        favouriteTab = (TextView) rootView.findViewById(R.id.txtView_Favorite);
        // The default colour is read before the highlight on the next line; reading it afterwards
        // would capture the highlight colour.
        defaultTextColor = favouriteTab.getTextColors().getDefaultColor();
        favouriteTab.setTextColor(getResources().getColor(R.color.title_background_color));
        favouriteTab.setOnClickListener(new FavouriteTabListener(this));
        myAccountTab = (TextView) rootView.findViewById(R.id.txtView_My_Account);
        // Tabs and account panels stay visible only under an activity whose class is named
        // MainMenuTypeThree, compared ignoring case; anywhere else, only the favourites list
        // remains.
        if(!getActivity().getClass().getSimpleName().equalsIgnoreCase("MainMenuTypeThree")){
            myAccountTab.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            favouriteTab.setVisibility(View.GONE);
            accountScrollView.setVisibility(View.GONE);
            myAccountContainer.setVisibility(View.GONE);
            myAccountLayout.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
        }
        myAccountTab.setOnClickListener(new MyAccountTabListener(this));

        // Only one account mode is wired up here. Outside web-view mode, accountWebView and
        // accountProgressBar stay null, so later code checks the same flag before using them.
        if (AppConfig.isMyAccountInWebView()) {
            setupAccountWebView();
        } else {
            setupMenuButtons();
        }
        // Asks whether my account is available; handleAccountResponse handles the reply.
        sendRequest(15, null);
        return rootView;
    }

    public void onTabSelected(String pageTitle) {
        // Only a title equal to Favourite, ignoring case, has any effect.
        if (pageTitle.equalsIgnoreCase("Favourite")) {
            // make the favourite tab active
            accountTabSelected = false;
            refreshFavourites();
        }
    }

    /**
     * Shows the account panel that matches the mode chosen in onCreateView; the account tab
     * listener calls this.
     */
    final void showAccountViews() {
        if (AppConfig.isMyAccountInWebView()) {
            myAccountLayout.setVisibility(View.VISIBLE);
        } else {
            accountScrollView.setVisibility(View.VISIBLE);
            myAccountContainer.setVisibility(View.VISIBLE);
        }

    }

    private void hideAccountViews() {
        if (AppConfig.isMyAccountInWebView()) {
            myAccountLayout.setVisibility(View.GONE);
        } else {
            myAccountContainer.setVisibility(View.GONE);
            accountScrollView.setVisibility(View.GONE);
        }

    }

    /**
     * Switches the page to the favourites tab. It notifies the current adapter without reloading
     * from the store, and shows the empty layout when entries are missing or null, as before the
     * first load.
     */
    public void refreshFavourites() {
        favouritesList.setVisibility(View.VISIBLE);
        hideAccountViews();
        favouritesAdapter.notifyDataSetChanged();
        if (wishlistEntries == null || wishlistEntries.size() == 0) {
            showEmptyFavourites();
        }
        favouriteTab.setTextColor(getResources().getColor(R.color.title_background_color));
        myAccountTab.setTextColor(defaultTextColor);

    }

    /**
     * Refreshes the list from the local store first. For a logged-in user it then sends the whole
     * list with TAG list, and addingToCart stays true until the reply so that add-to-cart clicks
     * are queued meanwhile.
     */
    private void loadWishlist() {
        reloadFavourites();
        if (session.isLoggedIn()) {
            addingToCart = true;
            Bundle bundle = new Bundle();
            bundle.putString("TAG", getString(R.string.list));
            bundle.putSerializable(getString(R.string.wish_list), wishlistEntries);
            sendRequest(10, bundle);
        }
    }

    private void setupAccountWebView() {
        // get the widgets of the profile page
        accountProgressBar = (ProgressBar) rootView.findViewById(R.id.profile_page_my_account_progressBar);
        accountWebView = (WebView) rootView.findViewById(R.id.profile_page_my_account_webview);
        accountWebView.setWebViewClient(new MyAccountWebViewClient(this));
    }

    private void setupMenuButtons() {
        // set up the listeners of the menu buttons
        ((RelativeLayout) rootView.findViewById(R.id.layout_my_orders)).setOnClickListener(new ProfileOrdersClickListener(this));
        ((RelativeLayout) rootView.findViewById(R.id.layout_my_cashback)).setOnClickListener(new CashbackClickListener(this));
        ((RelativeLayout) rootView.findViewById(R.id.layout_my_addresses)).setOnClickListener(new AddressesClickListener(this));
        ((RelativeLayout) rootView.findViewById(R.id.layout_my_settings)).setOnClickListener(new SettingsClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is skipped while a cart add is pending, so wishlistEntries, and the row that
        // pendingCartPosition indexes, stay unchanged until handleCartResponse consumes it.
        if (pendingCartPosition == -1) {
            loadWishlist();
        }
        // This only clears the store's update-pending flag; nothing is refreshed here.
        if (store.isUpdatePending()) {
            store.setUpdatePending(false);
        }
    }

    /**
     * The list is hidden either way. The empty layout appears only when the favourites tab is
     * active, so it never covers the account view.
     */
    void showEmptyFavourites() {
        // display the empty favourite layout
        favouritesList.setVisibility(View.GONE);
        if (accountTabSelected) {
            favEmptyLayout.setVisibility(View.GONE);
        } else {
            favEmptyLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each call fetches the list again and builds a fresh adapter. A null or empty list switches
     * to the empty layout instead.
     */
    void reloadFavourites() {
        // load the wishlist entries from the store
        wishlistEntries = store.getWishlist();
        if (wishlistEntries != null && wishlistEntries.size() > 0) {
            // show the favourite layout
            favouritesAdapter = new WishListAdapter(this, getActivity());
            favouritesList.setLayoutManager(layoutManager);
            favouritesList.setAdapter(favouritesAdapter);
            favouritesList.setVisibility(View.VISIBLE);
            favEmptyLayout.setVisibility(View.GONE);
        } else {
            showEmptyFavourites();
        }
    }

    /**
     * Sends a wishlist request (code 10, TAG add) with the row's product. Unless its reply carries
     * wishlistUpdated, handleWishlistResponse treats that reply as removal of this row. directCart
     * is true after a successful cart add and false from the remove dialog, and only the latter
     * shows the removed message. position must lie within wishlistEntries.
     */
    void addToCart(int position, boolean directCart) {
        // get the wishlist entry which has the selected add to cart button
        selectedPosition = position;
        WishlistItem wishlistEntry = wishlistEntries.get(position);

        // send the wishlist update request for the entry's product
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(R.string.add));
        bundle.putSerializable(getString(R.string.wish_list), wishlistEntry.getProduct());
        sendRequest(10, bundle);

        if (!directCart) {
            showMessage(getResources().getString(R.string.item_removed_from_favourite));
        }
    }

    void handleAccountResponse(Message message) {
        try {
            // Replies can arrive after the fragment is detached, and views and resources are not
            // touched in that case.
            if (!isAdded()) {
                return;
            }
            Bundle bundle = message.getData();
            if (bundle.getBoolean("REQUEST_STATUS")) {
                // check if my account is available
                myAccountAvailable = bundle.getBoolean(getString(R.string.is_myaccount_avail), true);
                if (myAccountAvailable) {
                    buttonsLayout.setVisibility(View.VISIBLE);
                    if (AppConfig.isMyAccountInWebView()) {
                        // In web-view mode, the URL to load arrives under the TAG key.
                        String url = bundle.getString("TAG");
                        accountWebView.loadUrl(url);
                    } else {
                        myAccountContainer.setVisibility(View.GONE);
                        accountScrollView.setVisibility(View.GONE);
                    }
                        // Repeats onCreateView's host check, hiding the account area again outside
                        // MainMenuTypeThree.
                        if (!getActivity().getClass().getSimpleName().equalsIgnoreCase("MainMenuTypeThree")) {
                            myAccountContainer.setVisibility(View.GONE);
                            accountScrollView.setVisibility(View.GONE);
                            myAccountLayout.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.GONE);
                        }

                } else {
                    myAccountLayout.setVisibility(View.GONE);
                    myAccountContainer.setVisibility(View.GONE);
                    accountScrollView.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            new ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().
                    getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    void handleWishlistResponse(Message message) {
        try {
            // get the result of the wishlist update request
            Bundle bundle = message.getData();
            // A reply carrying wishlistUpdated, or any reply after the fragment is detached, ends
            // the addingToCart phase. Every other reply takes the removal branch for
            // selectedPosition.
            if (!isAdded() || bundle.containsKey("wishlistUpdated")) {
                addingToCart = false;
                // refresh the adapter if the result is successful
                if (bundle.getBoolean("REQUEST_STATUS")) {
                    favouritesAdapter.notifyDataSetChanged();

                    if (wishlistEntries.size() == 0) {
                        // display favourites empty layout
                        showEmptyFavourites();
                    } else {
                        favouritesAdapter.refresh();
                    }
                }
                // handle the pending cart item click when loading favourites
                if (cartRetryPending) {
                    // The flag is cleared before the replayed click on the activity's add-to-cart
                    // button, so that the click isn't queued again.
                    cartRetryPending = false;
                    ((Button) getActivity().findViewById(R.id.btn_add_to_cart)).performClick();
                }
            } else {
                // handle item removal from wishlist message
                if (bundle.getBoolean("REQUEST_STATUS")) {
                    // refresh the adapter if the result is successful
                    favouritesAdapter.notifyItemRemoved(selectedPosition);
                    if (wishlistEntries.size() == 0) {
                        // display favourites empty layout
                        showEmptyFavourites();
                    } else {
                        favouritesAdapter.refresh();
                    }
                }
            }

        } catch (Exception e) {
            new ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().
                    getString(R.string.api_key), getClass().getSimpleName()).execute();
        } finally {
            // Runs after success, failure or an exception, so wishlistEntries and the adapter are
            // rebuilt from the store after every wishlist reply.
            reloadFavourites();
        }
    }

    /**
     * Sends a service request using the sendToService() method of the hosting
     * activity
     *
     * @param requestType specifies the type of request
     */
    public void sendRequest(int requestType, Bundle bundle) {
        // Requests made while detached from an activity are dropped without notice, and the host
        // must be a BaseActivity.
        if (getActivity() != null)
            ((BaseActivity) getActivity())
                    .sendToService(requestType, bundle, replyMessenger);
    }

    void handleCartResponse(Message message) {
        try {
            // dismiss progress dialog
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // get the add to cart response received from the server
            Bundle bundle = message.getData();
            boolean requestStatus = bundle.getBoolean("REQUEST_STATUS");

            // bind to the Shopify service
            fragmentHost.bindShopifyService();

            // The dialog is dismissed and the service bound for every reply, but only replies
            // tagged add go further.
            if (bundle.containsKey("TAG")) {
                // check if it is the result of an add request
                if (bundle.getString("TAG").equalsIgnoreCase(
                        getString(R.string.add))) {
                    if (requestStatus) {
                        // refresh the wishlist if the add is successful
                        favouritesAdapter.refresh();
                        if (wishlistEntries.size() == 0) {
                            // display the 'empty favourites' view
                            showEmptyFavourites();
                        }
                        // After a successful cart add of a wishlist row, that row is removed from
                        // the wishlist with directCart true, so no removed message is shown.
                        if (pendingCartPosition != -1) {
                            // handle the item removal from wishlist after add
                            // to cart
                            addToCart(pendingCartPosition, true);
                            // Reset after the removal is sent, so a later add reply cannot remove
                            // the row a second time.
                            pendingCartPosition = -1;
                        }
                    }
                    // display the server response message
                    if (bundle.containsKey(getString(R.string.add))) {
                        // The server's message arrives under a key equal to the add string.
                        showMessage(bundle.getString(getString(R.string.add)));
                    }
                    if (bundle.containsKey("REQUEST_STATUS")) {
                        // check if the request was successful
                        if (!bundle.getBoolean("REQUEST_STATUS")) {
                            // A failed add drops the pending row, so nothing is removed and
                            // onResume can reload the wishlist again.
                            pendingCartPosition = -1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().
                    getString(R.string.api_key), getClass().getSimpleName()).execute();
        }

    }

    /**
     * Asks for confirmation: Yes calls addToCart(position, false) through ConfirmRemoveListener,
     * and Cancel only closes the dialog.
     */
    void confirmRemoveFavourite(final int position) {
        AlertDialog.Builder removeAlert = new AlertDialog.Builder(
                getActivity());
        // set the prompt message and the buttons
        removeAlert
                .setMessage(R.string.should_remove_item_fav)
                .setPositiveButton(
                        getString(R.string.yes_button),
                        new ConfirmRemoveListener(this, position))
                .setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener(this));
        // display the dialog
        removeAlert.create().show();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
