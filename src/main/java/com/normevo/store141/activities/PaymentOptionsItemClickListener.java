/*
 * Makes the tapped row the selected payment option, redraws the list, and refills the activity's
 * selectedOptions with that option's sub-options before calling showSubOptions. Any exception,
 * including one from a null sub-option list, is reported through ErrorReportTask instead of
 * thrown.
 */
package com.normevo.store141.activities;

import android.view.View;
import android.widget.AdapterView;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.models.PaymentOptionModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class PaymentOptionsItemClickListener implements AdapterView.OnItemClickListener
{
    final PaymentOptionsActivity activity;

    PaymentOptionsItemClickListener(PaymentOptionsActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onItemClick(AdapterView<?> adapterView, View view, int i, long id)
{
    try
    {
        activity.optionsAdapter.selectedPosition = i;
        activity.optionsAdapter.notifyDataSetChanged();
        final PaymentOptionModel option = activity.optionsAdapter.options
         .get(activity.optionsAdapter.selectedPosition);
        // Clearing first drops the sub-options of the previously tapped option. Tapping an option
        // with 3 sub-options after one with 5 leaves 3 entries, not 8.
        activity.selectedOptions.clear();
        ArrayList<PaymentOptionModel> subOptions = option.getSubOptions();
        for (int j = 0; j < subOptions.size(); j++)
        {
            activity.selectedOptions.add(subOptions.get(j));
        }
        activity.showSubOptions();
    }
    catch (Exception e)
    {
        new ErrorReportTask(activity,
           e, activity. getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key),
                getClass().getSimpleName()).execute();
    }
}
}
