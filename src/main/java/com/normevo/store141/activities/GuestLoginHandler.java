/*
 * Sends guest login service replies to the matching GuestLoginActivity handler, choosing by the
 * "TAG" string in the message data.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.normevo.store141.R;

@SuppressLint("HandlerLeak")
class GuestLoginHandler extends Handler{

	final GuestLoginActivity activity;
	
	GuestLoginHandler(GuestLoginActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void handleMessage(Message msg){
		Bundle data = msg.getData();

		// A message without data or without a TAG key is ignored.
		if(data != null && data.containsKey("TAG")){
			String tag = data.getString("TAG");
			// The tag is compared with the init string without regard to case. Any other tag,
			// including one that is unknown, goes to loginResponseHandler.
			if(tag.equalsIgnoreCase(activity.getResources().getString(R.string.init)))
				activity.initResponseHandler(msg);
			else
				activity.loginResponseHandler(msg);
		}

	}
}
