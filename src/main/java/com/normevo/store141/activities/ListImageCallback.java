package com.normevo.store141.activities;

import android.view.View;

import com.c.b.m;
import com.normevo.store141.R;

/**
 * Callback passed with each list image load. b() restores the placeholder image and hides the
 * spinner.
 */
class ListImageCallback implements m {

    final ProductAdapter adapter;
    final ListViewHolder holder;

    ListImageCallback(ProductAdapter adapter, ListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        holder.productImage.setImageResource(R.drawable.icon_product_no_image);
        holder.progressBar.setVisibility(View.GONE);
    }
}
