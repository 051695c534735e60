/*
 * A click listener that does nothing, for registration views whose taps should be ignored.
 */
package com.normevo.store141.activities;

import android.view.View;

class RegisterNoOpClickListener implements View.OnClickListener {
	final LoginRegisterActivity activity;
	
	RegisterNoOpClickListener(LoginRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
	}

}
