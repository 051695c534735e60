/*
 * Moves from the login-option screen straight to order confirmation and closes the option screen.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class OptionContinueListener implements View.OnClickListener {
    final LoginOptionActivity activity;

    OptionContinueListener(LoginOptionActivity loginOptionActivity) {
        this.activity = loginOptionActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), OrderConfirmationActivity.class);
        activity.startActivity(intent);
        // Finishing the option screen removes it from the back stack, so Back from confirmation
        // does not return to it.
        activity.finish();
    }
}
