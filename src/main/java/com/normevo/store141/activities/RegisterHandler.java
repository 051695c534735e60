/*
 * Dispatches registration service replies to LoginRegisterActivity, choosing by the "TAG" string
 * carried in the message data.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.normevo.store141.R;

@SuppressLint("HandlerLeak")
class RegisterHandler extends Handler{

	final LoginRegisterActivity activity;

	RegisterHandler(LoginRegisterActivity loginRegisterActivity) {
		this.activity = loginRegisterActivity;
	}

	@Override
	public void handleMessage(Message msg){
		Bundle data = msg.getData();

		// A message without data or without a TAG is ignored.
		if(data != null && data.containsKey("TAG")){
			String tag = data.getString("TAG");
			// Both comparisons ignore case. A tag matching init goes to initResponseHandler and
			// one matching register goes to regHandler. Any other tag is dropped without a call.
			if(tag.equalsIgnoreCase(this.activity.getResources().getString(R.string.init)))
				this.activity.initResponseHandler(msg);
			else if(tag.equalsIgnoreCase(this.activity.getResources().getString(R.string.register)))
				this.activity.regHandler(msg);
		}

	}
}
