package com.normevo.store141.cart;

/**
 * Both callbacks do nothing, so the second load in ImageLoadCallback ends without further
 * attempts.
 */
class EmptyImageCallback implements com.c.b.m {
    final ImageLoadCallback parent;

    EmptyImageCallback(ImageLoadCallback p) {
        parent = p;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }


}
