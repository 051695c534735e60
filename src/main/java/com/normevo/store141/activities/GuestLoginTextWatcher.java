/*
 * Writes each change of one guest login text field into activity.inputs at a fixed index.
 */
package com.normevo.store141.activities;

import android.text.Editable;
import android.text.TextWatcher;

class GuestLoginTextWatcher implements TextWatcher {
	final GuestLoginActivity activity;
	final int index;
	
	GuestLoginTextWatcher(GuestLoginActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	} 
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s holds the field's entire new text, not just the changed part, so setValue replaces the
		// stored value. The index must stay aligned with the order of inputs.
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
