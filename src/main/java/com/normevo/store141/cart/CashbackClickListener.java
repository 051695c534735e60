/*
 * Opens the my cashback screen when the attached view is clicked. The intent is built from the
 * clicked view's application context, and the fragment starts it.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.activities.CashbackActivity;

class CashbackClickListener implements View.OnClickListener {


    final ProfileFragment fragment;

    CashbackClickListener(ProfileFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // show the 'my cashback' activity
        Intent intent = new Intent(v.getContext()
                .getApplicationContext(), CashbackActivity.class);
        fragment.startActivity(intent);
    }
}
