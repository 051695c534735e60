/*
 * Dispatches service replies to ProductDetailsActivity by the message's what code: 6 for product,
 * 9 for add to cart, 10 for wishlist and 32 for config. Other codes go to the default Handler.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ProductDetailsHandler extends Handler {
    final ProductDetailsActivity activity;

    ProductDetailsHandler(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // These codes match the ones the listeners pass to sendRequest, such as 9 from
        // AddToCartDialogListener.
        switch (msg.what) {
            case 6: {
                activity.handleProductResponse(msg);
            }
            break;

            case 9: {
                activity.handleAddToCartResponse(msg);
            }
            break;

            case 10: {
                activity.handleWishlistResponse(msg);
            }
            break;

            case 32: {
                activity.handleConfigResponse(msg);
            }
            break;

            default:
                super.handleMessage(msg);
        }
    }
}
