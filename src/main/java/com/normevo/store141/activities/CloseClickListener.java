/*
 * Dialog button handler that finishes the product details activity, whichever button index it
 * receives.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
    final ProductDetailsActivity activity;

    CloseClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
