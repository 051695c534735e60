/*
 * Dialog button listener built with a ProductDetailsActivity, which it keeps in a final field; its
 * click handler does nothing with the dialog.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final ProductDetailsActivity activity;

    CancelDialogClickListener(ProductDetailsActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
