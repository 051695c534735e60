/*
 * Positive-button handler for the remove-favourite dialog. It keeps the row position it was built
 * with and calls the fragment's addToCart with directCart false, which also shows the removed
 * message.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {

    final ProfileFragment fragment;
    final int position;

    ConfirmRemoveListener(ProfileFragment fragment,int position){
        this.fragment=fragment;
        this.position=position;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // remove the corresponding item from wishlist
        fragment.addToCart(position, false);
    }
}
