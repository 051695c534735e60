/*
 * Dialog button handler that requests data for one payment option, fixed when the listener is
 * built. It shows the progress dialog and sends request code 26, which PaymentOptionsHandler
 * routes to handleOptionsResult. The Bundle carries the get_view_type string as "TAG" and holds
 * the option under that same key. Failures in these steps are reported through ErrorReportTask.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store141.R;

import plobalapps.android.baselib.models.PaymentOptionModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class PaymentOptionsLoadListener implements DialogInterface.OnClickListener
{
    final PaymentOptionModel option;
    final PaymentOptionsActivity activity;

    PaymentOptionsLoadListener(PaymentOptionsActivity activity, PaymentOptionModel option)
    {
        this.activity = activity;
        this.option = option;
    }

@Override
public void onClick(final DialogInterface dialog, final int id)
{
    try
    {
        activity.progressDialog.setTitle("Loading..");
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
        activity.progressDialog.show();
        // Unlike PaymentOptionsRetryListener, this sends without checking the connection first.
        final Bundle bundle = new Bundle();
        bundle.putSerializable(activity.getResources().getString(R.string.get_view_type),
         option);
        bundle.putString("TAG", activity.getResources().getString(R.string.get_view_type));
        activity.sendRequest(26, bundle);
    }
    catch (Exception e)
    {
        new ErrorReportTask(activity,
           e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key),
                getClass().getSimpleName()).execute();
    }
}
}
