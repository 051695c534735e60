/*
 * Spinner listener on the address form. Picking a real country entry resets states to a new empty
 * list, shows a progress dialog, and sends message code 22 tagged with the states string and
 * carrying that country. Row 0 and an empty countries list are ignored.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {
    final EditAddressActivity activity;

    StateSelectedListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            if(activity.countries.size() != 0 && position!=0 ) {
                // Cleared before the request, so CitySelectedListener ignores city selections
                // until states is filled again.
                activity.states = new ArrayList<>();
                activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
                activity.progressDialog.show();
                Bundle msgBundle = new Bundle();
                msgBundle.putString("TAG", activity.getString(R.string.states));
                // Row 0 is a placeholder, e.g. position 2 sends countries.get(1).
                msgBundle.putSerializable(activity.getString(R.string.message), activity.countries.get(position - 1));
                activity.sendRequest(22, msgBundle);
            }
        }catch (Exception e) {
            new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), activity.getClass().getSimpleName()).execute();
        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {}
}
