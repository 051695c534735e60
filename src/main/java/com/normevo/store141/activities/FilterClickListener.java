/*
 * Opens FilterActivity2 for a result when the product screen's filter button is pressed. It passes
 * the activity's current filter list and the "ID" string extra the activity itself was started
 * with. Any exception on the way is reported through ErrorReportTask instead of propagating.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.tasks.ErrorReportTask;

// Listener to open the filter screen if we click on filter button
class FilterClickListener implements View.OnClickListener {

    final ProductActivity activity;

    FilterClickListener(ProductActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(v.getContext(), FilterActivity2.class);
            // A null filter list is replaced by an empty one and stored back on the activity, so a
            // list is always sent.
            if (activity.filterList == null) {
                activity.filterList = new ArrayList<>();
            }
            intent.putExtra(activity.getString(R.string.list), activity.filterList);
            intent.putExtra("ID", activity.getIntent().getStringExtra("ID"));
            // Request code 100 tags the result when FilterActivity2 finishes.
            activity.startActivityForResult(intent, 100);

        } catch (Exception e) {
            new ErrorReportTask(activity,
                    e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
