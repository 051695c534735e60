/*
 * Opens ProductDetailsActivity for the product bound to a wishlist row, passing the Product under
 * "TAG" and 0 under "ID", and starts it from the adapter's context.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.activities.ProductDetailsActivity;

class ProductDetailsClickListener implements View.OnClickListener
{
  final WishListAdapter adapter;
  final plobalapps.android.baselib.models.Product product;

  ProductDetailsClickListener(WishListAdapter wishListAdapter, plobalapps.android.baselib.models.Product product)
  {
    adapter = wishListAdapter;
    this.product = product;
  }

  @Override
  public void onClick(View view) {
    //start product details activity on selection
    Intent intent = new Intent(adapter.context, ProductDetailsActivity.class);
    // putExtra accepts the Product only because it is Parcelable or Serializable.
    intent.putExtra("TAG", product);
    intent.putExtra("ID", 0);
    adapter.context.startActivity(intent);

  }
}
