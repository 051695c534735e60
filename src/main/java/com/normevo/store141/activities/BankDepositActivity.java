/*
 * Displays bank deposit details passed in the launching intent. onCreate first reads the payment
 * amount and order id, finds the views and wires the confirm button. It then parses the
 * bank_deposit_detail JSON string and adds one label/value row per key to detailsLayout. That
 * order matters because rows can only be added once detailsLayout has been found. Parsing failures
 * are printed and sent through ErrorReportTask, and the back key does nothing on this screen.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store141.R;

import java.util.Iterator;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

public class BankDepositActivity extends BaseActivity {
	float paymentAmount;
	String orderId;
	private LinearLayout detailsLayout;
	private Button confirmButton;

	@Override
	protected void onResume() {
		super.onResume();
		appSettings.trackScreen(getString(R.string.bank_deposit_screen));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_deposit);
		setupToolbar();
		bindShopifyService();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Clearing the icon hides the toolbar's up arrow on each start; any exception is
			// swallowed and the screen carries on.
			toolbar.setNavigationIcon(null);
		} catch (Exception e) {
			String err = e.getLocalizedMessage();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.toolbar_menu, menu);
		menu.removeItem(R.id.action_search);
		return true;
	}

	private void setupToolbar() {
		// Defaults to 0 when the extra is absent; orderId is null in that case.
		paymentAmount = getIntent().getFloatExtra(
				"payment_amount", 0);
		orderId = getIntent().getStringExtra("orderId");
		detailsLayout = (LinearLayout) this
				.findViewById(R.id.linearLayout_below_list);
		confirmButton = (Button) this.findViewById(R.id.confirm_button);
		setTitle(getString(R.string.title_bank_deposit));
		confirmButton.setOnClickListener(new BankDepositClickListener(this));

	}

	@Override
	protected void onServiceConnected(ComponentName arg0, IBinder arg1) {
	}

	/**
	 * Does not call super, so pressing back leaves the user on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Retrieves bank details from bundle
	 */
	private void bindShopifyService() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				String bank_details = intent.getExtras().getString(
						"bank_deposit_detail");
				JSONObject detailsObj = new JSONObject(bank_details);
				Iterator<?> detailsObjIterator = detailsObj.keys();
				while (detailsObjIterator.hasNext()) {
					String key = (String) detailsObjIterator.next();
					// Values are converted with toString, so {"Account":42} gives one row with
					// label Account and value 42, and a nested object shows as its JSON text.
					addDetailRow(key, detailsObj.get(key).toString());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			new ErrorReportTask(BankDepositActivity.this, e,
					getResources().getString(R.string.app_id),
					getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
		}
	}

	/**
	 * Adds bank details to the main scroll view
	 * 
	 * @param key
	 * @param value
	 */
	private void addDetailRow(String key, String value) {
		// Inflated without a parent, so the root layout params from the XML are dropped and
		// addView applies the LinearLayout defaults instead.
		View v = getLayoutInflater().inflate(R.layout.bank_details_list, null);
		TextView dLabel = (TextView) v.findViewById(R.id.textview_label);
		TextView dValue = (TextView) v.findViewById(R.id.textview_value);
		dLabel.setText(key);
		dValue.setText(value);
		detailsLayout.addView(v);
	}

}
