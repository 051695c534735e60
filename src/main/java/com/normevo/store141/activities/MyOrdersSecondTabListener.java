/*
 * Switches the orders screen to its second tab. It hides ordersLayout, shows returnsLayout, tints
 * the returns tab with the title background color and resets the orders tab to defaultTextColor.
 * This mirrors MyOrdersFirstTabListener, so one layout is visible after each click.
 */
package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;

class MyOrdersSecondTabListener implements View.OnClickListener
{
    final MyOrdersActivity activity;

    MyOrdersSecondTabListener(MyOrdersActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    activity.ordersLayout.setVisibility(View.GONE);
    activity.returnsLayout.setVisibility(View.VISIBLE);
    activity.returnsTab.setTextColor(activity.getResources()
     .getColor(R.color.title_background_color));
    activity.ordersTab.setTextColor(activity.defaultTextColor);
}
}
