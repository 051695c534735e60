/*
 * Picasso callback for one grid cell's image load: success hides the cell's spinner, and failure
 * first puts back the no-image drawable, then hides it.
 */
package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;
import com.squareup.picasso.Callback;

class GridImageCallback implements Callback {

    final ProductAdapter adapter;
    final GridViewHolder holder;

    GridImageCallback(ProductAdapter adapter, GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onError() {
        holder.productImage.setImageResource(R.drawable.icon_product_no_image);
        holder.progressBar.setVisibility(View.GONE);
    }
}
