/*
 * Opens the settings screen when the attached view is clicked. The intent is built from the
 * clicked view's application context, and the fragment starts it.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.activities.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    SettingsClickListener(ProfileFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // show the 'settings' activity
        Intent intent = new Intent(v.getContext().getApplicationContext(), SettingsActivity.class);
        fragment.startActivity(intent);
    }
}
