/*
 * Retry dialog button on the splash screen that calls loadAppDetails on the activity whenever
 * clicked, whichever button was pressed.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;

// Splash : Dialog Listeners
class SplashRetryDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashRetryDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.loadAppDetails();
    }

}
