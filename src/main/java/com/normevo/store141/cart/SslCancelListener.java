/*
 * Negative button of the SSL error dialog: cancels the pending page load through the stored
 * handler and closes the activity hosting the web view's fragment.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {

    final SslErrorWebViewClient host;
    final SslErrorHandler handler;

    SslCancelListener(SslErrorWebViewClient host, SslErrorHandler handler){
        this.host=host;
        this.handler=handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
        host.fragment.getActivity().finish();
    }
}
