/*
 * Handles the back key on the checkout SSL error dialog: on release it cancels the pending load,
 * closes the dialog and finishes the activity hosting the checkout fragment.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

class SslBackKeyListener implements DialogInterface.OnKeyListener {

    final CheckoutWebViewClient owner;
    final SslErrorHandler handler ;

    public SslBackKeyListener(CheckoutWebViewClient owner, SslErrorHandler handler ) {
        this.owner = owner;
        this.handler = handler ;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-up acts; key-down and other keys return false and are left unhandled here.
        if ((event.getAction() == KeyEvent.ACTION_UP)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // The SSL handler is cancelled first, before the dialog and the activity go away.
            handler.cancel();
            dialog.dismiss();
            owner.owner.activity.finish();
            return true;
        }
        return false;
    }
}
