/*
 * Receives the service's replies for MorePage and dispatches each to the matching handle method by
 * its what code, ignoring unknown codes. The no-argument Handler constructor binds it to the
 * creating thread's looper, which is the UI thread when MorePage.onCreateView creates it.
 */
package com.normevo.store141.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class MoreHandler extends Handler {
	final MorePage page;

	MoreHandler(MorePage page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 8 :
				page.handleLoginConfig(msg);
				break;
			case 11 :
				page.handleInfoResponse(msg);
				break;
			case 23 :
				page.handleLogoutResponse(msg);
				break;
			case 34 :
				page.handleSettingsResponse(msg);
				break;
			case 38 :
				page.handleMoreResponse(msg);
				break;
			default :
				break;
		}
	}
}
