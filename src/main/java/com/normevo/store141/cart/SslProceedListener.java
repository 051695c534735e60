/*
 * Button of the SSL error dialog that calls cancel on the stored SslErrorHandler and leaves the
 * activity open, unlike SslCancelListener.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {

    final SslErrorWebViewClient host;
    final SslErrorHandler handler;

    SslProceedListener(SslErrorWebViewClient host,SslErrorHandler handler){
        this.host=host;
        this.handler=handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
