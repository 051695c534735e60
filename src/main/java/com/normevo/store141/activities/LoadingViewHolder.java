/*
 * Holder for the footer row; it wraps the adapter's single footer view, which onBindViewHolder
 * never fills.
 */
package com.normevo.store141.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    final ProductAdapter adapter;

    public LoadingViewHolder(ProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
