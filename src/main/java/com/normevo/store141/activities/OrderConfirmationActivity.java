/*
 * Confirms an order before payment. It shows the address passed in the "add" extra, the total item
 * quantity from the cart stored in DataManager, and, once the service is bound, the order detail
 * lines from a type-27 list request. handleReply draws those lines with a signed grand total and
 * stores them back in DataManager. Pressing back or tapping the toolbar navigation hands the
 * selected address to the caller through setResult.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.models.AddressModel;
import plobalapps.android.baselib.models.CartItem;
import plobalapps.android.baselib.models.OrderDetailItem;
import plobalapps.android.baselib.utils.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class OrderConfirmationActivity extends BaseActivity {

	/**
	 * Read from the intent in showAddress and returned to the caller in bindShopifyService; it
	 * stays null if the extra is missing.
	 */
	private AddressModel selectedAddress;
	/**
	 * Starts empty and is replaced by the service's list reply; it is what setupToolbar renders.
	 */
	ArrayList<OrderDetailItem> cartItems;
	TextView addressLine1, addressLine2, addressLine3, addressLine4, mobileNumberView;
	TextView addressLine5;
	TextView editAddressView, addAddressView;

	private Button continueButton = null;
	private LinearLayout itemsLayout;
	private com.normevo.store141.feature.AppFeatureManager featureManager;
	private Messenger messenger;
	private DataManager cartStore;
	/**
	 * A snapshot of the stored cart taken in onCreate, used only for the item count.
	 */
	private ArrayList<CartItem> cartList = null;

	@Override
	protected void onResume() {
		super.onResume();
		// Report the screen view
		appSettings.sendScreenName(getString(R.string.order_confirmation_screen));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirmation);
		this.cartStore = DataManager.getInstance(this);
		featureManager = com.normevo.store141.feature.AppFeatureManager.getInstance(this);
		messenger = new Messenger(new OrderConfirmationHandler(this));
		itemsLayout = (LinearLayout) findViewById(R.id.order_confirmation_order_details_items_LinearLayout);
		cartItems = new ArrayList<OrderDetailItem>();

		addressLine1 = (TextView) findViewById(R.id.txtView_Address_line_1);
		addressLine2 = (TextView) findViewById(R.id.txtView_Address_line_2);
		addressLine3 = (TextView) findViewById(R.id.txtView_Address_line_3);
		addressLine4 = (TextView) findViewById(R.id.txtView_Address_line_4);
		addressLine5 = (TextView) findViewById(R.id.txtView_Address_line_5);
		mobileNumberView = (TextView) findViewById(R.id.txtView_mobile_number_value);
		editAddressView = (TextView) findViewById(R.id.txtView_edit_change_address);
		editAddressView.setOnClickListener(new OrderConfirmationChangeAddressListener(this));

		addAddressView = (TextView) findViewById(R.id.txtView_add_address);
		addAddressView.setOnClickListener(new OrderConfirmationEditAddressListener(this));

		continueButton = (Button) findViewById(R.id.btn_continue_to_payment);

		continueButton.setOnClickListener(new OrderConfirmationPaymentListener(this));

		TextView itemCount = (TextView) findViewById(R.id.txt_item_count);

		cartList = cartStore.getCartItems();
		// A null or empty cart hides the count instead of showing "0 Items".
		if (cartList != null && cartList.size() > 0) {

			//------find total number of items----------
			int total_qty = 0;
			// Adds up quantities, not rows: lines with quantities 1 and 3 give "4 Items". A line
			// that throws is reported and skipped.
			for (int i = 0; i < cartList.size(); i++) {
				try {
					total_qty += cartList.get(i).getQuantity();
				} catch (Exception e) {
					new ErrorReportTask(this, e, getResources().getString(
							R.string.app_id), getResources().getString(R.string.api_key),
							this.getClass().getSimpleName()).execute();
				}
			}

			itemCount.setText(String.valueOf(total_qty) + " Items");
		} else {
			itemCount.setVisibility(View.GONE);
		}
	}

	// to send request to the bound service
	private void sendRequest(int type, Bundle params) {
		sendToService(type, params, messenger);
	}

	// the handler method
	void handleReply(Message reply) {
		try {
			Bundle data = reply.getData();

			boolean status = data.getBoolean("REQUEST_STATUS");

			String tag = data.getString("TAG");

			// Only a successful reply tagged list, with a non-empty list, changes the screen.
			// Otherwise the items layout keeps whatever it showed before.
			if (status) {
				if (tag.equalsIgnoreCase(getString(R.string.list))) {
					cartItems = (ArrayList<OrderDetailItem>) data.getSerializable(getResources().getString(R.string.list));
					if (cartItems != null && cartItems.size() > 0) {
						setupToolbar();
						// The lines are stored after they are drawn, so that other screens can
						// read the same order details.
						cartStore.setOrderDetails(cartItems);
					}

				}
			}

		} catch (Exception ex) {
			new ErrorReportTask(this, ex, getResources().getString(
					R.string.app_id), getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
		}
	}

	private void setupToolbar() {
		// Old rows are cleared first so that each reply redraws the list rather than adding to it.
		itemsLayout.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		View layout;
		float final_price = 0;

		for (int i = 0; i < cartItems.size(); i++) {

			OrderDetailItem item = cartItems.get(i);

			layout = inflater.inflate(R.layout.order_details_item, null);
			TextView nameText = (TextView) layout.findViewById(R.id.order_details_item_name_textview);
			TextView valueText = (TextView) layout.findViewById(R.id.order_details_item_value_textview);

			nameText.setText(item.getTitle());
			valueText.setText(featureManager.formatPrice(String.format("%.02f", item.getAmount())));
			// Lines marked as additions raise the total and the others lower it; for example,
			// 100.00 added and 10.00 subtracted gives 90.00. Each row shows its amount unsigned.
			if (item.isAddition())
				final_price += item.getAmount();
			else
				final_price -= item.getAmount();

			itemsLayout.addView(layout);
		}
		TextView grand_total_textview = (TextView) findViewById(R.id.txt_order_final_total_value);
		// "%.02f" formats to two decimals using the default locale before formatPrice is applied.
		grand_total_textview.setText(featureManager.formatPrice(String.format("%.02f", final_price)));
	}

	@Override
	protected void onServiceConnected(ComponentName name, IBinder service) {
		try {

			// showAddress catches its own errors, so the request below is still sent when the
			// address extra is missing.
			showAddress(getIntent());

			Bundle params = new Bundle();
			params.putString("TAG", getResources().getString(R.string.list));

			sendRequest(27, params);

		} catch (Exception ex) {
			new ErrorReportTask(this, ex, getResources().getString(
					R.string.app_id), getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
		}
	}

	/**
	 * Expects the AddressModel under the "add" key. A missing extra makes the first setText throw,
	 * and the error is reported with the fields left as laid out.
	 */
	private void showAddress(Intent data) {
		try {
			selectedAddress = (AddressModel) data
					.getSerializableExtra(getString(R.string.add));
			addressLine1.setText(selectedAddress.getAddressLine1());
			addressLine2.setText(selectedAddress.getAddressLine2());
			addressLine3.setText(selectedAddress.getAddressLine3());
			addressLine4.setText(selectedAddress.getAddressLine4());
			addressLine5.setText("Pincode: " + selectedAddress.getPincode());
			mobileNumberView.setText(selectedAddress.getMobileNumber());

		} catch (Exception ex) {
			new ErrorReportTask(this, ex, getResources().getString(
					R.string.app_id), getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Runs on every start, so the navigation listener is set again whenever the activity returns
	 * to the foreground; toolbar comes from BaseActivity.
	 */
	protected void onStart() {
		super.onStart();
		toolbar.setNavigationOnClickListener(new OrderConfirmationClickListener(
				this));
	}

	/**
	 * super is not called: back always finishes through bindShopifyService, so the caller receives
	 * the address as a result.
	 */
	public void onBackPressed() {
		bindShopifyService();
	}

	/**
	 * Despite its name, this binds no service: it stores the address in DataManager, puts it in
	 * the result intent with RESULT_OK, and finishes. A null address is passed on as a null extra.
	 */
	final void bindShopifyService() {
		try {
			Intent data = new Intent();
			data.putExtra(getString(R.string.add), selectedAddress);
			DataManager.setSelectedAddress(selectedAddress);
			setResult(RESULT_OK, data);
			finish();
		} catch (Exception ex) {
			new ErrorReportTask(this, ex, getResources().getString(
					R.string.app_id), getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
		}
	}

}
