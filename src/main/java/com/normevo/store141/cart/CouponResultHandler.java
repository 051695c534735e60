package com.normevo.store141.cart;

/**
 * Kept by ShoppingCartFragment for its coupon; coupon replies reach the fragment through
 * CartMessageHandler, so only the fragment is held.
 */
class CouponResultHandler {
    final ShoppingCartFragment fragment;

    CouponResultHandler(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }
}
