/*
 * Opens the login screen from the login-option screen and waits for its result.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class OptionLoginListener implements View.OnClickListener {
    final LoginOptionActivity activity;

    OptionLoginListener(LoginOptionActivity loginOptionActivity) {
        this.activity = loginOptionActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        // Request code 201 lets LoginOptionActivity tell this result apart from the register
        // result (202).
        activity.startActivityForResult(intent, 201);
    }
}
