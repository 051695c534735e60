/*
 * Opens the registration screen from the login screen and waits for its result.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class RegisterButtonListener implements View.OnClickListener {
	final LoginActivity activity;
	RegisterButtonListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), LoginRegisterActivity.class);
		// CLEAR_TOP closes any activities above an existing registration screen instead of
		// stacking a second copy. The result comes back under code 202.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, 202);
	}
}
