/*
 * Switches the profile page to the my-account tab. It hides the favourites list and its empty
 * layout, shows the account panel for the current mode, and swaps the tab colours.
 */
package com.normevo.store141.cart;

import android.view.View;

import com.normevo.store141.R;

class MyAccountTabListener implements View.OnClickListener {

    final ProfileFragment fragment;

    MyAccountTabListener(ProfileFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.accountTabSelected = true;
        fragment.favouritesList.setVisibility(View.GONE);
        fragment.showAccountViews();
        fragment.favEmptyLayout.setVisibility(View.GONE);


        // The active tab takes the title colour; the inactive one gets the colour captured in
        // onCreateView.
        fragment.myAccountTab.setTextColor(fragment.getResources().getColor(R.color.title_background_color));
        fragment.favouriteTab.setTextColor(fragment.defaultTextColor);
    }
}
