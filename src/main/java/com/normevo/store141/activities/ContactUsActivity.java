/*
 * Shows a contact address and phone number, hiding either section when it is missing. When the
 * service connects, a loading dialog is shown and a ContactUsDelayedTask is posted three seconds
 * later. handleEmailResponse reads a reply Bundle whose REQUEST_STATUS flag and TAG JSON decide
 * which sections appear. Tapping the phone row goes to CallPhoneClickListener. setupToolbar is
 * also run once permission request code 1 is granted.
 */
package com.normevo.store141.activities;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store141.R;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

public class ContactUsActivity extends BaseActivity {

	private TextView phoneTextView, addressTextView;
	private RelativeLayout phoneLayout;

	private LinearLayout phoneHeadingLayout, addressHeadingLayout, addressLayout;
	ProgressDialog progressDialog;
	private SharedPreferences prefs;
	private Messenger messenger;
	private String placeholder = "";
	String phoneNumber = "";
	String dialNumber = "";

	@Override
	protected void onResume() {
		super.onResume();
		appSettings.trackScreen(getString(R.string.contact_us_screen));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);

		phoneTextView = (TextView) findViewById(R.id.txtView_contact_number);
		addressTextView = (TextView) findViewById(R.id.txtView_reach_us_at_address);
		phoneHeadingLayout = (LinearLayout) findViewById(R.id.callus_heading_linearlayout);
		addressHeadingLayout = (LinearLayout) findViewById(R.id.layout_reach_us_heading);
		addressLayout = (LinearLayout) findViewById(R.id.layout_reach_us_at);
		
		progressDialog = new ProgressDialog(this);
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		// Messages sent to this messenger go to a ContactUsHandler holding this activity;
		// sendRequest hands it to sendToService with every request.
		messenger = new Messenger(new ContactUsHandler(this));

		phoneLayout = (RelativeLayout) findViewById(R.id.layout_contact_number);
		phoneLayout.setOnClickListener(new CallPhoneClickListener(this));
	}

	/**
	 * Starts an ACTION_CALL intent for tel: plus dialNumber, so dialNumber "12345" gives
	 * tel:12345. ACTION_CALL dials straight away and needs the CALL_PHONE permission.
	 */
	final void setupToolbar() {

		Intent i = new Intent(Intent.ACTION_CALL);
		i.setData(Uri.parse("tel:" + dialNumber));
		startActivity(i);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Only request code 1 is handled and other codes are ignored. The call is placed only if
		// the first result is a grant.
		switch (requestCode) {
			case 1: {
	
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	
					setupToolbar();
					
				}
				return;
			}
		}
	}

	@Override
	protected void onServiceConnected(ComponentName arg0, IBinder arg1) {
		progressDialog.setTitle(getResources().getString(R.string.loading));
		progressDialog.setMessage(getResources().getString(R.string.please_wait_msg));
		progressDialog.show();
		// The Handler is bound to the thread running this callback, so the task runs on that
		// thread's looper after 3000 ms; the dialog is left showing here.
		new Handler().postDelayed(new ContactUsDelayedTask(this), 3000);
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.shopify_left_in, R.anim.shopify_right_out);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Processes the reply message carrying the contact details
	 * 
	 * @param msg
	 */
	void handleEmailResponse(Message msg) {
		try {
			Bundle res = msg.getData();
			if (res != null) {
				
				// getBoolean returns false when the key is absent, so a reply without
				// REQUEST_STATUS hides every section, the same as a failed request.
				boolean requestStatus = res.getBoolean("REQUEST_STATUS");
				
				if (requestStatus) {
					// Each section appears only if its key, taken from R.string.contact_address or
					// R.string.contact_number, exists in the TAG JSON. JSON holding only the
					// address key shows the address and hides both phone layouts.
					JSONObject contactInfo = new JSONObject(res.getString("TAG"));
					if (contactInfo.has(getResources().getString(R.string.contact_address))) {
						addressTextView.setText(contactInfo.get(getResources().getString(R.string.contact_address)).toString());
						addressHeadingLayout.setVisibility(LinearLayout.VISIBLE);
						addressLayout.setVisibility(RelativeLayout.VISIBLE);
					} else {
						addressHeadingLayout.setVisibility(LinearLayout.GONE);
						addressLayout.setVisibility(RelativeLayout.GONE);
					}
					
					if (contactInfo.has(getResources().getString(R.string.contact_number))) {
						phoneTextView.setText(contactInfo.get(getResources().getString(R.string.contact_number)).toString());
						// phoneNumber keeps the displayed text trimmed, not the raw JSON value.
						phoneNumber = phoneTextView.getText().toString().trim();
						phoneHeadingLayout.setVisibility(LinearLayout.VISIBLE);
						phoneLayout.setVisibility(RelativeLayout.VISIBLE);
					} else {
						phoneHeadingLayout.setVisibility(LinearLayout.GONE);
						phoneLayout.setVisibility(RelativeLayout.GONE);
					}

				} else {
					addressHeadingLayout.setVisibility(LinearLayout.GONE);
					addressLayout.setVisibility(RelativeLayout.GONE);
					phoneHeadingLayout.setVisibility(LinearLayout.GONE);
					phoneLayout.setVisibility(RelativeLayout.GONE);
				}
			}
		} catch (Exception e) {
			// Malformed JSON ends up here. Views changed before the error keep their new state,
			// and the failure is reported with the app id, API key and class name.
			new ErrorReportTask(ContactUsActivity.this,e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
		}
	}

	public void sendRequest(int what, Bundle data) {
		sendToService(what, data, messenger);
	}
}
