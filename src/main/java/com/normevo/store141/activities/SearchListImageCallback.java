package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;
import com.squareup.picasso.Callback;

/**
 * Both methods hide the image spinner, and onError() also puts back the no-image placeholder.
 */
class SearchListImageCallback implements Callback {
	final ProductGridAdapter adapter;
	final ProductGridViewHolder holder;
	
	SearchListImageCallback(ProductGridAdapter adapter, ProductGridViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	public void onSuccess() {
		holder.progressBar.setVisibility(View.GONE);
	}

	public void onError() {
		holder.productImage.setImageResource(R.drawable.icon_product_no_image);
		holder.progressBar.setVisibility(View.GONE);
	}

}
