/*
 * Shows a two-tab orders screen built from fixed layout rows rather than from service data.
 * onCreate shows the orders tab and hides the returns tab, and it colours the orders tab title. It
 * then fills each tab with two inflated rows, and only the first row of each tab gets its click
 * listeners. onServiceConnected does nothing, so no order data is requested.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store141.R;

public class MyOrdersActivity extends BaseActivity {

	/**
	 * Captured from the orders tab before that tab is recoloured, so it holds the layout's
	 * original text colour.
	 */
	int defaultTextColor = 0;
	TextView ordersTab = null;
	TextView returnsTab = null;
	LinearLayout ordersLayout = null;
	LinearLayout returnsLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orders);

		ordersLayout = (LinearLayout) findViewById(R.id.layout_orders);
		returnsLayout = (LinearLayout) findViewById(R.id.layout_returns);
		// The orders tab is the one visible at start.
		ordersLayout.setVisibility(View.VISIBLE);
		returnsLayout.setVisibility(View.GONE);

		ordersTab = (TextView) findViewById(R.id.txtView_my_orders);
		defaultTextColor = ordersTab.getTextColors().getDefaultColor();
		ordersTab.setTextColor(getResources().getColor(R.color.title_background_color));

		returnsTab = (TextView) findViewById(R.id.txtView_my_returns);

		ordersTab.setOnClickListener(new MyOrdersFirstTabListener(this));
		returnsTab.setOnClickListener(new MyOrdersSecondTabListener(this));

		setupToolbar();
		bindShopifyService();
	}

	private void setupToolbar() {
		// Wires the image, return and exchange listeners into the first orders row only; the
		// second row is added without listeners.
		View.OnClickListener orderImageClickListener = new MyOrdersOpenDetailsListener(this);
		View.OnClickListener returnClickListener = new MyOrdersReturnButtonListener(this);
		View.OnClickListener exchangeClickListener = new MyOrdersExchangeButtonListener(this);

		// Inflated with a null parent, so the row's own layout_ attributes are not applied when it
		// is added to ordersLayout.
		RelativeLayout relLayItem = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.my_orders_tab, null);

		ImageView orderImage = (ImageView) relLayItem.findViewById(R.id.imgView_order_image);
		orderImage.setOnClickListener(orderImageClickListener);

		TextView returnBtn = (TextView) relLayItem.findViewById(R.id.txtView_return_option);
		returnBtn.setOnClickListener(returnClickListener);

		TextView exchangeBtn = (TextView) relLayItem.findViewById(R.id.txtView_exchange_option);
		exchangeBtn.setOnClickListener(exchangeClickListener);

		ordersLayout.addView(relLayItem);
		relLayItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.my_orders_tab, null);

		ordersLayout.addView(relLayItem);
	}

	/**
	 * Despite its name, this binds no service: it adds two rows to the returns tab, and only the
	 * first row's image opens the return link.
	 */
	private void bindShopifyService() {
		View.OnClickListener returnLinkClickListener = new MyOrdersReturnLinkListener(this);

		RelativeLayout relLayItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.my_order_returns_tab, null);
		returnsLayout.addView(relLayItem);

		ImageView returnImage = (ImageView) relLayItem.findViewById(R.id.imgView_order_return_image);
		returnImage.setOnClickListener(returnLinkClickListener);

		relLayItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.my_order_returns_tab, null);
		returnsLayout.addView(relLayItem);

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
