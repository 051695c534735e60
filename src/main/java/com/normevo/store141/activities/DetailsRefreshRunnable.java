/*
 * Runnable that calls setupToolbar() on the ProductDetailsActivity passed at construction each
 * time it runs.
 */
package com.normevo.store141.activities;

class DetailsRefreshRunnable implements Runnable {

    final ProductDetailsActivity activity;

    DetailsRefreshRunnable(ProductDetailsActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        activity.setupToolbar();
    }
}
