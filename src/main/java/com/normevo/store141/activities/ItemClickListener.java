/*
 * Toggles one filter value when its whole row is tapped. The FieldModel's selected flag is
 * flipped, the activity's toggle is called with the new state, and the row's checkbox is updated
 * to show it.
 */
package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.models.FieldModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class ItemClickListener implements View.OnClickListener {
    final CategoryValuesAdapter adapter;
    final int position;
    final CategoryValuesViewHolder holder;

    ItemClickListener(CategoryValuesAdapter adapter, int position, CategoryValuesViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // The position is resolved against the category's current items when the tap happens.
            // An out-of-range position or a null list throws, and the exception is caught and
            // reported.
            FieldModel value = adapter.category.getItems().get(position);
            value.setSelected(!value.isSelected());
            adapter.activity.toggle(adapter.activity.selectedValues, value.isSelected());
            // A row tap does not change the checkbox by itself, so the checkbox is set here from
            // the model's new flag.
            holder.checkBox.setChecked(value.isSelected());
        } catch (Exception e) {
            new ErrorReportTask(adapter.activity, e, adapter.activity
                    .getResources().getString(R.string.app_id),
                    adapter.activity.getResources().getString(R.string.api_key),
                    getClass().getSimpleName()).execute();
        }

    }
}
