/*
 * Service replies for the cart screen arrive here. handleMessage dispatches on msg.what to one
 * ShoppingCartFragment method per code and passes the whole Message along, so each method reads
 * its own data bundle.
 */
package com.normevo.store141.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Routes service replies to ShoppingCartFragment by what code: 8 login check (coupon), 9 cart
 * update/delete/list, 17 checkout view type (place order), 27 prices, 30 order details, 31
 * validation, 34 coupon visibility, 35 coupon.
 */
@SuppressLint("HandlerLeak")
class CartMessageHandler extends Handler {
    final ShoppingCartFragment fragment;

    CartMessageHandler(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8:
                fragment.handleLoginCheckResponse(msg);
                break;
            case 9:
                fragment.handleUpdateDeleteResponse(msg);
                break;
            case 17:
                fragment.handleCheckoutResponse(msg);
                break;
            case 27:
                fragment.handleListResponse(msg);
                break;
            case 30:
                fragment.handleOrderResponse(msg);
                break;
            case 31:
                fragment.handleValidateResponse(msg);
                break;
            case 34:
                fragment.handleCouponVisibility(msg);
                break;
            case 35:
                fragment.handleCouponResponse(msg);
                break;
            // Codes not listed go to Handler's own handleMessage, which does nothing with them.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
