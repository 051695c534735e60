/*
 * Holds the views of one wishlist row, looked up by id once when WishListAdapter inflates the row,
 * so each bind can fill them without searching again.
 */
package com.normevo.store141.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store141.R;

public class WishListViewHolder extends RecyclerView.ViewHolder
{
  final WishListAdapter adapter;
  View itemRoot;
  /**
   * Handed to ProductImageCallback, and hidden when there is no image to load.
   */
  ProgressBar progressBar;
  TextView discountedPriceText;
  TextView mrpText;
  TextView discountPercentText;
  Button addToCartButton;
  ImageView productImage;
  TextView productNameText;
  ImageView removeButton;
  /**
   * actionLayout is shown and addToCartButton hidden only on the zepo platform; a tap on
   * favoriteLayout opens product details.
   */
  RelativeLayout favoriteLayout, actionLayout;
  ImageView shareIcon;

  /**
   * Row index written by bindItemView on every bind.
   */
  int position;

  public WishListViewHolder(WishListAdapter adap ,View root) {
    super(root);
    adapter = adap;
    itemRoot = root;
    favoriteLayout = (RelativeLayout) itemRoot.findViewById(R.id.layout_favorite_item);
    progressBar = (ProgressBar) itemRoot.findViewById(R.id.product_grid_item_image_progressBar);
    discountedPriceText = (TextView) itemRoot.findViewById(R.id.txt_price_discounted);
    mrpText = (TextView) itemRoot.findViewById(R.id.txt_price_mrp);
    discountPercentText = (TextView) itemRoot.findViewById(R.id.txt_discount_percent);
    addToCartButton = (Button) itemRoot.findViewById(R.id.btn_add_to_cart);
    productImage = (ImageView) itemRoot.findViewById(R.id.imgView_product_image);
    productNameText = (TextView) itemRoot.findViewById(R.id.txtView_product_name);
    removeButton = (ImageView) itemRoot.findViewById(R.id.imgView_remove_product);
    shareIcon = (ImageView) itemRoot.findViewById(R.id.imageview_share_icon);
    actionLayout = (RelativeLayout) itemRoot.findViewById(R.id.actionLayout);

  }
}
