/*
 * A Picasso callback that ignores both outcomes; ImageLoadCallback.onError uses it for its second
 * load, so a second failure ends the attempts.
 */
package com.normevo.store141.cart;

import com.squareup.picasso.Callback;

class EmptyImageCallback implements Callback {
    final ImageLoadCallback parent;

    EmptyImageCallback(ImageLoadCallback p) {
        parent = p;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }


}
