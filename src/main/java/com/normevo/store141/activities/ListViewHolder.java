/*
 * Holds the views of one list product row, looked up once from the inflated product_list_item
 * layout so ProductAdapter can set them directly each time the row is reused. The adapter uses
 * removeIcon as the wishlist toggle and writes position and the itemView tag after every bind.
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

public class ListViewHolder extends RecyclerView.ViewHolder {

    final ProductAdapter adapter;
    ImageView productImage, removeIcon, shareIcon;
    /**
     * nameText plays the part of the grid cell's titleText.
     */
    TextView nameText, priceDiscounted, priceMrp, discountPercent;
    LinearLayout outOfStockLayout;
    int position;
    View itemView;
    ProgressBar progressBar;

    public ListViewHolder(ProductAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.itemView = view;
        // Uses the same spinner id as the grid layout; ListImageCallback hides it when the image
        // load ends.
        progressBar = (ProgressBar) view.findViewById(R.id.product_grid_item_image_progressBar);
        productImage = (ImageView) view.findViewById(R.id.imgView_product_image);
        nameText = (TextView) view.findViewById(R.id.txtView_product_name);
        priceDiscounted = (TextView) view.findViewById(R.id.txt_price_discounted);
        priceMrp = (TextView) view.findViewById(R.id.txt_price_mrp);
        discountPercent = (TextView) view.findViewById(R.id.txt_discount_percent);
        // Despite its name, the adapter shows the wishlist heart here and attaches
        // WishlistClickListener to it.
        removeIcon = (ImageView) view.findViewById(R.id.imgView_remove_product);
        shareIcon = (ImageView) view.findViewById(R.id.imageview_share_icon);
        // The add-to-cart button is hidden once when the holder is built and is not kept as a
        // field, so binding never shows it again.
        Button btn_addtocart = (Button) view.findViewById(R.id.btn_add_to_cart);
        btn_addtocart.setVisibility(View.GONE);
        outOfStockLayout = (LinearLayout) view.findViewById(R.id.linear_layout_out_of_stock);
    }
}
