package com.normevo.store141.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view and hides the activity's spinner once a page has loaded.
 */
class WebViewPageClient extends WebViewClient {
    final WebViewTitleActivity activity;

    WebViewPageClient(WebViewTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }
}
