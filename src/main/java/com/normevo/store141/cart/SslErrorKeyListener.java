/*
 * Key listener for the SSL error dialog: releasing the back key cancels the pending load, closes
 * the dialog and finishes the activity hosting the fragment.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

class SslErrorKeyListener implements DialogInterface.OnKeyListener {

	final SslErrorWebViewClient clientOuter;
	final SslErrorHandler handler;

	SslErrorKeyListener(SslErrorWebViewClient clientOuter,
			SslErrorHandler handler) {
		this.clientOuter = clientOuter;
		this.handler = handler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the back key's release is acted on. Every other key, and the back key press itself,
		// returns false so the dialog handles it as usual.
		if ((event.getAction() == KeyEvent.ACTION_UP)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			// Cancelling tells the WebView not to load the page that failed the SSL check.
			handler.cancel();
			dialog.dismiss();
			clientOuter.fragment.getActivity().finish();
			return true;
		} else {
			return false;
		}
	}
}
