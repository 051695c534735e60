/*
 * Retry button on the splash screen: shows the progress bar again, then repeats checkAndStart and
 * sendAppDetails directly.
 */
package com.normevo.store141.activities;

import android.view.View;

class SplashRetryClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashRetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.checkAndStart();
        activity.sendAppDetails();
    }
}
