/*
 * Opens the guest checkout screen from the login screen and waits for its result.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class GuestButtonListener implements View.OnClickListener {
	final LoginActivity activity;
	GuestButtonListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), GuestLoginActivity.class);
		// The extra is added only when the flag is true, so the guest screen finds no extra at all
		// in the other case.
		if(activity.fromPlaceOrder){
			intent.putExtra("isFromPlaceOrder", true);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 203 is how LoginActivity will recognise the guest screen's result.
		activity.startActivityForResult(intent, 203);
	}
}
