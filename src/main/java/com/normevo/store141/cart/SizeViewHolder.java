/*
 * Caches a size row's label and checkbox so that reused rows skip findViewById, and keeps the
 * adapter that created it.
 */
package com.normevo.store141.cart;

import android.widget.CheckBox;
import android.widget.TextView;

class SizeViewHolder {
	TextView label;
	CheckBox checkBox;
	final SizeFilterAdapter adapter;
	
	SizeViewHolder(SizeFilterAdapter adapter){
		this.adapter = adapter;
	}
}
