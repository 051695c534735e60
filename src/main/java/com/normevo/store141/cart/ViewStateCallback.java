package com.normevo.store141.cart;

import android.view.View;

/**
 * Shows the header image in a() and hides the banner in b().
 */
class ViewStateCallback implements com.c.b.m {

    final CategoriesFragment owner;

    ViewStateCallback(CategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.headerImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void b() {
        owner.hideBanner();
    }
}
