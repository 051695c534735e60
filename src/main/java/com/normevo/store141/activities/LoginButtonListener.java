/*
 * Starts the login attempt by calling LoginActivity.login when the login button is tapped.
 */
package com.normevo.store141.activities;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginButtonListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	@Override
	public void onClick(View v) { 
		activity.login();
	}
}
