/*
 * Writes every edit of one registration text field into activity.inputs at a fixed index.
 */
package com.normevo.store141.activities;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterTextWatcher implements TextWatcher {
	final LoginRegisterActivity activity;
	final int index;
	RegisterTextWatcher(LoginRegisterActivity loginRegisterActivity, int i) {
		this.activity = loginRegisterActivity;
		this.index =i;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s is the whole field text after the edit, so the stored value is replaced and not
		// appended to. The index has to line up with the order of inputs.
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
