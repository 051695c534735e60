package com.normevo.store141.cart;

import android.view.View;

/**
 * Retry button of the categories error view: asks again for the banner and the categories, or
 * shows the check-internet text when offline.
 */
class CategoriesRetryClickListener implements View.OnClickListener {

    final CategoriesFragment owner;

    CategoriesRetryClickListener(CategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadCategories();
    }
}
