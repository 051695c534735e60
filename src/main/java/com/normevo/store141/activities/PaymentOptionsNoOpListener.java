/*
 * Ignores the dialog button click, so the dialog's own handling of the button is all that follows.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;

class PaymentOptionsNoOpListener implements DialogInterface.OnClickListener
{
    final PaymentOptionsActivity activity;

    PaymentOptionsNoOpListener(PaymentOptionsActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(final DialogInterface dialog, final int id)
{

}
}
