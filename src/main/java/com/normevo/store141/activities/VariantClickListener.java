/*
 * Records an option choice from the tapped view's tag, then has the activity rebuild its option
 * views and stock state.
 */
package com.normevo.store141.activities;

import android.view.View;

class VariantClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;
    final int position;

    VariantClickListener(ProductDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Later choices are reset too: with three options, tapping position 1 empties indexes 1
        // and 2, then sets index 1.
        for (int i = position; i < activity.selectedOptions.length; i++) {
            activity.selectedOptions[i] = "";
        }
        activity.selectedOptions[position] = (String) v.getTag();
        activity.bindOptions();
        activity.updateStockState();
    }
}
