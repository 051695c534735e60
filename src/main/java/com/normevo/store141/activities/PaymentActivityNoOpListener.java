/*
 * Ignores the dialog button click, so pressing the button leaves only the dialog's own handling of
 * it.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;

class PaymentActivityNoOpListener implements DialogInterface.OnClickListener
{
    final BankDepositClickListener listener;

    PaymentActivityNoOpListener(BankDepositClickListener listener)
    {
        this.listener = listener;
    }

    public void onClick(final DialogInterface dialog, final int id)
    {

    }
}
