/*
 * Routes service replies for the login screen to LoginActivity according to the message code.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class LoginActivityHandler extends Handler {
	final LoginActivity activity;
	LoginActivityHandler(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}
	
	@Override
	public void handleMessage(Message msg){
		// Code 8 goes to isAddressRegistered and code 9 to loginResponse. Any other code is
		// ignored.
		switch(msg.what){
		case 8 :
			activity.isAddressRegistered(msg);
			break;
		case 9 :
			activity.loginResponse(msg);
			break;
		}

	}
}
