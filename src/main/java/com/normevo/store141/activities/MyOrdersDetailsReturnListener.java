/*
 * Starts the return order screen from the order details screen, with no extras. The view's
 * application context only names the target class; the activity performs the launch.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class MyOrdersDetailsReturnListener implements View.OnClickListener
{
    final MyOrdersDetailsActivity activity;

    MyOrdersDetailsReturnListener(MyOrdersDetailsActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    Intent intent = new Intent(v.getContext()
     .getApplicationContext(), ReturnOrderActivity.class);
    activity.startActivity(intent);
}
}
