package com.normevo.store141.activities;

import android.view.View;

import com.c.b.m;
import com.normevo.store141.R;

/**
 * Callback passed with each grid image load. It updates the holder given at bind time, even if
 * that holder has since been rebound.
 */
class GridImageCallback implements m {

    final ProductAdapter adapter;
    final GridViewHolder holder;

    GridImageCallback(ProductAdapter adapter, GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a() {
        holder.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void b() {
        // Puts the placeholder back and hides the spinner.
        holder.productImage.setImageResource(R.drawable.icon_product_no_image);
        holder.progressBar.setVisibility(View.GONE);
    }
}
