/*
 * Positive button of the logout dialog: it sends request 23, whose reply MoreHandler routes to
 * handleLogoutResponse, and then closes the dialog.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;

class LogoutConfirmListener implements
		DialogInterface.OnClickListener {
	final MorePage page;

	LogoutConfirmListener(MorePage page) {
		this.page = page;
	}

	public void onClick(final DialogInterface dialog, int which) {
		page.sendRequest(23, null);
		dialog.dismiss();

	}
}
