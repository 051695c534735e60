/*
 * Shows a long toast naming the size row whose checkbox was tapped.
 */
package com.normevo.store141.cart;

import android.view.View;
import android.widget.Toast;

class SizeClickListener implements View.OnClickListener{

	final SizeFilterAdapter adapter;
	
	SizeClickListener(SizeFilterAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the row's label, which SizeFilterAdapter sets on every bind.
		Toast.makeText(adapter.fragment.context, v.getTag().toString() + " selected", Toast.LENGTH_LONG).show();
		
	}
}
