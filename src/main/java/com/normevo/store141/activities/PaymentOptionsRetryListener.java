/*
 * Retries loading the payment options. When connected, it shows the progress dialog, sends request
 * code 26 with the list string as "TAG", and cancels this dialog; PaymentOptionsHandler handles
 * the reply. When offline, it shows an alert and does not cancel the dialog itself.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store141.R;

class PaymentOptionsRetryListener implements DialogInterface.OnClickListener
{
    final PaymentOptionsActivity activity;

    PaymentOptionsRetryListener(PaymentOptionsActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(DialogInterface dialog, int id)
{
    if (activity.connectionHelper.isConnected())
    {
        activity.progressDialog.setTitle(activity.getResources().getString(R.string.loading_payment_options));
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
        activity.progressDialog.show();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TAG", activity.getResources().getString(R.string.list));
        activity.sendRequest(26, bundle);
        dialog.cancel();
    }
    else
    {
        activity.showAlert(activity.getResources().getString(R.string.internet_unavailble));
    }
}
}
