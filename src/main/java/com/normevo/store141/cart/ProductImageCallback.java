/*
 * Picasso callback for one wishlist thumbnail. Both outcomes hide c when it is set, and a failed
 * load also puts the no-image drawable into the holder's productImage.
 */
package com.normevo.store141.cart;

import android.view.View;
import android.widget.ProgressBar;

import com.normevo.store141.R;

import ru.truba.touchgallery.b;

class ProductImageCallback extends b
{
  final WishListAdapter adapter;
  final WishListViewHolder holder;

  ProductImageCallback(WishListAdapter adap, ProgressBar p, WishListViewHolder holder)
  {
    super(p);
    adapter = adap;
    this.holder = holder;
  }

  @Override
  public void onSuccess() {
    if (c != null)
      c.setVisibility(View.GONE);

  }

  @Override
  public void onError() {
    if (c != null)
      c.setVisibility(View.GONE);
    holder.productImage.setImageResource(R.drawable.icon_product_no_image);
  }
}
