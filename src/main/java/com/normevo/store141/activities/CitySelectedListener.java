/*
 * Spinner listener on the address form. Choosing a real entry shows a progress dialog and sends
 * message code 22 tagged with the cities string, carrying the chosen states entry. Any exception
 * is reported rather than thrown.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final EditAddressActivity activity;

    CitySelectedListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Row 0 is a placeholder, so position 1 maps to states.get(0). Selections are ignored
            // while states is empty.
            if(activity.states.size() != 0 && position!=0 ) {
                // Nothing in this listener hides the dialog again; it stays up until other code
                // dismisses it.
                activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
                activity.progressDialog.show();
                Bundle msgBundle = new Bundle();
                msgBundle.putString("TAG", activity.getString(R.string.cities));
                // Example: position 3 sends states.get(2).
                msgBundle.putSerializable(activity.getString(R.string.message), activity.states.get(position - 1));
                activity.sendRequest(22, msgBundle);
            }
        }catch (Exception e) {
            new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), activity.getClass().getSimpleName()).execute();
        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {}
}
