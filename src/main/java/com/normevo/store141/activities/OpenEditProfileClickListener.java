/*
 * Click handler on the settings screen that opens EditProfileActivity, building the intent from
 * the application context and starting it from the settings activity.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class OpenEditProfileClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    OpenEditProfileClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent profileIntent = new Intent(activity.getApplicationContext(), EditProfileActivity.class);
        activity.startActivity(profileIntent);
    }
}
