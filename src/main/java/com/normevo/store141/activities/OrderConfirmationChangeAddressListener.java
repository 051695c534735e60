/*
 * Sends the user from order confirmation to the address list and finishes the confirmation screen.
 * Because of that, backing out of the address list does not return to this screen.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class OrderConfirmationChangeAddressListener implements View.OnClickListener
{
    final OrderConfirmationActivity activity;

    OrderConfirmationChangeAddressListener(OrderConfirmationActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    Intent intent = new Intent(activity, MyAddressesActivity.class);
    activity.startActivity(intent);
    activity.finish();
}
}
