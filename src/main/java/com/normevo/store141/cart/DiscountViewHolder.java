/*
 * Caches a discount row's label and checkbox so that reused rows skip findViewById, and keeps the
 * adapter that created it.
 */
package com.normevo.store141.cart;

import android.widget.CheckBox;
import android.widget.TextView;

class DiscountViewHolder {
	TextView label;
	CheckBox checkBox;
	final DiscountFilterAdapter adapter;
	
	DiscountViewHolder(DiscountFilterAdapter adapter){
		this.adapter = adapter;
	}
}
