/*
 * Opens the orders screen when its view is tapped, building the intent from the application
 * context and launching it through the profile fragment.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.activities.MyOrdersActivity;

class ProfileOrdersClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    ProfileOrdersClickListener(ProfileFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // show the 'my orders' activity
        Intent intent = new Intent(v.getContext().getApplicationContext(), MyOrdersActivity.class);
        fragment.startActivity(intent);
    }
}
