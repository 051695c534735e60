/*
 * Holds the adapter's single footer row by wrapping the footer view passed in. It needs no per-row
 * binding.
 */
package com.normevo.store141.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {

	final ProductGridAdapter adapter;
	
	public FooterViewHolder(ProductGridAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

}
