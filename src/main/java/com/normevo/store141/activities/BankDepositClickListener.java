/*
 * Handles a tap on the bank-deposit screen by asking the user to confirm they have noted the bank
 * details before the payment flow continues.
 */
package com.normevo.store141.activities;

import android.app.AlertDialog;
import android.view.View;

import com.normevo.store141.R;

class BankDepositClickListener implements View.OnClickListener {
    final BankDepositActivity activity;

    BankDepositClickListener(BankDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog takes the activity as its context. Yes is handled by PaymentThankYouListener
        // and Cancel by PaymentActivityNoOpListener, and both receive this listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.confirm_noted_bank_details)
                .setPositiveButton("Yes, proceed.", new PaymentThankYouListener(
                        this))
                .setNegativeButton("Cancel", new PaymentActivityNoOpListener(
                        this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
