package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;

/**
 * Both methods hide the image spinner, and b() also puts back the no-image placeholder.
 */
class SearchGridImageCallback implements com.c.b.m {
	final ProductGridAdapter adapter;
	final GridItemViewHolder holder;
	
	SearchGridImageCallback(ProductGridAdapter adapter, GridItemViewHolder holder) {
		this.adapter =adapter;
		this.holder = holder;
	}
	
	public void a() {

		holder.progressBar.setVisibility(View.GONE);

	}

	public void b() {

		holder.imageView.setImageResource(R.drawable.icon_product_no_image);
		holder.progressBar.setVisibility(View.GONE);

	}

}
