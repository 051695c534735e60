/*
 * Proceeds with payment for the selected option. With no selection (-1), it shows a select-payment
 * toast. When offline, it shows an internet alert. Otherwise it passes the option at
 * selectedPosition to proceedPayment. Selection is checked before the connection, so an offline
 * user with nothing chosen sees the toast.
 */
package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;

class PaymentOptionsProceedListener implements View.OnClickListener
{
    final PaymentOptionsActivity activity;

    PaymentOptionsProceedListener(PaymentOptionsActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    if (activity.optionsAdapter.selectedPosition != -1)
    {
        if (activity.connectionHelper.isConnected())
        {
            activity.proceedPayment(
             activity.optionsAdapter.options.get(activity.optionsAdapter.selectedPosition));
        }
        else
        {
            activity.showAlert(activity.getResources().getString(R.string.check_internet));
        }
    }
    else
    {
        activity.showToast(activity.getResources().getString(R.string.select_payment_mode));
    }
}
}
