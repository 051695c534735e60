/*
 * Holds the views of one grid product cell, looked up once from the inflated product_grid_item
 * layout so ProductAdapter can set them directly each time the cell is reused. After every bind
 * the adapter writes the product's position here and tags itemView with this holder.
 */
package com.normevo.store141.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store141.R;

public class GridViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adapter that created this holder; it is kept here and is not read by this class.
     */
    final ProductAdapter adapter;
    ImageView productImage, wishIcon, shareIcon;
    TextView titleText, priceDiscounted, priceMrp, discountPercent;
    LinearLayout outOfStockLayout;
    /**
     * Adapter position of the product last bound to this cell, set at the end of
     * ProductAdapter.onBindViewHolder.
     */
    int position;
    View itemView;
    ProgressBar progressBar;

    public GridViewHolder(ProductAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.itemView = view;
        // The spinner is hidden by GridImageCallback once the image load succeeds or fails.
        progressBar = (ProgressBar) view.findViewById(R.id.product_grid_item_image_progressBar);
        titleText = (TextView) view.findViewById(R.id.txt_product_title);
        productImage = (ImageView) view.findViewById(R.id.imageview_product);
        wishIcon = (ImageView) view.findViewById(R.id.imageview_wish_icon);
        outOfStockLayout = (LinearLayout) view.findViewById(R.id.linear_layout_out_of_stock);
        shareIcon = (ImageView) view.findViewById(R.id.imageview_share_icon);
        priceDiscounted = (TextView) view.findViewById(R.id.txt_price_discounted);
        priceMrp = (TextView) view.findViewById(R.id.txt_price_mrp);
        discountPercent = (TextView) view.findViewById(R.id.txt_discount_percent);
    }

}
