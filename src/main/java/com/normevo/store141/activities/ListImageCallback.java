package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;
import com.squareup.picasso.Callback;

/**
 * Callback passed with each list image load. onError() restores the placeholder image and hides the
 * spinner.
 */
class ListImageCallback implements Callback {

    final ProductAdapter adapter;
    final ListViewHolder holder;

    ListImageCallback(ProductAdapter adapter, ListViewHolder holder) {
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
