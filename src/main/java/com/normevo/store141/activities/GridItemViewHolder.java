/*
 * Caches the views of one product grid cell so ProductGridAdapter can bind a product without
 * repeated findViewById lookups. The adapter writes the bound position here and stores the holder
 * as the item view's tag. SearchGridImageCallback later hides progressBar, or restores the
 * placeholder in imageView when a load fails.
 */
package com.normevo.store141.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store141.R;

public  class GridItemViewHolder extends  RecyclerView.ViewHolder {
	
	final ProductGridAdapter adapter;
	
	TextView titleText;
	ProgressBar progressBar;
	ImageView wishIcon;
	ImageView shareIcon;
	ImageView imageView;
	LinearLayout outOfStockLayout;
	/**
	 * These hold the discounted price, the struck-through MRP and the discount percentage. The
	 * adapter hides the last two when there is no discount.
	 */
	TextView discountedPriceText;
	TextView mrpText;
	TextView discountPercentText;
	
	View itemView;
	/**
	 * Set by onBindViewHolder to the adapter position last bound to this holder.
	 */
	int position;
	
	public GridItemViewHolder(ProductGridAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.itemView = itemView;
		progressBar = (ProgressBar)itemView.findViewById(R.id.product_grid_item_image_progressBar);
		titleText = (TextView) itemView.findViewById(R.id.txt_product_title);
		imageView = (ImageView) itemView.findViewById(R.id.imageview_product);
		wishIcon = (ImageView) itemView.findViewById(R.id.imageview_wish_icon);
		outOfStockLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_out_of_stock);
		shareIcon = (ImageView) itemView.findViewById(R.id.imageview_share_icon);
		discountedPriceText = (TextView) itemView.findViewById(R.id.txt_price_discounted);
		mrpText = (TextView) itemView.findViewById(R.id.txt_price_mrp);
		discountPercentText = (TextView) itemView.findViewById(R.id.txt_discount_percent);

	}

}
