/*
 * Opens ProductDetailsActivity for the product captured when the list row was bound, passing it
 * under TAG with ID 0. The new screen animates up from the tapped row's bounds.
 */
package com.normevo.store141.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import plobalapps.android.baselib.models.Product;

class ListProductClickListener implements View.OnClickListener {
	final ProductGridAdapter adapter;
	final Product product;
	
	ListProductClickListener(ProductGridAdapter adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ProductDetailsActivity.class);
		intent.putExtra("TAG", product);
		intent.putExtra("ID", 0);

		// The animation grows from the row's top-left corner across its full measured width and
		// height.
		Bundle bndlAnimation = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight()).toBundle();

		adapter.context.startActivity(intent, bndlAnimation);
			
	}

}
