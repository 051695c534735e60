/*
 * Negative button of the logout dialog; it only dismisses the dialog and leaves the login state as
 * it was.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;

class LogoutCancelListener implements
		DialogInterface.OnClickListener {
	final MorePage page;

	LogoutCancelListener(MorePage page) {
		this.page = page;
	}
	public void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
