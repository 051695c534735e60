/*
 * Handles the retry button on the product error screen: it hides the error view, then reloads
 * products and asks for sorting choices again when connected. Without a connection it hides the
 * spinner and shows the no-internet error again.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

// Listener for retry button in error screen
class RetryClickListener implements View.OnClickListener {

    final ProductActivity activity;

    RetryClickListener(ProductActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.errorScreenView.setVisibility(View.GONE);
        if (activity.connectionChecker.isConnected()) {
            activity.productProgressBar.setVisibility(View.VISIBLE);
            activity.loadProducts();
            Bundle parameters = new Bundle();
            // Sent with an empty bundle; ProductHandler passes messages with what 12 to
            // handleSortingChoicesResult.
            activity.sendRequest(12, parameters);
        } else {
            activity.productProgressBar.setVisibility(View.GONE);
            activity.showErrorScreen(activity.getString(R.string.check_internet));
        }
    }
}
