/*
 * Leaves the payment screen for the thank-you screen, passing the activity's paymentAmount and
 * orderId as extras. Calling finish before startActivity still launches the new screen, since
 * finish only schedules the activity's closing.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;
import android.content.Intent;

class PaymentThankYouListener implements DialogInterface.OnClickListener
{
    final BankDepositClickListener listener;

    PaymentThankYouListener(BankDepositClickListener listener)
    {
        this.listener = listener;
    }

@Override
public void onClick(DialogInterface dialogInterface, int i)
{
    final Intent intent = new Intent(listener.activity, ThankYouActivity.class);
    intent.putExtra("payment_amount", listener.activity.paymentAmount);
    intent.putExtra("orderId", listener.activity.orderId);
    listener.activity.finish();
    listener.activity.startActivity(intent);
}
}
