package com.normevo.store141.cart;

/**
 * Kept by ShoppingCartFragment for its coupon; coupon replies reach the fragment through
 * CartMessageHandler, so only the fragment is held.
 */
class CouponActionHandler {
    final ShoppingCartFragment fragment;

    CouponActionHandler(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }
}
