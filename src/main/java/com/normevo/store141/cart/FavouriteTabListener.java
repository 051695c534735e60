/*
 * Switches the profile page to the favourites tab by clearing accountTabSelected before
 * refreshFavourites runs.
 */
package com.normevo.store141.cart;

import android.view.View;

class FavouriteTabListener implements View.OnClickListener {

    final ProfileFragment fragment;

    FavouriteTabListener(ProfileFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // show the favourites page
        fragment.accountTabSelected = false;
        fragment.refreshFavourites();
    }
}
