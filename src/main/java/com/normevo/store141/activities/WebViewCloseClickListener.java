/*
 * Close button handler for the web view screen that finishes WebViewTitleActivity when clicked.
 */
package com.normevo.store141.activities;

import android.view.View;

class WebViewCloseClickListener implements View.OnClickListener {
    final WebViewTitleActivity activity;

    WebViewCloseClickListener(WebViewTitleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
