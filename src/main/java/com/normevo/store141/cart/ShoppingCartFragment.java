/*
 * Runs the shopping cart screen: the list of cart items, a price breakdown with a running total, a
 * coupon box and the place-order flow. Every server action goes through sendRequest, which passes
 * a numbered request and a Bundle to the host BaseActivity together with a Messenger built on
 * CartMessageHandler. Replies come back as Messages, and the package-private handle* methods read
 * REQUEST_STATUS and a TAG string from them to decide what to redraw. The methods share cartItems,
 * syncList, priceItems, totalPrice, the coupon fields and one ProgressDialog. onCreateView must
 * run before anything else, because it builds every view, the dialog and the messenger that the
 * other methods use.
 */
package com.normevo.store141.cart;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normevo.store141.MainMenuTypeThree;
import com.normevo.store141.R;
import com.normevo.store141.activities.BaseActivity;
import com.normevo.store141.activities.LoginActivity;
import com.normevo.store141.activities.MainActivityContainer;
import com.normevo.store141.activities.MyAddressesActivity;
import com.normevo.store141.activities.OrderConfirmationActivity;
import com.normevo.store141.feature.AppFeatureManager;
import com.normevo.store141.feature.ResponseCallback;
import com.normevo.store141.view.CustomListView;

import java.util.ArrayList;

import org.json.JSONObject;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.utils.DataManager;

public class ShoppingCartFragment extends BaseFragment {
    /**
     * Static, so one value is shared by every instance of this fragment; updateCouponViews only
     * ever sets it to FALSE.
     */
    private static boolean couponFailed = Boolean.TRUE;
    /**
     * Cart rows that removeItem and updateItemQuantity index by adapter position. showCartItems
     * reloads it from DataManager, and handleOrderResponse replaces it and writes it back to
     * DataManager.
     */
    ArrayList<plobalapps.android.baselib.models.CartItem> cartItems = null;
    View.OnClickListener wishlistClickListener = new FavouriteTabClickListener(this);
    CouponResultHandler couponResultHandler = null;
    CouponActionHandler couponActionHandler = null;
    /**
     * Copied from the "page_position" argument in onCreateView; getInt gives 0 when the key is
     * absent.
     */
    private int pagePosition = -1;
    /**
     * Rows of the price breakdown from the latest list reply; each row's isAddition flag decides
     * whether renderPriceDetails adds or subtracts its value.
     */
    private ArrayList<plobalapps.android.baselib.models.OrderDetailItem> priceItems;
    ResponseCallback cartHost;
    private LinearLayout priceDetailsLayout;
    private RelativeLayout couponView, favoriteView;
    RelativeLayout enterCouponView, appliedCouponView;
    private CartItemAdapter cartAdapter = null;
    private CustomListView cartListView = null;
    private DataManager cartDataManager;
    private Messenger messenger;
    private View rootView = null;
    private PlaceOrderClickListener placeOrderListener = null;
    /**
     * Latest item list sent by the server. It starts as an empty list in onCreateView and is
     * stored under "Synclist" by onSaveInstanceState.
     */
    ArrayList<plobalapps.android.baselib.models.CartItem> syncList;
    EditText couponEditText;
    TextView applyCouponTextView, couponStatusTextView;
    /**
     * Only its formatPrice is used in this class, to turn "%.02f" strings into display prices.
     */
    AppFeatureManager currencyFormatter;
    boolean loaded;
    LayoutInflater inflater = null;
    /**
     * couponStatus through couponMessage mirror the last coupon details reply, so
     * onSaveInstanceState can store what is on screen and onActivityCreated can redraw it.
     */
    private String couponStatus;
    private boolean couponResponseReceived;
    private String couponCode, couponSuccessStatus, couponFailureStatus, couponMessage;
    private final int itemLimit = 10;
    private TextView appliedCouponCodeTextView, appliedCouponTitleTextView, successStatusTextView, failedStatusTextView;
    private CheckBox appliedCouponCheckBox;
    private final int columnCount = 2;
    float discount = 0f;
    /**
     * Recomputed from zero on every renderPriceDetails call, shown by showCartSummary, and sent as
     * "payment_amount" when checkout opens MainActivityContainer.
     */
    float totalPrice = 0f;
    float shippingCharge = 0f;
    private ProgressDialog progressDialog = null;
    /**
     * Empty until a validate reply or a result for request code 300 sets it.
     * handleCheckoutResponse validates when it is non-empty and opens the address screen when it
     * is empty.
     */
    String cartValidStatus = "";
    /**
     * Address passed to OrderConfirmationActivity; it is set from activity results 300 and 302.
     */
    private plobalapps.android.baselib.models.AddressModel selectedAddress = null;
    /**
     * Guard that keeps fetchCart from sending a second list request while one is pending.
     */
    private boolean isFetchingCart = false;
    /**
     * Items from a failed validation; promptCartUpdates scans them for products that carry cart
     * updates.
     */
    private ArrayList<plobalapps.android.baselib.models.CartItem> validateList;
    View.OnClickListener applyCouponListener = new SearchSubmitClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup cont, Bundle as) {

        // The cast throws ClassCastException unless getActivity() implements ResponseCallback.
        cartHost = (ResponseCallback) getActivity();
        // getArguments() must not be null here, or this line throws before any view exists.
        pagePosition = getArguments().getInt("page_position");
        inflater = inf;
        // Inflated with no parent, so the root's layout parameters are not applied from a
        // container.
        rootView = inflater.inflate(R.layout.shopping_cart_page, null);
        favoriteView = (RelativeLayout) rootView.findViewById(R.id.shopping_cart_faviorite_view);
        priceDetailsLayout = (LinearLayout) rootView.findViewById(R.id
                .shopping_cat_order_details_items_LinearLayout);
        favoriteView.setOnClickListener(wishlistClickListener);
        syncList = new ArrayList<plobalapps.android.baselib.models.CartItem>();
        // Not cancelable, so the user cannot dismiss it; only the dismiss calls in the reply
        // handlers close it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        cartListView = (CustomListView) rootView.findViewById(R.id.layout_shopping_cart_items);
        // context is not declared in this class and comes from BaseFragment; both singletons are
        // fetched once per view creation.
        currencyFormatter = AppFeatureManager.getInstance(context);
        cartDataManager = DataManager.getInstance(context);
        // Every request this fragment sends carries this Messenger, so all replies reach
        // CartMessageHandler, which holds a reference to this fragment.
        messenger = new Messenger(new CartMessageHandler(this));
        priceItems = new ArrayList<>();
        couponView = (RelativeLayout) rootView.findViewById(R.id.shopping_cart_coupon_view);
        enterCouponView = (RelativeLayout) rootView.findViewById(R.id.shopping_cart_enter_coupon_view);
        appliedCouponView = (RelativeLayout) rootView.findViewById(R.id.shopping_cart_applied_coupon_view);
        appliedCouponCheckBox = (CheckBox) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_chkbox);
        // Each listener is given this fragment so it can call back into the coupon and cart
        // methods here.
        appliedCouponCheckBox.setOnClickListener(new ClearSearchClickListener(ShoppingCartFragment.this));
        couponEditText = (EditText) rootView.findViewById(R.id.shopping_apply_coupon_et);
        couponEditText.setOnEditorActionListener(new SearchEditorActionListener(ShoppingCartFragment.this));
        couponEditText.addTextChangedListener(new SearchTextWatcher(ShoppingCartFragment.this));
        applyCouponTextView = (TextView) rootView.findViewById(R.id.shopping_apply_coupon_tv);
        applyCouponTextView.setOnClickListener(applyCouponListener);
        couponStatusTextView = (TextView) rootView.findViewById(R.id.shopping_cart_coupon_code_status_tv);
        appliedCouponCodeTextView = (TextView) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_tv);
        appliedCouponTitleTextView = (TextView) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_title_tv);
        successStatusTextView = (TextView) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_success_status_tv);
        failedStatusTextView = (TextView) rootView.findViewById(R.id.shopping_cart_applied_coupon_code_failed_status_tv);
        couponResultHandler = new CouponResultHandler(ShoppingCartFragment.this);
        couponActionHandler = new CouponActionHandler(ShoppingCartFragment.this);
        placeOrderListener = new PlaceOrderClickListener(ShoppingCartFragment.this);
        try {

            // Compares the activity's simple class name, ignoring case, rather than its type. Any
            // exception from the cast or from refreshFragment is sent to ErrorReportTask and view
            // creation goes on.
            if (getActivity().getClass().getSimpleName().equalsIgnoreCase("MainActivityContainer")) {
                ((MainActivityContainer) getActivity()).refreshFragment(ShoppingCartFragment.this);
            }
        } catch (Exception e) {
            new ErrorReportTask(context, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }

        // Request 34 goes out with TAG set to R.string.cart every time the view is created.
        Bundle message = new Bundle();
        message.putString("TAG", getResources().getString(R.string.cart));
        sendRequest(34, message);
        return rootView;

    }

    /**
     * Reads the cart from DataManager on every call. A non-empty cart gets a fresh adapter each
     * time; a null or empty cart switches to the empty-cart layout. The summary area is not
     * redrawn here.
     */
    private void showCartItems() {
        cartItems = cartDataManager.getCartItems();
        if (cartItems != null && cartItems.size() > 0) {
            cartAdapter = new CartItemAdapter(ShoppingCartFragment.this);
            cartListView.setAdapter(cartAdapter);
            cartAdapter.notifyDataSetChanged();
        } else {
            showEmptyCart();
        }
    }

    /**
     * Shows the cached cart first so the list appears without waiting for the server, then asks
     * for fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        showCartItems();
        // Fetches only when the global shouldRefresh flag is set and refreshTarget names this
        // screen's config value. Clearing refreshTarget, and fetchCart clearing shouldRefresh,
        // keeps the next resume from fetching again.
        if (MainMenuTypeThree.shouldRefresh && MainMenuTypeThree.refreshTarget.equalsIgnoreCase(getActivity().getResources().getString(R.string.config_shop_cart))) {
            fetchCart();
            MainMenuTypeThree.refreshTarget = "";
        }
        // Request 27 with TAG list goes out on every resume, whether or not fetchCart ran above.
        Bundle message = new Bundle();
        message.putString("TAG", getResources().getString(R.string.list));
        sendRequest(27, message);
    }

    /**
     * Rebuilds the breakdown rows from priceItems and folds them into totalPrice. For example, a
     * 500 addition row, a 50 non-addition discount row and a 0 addition shipping row give 500 - 50
     * + 0 = 450, shown as formatPrice("450.00").
     */
    private void renderPriceDetails() {
        // Removes the old rows first, so repeated replies don't stack duplicate rows.
        priceDetailsLayout.removeAllViews();
        // Reset before the loop, because the total is built only from the rows in this pass.
        totalPrice = 0;
        for (int i = 0; i < priceItems.size(); i++) {
            plobalapps.android.baselib.models.OrderDetailItem priceItem = priceItems.get(i);
            View priceItemView = inflater.inflate(R.layout.order_details_item, null);
            TextView priceItemName = (TextView) priceItemView.findViewById(R.id
                    .order_details_item_name_textview);
            TextView priceValue = (TextView) priceItemView.findViewById(R.id
                    .order_details_item_value_textview);

            String price_name = priceItem.getName();
            float price_value = priceItem.getValue();
            priceItemName.setText(price_name);
            // Only a row whose name matches the shipping charges string, ignoring case, with a
            // value of exactly 0 shows the green "free" label; every other row shows its formatted
            // value.
            if (price_name.equalsIgnoreCase(getString(R.string.shipping_charges)) &&
                    price_value == 0) {
                priceValue.setText(getString(R.string.label_free));
                priceValue.setTextColor(getResources().getColor(R.color.green));
            } else {
                priceValue.setText(currencyFormatter.formatPrice(String.format("%.02f",
                        priceItem.getValue()))
                );
            }
            // The sign is applied whatever label the row shows, so a free shipping row still adds
            // 0.
            if (priceItem.isAddition()) {
                totalPrice = totalPrice + priceItem.getValue();
            } else {
                totalPrice = totalPrice - priceItem.getValue();
            }
            priceDetailsLayout.addView(priceItemView);

        }
        ((TextView) rootView.findViewById(R.id.txt_edit_total_value)).setText
                (currencyFormatter.formatPrice(String.format
                        ("%.02f", totalPrice)));
        // showCartSummary reads cartItems, so the cart list must already be loaded when this runs.
        showCartSummary();
    }

    /**
     * Switches the screen to the filled-cart layout and writes the item count and the total. It is
     * the mirror of showEmptyCart and toggles the same layouts the other way.
     */
    private void showCartSummary() {

        TextView itemCountTextView = (TextView) rootView.findViewById(R.id.txtview_item_count);
        TextView totalPriceTextView = (TextView) rootView.findViewById(R.id.txtview_total);

        // Counts units, not rows: two rows with quantities 2 and 3 give "Items (5)".
        int itemCount = 0;
        for (int i = 0; i < cartItems.size(); i++)
            itemCount += cartItems.get(i).getQuantity();

        itemCountTextView.setText("Items (" + String.valueOf(itemCount) + ")");
        // Uses totalPrice as last computed by renderPriceDetails, so this text shows 0.00 until a
        // breakdown has been drawn.
        totalPriceTextView.setText("Total: " + currencyFormatter.formatPrice(String.format
                ("%.02f", totalPrice)));
        ((Button) rootView.findViewById(R.id.btn_place_order)).setOnClickListener
                (placeOrderListener);

        RelativeLayout itemRuppesLayout = (RelativeLayout) rootView.findViewById(R.id.layout_item_rupees);
        ScrollView orderView = (ScrollView) rootView.findViewById(R.id.scrollView_price_details);
        orderView.setVisibility(View.VISIBLE);

        itemRuppesLayout.setVisibility(View.VISIBLE);
        cartListView.setVisibility(View.VISIBLE);
        RelativeLayout priceDetailslayout = (RelativeLayout) rootView.findViewById(R.id.layout_price_details);
        priceDetailslayout.setVisibility(View.VISIBLE);
        RelativeLayout placeOrderLayout = (RelativeLayout) rootView.findViewById(R.id.layout_place_order);
        placeOrderLayout.setVisibility(View.VISIBLE);
        RelativeLayout shoppingEmptyLayout = (RelativeLayout) rootView.findViewById(R
                .id.shopping_cart_page_empty_RelativeLayout);
        shoppingEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * The activity must be a BaseActivity, or the cast throws ClassCastException.
     */
    public void sendRequest(int requestId, Bundle args) {
        // When getActivity() is null nothing is sent and no reply comes back.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).sendToService(requestId, args, messenger);
        }
    }

    /**
     * Acts only on a reply tagged with the is_user_loged_in string. A logged-in user with a
     * network connection gets the coupon applied; a logged-out user is sent to LoginActivity with
     * request code 303, and onActivityResult retries the coupon when login returns 10.
     */
    void handleLoginCheckResponse(Message msg) {
        try {
            boolean status;
            Bundle b = msg.getData();
            status = b.getBoolean("REQUEST_STATUS");
            if (b.containsKey("TAG") && b.getString("TAG").equalsIgnoreCase(getString(R.string.is_user_loged_in))) {
                if (b.getBoolean(getString(R.string.is_user_loged_in))) {
                    // networkState comes from BaseFragment. Without a network only a message is
                    // shown and the coupon is not sent.
                    if (networkState.isNetworkAvailable()) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard before the progress dialog covers the coupon field.
                        imm.hideSoftInputFromWindow(couponEditText.getWindowToken(), 0);
                        progressDialog.setTitle("Applying Coupon..");
                        progressDialog.show();
                        // The typed code is trimmed, so surrounding spaces are never sent.
                        applyCoupon(couponEditText.getText().toString().trim());
                    } else {
                        showMessage(getString(R.string.check_internet));
                    }
                } else {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivityForResult(loginIntent, 303);

                }

            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Sends request 35 tagged tag_apply, with the code stored under the R.string.coupon key. The
     * reply arrives tagged coupon or tag_details in handleCouponResponse.
     */
    private void applyCoupon(String couponCode) {

        Bundle b = new Bundle();
        b.putString("TAG", getString(R.string.tag_apply));
        b.putString(getString(R.string.coupon), couponCode);
        sendRequest(35, b);
    }

    /**
     * Handles two reply tags. A coupon reply only closes the progress dialog and, on failure,
     * shows the server message. A tag_details reply stores the coupon fields and redraws the
     * coupon views.
     */
    void handleCouponResponse(Message msg) {
        try {
            // getString needs an attached fragment. When the fragment is detached, only the dialog
            // is closed so it is not left on screen.
            if (isAdded()) {
                boolean status;
                boolean removeCouponCode;
                Bundle b = msg.getData();
                status = b.getBoolean("REQUEST_STATUS");
                // A missing key reads as false, so the typed code is kept.
                removeCouponCode = b.getBoolean("remove_coupon_code");
                if (b.containsKey("TAG")) {
                    if (b.getString("TAG").equalsIgnoreCase(getString(R.string.coupon))) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        if (!status) {
                            // Shows the text stored under R.string.message; success here shows
                            // nothing, because the details reply draws the result.
                            showMessage(b.getString(getString(R.string.message)));
                        }
                    } else if (b.getString("TAG").equalsIgnoreCase(getString(R.string.tag_details))) {
                        // The fields are stored before the views are updated, so that onSaveInstanceState(Bundle)
                        // saves exactly what is on screen.
                        couponResponseReceived = status;
                        couponStatus = b.getString(getString(R.string.status));
                        couponCode = b.getString("couponCode");
                        couponSuccessStatus = b.getString("success_status");
                        couponFailureStatus = b.getString("failure_status");
                        couponMessage = b.getString(getString(R.string.message));
                        updateCouponViews(couponStatus, couponResponseReceived, couponCode, couponSuccessStatus,
                                couponFailureStatus, couponMessage, removeCouponCode);
                    }
                }

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * status must not be null, because a switch on a null String throws NullPointerException,
     * which ends in the catch below. This is also true when onActivityCreated(Bundle) replays state that was never
     * filled in.
     */
    private void updateCouponViews(String status, boolean didReceiveResponse, String couponCode, String
            couponSuccessStatus, String couponFailureStatus, String couponMessage, boolean removeCouponCode) {
        // With a response, the applied-coupon panel replaces the entry field. "success" shows only
        // the green text, "partial_success" also shows the orange failure text, and any other
        // status hides both status lines.
        try {
            if (didReceiveResponse) {
                enterCouponView.setVisibility(View.GONE);
                appliedCouponView.setVisibility(View.VISIBLE);
                appliedCouponCheckBox.setChecked(true);
                // An empty or null code leaves the earlier text in both views.
                if (!TextUtils.isEmpty(couponCode)) {
                    appliedCouponCodeTextView.setText(couponCode);
                    couponEditText.setText(couponCode);
                }
                switch (status) {
                    case "success":
                        successStatusTextView.setVisibility(View.VISIBLE);
                        failedStatusTextView.setVisibility(View.GONE);
                        successStatusTextView.setTextColor(getResources().getColor(R.color.green));
                        successStatusTextView.setText(couponSuccessStatus);
                        break;
                    case "partial_success":
                        successStatusTextView.setVisibility(View.VISIBLE);
                        failedStatusTextView.setVisibility(View.VISIBLE);
                        successStatusTextView.setTextColor(getResources().getColor(R.color.green));
                        successStatusTextView.setText(couponSuccessStatus);
                        failedStatusTextView.setTextColor(getResources().getColor(R.color.orange_color));
                        failedStatusTextView.setText(couponFailureStatus);
                        break;
                    default:
                        successStatusTextView.setVisibility(View.GONE);
                        failedStatusTextView.setVisibility(View.GONE);
                        break;
                }
            } else {
                // Without a response, the entry field comes back. Only "status_coupon_fail"
                // changes anything further; any other status leaves couponStatusTextView as it
                // was.
                appliedCouponView.setVisibility(View.GONE);
                enterCouponView.setVisibility(View.VISIBLE);
                switch (status) {
                    case "status_coupon_fail":
                        couponStatusTextView.setVisibility(View.VISIBLE);
                        couponFailed = Boolean.FALSE;
                        // The server message replaces the status text only when it is non-empty.
                        if (!TextUtils.isEmpty(couponMessage))
                            couponStatusTextView.setText(couponMessage);
                        else if (!couponFailed)
                            couponStatusTextView.setVisibility(View.VISIBLE);
                        // Only a live reply can clear the typed code. onActivityCreated(Bundle) always passes
                        // false here.
                        if (removeCouponCode) {
                            couponEditText.setText("");
                            appliedCouponCodeTextView.setText("");
                        }
                        break;
                }
            }

        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Only a successful reply changes anything: the boolean under R.string.coupon shows or hides
     * the whole coupon section, and a failed reply leaves it as it was.
     */
    void handleCouponVisibility(Message msg) {
        try {
            Bundle b = msg.getData();
            if (b.getBoolean("REQUEST_STATUS")) {
                if (b.getBoolean(getString(R.string.coupon))) {

                    couponView.setVisibility(View.VISIBLE);

                } else {
                    couponView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }


    /**
     * Dismisses the dialog before any check, so even an ignored reply closes it. It changes only
     * syncList and the adapter, not cartItems or DataManager.
     */
    private void handleCartListResponse(Bundle b) {
        try {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (b.getBoolean("REQUEST_STATUS") && b.containsKey("TAG")) {
                if ((b.getString("TAG")).equalsIgnoreCase(getString(R.string.list))) {

                    // A null list leaves the adapter untouched.
                    syncList = (ArrayList<plobalapps.android.baselib.models.CartItem>) b.getSerializable(getResources().getString(R.string.list));
                    if (syncList != null) {
                        if (cartAdapter != null) {
                            // Passes true as the adapter's flag; handleOrderResponse passes false
                            // for the same kind of list.
                            cartAdapter.updateItems(syncList, true);
                        } else {
                            cartAdapter = new CartItemAdapter(ShoppingCartFragment.this, syncList, true);
                            cartListView.setAdapter(cartAdapter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }


    /**
     * Reads a validate reply. A cartValid value of "true" (any case) opens
     * OrderConfirmationActivity with selectedAddress under request code 302. Any other value keeps
     * the returned items, asks for a fresh list with request 30 and prompts about changed
     * products.
     */
    void handleValidateResponse(Message msg) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Bundle b = msg.getData();
            boolean isSuccess = b.getBoolean("REQUEST_STATUS");
            // A reply without a TAG throws here and ends in the catch below.
            if (b.getString("TAG").equalsIgnoreCase(getString(R.string.validate))) {
                if (isSuccess) {
                    // A reply without this key leaves cartValidStatus null, and the comparison
                    // then throws into the catch below.
                    cartValidStatus = b.getString(getString(R.string.cartValid));
                    if (cartValidStatus.equalsIgnoreCase("true")) {
                        Intent orderConfirmIntent = new Intent(getActivity().getApplicationContext(), OrderConfirmationActivity.class);
                        orderConfirmIntent.putExtra(getString(R.string.add),
                                selectedAddress);
                        startActivityForResult(orderConfirmIntent, 302);
                    } else {

                        validateList = (ArrayList<plobalapps.android.baselib.models.CartItem>) b.getSerializable(getString(R.string.list));

                        Bundle message = new Bundle();
                        message.putString("TAG", getString(R.string.list));
                        message.putBoolean("send_order_details", true);
                        // promptCartUpdates runs right after this send, using validateList from
                        // this reply rather than waiting for the list it requests.
                        sendRequest(30, message);
                        promptCartUpdates();
                    }
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * The keys written here must match those read in onActivityCreated. The removeCouponCode flag
     * is not stored, which is why the replay passes false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putSerializable("Synclist", syncList);


            outState.putString("coupon_status", couponStatus);
            outState.putBoolean("coupon_didReceiveResponse", couponResponseReceived);
            outState.putString("coupon_couponCode", couponCode);
            outState.putString("coupon_success_status", couponSuccessStatus);
            outState.putString("coupon_failure_status", couponFailureStatus);
            outState.putString("coupon_message", couponMessage);
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Runs after onCreateView, so the coupon views exist when the saved state is redrawn. The
     * restored syncList is not put into an adapter here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                syncList = (ArrayList<plobalapps.android.baselib.models.CartItem>) savedInstanceState.getSerializable("Synclist");
                couponStatus = savedInstanceState.getString("coupon_status");
                couponResponseReceived = savedInstanceState.getBoolean("coupon_didReceiveResponse");
                couponCode = savedInstanceState.getString("coupon_couponCode");
                couponSuccessStatus = savedInstanceState.getString("coupon_success_status");
                couponFailureStatus = savedInstanceState.getString("coupon_failure_status");
                couponMessage = savedInstanceState.getString("coupon_message");
                updateCouponViews(couponStatus, couponResponseReceived, couponCode, couponSuccessStatus,
                        couponFailureStatus, couponMessage, false);

            } catch (Exception e) {
                new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                        getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
            }
        }
    }

    /**
     * Handles a list reply by replacing syncList and cartItems and writing them into DataManager,
     * so later showCartItems calls read this list. An empty list switches to the empty-cart
     * layout. A failed reply shows a dialog offering "Try Again" or "Close".
     */
    void handleOrderResponse(Message msg) {
        try {
            Bundle b = msg.getData();
            if (b.getBoolean("REQUEST_STATUS")) {
                if (b.containsKey("TAG") && b.getString("TAG").equalsIgnoreCase(getString(R.string
                        .list))) {
                    syncList = (ArrayList<plobalapps.android.baselib.models.CartItem>) b.getSerializable(getResources().getString(R.string.list));
                    cartItems = syncList;
                    cartDataManager.setCartItems(cartItems);
                    // A successful list reply with no list under the R.string.list key leaves
                    // syncList null, and this call throws into the catch below.
                    if (syncList.size() > 0) {
                        // Only the branch with an existing adapter redraws the summary; a new
                        // adapter is attached without calling showCartSummary.
                        if (cartAdapter != null) {
                            cartAdapter.updateItems(syncList, false);
                            showCartSummary();
                        } else {
                            cartAdapter = new CartItemAdapter(ShoppingCartFragment.this, syncList, false);
                            cartListView.setAdapter(cartAdapter);
                        }
                    } else {
                        showEmptyCart();
                    }
                }
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Your order could not be processed. Please try again.")
                        .setPositiveButton("Try Again", new SendOrderDetailsListener(ShoppingCartFragment.this))
                        .setNegativeButton("Close", new EmptyDialogListener(ShoppingCartFragment.this));
                builder.create().show();

            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Handles replies tagged update, delete or list. After update or delete it picks the empty or
     * filled layout; after list it clears the fetch guard and may pass the Bundle on to
     * handleCartListResponse.
     */
    void handleUpdateDeleteResponse(Message msg) {
        try {
            if (isAdded()) {
                boolean status;
                Bundle b = msg.getData();
                status = b.getBoolean("REQUEST_STATUS");
                if (b.containsKey("TAG")) {
                    if (b.getString("TAG").equalsIgnoreCase(getString(R.string.update))) {
                        if (status) {

                            // Checks the cartItems field, which this method does not reload;
                            // showCartItems then rereads the cart from DataManager.
                            if (cartItems.size() == 0) {
                                showEmptyCart();
                            } else {
                                showCartItems();
                            }
                            // On success, the fixed "updated" text is shown only if the reply
                            // carries the R.string.update key. On failure, the text under that
                            // same key is shown instead.
                            if (b.containsKey(getString(R.string.update)))
                                showMessage(getResources().getString(R.string.product_update_to_cart));
                        } else {
                            if (b.containsKey(getString(R.string.update)))
                                showMessage(b.getString(getString(R.string.update)));
                        }
                    } else if (b.getString("TAG").equalsIgnoreCase(getString(R.string.delete))) {
                        if (status) {

                            if (cartItems.size() == 0) {
                                showEmptyCart();
                            } else {
                                showCartItems();
                            }
                        } else {
                            if (b.containsKey(getString(R.string.delete)))
                                showMessage(b.getString(getString(R.string.delete)));
                        }


                        // The dialog is closed for delete replies, whether the delete succeeded or
                        // not; the update branch closes none, matching updateItemQuantity, which
                        // never opens one.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                    } else if (b.getString("TAG").equalsIgnoreCase(getString(R.string.list))) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // isFetchingCart is cleared only here. Until a list reply passes the isAdded()
                        // check, fetchCart keeps returning without sending anything.
                        isFetchingCart = false;
                        // The list is drawn here only when the configured platform name differs,
                        // ignoring case, from the literal in this check; otherwise the reply only
                        // clears the flag and the dialog.
                        if (!plobalapps.android.baselib.common.AppConfig.settings.getPlatformName().equalsIgnoreCase("zepo")) {
                            handleCartListResponse(b);
                        }
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Handles the price breakdown reply. A non-empty list is drawn with renderPriceDetails; a null
     * or empty list switches to the empty layout.
     */
    void handleListResponse(Message msg) {
        try {
            if (isAdded()) {

                Bundle b = msg.getData();
                // A reply without a TAG throws here and ends in the catch below.
                if (b.getBoolean("REQUEST_STATUS") && b.getString("TAG").equalsIgnoreCase(getString(R.string.list))) {

                    priceItems = (ArrayList<plobalapps.android.baselib.models.OrderDetailItem>) b
                            .getSerializable(getResources().getString(R.string.list));

                    if (priceItems != null && priceItems.size() > 0) {
                        renderPriceDetails();
                    } else {
                        showEmptyCart();
                    }
                    // Runs last, so a cart that DataManager reports as empty still ends on the
                    // empty layout, even after the price rows have been drawn.
                    showCartItems();
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Sends request 9 tagged list with send_order_details set, and shows the progress dialog until
     * the list reply arrives.
     */
    public void fetchCart() {
        // Clearing the global flag stops onResume() from fetching again on the next call.
        if (MainMenuTypeThree.shouldRefresh) {
            MainMenuTypeThree.shouldRefresh = false;
        }
        if (!isFetchingCart) {
            isFetchingCart = true;
            progressDialog.setTitle("Fetching Your Cart");
            progressDialog.setMessage(getString(R.string.please_wait_msg));
            progressDialog.show();
            Bundle args = new Bundle();
            args.putBoolean("send_order_details", true);
            args.putString("TAG", getString(R.string.list));
            sendRequest(9, args);
        }
    }

    /**
     * Needs a successful reply whose "ID" equals the get_view_type string; here "TAG" holds a
     * boolean, not a string. When it is true, checkout opens MainActivityContainer. When it is
     * false, the flow goes through login, validation or address selection.
     */
    void handleCheckoutResponse(Message msg) {
        try {
            Bundle b = msg.getData();
            if (b.getBoolean("REQUEST_STATUS") && b.getString("ID").equalsIgnoreCase(getString(R.string.get_view_type))) {
                if (b.getBoolean("TAG")) {
                    try {
                        String products = "";
                        // Builds the analytics label from each row's variant price, using the
                        // special price when it is above 0. Two rows with ids 11 and 12 and
                        // quantities 2 and 1 give
                        // "pId_11_p_<price>_q_2_pId_12_p_<price>_q_1_oId_0".
                        for (int i = 0; i < cartItems.size(); i++) {
                            plobalapps.android.baselib.models.CartItem cartItem = cartItems.get(i);
                            String productId = cartItem.getProduct().getId();
                            float price = cartItem.getProduct().getVariants
                                    ().get(cartItem.getVariantIndex()).getSpecialPrice();
                            if (price <= 0)
                                price = cartItem.getProduct().getVariants
                                        ().get(cartItem.getVariantIndex()).getPrice();
                            String formattedPr = priceFormatter.formatPrice("" + price);
                            int quantity = cartItem.getQuantity();
                            if (i == 0) {
                                products += "pId_" + productId + "_p_" + formattedPr + "_q_" + quantity;
                            } else {
                                products += "_pId_" + productId + "_p_" + formattedPr + "_q_" + quantity;
                            }
                        }
                        // The "_oId_0" suffix is added only when the cart produced at least one
                        // entry.
                        if (!TextUtils.isEmpty(products)) {
                            products += "_oId_0";
                        }
                        // priceFormatter and analytics are not declared in this class and come
                        // from BaseFragment.
                        analytics.trackEvent(getString(R.string.category_payment),
                                getString(R.string.action_place_order), products, 1);
                        // The extras carry {"feature_name":"Checkout","container_id":"1"} as a
                        // JSON string, the current totalPrice and an order id of "0".
                        JSONObject feature = new JSONObject();
                        feature.put("feature_name", "Checkout");
                        feature.put("container_id", "1");
                        Intent planSelectIntent = new Intent(getActivity().getApplicationContext(), MainActivityContainer.class);
                        planSelectIntent.putExtra("feature_details", feature.toString());
                        planSelectIntent.putExtra("payment_amount", totalPrice);
                        planSelectIntent.putExtra("orderId", "0");
                        getActivity().startActivity(planSelectIntent);
                    } catch (Exception e) {
                        new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                                getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
                    }
                } else {
                    boolean isLogedIn = false;
                    // When the key is missing the user counts as logged out and goes to the login
                    // screen.
                    if (b.containsKey(getString(R.string.is_user_loged_in))) {
                        isLogedIn = b.getBoolean(getString(R.string.is_user_loged_in));
                    }
                    if (isLogedIn) {
                        // An earlier validate result, even "false", makes this call validate again
                        // with request 31 instead of opening the address list.
                        if (!TextUtils.isEmpty
                                (cartValidStatus)) {
                            progressDialog.setTitle("Validating..");
                            progressDialog.setMessage(getResources().getString(R
                                    .string.please_wait_msg));
                            progressDialog.show();
                            Bundle message = new Bundle();
                            message.putString("TAG", getString(R.string.validate));
                            message.putBoolean("send_order_details", true);
                            sendRequest(31, message);
                        } else {
                            // Builds the same analytics label as the branch above before opening
                            // the address list under request code 300.
                            String products = "";
                            for (int i = 0; i < cartItems.size(); i++) {
                                plobalapps.android.baselib.models.CartItem cartItem = cartItems.get(i);
                                String productId = cartItem.getProduct().getId();
                                float price = cartItem.getProduct().getVariants
                                        ().get(cartItem.getVariantIndex()).getSpecialPrice();
                                if (price <= 0)
                                    price = cartItem.getProduct().getVariants
                                            ().get(cartItem.getVariantIndex()).getPrice();
                                String formattedPr = priceFormatter.formatPrice("" + price);
                                int quantity = cartItem.getQuantity();
                                if (i == 0) {
                                    products += "pId_" + productId + "_p_" + formattedPr + "_q_" + quantity;
                                } else {
                                    products += "_pId_" + productId + "_p_" + formattedPr + "_q_" + quantity;
                                }
                            }
                            if (!TextUtils.isEmpty(products)) {
                                products += "_oId_0";
                            }
                            analytics.trackEvent(getString(R.string.category_payment),
                                    getString(R.string.action_place_order), products, 1);
                            Intent orderIntent = new Intent(context, MyAddressesActivity.class);
                            startActivityForResult(orderIntent, 300);
                        }
                    } else {

                        // Login opens with both the place-order and guest-login extras set, under
                        // request code 201.
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        loginIntent.putExtra("isFromPlaceOrder", true);
                        loginIntent.putExtra("is_guest_login", true);
                        startActivityForResult(loginIntent, 201);
                    }
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * When data is null, the branches for 201, 303 and 300 throw on the first read, and the catch
     * below reports the error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 201) {
                int result = data.getIntExtra("login", 0);
                if (result == 10) {
                }
            } else if (requestCode == 303) {
                // Only a login result of 10 resends the coupon, using the code still in the field.
                int result = data.getIntExtra("login", 0);
                if (result == 10) {
                    applyCoupon(couponEditText.getText().toString().trim());
                }
            } else if (requestCode == 300) {
                // Only a "false" value (any case) reloads the cart and prompts about changes; any
                // other value has no further effect in this branch.
                cartValidStatus = data.getStringExtra(getString(R.string.cartValid));
                if (cartValidStatus.equalsIgnoreCase("false")) {
                    Bundle b = data.getExtras();
                    validateList = (ArrayList<plobalapps.android.baselib.models.CartItem>) b
                            .getSerializable(getString(R.string.validate_list));
                    // Clears the shared validate list in DataManager, so a later read there does
                    // not pick up these items.
                    DataManager.getInstance(context).setValidateList(null);
                    selectedAddress = (plobalapps.android.baselib.models.AddressModel) b.getSerializable
                            (getString(R.string.add));
                    Bundle message = new Bundle();
                    message.putString("TAG", getString(R.string.list));
                    message.putBoolean("send_order_details", true);
                    sendRequest(30, message);
                    promptCartUpdates();
                    // Returns the coupon box to its empty entry state, because the cart is being
                    // refetched.
                    enterCouponView.setVisibility(View.VISIBLE);
                    appliedCouponView.setVisibility(View.GONE);
                    couponEditText.setText("");
                    appliedCouponCodeTextView.setText("");
                }
            } else if (requestCode == 302) {
                // The address comes from the result extras when there are any. Otherwise
                // DataManager's placed address is taken and then cleared, so it is used at most
                // once.
                if (data != null) {
                    selectedAddress = (plobalapps.android.baselib.models.AddressModel) data.getSerializableExtra
                            (getString(R.string.add));
                } else {
                    plobalapps.android.baselib.models.AddressModel placedAddress = DataManager.getPlacedAddress();
                    if (placedAddress != null) {
                        selectedAddress = placedAddress;
                        DataManager.setPlacedAddress((plobalapps.android.baselib.models.AddressModel) null);
                    }
                }
                DataManager dataManager = DataManager.getInstance(context);
                // Takes the shared validate list and clears it in DataManager, so the prompt below
                // shows each set of changes once.
                validateList = dataManager.getValidateList();
                dataManager.setValidateList(null);
                Bundle message = new Bundle();
                message.putString("TAG", getString(R.string.list));
                message.putBoolean("send_order_details", true);
                sendRequest(30, message);
                promptCartUpdates();
                enterCouponView.setVisibility(View.VISIBLE);
                appliedCouponView.setVisibility(View.GONE);
                couponEditText.setText("");
                appliedCouponCodeTextView.setText("");
            }
        } catch (Exception e) {
            new ErrorReportTask(context, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Collects only the products whose getCartUpdates list is non-empty. For example, three items
     * where one has updates give a dialog listing that one product; with none, no dialog is shown.
     */
    private void promptCartUpdates() {
        if (validateList != null && validateList.size() > 0) {
            ArrayList<Product> products = new ArrayList<Product>();
            for (int i = 0; i < validateList.size(); i++) {
                Product product = validateList.get(i).getProduct();
                if (product.getCartUpdates() != null && product.getCartUpdates().size() > 0) {
                    products.add(product);
                }
            }
            if (products.size() > 0) {
                showUpdateCartDialog(products);
            }
        }
    }

    /**
     * Hides the list, the price breakdown and the place-order bar and shows the empty-cart layout;
     * this is the mirror of showCartSummary.
     */
    void showEmptyCart() {
        RelativeLayout itemRuppesLayout = (RelativeLayout) rootView.findViewById(R.id.layout_item_rupees);
        ScrollView orderView = (ScrollView) rootView.findViewById(R.id.scrollView_price_details);
        orderView.setVisibility(View.GONE);
        itemRuppesLayout.setVisibility(View.GONE);
        if (cartListView != null) {
            cartListView = (CustomListView) rootView.findViewById(R.id.layout_shopping_cart_items);
        }
        cartListView.setVisibility(View.GONE);
        RelativeLayout priceDetailslayout = (RelativeLayout) rootView.findViewById(R.id.layout_price_details);
        priceDetailslayout.setVisibility(View.GONE);
        RelativeLayout placeOrderLayout = (RelativeLayout) rootView.findViewById(R.id.layout_place_order);
        placeOrderLayout.setVisibility(View.GONE);
        RelativeLayout shoppingEmptyLayout = (RelativeLayout) rootView.findViewById(R.id
                .shopping_cart_page_empty_RelativeLayout);
        shoppingEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * position must be a valid index into cartItems. A bad index throws before the dialog opens,
     * and the error is reported. Request 9 goes out tagged delete with the item, and the delete
     * reply closes the dialog.
     */
    public void removeItem(int position) {
        try {
            plobalapps.android.baselib.models.CartItem item = cartItems.get(position);
            progressDialog.setTitle("Removing Product From  Your Cart");
            progressDialog.setMessage(getString(R.string.please_wait_msg));
            progressDialog.show();
            Bundle args = new Bundle();
            args.putBoolean("send_order_details", true);
            args.putString("TAG", getString(R.string.delete));
            args.putSerializable(getString(R.string.cart_item),
                    item);
            sendRequest(9, args);
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), ShoppingCartFragment.this.getClass().getSimpleName()).execute();
        }
    }

    /**
     * Asks before removing. The position is handed to RemoveItemDialogListener, and cancel goes to
     * RemoveItemCancelListener.
     */
    void confirmRemoveItem(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.should_remove_item_cart)
                .setPositiveButton(getString(R.string.yes_button),
                        new RemoveItemDialogListener(ShoppingCartFragment.this, pos))
                .setNegativeButton(getResources().getString(R.string.cancel), new RemoveItemCancelListener(ShoppingCartFragment.this));
        builder.create().show();
    }


    /**
     * Lists the products with cart updates in a dialog with no title that cannot be cancelled, so
     * Back and outside taps don't close it; the button's listener is handed the dialog.
     */
    private void showUpdateCartDialog(ArrayList<Product> products) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_cart);
        dialog.setCancelable(false);
        TextView headertextView = (TextView) dialog.findViewById(R.id.header_msg_textview);
        ListView updatecartlistView1 = (ListView) dialog.findViewById(R.id.updatecart_listview);
        Button dismissbutton = (Button) dialog.findViewById(R.id.header_msg_Button);
        dismissbutton.setOnClickListener(new DialogDismissListener(ShoppingCartFragment.this, dialog));
        updatecartlistView1.setAdapter(new UpdateCartAdapter(ShoppingCartFragment.this, products));
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sends the same request 31 Bundle that handleCheckoutResponse builds, but without the
     * progress dialog. Replies tagged validate are read by handleValidateResponse.
     */
    final void requestValidation() {
        Bundle message = new Bundle();
        message.putString("TAG", getString(R.string.validate));
        message.putBoolean("send_order_details", true);
        sendRequest(31, message);
    }

    /**
     * Sends request 9 tagged update, with the new quantity under the "ID" key and the item. There
     * is no try block, so a bad position throws to the caller.
     */
    public void updateItemQuantity(int position, int quantity) {
        plobalapps.android.baselib.models.CartItem item = cartItems.get(position);
        Bundle args = new Bundle();
        args.putString("TAG", getString(R.string.update));
        args.putInt("ID", quantity);
        args.putBoolean("send_order_details", true);
        args.putSerializable(getString(R.string.cart_item),
                item);
        sendRequest(9, args);
    }
}
