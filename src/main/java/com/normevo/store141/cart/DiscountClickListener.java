/*
 * Shows a long toast naming the discount row whose checkbox was tapped.
 */
package com.normevo.store141.cart;

import android.view.View;
import android.widget.Toast;

class DiscountClickListener implements View.OnClickListener{

	final DiscountFilterAdapter adapter;
	
	DiscountClickListener(DiscountFilterAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the row's label, which getView sets on every bind.
		Toast.makeText(adapter.filterFragment.context, v.getTag().toString() + " selected", Toast.LENGTH_LONG).show();
		
	}
}
