/*
 * Switches the orders screen to its first tab. It shows ordersLayout, hides returnsLayout, tints
 * the orders tab with the title background color and resets the returns tab to defaultTextColor.
 * MyOrdersSecondTabListener does the mirror image, so each click leaves one layout shown and the
 * other hidden.
 */
package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;

class MyOrdersFirstTabListener implements View.OnClickListener
{
    final MyOrdersActivity activity;

    MyOrdersFirstTabListener(MyOrdersActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    activity.ordersLayout.setVisibility(View.VISIBLE);
    activity.returnsLayout.setVisibility(View.GONE);
    activity.ordersTab.setTextColor(activity.getResources()
     .getColor(R.color.title_background_color));
    activity.returnsTab.setTextColor(activity.defaultTextColor);
}
}
