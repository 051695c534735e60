/*
 * Caches the checkbox and label of one filter-value row so that recycled rows skip the view
 * lookups.
 */
package com.normevo.store141.activities;

import android.widget.CheckBox;
import android.widget.TextView;

class CategoryValuesViewHolder {
    CheckBox checkBox;
    TextView label;
    final CategoryValuesAdapter adapter;

    CategoryValuesViewHolder(CategoryValuesAdapter adapter) {
        this.adapter = adapter;
    }
}
