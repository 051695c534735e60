/*
 * Responds to a tap on a category row by showing that category's values and moving the highlight
 * to the tapped row.
 */
package com.normevo.store141.activities;

import android.view.View;
import android.widget.AdapterView;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.FilterCategory;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final FilterActivity2 filterActivity;

    FilterItemClickListener(FilterActivity2 activity) {
        this.filterActivity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            FilterCategory category = (FilterCategory) this.filterActivity.filterCategories.get(i);

            // A new values adapter is built for each tap and stored on the activity, so other code
            // there sees the current category.
            filterActivity.valuesAdapter = new CategoryValuesAdapter(this.filterActivity, category);

            this.filterActivity.valuesListView.setAdapter(this.filterActivity.valuesAdapter);

            // The index is stored before notifyDataSetChanged, because CategoryAdapter.getView
            // compares each row against it when the rows are redrawn.
            this.filterActivity.selectedPosition = i;

            this.filterActivity.categoryAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            new ErrorReportTask(this.filterActivity, e, this.filterActivity.getResources().getString(R.string.app_id),  this.filterActivity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
