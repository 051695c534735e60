package com.normevo.store141.cart;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Shows the header image in onSuccess() and hides the banner in onError().
 */
class ViewStateCallback implements Callback {

    final CategoriesFragment owner;

    ViewStateCallback(CategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.headerImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        owner.hideBanner();
    }
}
