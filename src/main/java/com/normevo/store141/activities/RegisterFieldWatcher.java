/*
 * Mirrors the text of one registration field into the activity's inputs list as the user types.
 */
package com.normevo.store141.activities;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterFieldWatcher implements TextWatcher {
	final LoginRegisterActivity activity;
	final int index;
	RegisterFieldWatcher(LoginRegisterActivity loginRegisterActivity, int i) {
		this.activity = loginRegisterActivity;
		this.index=i;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each change stores the full current text, so the model entry always equals what the
		// field shows. The index must be this field's position in inputs.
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
