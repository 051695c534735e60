/*
 * Starts the exchange order screen from the order details screen, with no extras. The application
 * context only names the target class; the launch goes through the activity.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class MyOrdersDetailsExchangeListener implements View.OnClickListener
{
    final MyOrdersDetailsActivity activity;

    MyOrdersDetailsExchangeListener(MyOrdersDetailsActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    Intent intent = new Intent(v.getContext()
     .getApplicationContext(), ExchangeOrderActivity.class);
    activity.startActivity(intent);
}
}
