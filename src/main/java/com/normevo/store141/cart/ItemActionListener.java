package com.normevo.store141.cart;

import android.view.View;

/**
 * Remove button of a favourites row (its tag is the row's position): asks before removing.
 */
class ItemActionListener implements View.OnClickListener {

    final ProfileFragment fragment;

    ItemActionListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmRemoveFavourite((Integer) v.getTag());
    }
}
