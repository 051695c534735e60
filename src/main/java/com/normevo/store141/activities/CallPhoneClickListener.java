/*
 * Click handler on the contact screen that prepares the number to dial. It then either requests
 * the CALL_PHONE permission or, when that is already granted, calls the activity's setupToolbar.
 */
package com.normevo.store141.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class CallPhoneClickListener implements View.OnClickListener {
    final ContactUsActivity activity;

    CallPhoneClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Hyphens are stripped, e.g. "12-34-56" becomes "123456".
        activity.dialNumber = activity.phoneNumber.replaceAll("-","");
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    1);
        }else{
            activity.setupToolbar();
        }
    }
}
