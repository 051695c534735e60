/*
 * Opens ProductDetailsActivity for the Product bound to a list row, passing it under "TAG" and the
 * integer 0 under "ID".
 */
package com.normevo.store141.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import plobalapps.android.baselib.models.Product;

class ListItemClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final Product item;

    ListItemClickListener(ProductAdapter parent, Product item) {
        this.adapter = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailsActivity.class);
        intent.putExtra("TAG", item);
        intent.putExtra("ID", 0);

        // The scale-up transition starts at the tapped row's top-left corner and covers its full
        // width and height.
        Bundle options = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight()).toBundle();
        adapter.context.startActivity(intent, options);
    }
}
