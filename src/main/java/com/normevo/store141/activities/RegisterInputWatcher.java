/*
 * Keeps one registration input's model value equal to its text as the user edits it.
 */
package com.normevo.store141.activities;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterInputWatcher implements TextWatcher {
	final LoginRegisterActivity activity;
	final int index;
	RegisterInputWatcher(LoginRegisterActivity loginRegisterActivity, int i) {
		this.activity = loginRegisterActivity;
		this.index=i;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The complete text replaces the stored value on each change. The index must match the
		// field's slot in activity.inputs, or a different entry is updated.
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
