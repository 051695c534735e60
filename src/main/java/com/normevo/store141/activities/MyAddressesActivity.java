/*
 * Lists the user's saved addresses and turns the selected one into an order confirmation. Once the
 * service is bound, onServiceConnected sends two type-22 requests, tagged config and list. Later
 * resumes only refetch the list. handleReply branches on the reply's TAG: list fills the adapter
 * and switches the visible state, config sets the edit/remove flags, and a successful add reply
 * shows a blocking dialog and sends a type-31 validate request. handleValidateReply then either
 * opens OrderConfirmationActivity with the selected address or returns the validation list to the
 * caller as a RESULT_OK result.
 */
package com.normevo.store141.activities;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store141.R;

import java.util.ArrayList;

import org.json.JSONObject;

import plobalapps.android.baselib.models.AddressModel;
import plobalapps.android.baselib.network.ConnectivityChecker;
import plobalapps.android.baselib.utils.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class MyAddressesActivity extends BaseActivity {

	/**
	 * Holds the address list and the selected position; handleValidateReply reads both to pick the
	 * address that is passed on.
	 */
	AddressListAdapter addressAdapter;
	private ProgressBar progressBar;
	private TextView emptyView;
	private ListView listView;
	private Button confirmButton;
	private RelativeLayout addAddressView;
	private Messenger messenger;
	/**
	 * Both stay false until a config reply arrives. A failed config request sets both to true.
	 */
	boolean editAvailable, removeAvailable;

	/**
	 * Made non-cancellable in onCreate so the user cannot dismiss it while validation is pending;
	 * every reply cancels it first.
	 */
	ProgressDialog loadingDialog = null;

	// Connectivity checker
	private ConnectivityChecker connectivityChecker;
	/**
	 * Stays false until onServiceConnected runs, so the first onResume does not send a request and
	 * the initial list fetch comes from onServiceConnected instead.
	 */
	private boolean serviceBound = false;

	View.OnClickListener addAddressClickListener = new MyAddressesAddClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_addresses);
		ArrayList<AddressModel> addressArrayList;

		// Initializations
		messenger = new Messenger(new MyAddressesHandler(this));

		connectivityChecker = ConnectivityChecker.getInstance(getApplicationContext());
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(false);

		// linkage
		progressBar = (ProgressBar) findViewById(R.id.myaddresses_progressbar);
		confirmButton = (Button) findViewById(R.id.my_addresses_confirm_button);
		emptyView = (TextView) findViewById(R.id.listview_no_data_available_textview);
		listView = (ListView) findViewById(R.id.myaddresses_listview);

		// Starts empty; a list reply replaces its contents through setAddresses.
		addressArrayList = new ArrayList<>();
		addressAdapter = new AddressListAdapter(this, this, addressArrayList);
		listView.setAdapter(addressAdapter);
		listView.setOnItemClickListener(new MyAddressesItemClickListener(this));

		addAddressView = (RelativeLayout) findViewById(R.id.my_addresses_add_address_view);
		addAddressView.setOnClickListener(addAddressClickListener);
		confirmButton.setOnClickListener(new MyAddressesSelectClickListener(this));
	}

	// helper methods: 1 = loading, 2 = list shown, 3 = no data
	public void showState(int state) {
		try {
			// All three views are hidden first so at most one is visible afterwards. A state other
			// than 1, 2 or 3 leaves all three hidden.
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);

			if (state == 1) {
				progressBar.setVisibility(View.VISIBLE);
			} else if (state == 2) {
				listView.setVisibility(View.VISIBLE);
			} else if (state == 3) {
				emptyView.setVisibility(View.VISIBLE);
			}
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

	@Override
	protected void onServiceConnected(ComponentName name, IBinder binder) {
		// Marked before the requests go out, so later onResume calls know that they may refetch.
		serviceBound = true;

		// trigger config and addresses list fetching
		if (connectivityChecker.isConnected()) {

            Bundle configScreenBundle = new Bundle();
            configScreenBundle.putSerializable("TAG", getResources().getString(R.string.config));
            // Config is asked for only here, once per bind. The list is fetched here and again on
            // each later resume.
            sendRequest(22, configScreenBundle);

			// trigger addresses list fetching
			Bundle bundle = new Bundle();
			bundle.putSerializable("TAG", getResources().getString(R.string.list));
			sendRequest(22, bundle);

		} else {
			showToast("Please Check Your Internet Connection.");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Only the list is refetched, so addresses added or edited on another screen show up
			// on return.
			if (serviceBound) {
				if (connectivityChecker.isConnected()) {
					// trigger addresses list fetching
					Bundle bundle = new Bundle();
					bundle.putSerializable("TAG", getResources().getString(R.string.list));
					sendRequest(22, bundle);
				} else {
					showToast("Please Check Your Internet Connection.");
				}
			}

		} catch (Exception ex) {
			new ErrorReportTask(this, ex, getResources().getString(
					R.string.app_id), getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
		}
        // Report the screen view
        appSettings.sendScreenName(getString(R.string.my_address_screen));
	}

	// sends a request of the given message type with its key-value params to the bound service
	public void sendRequest(int type, Bundle params) {
		sendToService(type, params, messenger);
	}

	/**
	 * Reacts only to a successful reply tagged validate. A failed validation just closes the
	 * dialog and keeps the screen open.
	 */
	void handleValidateReply(Message reply) {
		try {
			if (loadingDialog != null) {

				loadingDialog.cancel();
			}

			Bundle data = reply.getData();

			boolean status = data.getBoolean("REQUEST_STATUS");
			String tag = data.getString("TAG");

			if (tag.equalsIgnoreCase(getString(R.string.validate))) {
				if (status) {
					String cartValid = data.getString(getString(R.string.cartValid));
					// Only the exact string "true" counts as valid; null or any other value takes
					// the path that returns to the caller.
					if ("true".equals(cartValid)) {
						Intent intent = new Intent(MyAddressesActivity.this, OrderConfirmationActivity.class);
						// The selected address is taken from the adapter's current selection; an
						// out-of-range position throws and falls into the catch.
						intent.putExtra(getString(R.string.add), addressAdapter.addresses.get(addressAdapter.selectedPosition));
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent();
						// The validation list is both put into the result intent and stored in
						// DataManager, together with the selected address, so that the caller can
						// read it either way.
						ArrayList validateList = (ArrayList) data.getSerializable(getResources().getString(R.string.list));
						intent.putExtra(getResources().getString(R.string.validate_list), validateList);
                        DataManager.getInstance(this).setValidateList(validateList);
                        AddressModel selectedAddress = addressAdapter.addresses.get(addressAdapter.selectedPosition);
                        DataManager.setSelectedAddress(selectedAddress);
						intent.putExtra(getString(R.string.cartValid), cartValid);
						intent.putExtra(getResources().getString(R.string.add), addressAdapter.addresses.get(addressAdapter.selectedPosition));
						// -1 is the value of RESULT_OK.
						setResult(-1, intent);
						finish();
					}
				}
			}
		} catch (Exception ex) {
			new ErrorReportTask(this, ex, getResources().getString(
					R.string.app_id), getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
			// Any failure while handling a reply, such as a missing TAG, leaves the screen in the
			// "no data" state.
			showState(3);
		}
	}

	// handles the replies to the list, config and add requests
	void handleReply(Message reply) {
		try {
			if (loadingDialog != null) {

				loadingDialog.cancel();
			}

			Bundle data = reply.getData();

			boolean status = data.getBoolean("REQUEST_STATUS");
			String tag = data.getString("TAG");

			// A failed request, a null list and an empty list all end in the "no data" state. Only
			// a non-empty list shows the ListView.
			if (tag.equalsIgnoreCase(getString(R.string.list))) {
				if (status) {
					ArrayList<AddressModel> addressArrayList = (ArrayList<AddressModel>) data.getSerializable(getResources().getString(R.string.list));
					if (addressArrayList != null && addressArrayList.size() > 0) {
						addressAdapter.setAddresses(addressArrayList);
						showState(2);

					} else {
						showState(3);
					}
				} else {
					showState(3);
				}
			} else if (tag.equalsIgnoreCase(getString(R.string.config))) {
        		if (status) {
        			String configString = data.getString(getString(R.string.config));
    				JSONObject jsonObject = new JSONObject(configString);
    				// getBoolean throws if either key is missing; the catch below then reports the
    				// error and shows the "no data" state, and the flags keep their previous
    				// values.
    				editAvailable = jsonObject.getBoolean(getString(R.string.my_address_edit_avail));
    				removeAvailable = jsonObject.getBoolean(getString(R.string.my_address_remove_avail));
        		} else {
                    // When the config cannot be loaded, editing and removing are allowed by
                    // default.
                    editAvailable = true;
                    removeAvailable = true;
        		}

        	} else if (tag.equalsIgnoreCase(getString(R.string.add))) {
				String message = data.getString(getString(R.string.add));
				if (status) {
					// The dialog was cancelled at the top of this method and is shown again here;
					// handleValidateReply cancels it when the type-31 reply arrives.
					loadingDialog.setTitle("Loading..");
					loadingDialog.setMessage(getResources().getString(R.string.please_wait_msg));
					loadingDialog.show();

					Bundle bundle = new Bundle();
					bundle.putString("TAG", getString(R.string.validate));
					bundle.putBoolean("send_order_details", true);
					sendRequest(31, bundle);
				} else {
					// On failure the service's message for the add request is shown to the user.
					showToast(message);
				}
			}

		} catch (Exception ex) {
			new ErrorReportTask(this, ex, getResources().getString(
					R.string.app_id), getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
			showState(3);
		}
	}

}
