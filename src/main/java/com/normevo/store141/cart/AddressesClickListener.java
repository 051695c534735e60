/*
 * Opens the my addresses screen when the attached view is clicked. The intent is built from the
 * clicked view's application context, and the fragment starts it.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.activities.MyAddressesActivity;

class AddressesClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    AddressesClickListener(ProfileFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // show the 'my addresses' activity
        Intent intent = new Intent(v.getContext().getApplicationContext(), MyAddressesActivity.class);
        fragment.startActivity(intent);
    }
}
