/*
 * Forwards every click on its view to the ProductDetailsActivity it was built with, which then
 * shows its delivery dialog.
 */
package com.normevo.store141.activities;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;

    DetailsClickListener(ProductDetailsActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.showDeliveryDialog();
    }
}
