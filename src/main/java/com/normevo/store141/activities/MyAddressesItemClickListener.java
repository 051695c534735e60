/*
 * Records a tapped address row as the selection by writing its position into the adapter's
 * selectedPosition. It then redraws the list so getView moves the selected icon to that row. A
 * failure is reported through ErrorReportTask rather than thrown to the list view.
 */
package com.normevo.store141.activities;

import android.view.View;
import android.widget.AdapterView;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class MyAddressesItemClickListener implements AdapterView.OnItemClickListener
{
    final MyAddressesActivity activity;

    MyAddressesItemClickListener(MyAddressesActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
    try
    {
        activity.addressAdapter.selectedPosition = position;
        activity.addressAdapter.notifyDataSetChanged();
    }
    catch (Exception e)
    {
        new ErrorReportTask(activity,
           e, activity. getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key),
                getClass().getSimpleName()).execute();
    }
}
}
