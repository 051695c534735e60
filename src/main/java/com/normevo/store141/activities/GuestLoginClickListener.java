/*
 * Submits the guest login form by calling the activity's submit when the button is tapped.
 */
package com.normevo.store141.activities;

import android.view.View;

class GuestLoginClickListener implements View.OnClickListener {
	final GuestLoginActivity activity;
	
	GuestLoginClickListener(GuestLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
