/*
 * Toggles one filter value when its checkbox is tapped. The FieldModel's selected flag is flipped,
 * the new state is passed to the activity's toggle, and the checkbox is then reset to match the
 * model.
 */
package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.models.FieldModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class CheckBoxClickListener implements View.OnClickListener {
    final CategoryValuesAdapter adapter;
    final int position;
    final CategoryValuesViewHolder holder;

    CheckBoxClickListener(CategoryValuesAdapter adapter, int position, CategoryValuesViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // The item is looked up by position at click time. If the list has changed and the
            // position is out of range, the exception is caught and reported.
            FieldModel value = adapter.category.getItems().get(position);
            value.setSelected(!value.isSelected());
            adapter.activity.toggle(adapter.activity.selectedValues, value.isSelected());
            // Tapping a CheckBox already flips its own checked state, so this call brings the view
            // back in line with the model's flag.
            holder.checkBox.setChecked(value.isSelected());
        } catch (Exception e) {
            new ErrorReportTask(adapter.activity, e, adapter.activity
                    .getResources().getString(R.string.app_id),
                    adapter.activity.getResources().getString(R.string.api_key),
                    getClass().getSimpleName()).execute();
        }
    }
}
