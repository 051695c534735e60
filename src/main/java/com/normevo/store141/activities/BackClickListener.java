/*
 * Makes any view it is attached to behave like the system Back key by calling the activity's
 * onBackPressed().
 */
package com.normevo.store141.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	BackClickListener(BaseActivity activity) {
		this.activity= activity;
	}
	
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
