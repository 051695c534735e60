/*
 * Opens the address edit screen with no extras. Unlike AddressEditClickListener, it passes no
 * AddressModel to the started screen.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class MyAddressesAddClickListener implements View.OnClickListener
{
    final MyAddressesActivity activity;

    MyAddressesAddClickListener(MyAddressesActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    Intent intent = new Intent(activity, EditAddressActivity.class);
    activity.startActivity(intent);
}
}
