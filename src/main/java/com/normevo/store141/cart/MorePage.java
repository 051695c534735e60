/*
 * Fragment for the store's more screen. It wires the fixed menu rows to their click listeners,
 * then asks the service, through the hosting BaseActivity, for the info list, the more list, page
 * settings, login state and config. Each request carries this page's Messenger, so MoreHandler can
 * route the reply back to one of the handle methods here by request code. populateList rebuilds
 * the info and more lists. loggedIn and shareText are set from the replies and read by the login
 * and share listeners.
 */
package com.normevo.store141.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store141.MainMenuTypeThree;
import com.normevo.store141.R;
import com.normevo.store141.activities.BaseActivity;
import com.normevo.store141.feature.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.tasks.ErrorReportTask;

@SuppressWarnings("deprecation")
public class MorePage extends BaseFragment {

	private TextView contactUsText;
	private TextView showLoveText;
	private RelativeLayout contactUsLayout;
	private LinearLayout showLoveLayout;

	/**
	 * Read from the page_position argument in onCreateView; it stays -1 until then.
	 */
	int pagePosition = -1;
	/**
	 * Set only from request 8 and request 23 replies that carry the login key;
	 * LoginLogoutClickListener reads it to choose between the logout dialog and LoginActivity.
	 */
	boolean loggedIn = false;

	/**
	 * Scratch holder for the current row's title; populateList resets it to an empty string for
	 * each row.
	 */
	private String itemTitle = "";
	private View rootView;
	private LinearLayout moreLayout;
	private ProgressBar moreProgressBar;
	private TextView logoutText;
	private SharedPreferences prefs;
	private LinearLayout infoLayout;
	private ResponseCallback responseCallback;
	private ProgressBar infoProgressBar;
	private TextView moreText;
	private TextView infoText;
	/**
	 * Kept from onCreateView so populateList can inflate rows when replies arrive later.
	 */
	private LayoutInflater inflater;
	/**
	 * Reply address for every request; it wraps a MoreHandler bound to this page.
	 */
	private Messenger messenger;
	/**
	 * Null until a config reply is parsed in handleLoginConfig; ShareAppClickListener puts it at
	 * the top of the shared text.
	 */
	String shareText;
	private ImageView loginArrow;
	private TextView profileText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment must be created with an arguments Bundle; if page_position is missing,
		// Bundle.getInt returns 0.
		pagePosition = getArguments().getInt("page_position");

		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.more_page, null);

		// The hosting activity must implement ResponseCallback, otherwise this cast throws
		// ClassCastException.
		responseCallback = (ResponseCallback) activity;

		// Created on the UI thread, so replies are handled there and the handle methods can change
		// views directly.
		messenger = new Messenger(new MoreHandler(this));
		
		infoProgressBar = (ProgressBar) rootView
				.findViewById(R.id.more_info_progressBar);
		infoText = (TextView) rootView.findViewById(R.id.txtview_info);
		moreLayout = (LinearLayout) rootView
				.findViewById(R.id.more_LinearLayout);
		moreProgressBar = (ProgressBar) rootView
				.findViewById(R.id.more_progressBar);
		moreText = (TextView) rootView.findViewById(R.id.txtview_more);

		showLoveLayout = (LinearLayout) rootView.findViewById(R.id.layout_show_yor_love);
		showLoveText = (TextView) rootView.findViewById(R.id.txtview_show_love);

		logoutText = (TextView) rootView
				.findViewById(R.id.txtview_logout);

		prefs = getActivity().getSharedPreferences(
				getActivity().getPackageName(), Context.MODE_PRIVATE);

		infoLayout = (LinearLayout) rootView
				.findViewById(R.id.more_info_LinearLayout);
		loginArrow = (ImageView)rootView.findViewById(R.id.imageView_loginarrow);

		// loggedIn is normally still false here; the arrow is set again once handleLoginConfig
		// receives the login state.
		if (loggedIn) {
			loginArrow.setVisibility(View.GONE);
		} else {
			loginArrow.setVisibility(View.VISIBLE);
		}
		
		((RelativeLayout)rootView.findViewById(R.id.layout_faq)).setOnClickListener(new FaqClickListener(this));
		((RelativeLayout)rootView.findViewById(R.id.layout_about_us)).setOnClickListener(new AboutUsClickListener(this));

		contactUsLayout=(RelativeLayout)rootView.findViewById(R.id.layout_contact_us);
		profileText = (TextView)rootView.findViewById(R.id.txtview_profile);
		
		contactUsLayout.setOnClickListener(new ContactUsClickListener(this));

		((RelativeLayout)rootView.findViewById(R.id.layout_manage_orders)).setOnClickListener(new MyOrdersClickListener(this));
		
		((RelativeLayout)rootView.findViewById(R.id.layout_logout)).setOnClickListener(new LoginLogoutClickListener(this));
		
		((RelativeLayout)rootView.findViewById(R.id.layout_rate_us)).setOnClickListener(new RateAppClickListener(this));
		
		((RelativeLayout)rootView.findViewById(R.id.layout_share_app)).setOnClickListener(new ShareAppClickListener(this));
		
		// Sent only after every view and listener is assigned, because the replies update these
		// views.
		sendRequest(11, null);
		sendRequest(38, null);
		
		Bundle data = new Bundle();
		data.putString("TAG", getString(R.string.more_page));
		// The settings reply, handled by handleSettingsResponse, decides whether the contact and
		// show-your-love sections are shown.
		sendRequest(34, data);
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// If more page is stale, refresh contents
		if (MainMenuTypeThree.shouldRefresh && MainMenuTypeThree.refreshTarget.equalsIgnoreCase(
				getActivity().getResources().getString(R.string.config_shop_more))) {
			// shouldRefresh stays set until a reply reaches handleInfoResponse or
			// handleMoreResponse, which clear it.
			sendRequest(11, null);
			sendRequest(38, null);
		}
		
		// Two separate request 8s go out on every resume, so the login state is read again after
		// returning from LoginActivity. Both replies reach handleLoginConfig, and only the one
		// tagged with the config string updates the login row and shareText.
		Bundle data2 = new Bundle();
		data2.putString("TAG", getResources().getString(R.string.is_user_loged_in));
		sendRequest(8, data2);
		Bundle data3 = new Bundle();
		data3.putString("TAG", getResources().getString(R.string.config));
		sendRequest(8, data3);

	}

	/**
	 * Called by LoginLogoutClickListener only when loggedIn is true; OK sends the logout request
	 * and Cancel just closes the dialog.
	 */
	final void showLogoutDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage("Are you sure you wish to logout?");
		dialog.setPositiveButton("OK",
				new LogoutConfirmListener(this));

		dialog.setNegativeButton(getResources().getString(R.string.cancel),
				new LogoutCancelListener(this));
		dialog.create().show();
	}

	/**
	 * Drops the request when the fragment is detached. Otherwise the activity is cast to
	 * BaseActivity, so the host must be one.
	 */
	public void sendRequest(int what, Bundle data) {
		if (getActivity() != null) {
			((BaseActivity) getActivity()).sendToService(what, data, messenger);
		}
	}

	/**
	 * Handles the settings response
	 */
	void handleSettingsResponse(Message msg) {

		try {

			// When REQUEST_STATUS is false or missing, both sections keep the visibility they were
			// given in the layout.
			Bundle settingsBundle = msg.getData();
			boolean status = settingsBundle.getBoolean("REQUEST_STATUS");

			if (status) {
				// Bundle.getBoolean returns false for a missing key, so a successful reply without
				// these flags hides both sections.
				boolean isContactUsRequired = settingsBundle.getBoolean(getString(R.string.is_contact_us));
				boolean isShowYourLoveRequired = settingsBundle.getBoolean(getString(R.string.is_show_your_love));
				
				if (isShowYourLoveRequired) {
					showLoveLayout.setVisibility(View.VISIBLE);
					showLoveText.setVisibility(View.VISIBLE);
				} else {
					showLoveLayout.setVisibility(View.GONE);
					showLoveText.setVisibility(View.GONE);
				}
				
				if (isContactUsRequired) {
					contactUsLayout.setVisibility(View.VISIBLE);
					profileText.setVisibility(View.VISIBLE);
				} else {
					contactUsLayout.setVisibility(View.GONE);
					profileText.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			ErrorReportTask task = new ErrorReportTask(activity, e,
					getResources().getString(R.string.app_id),
					getResources().getString(
							R.string.api_key), getClass()
							.getSimpleName());
			task.execute();
		}
	}
	
	/**
	 * Handles the info list response
	 */
	void handleInfoResponse(Message msg) {

		try {

			// Cleared before the isAdded check, so a reply that arrives while the page is detached
			// still ends the refresh.
			if (MainMenuTypeThree.shouldRefresh) {
				// Update the staleness flag, so that next time the more
				// page is not refreshed
				MainMenuTypeThree.shouldRefresh = false;
			}
			// Resource and view updates are skipped while detached, because resource lookups need
			// an attached fragment.
			if (isAdded()) {
				Bundle infoBundle = msg.getData();
				boolean status = infoBundle.getBoolean("REQUEST_STATUS");
				if (status) {
					// On success the TAG entry holds the item list as JSON array text.
					JSONArray jsonArray = new JSONArray(infoBundle.getString("TAG"));
					populateList(jsonArray,
							getResources().getString(R.string.caller_info));
				} else if (null!= infoLayout && infoLayout.getChildCount() > 0) {
					infoLayout.setVisibility(LinearLayout.VISIBLE);
					infoText.setVisibility(TextView.VISIBLE);
				} else {
					infoText.setVisibility(TextView.GONE);
					infoLayout.setVisibility(LinearLayout.GONE);
					infoProgressBar.setVisibility(ProgressBar.GONE);
				}
			}
		} catch (Exception e) {
			ErrorReportTask task = new ErrorReportTask(activity, e,
					getResources().getString(R.string.app_id),
					getResources().getString(
							R.string.api_key), getClass()
							.getSimpleName());
			task.execute();
		}
	}

	/**
	 * Handles the more list response
	 */
	void handleMoreResponse(Message msg) {

		try {

			// Clears the refresh flag in the same way as handleInfoResponse, whichever of the two
			// replies arrives first.
			if (MainMenuTypeThree.shouldRefresh) {
				// Update the staleness flag, so that next time the more
				// page is not refreshed
				MainMenuTypeThree.shouldRefresh = false;
			}
			if (isAdded()) {
				Bundle moreBundle = msg.getData();
				boolean status = moreBundle
						.getBoolean("REQUEST_STATUS");
				if (status) {
					// The more list arrives as JSON array text under TAG and is drawn into
					// moreLayout.
					JSONArray jsonArray = new JSONArray(moreBundle.getString("TAG"));
					populateList(jsonArray, getResources().getString(R.string.caller_more));
				} else if (null!= moreLayout && moreLayout.getChildCount() > 0) {
					moreLayout.setVisibility(LinearLayout.VISIBLE);
					moreText.setVisibility(TextView.VISIBLE);
					moreProgressBar.setVisibility(ProgressBar.GONE);
				} else {
					moreText.setVisibility(TextView.GONE);
					moreLayout.setVisibility(LinearLayout.GONE);
					moreProgressBar.setVisibility(ProgressBar.GONE);
				}
			}
		} catch (Exception e) {
			ErrorReportTask task = new ErrorReportTask(activity, e,
					getResources().getString(R.string.app_id),
					getResources().getString(
							R.string.api_key), getClass()
							.getSimpleName());
			task.execute();
		}
	}

	/**
	 * Handles login state and config
	 */
	void handleLoginConfig(Message msg) {

		try {

			if (isAdded()) {
				Bundle loginBundle = msg.getData();
				boolean status = loginBundle
						.getBoolean("REQUEST_STATUS");
				if (status) {
					// loggedIn changes only when the key is present, so a config-only reply keeps
					// the state from the login reply. For example, a true login reply followed by
					// a config reply without the key leaves loggedIn true.
					if (loginBundle.containsKey(getString(R.string.is_user_loged_in))) {
						loggedIn = loginBundle.getBoolean(getString(R.string.is_user_loged_in));
					}
					if (loggedIn) {
						logoutText.setText(getString(R.string.logout));
						loginArrow.setVisibility(View.GONE);
					} else {
						logoutText.setText(getString(R.string.login));
						loginArrow.setVisibility(View.VISIBLE);
					}
					// Only the config-tagged reply gets here. A missing flag or share text makes
					// JSONObject throw, which is reported below and leaves shareText and the login
					// row as they were.
					if (loginBundle.containsKey("TAG") && loginBundle.getString("TAG")
							.equalsIgnoreCase(getResources().getString(R.string.config))) {
						String jsonStr = loginBundle.getString(getString(R.string.config));
						JSONObject json = new JSONObject(jsonStr);
						boolean isLoginBtnRequired = json.getBoolean(getString(R.string.is_login_btn_req));
						shareText = json.getString(getString(R.string.share_app));
						
						if(isLoginBtnRequired){
							((RelativeLayout)rootView.findViewById(R.id.layout_logout)).setVisibility(View.VISIBLE);
						} else {
							((RelativeLayout)rootView.findViewById(R.id.layout_logout)).setVisibility(View.GONE);
						}
						
					}

				}
			}
		} catch (Exception e) {
			ErrorReportTask task = new ErrorReportTask(activity, e,
					getResources().getString(R.string.app_id),
					getResources().getString(
							R.string.api_key), getClass()
							.getSimpleName());
			task.execute();
		}
	}

	/**
	 * Handles logout response
	 */
	void handleLogoutResponse(Message msg) {

		try {

			Bundle moreBundle = msg.getData();
			boolean status = moreBundle.getBoolean("REQUEST_STATUS");

			if (status) {

				// Called before the label is updated, on every successful logout reply.
				responseCallback.bindShopifyService();

				if (moreBundle.containsKey(getString(R.string.is_user_loged_in))) {
					loggedIn = moreBundle.getBoolean(getString(R.string.is_user_loged_in));
				}
				if (loggedIn) {
					logoutText.setText(getString(R.string.logout));
					loginArrow.setVisibility(View.GONE);
				} else {
					logoutText.setText(getString(R.string.login));
					loginArrow.setVisibility(View.VISIBLE);
				}

			}
		} catch (Exception e) {
			ErrorReportTask task = new ErrorReportTask(activity, e,
					getResources().getString(R.string.app_id),
					getResources().getString(
							R.string.api_key), getClass()
							.getSimpleName());
			task.execute();
		}
	}

	/**
	 * Creates a Linear layout of additional information
	 * 
	 */
	private void populateList(JSONArray infoAddJsonArray, String caller) {

		// caller is matched against two resource strings to pick the target list. Clearing it
		// first means a repeated reply replaces the rows instead of adding to them.
		if (caller.equalsIgnoreCase(getResources().getString(R.string.caller_info))) {
			infoLayout.removeAllViews();
		}
		if (caller.equalsIgnoreCase(getResources().getString(R.string.caller_more))) {
			moreLayout.removeAllViews();
		}

		// Each item is handled in its own try, so a malformed entry is reported and skipped while
		// the rest are still drawn.
		for (int i = 0; i < infoAddJsonArray.length(); i++) {

			try {

				JSONObject jsonObject = infoAddJsonArray.getJSONObject(i);
				String discriptionKey = "";
				boolean canCreateRow = false;

				// A row is made only if url, body_html or body is non-empty, checked in that
				// order. For example, {"title":"Shipping","body":"text"} gives a row labelled
				// Shipping, while {"title":"Shipping"} gives no row.
				if ((jsonObject.has("url"))
						&& !TextUtils.isEmpty(jsonObject.getString("url"))) {
					discriptionKey = jsonObject.getString("url");
					canCreateRow = true;
				} else if ((jsonObject.has("body_html"))
						&& !TextUtils.isEmpty(jsonObject
								.getString("body_html"))) {
					discriptionKey = jsonObject.getString("body_html");
					canCreateRow = true;
				} else if ((jsonObject.has("body"))
						&& !TextUtils.isEmpty(jsonObject.getString("body"))) {
					discriptionKey = jsonObject.getString("body");
					canCreateRow = true;
				}

				if (canCreateRow) {
					View view = inflater.inflate(R.layout.more_list_item, null);
					TextView textView = (TextView) view
							.findViewById(R.id.more_list_item_TextView);

					// Without a title the row's text view keeps its layout text and the tag is an
					// empty string.
					itemTitle = "";
					if (jsonObject.has("title")) {
						itemTitle = jsonObject.getString("title");
						textView.setText(itemTitle);
					}

					// FeatureItemClickListener reads this tag as the feature name and gets the
					// whole item JSON.
					view.setTag(itemTitle);
					view.setOnClickListener(new FeatureItemClickListener(this,
							jsonObject));
					if (caller.equalsIgnoreCase(getResources()
							.getString(R.string.caller_info))) {
						infoLayout.addView(view);
					}
					if (caller.equalsIgnoreCase(getResources()
							.getString(R.string.caller_more))) {
						moreLayout.addView(view);
					}
				}
			} catch (Exception e) {
				ErrorReportTask task = new ErrorReportTask(getActivity(), e, getResources()
						.getString(R.string.app_id),
						getResources().getString(R.string.api_key), getClass()
								.getSimpleName());
				task.execute();
			}
		}

		// Runs after the loop: the section is shown only when at least one row was added, and the
		// spinner is hidden either way.
		if (caller.equalsIgnoreCase(getResources().getString(R.string.caller_info))) {
			if (null!= infoLayout && infoLayout.getChildCount() > 0) {
				infoLayout.setVisibility(LinearLayout.VISIBLE);
				infoText.setVisibility(TextView.VISIBLE);
				infoProgressBar.setVisibility(ProgressBar.GONE);
			} else{
				infoLayout.setVisibility(LinearLayout.GONE);
				infoText.setVisibility(TextView.GONE);
				infoProgressBar.setVisibility(ProgressBar.GONE);
			}
				
		}

		if (caller.equalsIgnoreCase(getResources().getString(R.string.caller_more))) {
			if (null!= moreLayout && moreLayout.getChildCount() > 0) {
				moreLayout.setVisibility(LinearLayout.VISIBLE);
				moreText.setVisibility(TextView.VISIBLE);
				moreProgressBar.setVisibility(ProgressBar.GONE);
			} else {
				moreText.setVisibility(TextView.GONE);
				moreLayout.setVisibility(LinearLayout.GONE);
				moreProgressBar.setVisibility(ProgressBar.GONE);
			}
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
