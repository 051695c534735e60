package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;
import com.squareup.picasso.Callback;

/**
 * Both methods hide the image spinner, and onError() also puts back the no-image placeholder.
 */
class SearchGridImageCallback implements Callback {
	final ProductGridAdapter adapter;
	final GridItemViewHolder holder;
	
	SearchGridImageCallback(ProductGridAdapter adapter, GridItemViewHolder holder) {
		this.adapter =adapter;
		this.holder = holder;
	}
	
	public void onSuccess() {

		holder.progressBar.setVisibility(View.GONE);

	}

	public void onError() {

		holder.imageView.setImageResource(R.drawable.icon_product_no_image);
		holder.progressBar.setVisibility(View.GONE);

	}

}
