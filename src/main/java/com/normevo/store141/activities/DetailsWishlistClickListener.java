/*
 * Sends the product as request 10, which ProductDetailsHandler routes to handleWishlistResponse,
 * after a toast announcing the change.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

class DetailsWishlistClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    DetailsWishlistClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Only the toast text depends on inWishlist. The request below is the same in both cases,
        // with TAG set to the add string, and inWishlist is not changed here.
        if (!activity.inWishlist) {
            activity.showToast(activity.getResources().getString(R.string.adding_to_wishlist));
        } else {
            activity.showToast(activity
                    .getResources()
                    .getString(R.string.remove_from_wishlist));
        }
        Bundle bundle = new Bundle();
        bundle.putString("TAG", activity.getString(R.string.add));
        bundle.putSerializable(activity.getString(R.string.wish_list),
                activity.product);
        activity.sendRequest(10, bundle);
    }
}
