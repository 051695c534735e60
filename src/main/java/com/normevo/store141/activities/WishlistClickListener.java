/*
 * Handles a tap on a cell's wishlist heart. It reads the adapter position from the icon tag and
 * stores it on the activity as pendingPosition. It shows a removing or adding toast according to
 * the product's current wishlist index, then sends request 10 with the product; ProductHandler
 * passes messages with what 10 to handleWishlistResult.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.models.Product;

class WishlistClickListener implements View.OnClickListener {

    final ProductAdapter adapter;

    WishlistClickListener(ProductAdapter parent) {
        this.adapter = parent;
    }

    @Override
    public void onClick(View v) {
        // pendingPosition lets the activity find the tapped row again when the wishlist result
        // comes back.
        adapter.activity.pendingPosition = (int) v.getTag();
        Product product = (Product) adapter.activity.productList.get(adapter.activity.pendingPosition);

        int position = adapter.activity.dataManager.getWishlistIndex(product);

        // -1 means the product is not in the wishlist
        if (-1 != position) {
            adapter.activity.showToast(adapter.activity.getResources().getString(R.string.remove_from_wishlist));
        } else {
            adapter.activity.showToast(adapter.activity.getResources().getString(R.string.adding_to_wishlist));
        }

        Bundle parameters = new Bundle();
        // The "TAG" parameter holds the add string in both cases; only the toast depends on
        // wishlist membership.
        parameters.putString("TAG", adapter.activity.getString(R.string.add));
        parameters.putSerializable(adapter.activity.getString(R.string.wish_list), product);
        adapter.activity.sendRequest(10, parameters);
    }
}
