/*
 * Keeps one guest login input in sync with its entry in activity.inputs as the text changes.
 */
package com.normevo.store141.activities;

import android.text.Editable;
import android.text.TextWatcher;

class GuestLoginInputWatcher implements TextWatcher {
	final GuestLoginActivity activity;
	final int index;
	
	GuestLoginInputWatcher(GuestLoginActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The full text is copied on every keystroke, so the model always holds what the field
		// shows. The index has to be the field's position in inputs.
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
