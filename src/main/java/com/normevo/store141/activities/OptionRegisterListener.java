/*
 * Opens the registration screen from the login-option screen and expects a result back.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class OptionRegisterListener implements View.OnClickListener {
    final LoginOptionActivity activity;

    OptionRegisterListener(LoginOptionActivity loginOptionActivity) {
        this.activity = loginOptionActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), LoginRegisterActivity.class);
        // Request code 202 marks the registration result. Code 201 is used for the login screen.
        activity.startActivityForResult(intent, 202);
    }
}
