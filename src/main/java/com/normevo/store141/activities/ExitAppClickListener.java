/*
 * Exit button of the update dialog: finishes the splash activity, then ends the whole process with
 * System.exit(0).
 */
package com.normevo.store141.activities;

import android.view.View;

class ExitAppClickListener implements View.OnClickListener {

    final UpdateDialogShowListener parent;

    ExitAppClickListener(UpdateDialogShowListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.activity.finish();
        System.exit(0);
    }
}
