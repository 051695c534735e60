/*
 * Routes clicks on the address form by view id. The verify button calls verifyAddress, the submit
 * button calls submitAddress, and clicks from any other view are ignored.
 */
package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;

class EditAddressClickListener implements View.OnClickListener {
    final EditAddressActivity activity;

    EditAddressClickListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.editaddressactivity_verify_button:
                activity.verifyAddress();
                break;
            case R.id.editaddressactivity_submit_button:
                activity.submitAddress();
                break;
        }
    }
}
