/*
 * Dialog button handler that deliberately does nothing, so pressing the button only closes the
 * dialog.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {


    final ProfileFragment fragment;

    CancelDialogListener(ProfileFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
