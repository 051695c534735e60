/*
 * Receives service replies through the fragment's Messenger and dispatches each by msg.what, the
 * same code the fragment passed to sendRequest, to the matching handle method.
 */
package com.normevo.store141.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class HomeHandler extends Handler {
    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Except for 11 and 38, requestCount is lowered inside the fragment's handler, not here;
        // an unknown code goes to Handler's default and leaves the count unchanged.
        switch (msg.what) {
            case 2:
                fragment.handleBannerMessage(msg);
                break;
            case 3:
                fragment.handleCollectionsMessage(msg);
                break;
            case 18:
                fragment.handleProductsMessage(msg);
                break;
            case 29:
                fragment.handleTitleMessage(msg);
                break;
            case 10:
                fragment.handleItemCountMessage(msg);
                break;
            case 11:
            case 38:
                // The info and more pages are not shown here; their replies only settle the count.
                fragment.requestCount--;
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
