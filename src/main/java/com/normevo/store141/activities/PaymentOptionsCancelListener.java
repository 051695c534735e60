/*
 * Cancels the dialog and then finishes the payment options screen, so this button leaves the
 * screen entirely.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;

class PaymentOptionsCancelListener implements DialogInterface.OnClickListener
{
    final PaymentOptionsActivity activity;

    PaymentOptionsCancelListener(PaymentOptionsActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(DialogInterface dialog, int id)
{
    dialog.cancel();
    activity.finish();
}
}
