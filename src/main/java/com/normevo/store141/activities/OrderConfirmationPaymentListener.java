/*
 * Moves from order confirmation to payment options. It carries forward the AddressModel this
 * screen received under the add key and the activity's cartItems under the list key. The address
 * is read from the confirmation screen's own launching Intent, so if that Intent lacks the extra,
 * null is forwarded.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.models.AddressModel;

class OrderConfirmationPaymentListener implements View.OnClickListener
{
    final OrderConfirmationActivity activity;

    OrderConfirmationPaymentListener(OrderConfirmationActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    final AddressModel address = (AddressModel) activity.getIntent().getSerializableExtra
     (activity.getString(R.string.add));
    Intent intent = new Intent(activity.getApplicationContext(), PaymentOptionsActivity.class);
    intent.putExtra(activity.getString(R.string.add), address);
    intent.putExtra(activity.getString(R.string.list), activity.cartItems);
    activity.startActivity(intent);
}
}
