package com.normevo.store141.cart;

import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normevo.store141.R;

/**
 * WebViewClient for MoreSubPageFragment that turns SSL errors into a dialog with two buttons and a
 * back-key handler. Each of them receives the same SslErrorHandler, which holds the page load
 * until proceed or cancel is called on it.
 */
class SslErrorWebViewClient extends WebViewClient {

	final MoreSubPageFragment fragment;

	SslErrorWebViewClient (MoreSubPageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler,
			SslError error) {
		// Needs the fragment to be attached, since the dialog is built on its activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		
		builder.setMessage(fragment.getString(R.string.ssl_error))
				.setPositiveButton(fragment.getString(R.string.proceed),
						new SslProceedListener(this, handler))
				.setNegativeButton(fragment.getResources().getString(R.string.back_to_safety),
						new SslCancelListener(this, handler))
				.setOnKeyListener(new SslErrorKeyListener(this, handler));
		AlertDialog dialog = builder.create();
		// The handler is not called here, so the load waits until the user picks a button or
		// presses back.
		dialog.show();
	}
}
