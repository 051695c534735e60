/*
 * Shows a fixed order details layout and attaches the return and exchange listeners to its two
 * option labels; no service request is made.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.widget.TextView;

import com.normevo.store141.R;

public class MyOrdersDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_details);

		TextView myOrdersOptionsList = (TextView) findViewById(R.id.txtView_return_option);
		myOrdersOptionsList.setOnClickListener(new MyOrdersDetailsReturnListener(this));

		// The same local variable is reused for the second label; each listener stays attached to
		// its own view.
		myOrdersOptionsList = (TextView) findViewById(R.id.txtView_exchange_option);
		myOrdersOptionsList.setOnClickListener(new MyOrdersDetailsExchangeListener(this));

	}

	@Override
	protected void onServiceConnected(ComponentName name, IBinder service) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
