/*
 * Forwards a click on the confirmation screen to the activity's bindShopifyService and does
 * nothing else.
 */
package com.normevo.store141.activities;

import android.view.View;

class OrderConfirmationClickListener implements View.OnClickListener
{
    final OrderConfirmationActivity activity;

    OrderConfirmationClickListener(OrderConfirmationActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    activity.bindShopifyService();
}
}
