package com.normevo.store141.cart;

import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normevo.store141.R;

class SslErrorWebViewClient extends WebViewClient {

	final MoreSubPageFragment fragment;

	SslErrorWebViewClient (MoreSubPageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler,
			SslError error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.i());
		
		builder.b(fragment.getString(R.string.ssl_error))
				.a(fragment.getString(R.string.proceed),
						new SslProceedListener(this, handler))
				.b(fragment.j().getString(R.string.back_to_safety),
						new SslCancelListener(this, handler))
				.a(new SslErrorKeyListener(this, handler));
		AlertDialog dialog = builder.b();
		dialog.show();
	}
}
