/*
 * Starts the exchange order screen from the orders screen, with no extras. The application context
 * only names the target class; the activity performs the launch.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class MyOrdersExchangeButtonListener implements View.OnClickListener
{
    final MyOrdersActivity activity;

    MyOrdersExchangeButtonListener(MyOrdersActivity activity)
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
