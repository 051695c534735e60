/*
 * Closes the full-screen image gallery by finishing its activity when the close view is tapped.
 */
package com.normevo.store141.activities;

import android.view.View;

class FullScreenCloseListener implements View.OnClickListener {
    final ProductFullScreenActivity activity;

    FullScreenCloseListener(ProductFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
