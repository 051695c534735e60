/*
 * Dialog button action paired with CheckoutSslCancelListener. Instead of cancelling, it tells the
 * SslErrorHandler to go on with the load and leaves the activity open.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class CheckoutSslProceedListener implements DialogInterface.OnClickListener {

    final CheckoutWebViewClient owner;
    final SslErrorHandler handler ;

    public CheckoutSslProceedListener(CheckoutWebViewClient owner, SslErrorHandler handler ) {
        this.owner = owner;
        this.handler = handler ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
