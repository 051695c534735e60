/*
 * View holder for one product grid cell. The constructor looks up the name, image, price,
 * discount, remove, share, progress and out-of-stock views once, so the adapter can bind data
 * without repeated findViewById calls. It also hides the cell's add-to-cart button in every holder
 * it builds.
 */
package com.normevo.store141.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store141.R;

public class ProductGridViewHolder extends RecyclerView.ViewHolder {
     TextView productName;
     ImageView productImage, removeButton, shareIcon;
     TextView discountedPrice, mrpPrice, discountPercent;
     View itemView;
     ProgressBar progressBar;
     /**
      * Not set by the constructor, so it starts at 0 until other code assigns it.
      */
     int position;
     final ProductGridAdapter owner;
     LinearLayout outOfStockLayout;

    public ProductGridViewHolder(ProductGridAdapter adapter, View itemView){
        super(itemView);
        owner = adapter;
        this.itemView = itemView;
        progressBar = (ProgressBar) itemView.findViewById(R.id.product_grid_item_image_progressBar);
        productImage = (ImageView) itemView.findViewById(R.id.imgView_product_image);
        productName = (TextView) itemView.findViewById(R.id.txtView_product_name);
        discountedPrice = (TextView) itemView.findViewById(R.id.txt_price_discounted);
        mrpPrice = (TextView) itemView.findViewById(R.id.txt_price_mrp);
        discountPercent = (TextView) itemView.findViewById(R.id.txt_discount_percent);
        removeButton = (ImageView) itemView.findViewById(R.id.imgView_remove_product);
        shareIcon = (ImageView) itemView.findViewById(R.id.imageview_share_icon);
        Button add_to_cart = (Button) itemView.findViewById(R.id.btn_add_to_cart);
        // No field keeps this button, so it stays hidden unless other code looks it up again in
        // itemView.
        add_to_cart.setVisibility(View.GONE);
        outOfStockLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_out_of_stock);
    }

}
