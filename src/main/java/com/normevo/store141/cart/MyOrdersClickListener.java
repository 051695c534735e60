/*
 * Opens MyOrdersActivity when the orders row is tapped; unlike the other rows, it sets no custom
 * transition.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.activities.MyOrdersActivity;

class MyOrdersClickListener implements View.OnClickListener {

	final MorePage page;

	MyOrdersClickListener(MorePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(v.getContext().getApplicationContext(), MyOrdersActivity.class);
		page.startActivity(i);
	}
	
}
