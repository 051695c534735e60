/*
 * Copies the text of one guest login field into the matching entry of the activity's inputs list
 * as the user types.
 */
package com.normevo.store141.activities;

import android.text.Editable;
import android.text.TextWatcher;

class GuestLoginFieldWatcher implements TextWatcher {
	final GuestLoginActivity activity;
	final int index;
	
	GuestLoginFieldWatcher(GuestLoginActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The whole current text is stored on every change. The index must match the position of
		// this field in activity.inputs, and a wrong index stores the value in another entry or
		// throws.
		activity.inputs.get(index).setValue(s.toString());
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
}
