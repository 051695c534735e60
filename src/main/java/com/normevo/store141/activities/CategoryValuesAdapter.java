/*
 * Fills the filter screen's list with one row per value of a single FilterCategory. Each row shows
 * the value's name and a checkbox for its selected flag. Rows are recycled through a
 * CategoryValuesViewHolder kept in the view's tag. Every bind attaches a CheckBoxClickListener and
 * an ItemClickListener for the row's current position, so both the checkbox and the row flip the
 * same FieldModel and report the change to FilterActivity2.
 */
package com.normevo.store141.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevo.store141.R;

import plobalapps.android.baselib.models.FilterCategory;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class CategoryValuesAdapter extends BaseAdapter {

    final FilterActivity2 activity;
    FilterCategory category;

    public CategoryValuesAdapter(FilterActivity2 filteractivity, FilterCategory category) {
        this.activity = filteractivity;
        this.category = category;
    }

    @Override
    public int getCount() {
        // A category whose item list is null counts as empty, so the list shows no rows rather
        // than failing.
        return category.getItems() != null ? category.getItems().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        LayoutInflater inflater = activity.getLayoutInflater();
        CategoryValuesViewHolder holder;
        // A new row is inflated only when there is no recycled view. A recycled row reuses the
        // holder stored in its tag, which avoids repeating the findViewById lookups.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.filter_2_category_values_item, null);
            holder = new CategoryValuesViewHolder(this);
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.filter2_category_values_item_select_cb);
            holder.label = (TextView) rowView.findViewById(R.id.filter2_category_values_item_text_tv);
            rowView.setTag(holder);
        } else
            holder = (CategoryValuesViewHolder) rowView.getTag();

        // A failure while reading the item is sent as an error report. The row is still returned,
        // keeping its earlier or empty contents.
        try {
            holder.label.setText(category.getItems().get(position).getName());
            holder.checkBox.setChecked(category.getItems().get(position).isSelected());
        } catch (Exception e) {
            new ErrorReportTask(activity, e, activity.getResources()
                    .getString(R.string.app_id), activity
                    .getResources().getString(R.string.api_key), this
                    .getClass().getSimpleName()).execute();
        }
        // Listeners are replaced on every bind because a recycled row may last have shown a
        // different position. Otherwise a tap would toggle the wrong value.
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position, holder));

        rowView.setOnClickListener(new ItemClickListener(this, position, holder));

        return rowView;
    }

}
