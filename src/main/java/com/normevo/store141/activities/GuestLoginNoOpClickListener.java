/*
 * A click listener that does nothing, for guest login views whose taps should have no effect.
 */
package com.normevo.store141.activities;

import android.view.View;

class GuestLoginNoOpClickListener implements View.OnClickListener {
	final GuestLoginActivity activity;
	
	GuestLoginNoOpClickListener(GuestLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
	}

}
