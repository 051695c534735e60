/*
 * Dialog button listener built with a ProductDetailsActivity, which it keeps in a final field; its
 * click handler leaves the dialog as it is.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final ProductDetailsActivity activity;

    DismissDialogClickListener(ProductDetailsActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
