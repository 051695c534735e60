/*
 * Wishlist toggle for a product grid cell. The clicked view's tag gives the product position,
 * which is stored as selectedPosition on the adapter's activity. A toast says "removing" when the
 * product is already in the wishlist and "adding" otherwise. Either way, message code 10 is then
 * sent with the add tag and the product.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.Product;

class SearchWishlistClickListener implements View.OnClickListener {
    /**
     * Holds the adapter; the screen itself is reached through the adapter's activity field.
     */
    final ProductGridAdapter activity;

    SearchWishlistClickListener(ProductGridAdapter adapter) {
        activity = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag must be an Integer position; any other tag throws and is reported through
            // the catch below.
            activity.activity.selectedPosition = (Integer) v.getTag();

            Product mProductObject = (Product) activity.activity.products.get(activity.activity.selectedPosition);

            int prodposition = activity.activity.dataManager.getWishlistIndex(mProductObject);
            if (prodposition != -1) {
                activity.activity.showToast(activity.activity.getResources().getString(R.string.remove_from_wishlist));
            } else {
                activity.activity.showToast(activity.activity.getResources().getString(R.string.adding_to_wishlist));
            }
             Bundle msgBundle = new Bundle();
            msgBundle.putString("TAG", activity.activity.getString(R.string.add));
            msgBundle.putSerializable(activity.activity.getString(R.string.wish_list), mProductObject);
            activity.activity.sendRequest(10, msgBundle);
        } catch (Exception e) {
            new ErrorReportTask(activity.activity, e, activity.activity.getResources().getString(R.string.app_id), activity.activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
