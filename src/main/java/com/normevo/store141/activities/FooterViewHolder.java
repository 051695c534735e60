package com.normevo.store141.activities;

import android.view.View;

/**
 * Wraps the adapter's single shared footer view and binds no data.
 */
public class FooterViewHolder extends android.support.v7.widget.ey {

	final ProductGridAdapter adapter;
	
	public FooterViewHolder(ProductGridAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

}
