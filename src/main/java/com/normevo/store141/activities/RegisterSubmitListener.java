/*
 * Submits the registration form by calling LoginRegisterActivity.submit when the button is tapped.
 */
package com.normevo.store141.activities;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
	final LoginRegisterActivity activity;
	RegisterSubmitListener(LoginRegisterActivity loginRegisterActivity) {
		this.activity = loginRegisterActivity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
