/*
 * Starts the return order screen from a link on the orders screen, with no extras. The application
 * context names the class; the activity launches it.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class MyOrdersReturnLinkListener implements View.OnClickListener
{
    final MyOrdersActivity activity;

    MyOrdersReturnLinkListener(MyOrdersActivity activity)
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
