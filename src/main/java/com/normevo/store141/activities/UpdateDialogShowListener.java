/*
 * Wires the update dialog's buttons once the dialog is shown. Positive goes to
 * OpenMarketClickListener and negative to ExitAppClickListener, both reaching the splash activity
 * through this listener.
 */
package com.normevo.store141.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class UpdateDialogShowListener implements DialogInterface.OnShowListener {
    final SplashActivity activity;
    final AlertDialog dialog;

    UpdateDialogShowListener(SplashActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // AlertDialog buttons exist only once the dialog is shown, hence this runs in onShow;
        // plain click listeners here also stop the dialog from dismissing itself.
        Button btn_upd = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btn_exit = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn_upd.setOnClickListener(new OpenMarketClickListener(this));
        btn_exit.setOnClickListener(new ExitAppClickListener(this));
    }
}
