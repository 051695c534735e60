/*
 * Opens the order details screen from the orders screen, with no extras. The view's application
 * context only names the target class; the activity starts it.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class MyOrdersOpenDetailsListener implements View.OnClickListener
{
    final MyOrdersActivity activity;

    MyOrdersOpenDetailsListener(MyOrdersActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    Intent intent = new Intent(v.getContext()
     .getApplicationContext(), MyOrdersDetailsActivity.class);
    activity.startActivity(intent);
}
}
