/*
 * Item-click listener that re-binds the tapped row of the category list in place through
 * CategoryAdapter.refreshItemView.
 */
package com.normevo.store141.activities;

import android.view.View;
import android.widget.AdapterView;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class FilterSelectListener implements AdapterView.OnItemClickListener {
    final FilterActivity2 filterActivity;

    FilterSelectListener(FilterActivity2 activity) {
        filterActivity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // Only that one row is redrawn, not the whole list, and failures are reported instead
            // of thrown.
            filterActivity.categoryAdapter.refreshItemView(i);
        } catch (Exception e) {
            new ErrorReportTask(filterActivity, e, filterActivity.getResources().getString(R.string.app_id), filterActivity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
