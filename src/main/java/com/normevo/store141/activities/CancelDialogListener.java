/*
 * Dialog button handler that only cancels its dialog; the stored activity is never used.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ProductDetailsActivity activity;

    CancelDialogListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
