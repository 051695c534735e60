/*
 * Routes messages to ProductActivity by their what code: 5 products, 10 wishlist, 12 sorting
 * choices, 13 sort result, 33 filter list, 34 filter visibility. Codes 10, 12 and 13 are also the
 * request numbers that WishlistClickListener, RetryClickListener and SortOptionClickListener pass
 * to sendRequest.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

// Dispatches the received messages to the product activity by message type
@SuppressLint("HandlerLeak")
class ProductHandler extends Handler {

    final ProductActivity activity;

    /**
     * No Looper is given, so messages are handled on the thread that builds this handler.
     */
    ProductHandler(ProductActivity parent) {
        this.activity = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.what;

        switch (type) {
            case 5:
                activity.handleProductsResult(msg);
                break;
            case 10:
                activity.handleWishlistResult(msg);
                break;
            case 12:
                activity.handleSortingChoicesResult(msg);
                break;
            case 13:
                activity.handleSortResult(msg);
                break;
            case 33:
                activity.handleFilterListResult(msg);
                break;
            case 34:
                activity.handleFilterVisibility(msg);
                break;
            // Other codes fall through to Handler's default handling.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
