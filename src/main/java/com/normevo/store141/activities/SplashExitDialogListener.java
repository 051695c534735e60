/*
 * Dialog button handler on the splash screen that finishes the splash activity when clicked,
 * whichever button index it receives.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;

class SplashExitDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashExitDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
