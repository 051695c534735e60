/*
 * Acts as the negative button of the checkout SSL error dialog: it cancels the pending SSL load
 * and finishes the activity hosting the checkout fragment.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class CheckoutSslCancelListener implements DialogInterface.OnClickListener {

    final CheckoutWebViewClient owner;
    final SslErrorHandler handler ;

    public CheckoutSslCancelListener(CheckoutWebViewClient owner, SslErrorHandler handler ) {
        this.owner = owner;
        this.handler = handler ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
        // The chain runs from the client to its fragment to that fragment's activity.
        owner.owner.activity.finish();
    }
}
