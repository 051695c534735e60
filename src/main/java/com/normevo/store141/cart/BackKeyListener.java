/*
 * Consumes the back key for the checkout fragment's view, which installs this listener when back
 * navigation is turned off.
 */
package com.normevo.store141.cart;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final CheckoutWebViewFragment owner;

    BackKeyListener(CheckoutWebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a back key-down counts as handled; back key-up and every other key return false.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {

            return true;
        }
        return false;
    }
}
