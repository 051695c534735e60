/*
 * Opens the address edit screen from order confirmation without extras. Unlike the change-address
 * listener, it leaves the confirmation screen open beneath it.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class OrderConfirmationEditAddressListener implements View.OnClickListener
{
    final OrderConfirmationActivity activity;

    OrderConfirmationEditAddressListener(OrderConfirmationActivity activity)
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
