package com.normevo.store141.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.normevo.store141.MainMenuTypeThree;
import com.normevo.store141.R;
import com.normevo.store141.feature.AppFeatureManager;

import org.json.JSONObject;

import plobalapps.android.baselib.helper.AppDetailsTask;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.helper.UserStore;
import plobalapps.android.baselib.common.AppConfig;

public class SplashActivity extends BaseActivity {

	GoogleCloudMessaging gcmClient;

	String registrationId;

	ProgressBar progressBar;

	private Messenger messenger;

	private SharedPreferences preferences;

	private SharedPreferences.Editor editor;

	private ImageView logoView;

	private View errorLayout;

	private View errorView;

	private Button retryButton;

	private boolean configReady = false;

	private TextView errorTextView, expiryTextView;

	boolean serviceBound = false;

	UserStore userStore;

	private String showLogo = "1";

	AppFeatureManager featureManager;

	/**
	 * registrationId is read from UserStore before bindShopifyService so that registration runs
	 * only when no id is stored.
	 */
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		MainMenuTypeThree.launchedFromSplash = true;

		loadAppDetails();
		featureManager = AppFeatureManager.getInstance(this);
		preferences = getSharedPreferences(getPackageName(), 0);
		editor = preferences.edit();
		messenger = new Messenger(new SplashHandler(this));
		userStore = UserStore.getInstance(this);
		AppConfig.setCodeVersion(getResources().getString(R.string.code_version));
		registrationId = userStore.getRegistrationId();
		bindShopifyService();
		logoView = (ImageView) findViewById(R.id.imageView);

		errorLayout = findViewById(R.id.error_Splash);
		retryButton = (Button) findViewById(R.id.error_screen_retry_btn);
		errorTextView = (TextView) findViewById(R.id.error_screen_description);
		progressBar = (ProgressBar) findViewById(R.id.splash_progressBar);

		errorView = findViewById(R.id.rlErrorView);
		expiryTextView = (TextView) findViewById(R.id.ui_expire_textView);

		retryButton.setOnClickListener(new SplashRetryClickListener(this));

		// The response saved by handleAppDetails on the previous launch is applied now, before any
		// network reply. On a first launch the default is empty and applyTheme does nothing.
		String reviewClientResponse = preferences.getString(getResources().getString(R.string.review_client_details), "");
		applyTheme(reviewClientResponse);

	}

	/**
	 * Acts only when Google Play services report SUCCESS and no id is stored. setupToolbar reads
	 * the store again and starts GcmRegisterTask only if the id is still empty.
	 */
	private void bindShopifyService() {
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
			if (TextUtils.isEmpty(registrationId)) {
				registrationId = setupToolbar();
				Log.d("RegisterActivity", "GCM RegId requested");
			}
		}

	}

	public String setupToolbar() {
		registrationId = userStore.getRegistrationId();
		if (TextUtils.isEmpty(registrationId)) {
			GcmRegisterTask task = new GcmRegisterTask(this);
			task.execute(new String[0]);
		}
		return registrationId;
	}

	final void loadAppDetails() {
		AppDetailsTask app = new AppDetailsTask(this, getResources().getString(R.string.app_id), getResources().getString(R.string.api_version), new SplashLoadCallback(this));
		app.execute();
	}

	/**
	 * Not cancelable, so the user has to choose Retry or Cancel; any failure to build or show it
	 * is reported instead.
	 */
	final void showRetryDialog() {
		try {
			Dialog alert;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Alert");
			builder.setCancelable(false);
			builder.setMessage(getString(R.string.base_url_failure));
			builder.setPositiveButton("Retry", new SplashRetryDialogListener(this));

			builder.setNegativeButton("Cancel", new SplashExitDialogListener(this));

			alert = builder.create();
			alert.show();

		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName().toString()).execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Hides the toolbar that BaseActivity provides.
		toolbar.setVisibility(View.GONE);
	}

	public void sendRequest(int what, Bundle data) {
		sendToService(what, data, messenger);

	}

	/**
	 * Both branches pass RESPONSE to handleAppDetails, which catches its own parse errors; only
	 * the success branch logs the response first.
	 */
	void handleTokenResponse(final Message msg) {
		Bundle data = msg.getData();
		boolean status = data.getBoolean("REQUEST_STATUS");
		if (status) {

			String responseString;
			try {
				responseString = data.getString("RESPONSE");

				Log.d("Init", responseString);
				handleAppDetails(responseString);

			} catch (Exception e) {
				new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName().toString()).execute();
			}

		} else {
			String responseString = data.getString("RESPONSE");
			handleAppDetails(responseString);
		}
	}

	/**
	 * A success is only logged, but a failed reply still goes through handleAppDetails, so error
	 * statuses are acted on.
	 */
	void handleNotificationSettings(final Message msg) {
		Bundle data = msg.getData();
		boolean status = data.getBoolean("REQUEST_STATUS");
		if (status) {

			String responseString;
			try {
				responseString = data.getString("RESPONSE");

				Log.d("Analytics", responseString);

			} catch (Exception e) {
				new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName().toString()).execute();
			}

		} else {
			String responseString = data.getString("RESPONSE");
			handleAppDetails(responseString);
		}
	}

	/**
	 * Needs "error", "message" and "status"; if any is missing, the exception is reported and
	 * nothing is cached or shown. The raw response is saved before the status check, so even an
	 * error response becomes the theme source on the next launch. Example: status 200 with error 0
	 * applies the theme and opens the menu; 404 with error 1 clears the platform and shows the
	 * expiry message; 426 with error 1 shows the update dialog; anything else, such as 500, is
	 * toasted.
	 */
	private void handleAppDetails(final String data) {

		try {
			JSONObject jsonObject = new JSONObject(data);

			int errorCode = jsonObject.getInt("error");
			String msg = jsonObject.getString("message");
			int statusCode = jsonObject.getInt("status");
			if (jsonObject.has("mac_id")) {
				userStore.setMacId(jsonObject.getString("mac_id"));
			}
			String registrationId = userStore.getRegistrationId();
			String userTag = userStore.getUserTag();
			// A device is registered only when it is not yet registered and both the registration
			// id and the user tag are non-empty.
			if (!userStore.isDeviceRegistered()) {
				if (!TextUtils.isEmpty(registrationId) && !TextUtils.isEmpty(userTag)) {
					if (!TextUtils.isEmpty(registrationId)) {
						DeviceRegisterTask registerTask = new DeviceRegisterTask(this, registrationId, userTag);
						registerTask.execute(new String[0]);
					}
				}
			}
			editor.putString(getResources().getString(R.string.review_client_details), data);
			editor.commit();

			if (statusCode == 200 && errorCode == 0) {

				applyTheme(data);
				// When configReady is true, checkAndStart has already opened the menu, so it is
				// not opened a second time.
				if (!configReady) {
					openMainMenu();
				}
			} else if (statusCode == 404 && errorCode == 1) {
				AppConfig.setPlatform("");
				errorView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				expiryTextView.setText(msg);
			} else if (statusCode == 426 && errorCode == 1) {
				showUpdateDialog(msg);
			} else {

				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName().toString()).execute();
		}

	}

	/**
	 * Empty data does nothing. "app" and "theme_json" are required, while "dependency_json" is
	 * optional. If theme_json is missing, the platform and ecommerce details are already stored
	 * before the exception is reported. show_logo_on_splash "1" shows the logo; any other value
	 * hides it.
	 */
	private void applyTheme(final String data) {

		try {

			if (!TextUtils.isEmpty(data)) {
				userStore.getClientUrl();

				JSONObject jsonObject = new JSONObject(data);

				JSONObject appObj = jsonObject.getJSONObject("app");

				if (appObj.has("dependency_json")) {
					JSONObject depObj = appObj.getJSONObject("dependency_json");
					JSONObject ecommObj = depObj.getJSONObject("ecomm");
					String platform = ecommObj.getString("platform");
					AppConfig.setPlatform(platform);
					featureManager.storeEcommDetails(ecommObj);
				}

				JSONObject themeObj = appObj.getJSONObject("theme_json");

				if (themeObj.has("show_logo_on_splash")) {
					showLogo = themeObj.getString("show_logo_on_splash");
					if (showLogo.equals("1")) {
						logoView.setVisibility(View.VISIBLE);
					} else {
						logoView.setVisibility(View.GONE);
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName().toString()).execute();
		}
	}

	/**
	 * Request 14 is sent before leaving. finish() before startActivity still starts the main menu,
	 * and the splash is not kept on the back stack.
	 */
	private void openMainMenu() {

		sendRequest(14, null);
		Intent intent = new Intent(SplashActivity.this, MainMenuTypeThree.class);
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.shopify_fade_in, R.anim.shopify_fade_out);
	}

	/**
	 * Startup runs at most once. With an empty base URL nothing happens and serviceBound stays
	 * false, so a later connection tries again.
	 */
	@Override
	protected void onServiceConnected(ComponentName className, IBinder service) {
		if (!serviceBound) {
			AppFeatureManager featureManager = AppFeatureManager.getInstance(this);
			if (TextUtils.isEmpty(featureManager.getBaseUrl())) {

			} else {
				checkAndStart();
				sendAppDetails();
				serviceBound = true;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Stored ecommerce data sets configReady first. Online, request 1 is sent and the menu opens
	 * at once if ready, without waiting for the reply. Offline and not ready, the error layout
	 * shows the check-internet message and the logo and spinner are hidden.
	 */
	final void checkAndStart() {
		configReady = featureManager.isEcomDataAvailable();
		if (dataStore.isNetworkAvailable()) {
			Bundle data = new Bundle();
			JSONObject appDetails = featureManager.buildAppInfoJson();
			data.putString("app_details", appDetails.toString());
			sendRequest(1, data);
			if (configReady) {
				openMainMenu();
			}
		} else {
			if (configReady) {
				openMainMenu();
			}
			else {
				errorTextView.setText(getResources().getString(R.string.check_internet));
				errorLayout.setVisibility(View.VISIBLE);
				logoView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Sends the same app-info payload as request 41; offline it sends nothing.
	 */
	final void sendAppDetails() {
		if (dataStore.isNetworkAvailable()) {
			Bundle data = new Bundle();
			JSONObject appDetails = featureManager.buildAppInfoJson();
			data.putString("app_details", appDetails.toString());
			sendRequest(41, data);
		}
	}

	/**
	 * Both buttons get null listeners; their behaviour comes from UpdateDialogShowListener, which
	 * receives the dialog. It is attached before show() so it runs when the dialog appears.
	 */
	private void showUpdateDialog(String toastMsg) {

		AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this).setTitle("Update").setCancelable(false).setMessage(toastMsg).setPositiveButton("Update", null)
				.setNegativeButton("Close", null).create();

		dialog.setOnShowListener(new UpdateDialogShowListener(this, dialog));
		dialog.show();

	}
}
