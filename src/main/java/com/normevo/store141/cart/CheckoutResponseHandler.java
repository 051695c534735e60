/*
 * Forwards messages with what 16 to the checkout fragment's handleResponse and ignores every other
 * code.
 */
package com.normevo.store141.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class CheckoutResponseHandler extends Handler {

    final CheckoutWebViewFragment owner;

    CheckoutResponseHandler(CheckoutWebViewFragment owner) {
        this.owner = owner;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The fragment sends its config, URL and callback requests under 16, so all their
            // replies arrive here.
            case 16:
                owner.handleResponse(msg);
                break;
            default:
                break;
        }
    }
}
